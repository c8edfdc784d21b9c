/*
 * List adapter that shows each string as a row with a styled dot prefix and the text, both drawn
 * in one shared colour. The colour is kept as a resource id and resolved on every getView, so
 * setTextColor applies to rows bound after it is called.
 */
package app.zalletix.a15509.view.customer;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

import java.util.List;

/**
 * 功能概述
 * <p>
 *   带圆点的文本适配器
 * </p>
 */
public class SimpleTextViewAdapter extends U1CityAdapter<String> {

    /**
     * Holds a colour resource id, not a colour value, so setTextColor must be given an id from
     * R.color.
     */
    private int textColor = R.color.dark_text_color;

    public SimpleTextViewAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String data = (String) getItem(position);
        // Built fresh for every row: a dot and two spaces, of which applyStyle marks the first two
        // characters.
        final SpannableStringBuilder addContent = new SpannableStringBuilder("·  ");

        // Recycled rows reuse their view. The colour and both texts are set again below, so
        // nothing from the previous row remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_textview, null);
        }

        final TextView dotTv = (TextView) ViewFinder.findView(convertView, R.id.item_simple_textview_dot_tv);
        final TextView contentTv = (TextView) ViewFinder.findView(convertView, R.id.item_simple_textview_content_tv);

        int color = getContext().getResources().getColor(textColor);

        dotTv.setTextColor(color);
        contentTv.setTextColor(color);

        //绘制圆点
        SpanUtils.applyStyle(addContent, 0, 2);
        dotTv.setText(addContent);

        StringUtils.setText(contentTv, data);
        return convertView;
    }

}
