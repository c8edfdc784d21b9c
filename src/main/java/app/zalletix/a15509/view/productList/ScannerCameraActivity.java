/*
 * A title bar with back, one text field and a confirm button. Confirm trims the input and shows a
 * toast prompt when it is blank. Otherwise it passes the text to
 * ScanGoodsModelWork.getInstance(this).handleCapture.
 */
package app.zalletix.a15509.view.productList;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.modelWork.goods.ScanGoodsModelWork;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;

/**
 * 扫一扫。这里没有相机：手动输入扫到的内容（条形码、商品二维码或网址），
 * 交给 ScanGoodsModelWork 按扫码结果处理（打开商品详情或网页）。
 */
public class ScannerCameraActivity extends RealBaseActivity {

    private EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_scanner_camera, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        codeEt = (EditText) findViewById(R.id.scanner_code_et);
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        findViewById(R.id.scanner_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so input of only spaces counts as blank below.
                handleCapture(codeEt.getText().toString().trim());
            }
        });
    }

    private void handleCapture(String captureData) {
        // Blank input stops here with a toast; nothing is passed on and the screen stays open.
        if (StringUtils2.isEmpty(captureData)) {
            ToastUtil.show(this, "请输入扫码内容");
            return;
        }
        // The screen does not finish itself after passing the code on.
        ScanGoodsModelWork.getInstance(this).handleCapture(captureData);
    }
}
