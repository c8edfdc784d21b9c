/*
 * One screen edits one profile field, chosen by EditType: a length-limited text box for nickname
 * or real name, a radio group for sex, or a date picker for the birthday. initView hides all three
 * inputs, then shows only the one for the type and fills it from MyInfo. save reads that same
 * input back, validates it, puts the value under the matching extra key and returns with editType
 * as the result code. For an unknown EditType, no input is shown and save returns without setting
 * a result.
 */
package app.zalletix.a15509.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.toast.ToastUtil;

import java.util.Calendar;

/**
 * 编辑一项个人资料。EditType(MyInfoActivity.EDIT_*)决定编辑哪一项，MyInfo为当前值；
 * 保存时以EditType为resultCode返回，新值放在name/realname/sex/birth中
 */
public class MyInfoEditActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Read once from the intent (default 0). initView and save both switch on it, so the input
     * shown and the input read always match.
     */
    private int editType;
    private EditText etInfo;
    private RadioGroup rgSex;
    private DatePicker dpBirth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_info_edit, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        editType = getIntent().getIntExtra("EditType", 0);
        String myInfo = getIntent().getStringExtra("MyInfo");
        // A missing extra becomes "", so the trim and split below cannot hit null.
        if (myInfo == null) {
            myInfo = "";
        }
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setText("保存");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);

        etInfo = (EditText) findViewById(R.id.et_my_info);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        dpBirth = (DatePicker) findViewById(R.id.dp_birth);
        // Everything is hidden first, and the switch below shows just one input.
        etInfo.setVisibility(View.GONE);
        rgSex.setVisibility(View.GONE);
        dpBirth.setVisibility(View.GONE);

        switch (editType) {
            case MyInfoActivity.EDIT_NAME:
                title.setText("修改昵称");
                // Nicknames are limited to 15 characters and real names to 10.
                showText(myInfo, "请填写昵称", 15);
                break;
            case MyInfoActivity.EDIT_REALNAME:
                title.setText("修改姓名");
                showText(myInfo, "请填写姓名", 10);
                break;
            case MyInfoActivity.EDIT_SEX:
                title.setText("修改性别");
                // If the value is neither of the two texts, no button is checked and save will ask
                // for a choice.
                rgSex.setVisibility(View.VISIBLE);
                // 资料页传来的是显示文字"男"/"女"
                if ("女".equals(myInfo.trim())) {
                    ((RadioButton) findViewById(R.id.rb_female)).setChecked(true);
                } else if ("男".equals(myInfo.trim())) {
                    ((RadioButton) findViewById(R.id.rb_male)).setChecked(true);
                }
                break;
            case MyInfoActivity.EDIT_BIRTH:
                title.setText("修改生日");
                dpBirth.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                // 生日格式为yyyy-MM-dd，格式不对时停在今天
                String[] parts = myInfo.trim().split("-");
                // For example, "1990-05-17 00:00:00" splits into "1990", "05" and "17 00:00:00".
                // The day is cut to "17", and the month becomes index 4 because Calendar months
                // start at 0.
                if (parts.length >= 3) {
                    try {
                        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                                Integer.parseInt(parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2]));
                    } catch (NumberFormatException e) {
                        // All three numbers are parsed before set is called, so a bad part leaves
                        // the whole date at today.
                        e.printStackTrace();
                    }
                }
                // Dates after today cannot be picked.
                dpBirth.setMaxDate(System.currentTimeMillis());
                dpBirth.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                break;
            default:
                break;
        }
    }

    private void showText(String value, String hint, int maxLength) {
        etInfo.setVisibility(View.VISIBLE);
        // Replaces any input filters defined in the layout with this single length limit.
        etInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etInfo.setHint(hint);
        etInfo.setText(value);
        // Puts the cursor after the existing text.
        etInfo.setSelection(etInfo.getText().length());
    }

    private void save() {
        Intent data = new Intent();
        switch (editType) {
            case MyInfoActivity.EDIT_NAME:
            case MyInfoActivity.EDIT_REALNAME:
                String text = etInfo.getText().toString().trim();
                // The hint set in showText is reused as the error message.
                if (StringUtils2.isEmpty(text)) {
                    ToastUtil.show(this, etInfo.getHint().toString());
                    return;
                }
                data.putExtra(editType == MyInfoActivity.EDIT_NAME ? "name" : "realname", text);
                break;
            case MyInfoActivity.EDIT_SEX:
                int checked = rgSex.getCheckedRadioButtonId();
                // -1 means no radio button is checked.
                if (checked == -1) {
                    ToastUtil.show(this, "请选择性别");
                    return;
                }
                // Returns the same display text that the sex case reads in.
                data.putExtra("sex", checked == R.id.rb_female ? "女" : "男");
                break;
            case MyInfoActivity.EDIT_BIRTH:
                // The picker month is zero-based. For example, year 1990, month index 4 and day 7
                // gives "1990-05-07".
                data.putExtra("birth", String.format("%04d-%02d-%02d", dpBirth.getYear(),
                        dpBirth.getMonth() + 1, dpBirth.getDayOfMonth()));
                break;
            default:
                // Unknown type: no result is set and the screen stays open.
                return;
        }
        // The result code is the edit type, not RESULT_OK, so the caller can tell which field
        // changed. Leaving through back sets no result.
        setResult(editType, data);
        finishAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                save();
                break;
            default:
                break;
        }
    }
}
