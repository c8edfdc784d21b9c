/*
 * List adapter for saved searches: each row shows a BaseBean's content, carries its position as a
 * view tag and uses one shared click listener, which reads the tag to find which item was tapped.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.BaseBean;

import com.sylarix.module.base.U1CityAdapter;

/**
 * 搜索历史列表，每行显示一条搜索内容，点击时行上带着位置（R.id.tag_position）。
 */
public class SearchContentAdapter extends U1CityAdapter<BaseBean> {

    private View.OnClickListener onClickListener;

    public SearchContentAdapter(Context context) {
        super(context);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_content, parent, false);
        }
        BaseBean bean = (BaseBean) getItem(position);
        TextView contentTv = (TextView) convertView.findViewById(R.id.item_search_content_tv);
        contentTv.setText(bean.getContent());
        // Set on every bind, because a recycled row may now stand for a different position.
        convertView.setTag(R.id.tag_position, position);
        // Applied on each bind, so the listener reaches every row as it is drawn.
        convertView.setOnClickListener(onClickListener);
        return convertView;
    }
}
