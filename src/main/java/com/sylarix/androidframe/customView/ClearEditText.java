/*
 * EditText that shows a clear icon in the right compound-drawable slot only while it has focus and
 * contains text, and empties itself when a touch ends on that icon. It acts as its own focus
 * listener and text watcher to keep the icon in step. It forwards each focus change to any
 * listener set from outside.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sylarix.androidframe.R;

/**
 * 带清除按钮的输入框: 获得焦点且有内容时右侧显示清除图标，点击清空内容
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    /**
     * Mirrors the focus state from onFocusChange, so onTextChanged updates the icon only while
     * focused.
     */
    private boolean hasFocus;
    private OnFocusChangeListener outerFocusListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 布局中指定了右侧图标时使用之，否则用默认的清除图标
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.androidframe_ic_clear_edit);
        }
        // setCompoundDrawables uses a drawable's bounds as given, so bounds must be set here or
        // the icon would not appear.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Calls the superclass directly because the overridden setOnFocusChangeListener only
        // stores an outer listener and would never register this view.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 外部设置的焦点监听与清除图标的处理并存
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Stored rather than registered, so this view keeps receiving focus changes itself and
        // passes each one on from onFocusChange.
        this.outerFocusListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起位置落在清除图标上时清空内容
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the horizontal band between the text area's right edge and the right
            // padding, where the right drawable is drawn; the vertical position is not checked.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // Clearing fires onTextChanged, which hides the icon again when focused since the
                // text is now empty; returning true consumes the touch.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
        if (outerFocusListener != null) {
            outerFocusListener.onFocusChange(v, hasFocus);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
