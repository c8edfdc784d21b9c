/*
 * Binds a content module whose embedded list shows a picture, a title and a summary for each
 * entry, and opens an H5 page for a tapped entry. The constructor injects the views and installs
 * one row click listener. bindData stores the module bean in a field, fills the header and sets a
 * new adapter over the bean's entry list. The listener and the adapter share that stored bean, so
 * bindData must run before any row can be tapped.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.core.App;
import app.zalletix.a15509.model.javabean.customizedView.InfoBean;
import app.zalletix.a15509.model.javabean.customizedView.InfoItemBean;
import app.zalletix.a15509.view.newrecyclerview.bean.BaseDataBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

public class StoreNewsWithSmallPicHolder {
    private DisplayImageOptions displayOptions = DisplayOptions.buildOptions(R.drawable.list_loading_special_banner);

    private Context context;
    /**
     * Set by bindData and read by the click listener at tap time, so a tap always resolves against
     * the most recently bound bean.
     */
    InfoBean infoBean;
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

    public StoreNewsWithSmallPicHolder(View root) {
        context = root.getContext();
        ButterKnife.bind(this, root);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the same list the adapter was built from. Tapping the third
                // row, with i equal to 2, reads entry 2's wikipedia id and passes it to
                // Navigator.openH5Url.
                String wikipediaId = infoBean.getModularDataList().get(i).getItemWikipediaId();
                Navigator.openH5Url(App.getContext(),wikipediaId);
            }
        });
        mListView.setFocusable(false);
    }

    public void bindData(BaseDataBean<InfoBean> dataBean) {

        infoBean = dataBean.getData();
        if (!StringUtils2.isEmpty(infoBean.getModularIcon())) {
            ImageLoader.getInstance().displayImage(infoBean.getModularIcon(), R.drawable.list_loading_goods2, mModuleIconIv);
        }
        if (!StringUtils2.isEmpty(infoBean.getModularTitle())) {
            mModuleTitleTv.setText(infoBean.getModularTitle());
        }
        // Uses the application context from App rather than the root view's context.
        mListView.setAdapter(new CommonAdapter<InfoItemBean>(App.getContext(), R.layout.item_custom_page_info_with_small_pic_item, infoBean.getModularDataList()) {
            @Override
            protected void convert(ViewHolder viewHolder, InfoItemBean item, int position) {
                // Pictures, titles and summaries are written only when non-empty; otherwise a
                // recycled row keeps what it showed for an earlier entry.
                if (!StringUtils2.isEmpty(item.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.list_loading_goods2, (ImageView) viewHolder.getView(R.id.pic_iv));
                }
                if (!StringUtils2.isEmpty(item.getTitle())) {
                    viewHolder.setText(R.id.title_tv,item.getTitle());
                }
                if (!StringUtils2.isEmpty(item.getSummary())) {
                    viewHolder.setText(R.id.content_tv, item.getSummary());
                }

            }
        });
    }

}
