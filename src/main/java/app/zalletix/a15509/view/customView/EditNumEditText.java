/*
 * A quantity stepper that inflates plus and minus buttons around an edit field into this
 * LinearLayout. Each press reads the field's text, steps the number, writes it back and then tells
 * the registered listener. The field text is the source of truth, and mCurrentNum is reloaded from
 * it on every press, so values typed by hand or set through setText are picked up.
 */
package app.zalletix.a15509.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.text.StringUtils2;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 编辑数量组件
 */

public class EditNumEditText extends LinearLayout {

    private int mCurrentNum = 0; //当前编辑框输入数量
    private EditText mEditNumEt;
    private Context mContext;

    private OnEditNumChangeListener mListener; //加减按钮监听
    public EditNumEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    public void init() {

        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below search them; calling init again would add a second copy.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_edit_num_edittext, this);
        ImageButton jiaBtn = (ImageButton) view.findViewById(R.id.jia_num_btn);
        ImageButton jianBtn = (ImageButton) view.findViewById(R.id.jian_num_btn);
        mEditNumEt = (EditText) view.findViewById(R.id.edit_num_et);

        //判断是否点击两次间隔1s
        RxView.clicks(jiaBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            // throttleFirst passes only the first click in each one-second window and drops the
            // rest, so rapid tapping steps the value at most once per second.
            @Override
            public void call(Void aVoid) {
                increaseNum(aVoid);
            }

            public void increaseNum(Void aVoid) {
                String num = mEditNumEt.getText().toString().trim();
                if (StringUtils2.isEmpty(num))
                {
                    // An empty field counts as 0, so the first plus press shows 1.
                    num = "0";
                }
                mCurrentNum = IdParser.toInt(num);

                mCurrentNum++;
                mEditNumEt.setText(""+mCurrentNum);

                if(mListener != null){
                    mListener.onIncreaseNumClick(mEditNumEt, mCurrentNum);
                }
            }
        });


        RxView.clicks(jianBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                reduceNum(aVoid);
            }

            public void reduceNum(Void aVoid) {
                String num = mEditNumEt.getText().toString().trim();
                if (StringUtils2.isEmpty(num))
                {
                    num = "0";
                }
                mCurrentNum = IdParser.toInt(num);

                mCurrentNum--;
                if(mCurrentNum < 0)
                {
                    // Clamping keeps the value at zero or above: from "0" the step gives -1, which
                    // becomes 0, and the listener is still called with 0.
                    mCurrentNum = 0;
                }
                mEditNumEt.setText(""+mCurrentNum);

                if(mListener != null){
                    mListener.onReduceNumClick(mEditNumEt, mCurrentNum);
                }
            }
        });
    }

    /**
     * 设置加减按钮监听
     */
    public void setOnEditNumChangeListener(OnEditNumChangeListener listener)
    {
        this.mListener = listener;
    }

    public void setText(String text)
    {
        mEditNumEt.setText(text);
    }

    public EditText getEditNumEt()
    {
        return mEditNumEt;
    }


    /**
     * Callback for both buttons; each method receives the edit field and the value just written
     * into it.
     */
    public interface OnEditNumChangeListener
    {
        void onIncreaseNumClick(EditText editText, int currentNum);

        void onReduceNumClick(EditText editText, int currentNum);
    }

}
