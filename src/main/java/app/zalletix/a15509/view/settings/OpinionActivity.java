/*
 * Feedback screen. The content field is capped at 200 characters by an input filter, and a text
 * watcher keeps the "n/200" counter in step with it. The contact field is prefilled with the
 * session's phone number. submit sends the customer id, trimmed content and contact, and the
 * screen closes only on success.
 */
package app.zalletix.a15509.view.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.api.ApiClient;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;

/**
 * 意见反馈
 */
public class OpinionActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * The input filter and the counter text both use this value, so they cannot drift apart.
     */
    private static final int MAX_LENGTH = 200;

    private EditText etContent, etContact;
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_opinion, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.btn_opinion_submit).setOnClickListener(this);
        etContent = (EditText) findViewById(R.id.et_opinion_content);
        etContact = (EditText) findViewById(R.id.et_opinion_contact);
        tvCount = (TextView) findViewById(R.id.tv_opinion_count);
        // The filter cuts typed or pasted text beyond 200 characters, so the counter never goes
        // past 200/200.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        tvCount.setText("0/" + MAX_LENGTH);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts untrimmed characters while submit trims: "  ok " shows 5/200 but sends
                // "ok".
                tvCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // Prefill happens only when a session config exists, and the user may edit or clear the
        // field.
        if (AppSession.AppConfig != null) {
            etContact.setText(AppSession.AppConfig.getMobile());
        }
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        // Content made only of whitespace counts as empty after the trim.
        if (StringUtils2.isEmpty(content)) {
            ToastUtil.show(this, "请输入您的意见");
            return;
        }
        // The contact is sent trimmed and may be empty; only the content is required.
        ApiClient.getInstance().submitOpinion(AppSession.AppConfig.getCustomerId(), content,
                etContact.getText().toString().trim(), new ApiCallback(this, true) {
                    @Override
                    public void handleSuccess(ApiResponse response) throws Exception {
                        ToastUtil.show(OpinionActivity.this, "感谢您的反馈");
                        finishAnimation();
                    }

                    @Override
                    public void onFailed(int type) {
                    }
                }.withView(findViewById(R.id.btn_opinion_submit)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.btn_opinion_submit:
                submit();
                break;
            default:
                break;
        }
    }
}
