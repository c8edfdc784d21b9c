/*
 * A page module with a header (icon and title) above a list whose rows each show a small picture,
 * a title and a summary. It reuses the same module layout as the goods variant but a different row
 * layout and placeholder image. createView inflates once and binds fields, setData fills them, and
 * destoryView unbinds. The call order is the same as for the other page modules.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.customizedView.InfoBean;
import app.zalletix.a15509.model.javabean.customizedView.InfoItemBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.request.LogUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.Map;

public class InfoWithSmallPicView implements ICustomPageView {
    @Bind(R.id.module_icon_iv)
    ImageView mModuleIconIv;
    @Bind(R.id.module_title_tv)
    TextView mModuleTitleTv;
    @Bind(R.id.module_more_tv)
    TextView mModuleMoreTv;
    @Bind(R.id.module_head_rl)
    LinearLayout mModuleHeadRl;
    @Bind(R.id.list_view)
    ExactlyListView mListView;

    private Context context;
    private LayoutInflater inflater;
    private View contentView;

    private InfoBean infoBean;

    @Override
    public void setData(Object data) {
        // Throws ClassCastException if the data is not an InfoBean.
        bindInfo((InfoBean) data);
    }

    public InfoWithSmallPicView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createView() {
        if (contentView == null) {
            // Inflated only once. Later calls rebind fields to the cached view.
            contentView = inflater.inflate(R.layout.item_custom_page_info, null);
        }
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    public void bindInfo(InfoBean infoBean) {
        // Logs the bean's toString through LogUtil.error before binding.
        LogUtil.error(infoBean.toString());
        this.infoBean = infoBean;
        if (!StringUtils2.isEmpty(infoBean.getModularIcon())) {
            ImageLoader.getInstance().displayImage(infoBean.getModularIcon(), R.drawable.list_loading_special_banner, mModuleIconIv);
        }
        if (!StringUtils2.isEmpty(infoBean.getModularTitle())) {
            mModuleTitleTv.setText(infoBean.getModularTitle());
        }
        // A new adapter replaces any previous list contents on every bind.
        mListView.setAdapter(new CommonAdapter<InfoItemBean>(context, R.layout.item_custom_page_info_with_small_pic_item, infoBean.getModularDataList()) {
            @Override
            protected void convert(ViewHolder viewHolder, InfoItemBean item, int position) {
                // Empty picture, title or summary strings skip the update, leaving whatever that
                // row's view already shows.
                if (!StringUtils2.isEmpty(item.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.list_loading_special_banner, viewHolder.<ImageView>getView(R.id.pic_iv));
                }
                if (!StringUtils2.isEmpty(item.getTitle())) {
                    viewHolder.setText(R.id.title_tv, item.getTitle());
                }
                if (!StringUtils2.isEmpty(item.getSummary())) {
                    viewHolder.setText(R.id.content_tv, item.getSummary());
                }
            }
        });
    }

    @Override
    public void destoryView() {
        ButterKnife.unbind(this);
    }

    @Override
    public void setParams(Map param) {

    }
}
