/*
 * Lists order items that are waiting for an evaluation, using paged loading from the base list
 * activity, and lets the user rate each item in a dialog. The dialog collects a star score, text
 * and one optional picture. The picture is taken through PictureTaker, uploaded at once, and its
 * URL is kept in picUrl until submit. picUrl and evaluatePicIv are shared by the open dialog, the
 * upload callback and submit. Each new dialog resets picUrl and repoints evaluatePicIv. A
 * successful submit sends two refresh broadcasts and reloads the list.
 */
package app.zalletix.a15509.view.evaluate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.center.Constants;
import app.zalletix.a15509.core.AppSession;

import com.sylarix.androidframe.common.bitmap.util.BitmapUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.businessframe.Component.pictureTaker.PictureTakeDialog;
import com.sylarix.businessframe.Component.pictureTaker.PictureTaker;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价中心：已收货待评价的商品，逐个打分并填写评价
 */
public class EvaluatsCenterActivity extends BaseAbsActivity<PullToRefreshListView> {

    private PictureTaker pictureTaker;
    /**
     * Points at the add-picture image in the most recently opened dialog. The upload callback
     * shows the bitmap there.
     */
    private ImageView evaluatePicIv;
    // 上传后的图片地址，随评价提交
    private String picUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_evaluats_center, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("评价中心");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        initAdapter();
        // Created once per activity and shared by every dialog's picture button.
        pictureTaker = new PictureTaker(this, "/LDY");
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                if (bitmap != null) {
                    // Only a non-null bitmap is uploaded.
                    uploadPicture(bitmap);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded so the picture taker can handle the camera or gallery
        // return.
        pictureTaker.handleActivityResult(data, requestCode);
    }

    private void uploadPicture(final Bitmap bitmap) {
        // The mobile number plus the current time in milliseconds gives each upload its own file
        // name.
        String fileName = AppSession.AppConfig.getMobile() + "_" + System.currentTimeMillis() + "_evaluate.jpg";
        ApiClient.getInstance().uploadImage(BitmapUtils.compress(bitmap, 70), fileName, new ApiCallback(this, true) {
            @Override
            public void handleSuccess(ApiResponse response) throws Exception {
                // Takes the "all" result field as the URL sent with the evaluation. It is set only
                // after a successful upload.
                picUrl = response.getResultString("all");
                evaluatePicIv.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed(int type) {
            }
        });
    }

    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        // indexPage and pageSize come from the base list activity and select the page requested.
        ApiClient.getInstance().getEvaluateItemList(AppSession.AppConfig.getCustomerId(), indexPage, pageSize,
                new ApiCallback(this) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        JSONArray array = response.getResultObject().optJSONArray("itemList");
                        List<JSONObject> list = new ArrayList<>();
                        // A missing itemList yields an empty page rather than an exception.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            list.add(array.getJSONObject(i));
                        }
                        executeOnLoadDataSuccess(list, response.getTotal(), isDrawDown);
                    }

                    @Override
                    public void onFailed(int type) {
                        // Ends the loading state so the list does not stay stuck refreshing after
                        // a failed request.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_evaluats_center, null);
        }
        // Rows are raw JSONObjects from onDataPrepare. The click listener is set again on every
        // bind so a recycled row submits its current item.
        final JSONObject item = (JSONObject) adapter.getModels().get(position);
        ((TextView) convertView.findViewById(R.id.tv_evaluate_title)).setText(item.optString("title"));
        ((TextView) convertView.findViewById(R.id.tv_evaluate_sku)).setText(item.optString("skuText"));
        ImageView pic = (ImageView) convertView.findViewById(R.id.iv_evaluate_pic);
        if (!StringUtils2.isEmpty(item.optString("picUrl"))) {
            ImageLoader.getInstance().displayImage(item.optString("picUrl"), pic);
        }
        TextView btn = (TextView) convertView.findViewById(R.id.tv_evaluate_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluateDialog(item.optString("orderItemId"));
            }
        });
        return convertView;
    }

    private void showEvaluateDialog(final String orderItemId) {
        final View content = LayoutInflater.from(this).inflate(R.layout.dialog_evaluate, null);
        final RatingBar ratingBar = (RatingBar) content.findViewById(R.id.rb_evaluate_score);
        final EditText etContent = (EditText) content.findViewById(R.id.et_evaluate_content);
        // Clears any URL left from an earlier dialog so it is not sent with this evaluation.
        picUrl = "";
        evaluatePicIv = (ImageView) content.findViewById(R.id.iv_evaluate_add_pic);
        evaluatePicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PictureTakeDialog(EvaluatsCenterActivity.this, pictureTaker).show();
            }
        });
        new AlertDialog.Builder(this)
                .setTitle("评价商品")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = etContent.getText().toString().trim();
                        // Blank or whitespace-only text shows a toast and submits nothing. The
                        // AlertDialog button still dismisses the dialog.
                        if (StringUtils2.isEmpty(text)) {
                            ToastUtil.show(EvaluatsCenterActivity.this, "请填写评价内容");
                            return;
                        }
                        // The rating is truncated and raised to at least 1, e.g. 0 stars gives 1
                        // and 3.5 gives 3.
                        submit(orderItemId, Math.max(1, (int) ratingBar.getRating()), text);
                    }
                })
                .show();
    }

    private void submit(String orderItemId, int score, String text) {
        // Sends the current picUrl, which is empty when no picture was uploaded for this dialog.
        ApiClient.getInstance().submitEvaluation(AppSession.AppConfig.getCustomerId(), orderItemId, score, text, picUrl,
                new ApiCallback(this, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        ToastUtil.show(EvaluatsCenterActivity.this, "评价成功");
                        // 待评价数和积分任务随之变化
                        sendBroadcast(new Intent("ACTION_REFRESH_ME"));
                        sendBroadcast(new Intent(Constants.ACTION_REFRESH_INTEGRAL_TASK));
                        // Reloads the list after the evaluation is accepted.
                        getData(true);
                    }

                    @Override
                    public void onFailed(int type) {
                    }
                });
    }
}
