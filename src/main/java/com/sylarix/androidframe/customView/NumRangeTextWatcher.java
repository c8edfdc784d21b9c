/*
 * TextWatcher that clamps a number typed into an EditText to the range min to max. After each edit
 * the trimmed text is parsed, and a value outside the range is replaced by the nearest bound. The
 * cursor is then moved to the end and the listener is told which bound was hit.
 */
package com.sylarix.androidframe.customView;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限定输入数字范围的监听: 小于最小值时改为最小值并回调 onMinNum，大于最大值时改为最大值并回调 onMaxNum
 */
public class NumRangeTextWatcher implements TextWatcher {

    private EditText editText;
    private int min;
    private int max;
    private NumRangeListener numRangeListener;

    public NumRangeTextWatcher(EditText editText, int min, int max) {
        this.editText = editText;
        this.min = min;
        this.max = max;
    }

    public void setNumRangeListener(NumRangeListener numRangeListener) {
        this.numRangeListener = numRangeListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // 输入为空时不处理，允许用户重新输入
        if (text.length() == 0) {
            return;
        }
        long num;
        try {
            // Parsing as long lets values beyond int range compare correctly against the int
            // bounds. Text that is not a number, such as "-", counts as min and is therefore left
            // unchanged.
            num = Long.parseLong(text);
        } catch (NumberFormatException e) {
            num = min;
        }
        // With min 1 and max 99, "0" becomes "1" and calls onMinNum, "150" becomes "99" and calls
        // onMaxNum, and "42" is left alone.
        if (num < min) {
            setNum(min);
            if (numRangeListener != null) {
                numRangeListener.onMinNum();
            }
        } else if (num > max && max >= min) {
            setNum(max);
            if (numRangeListener != null) {
                numRangeListener.onMaxNum();
            }
        }
    }

    private void setNum(int num) {
        String value = String.valueOf(num);
        // setText runs afterTextChanged again on the new value; that inner pass finds it in range
        // and returns, so clamping does not loop.
        editText.setText(value);
        editText.setSelection(value.length());
    }

    public interface NumRangeListener {
        /**
         * 已到最小值
         */
        void onMinNum();

        /**
         * 已到最大值
         */
        void onMaxNum();
    }
}
