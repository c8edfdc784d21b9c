/*
 * Builds a brand-by-class list on a given RecyclerView. Each row is a brand class with its title
 * and a four-column grid of brands, and an inflated header and footer wrap the rows.
 * setupRecyclerView must run before setBrands, because it creates the row adapter and the
 * WrapAdapter that setData notifies. Taps on the header's all-brands entry or on a single brand
 * post the one shared GoodsMessageEvent to the default EventBus: state 0 for all brands, state 1
 * with the tapped brand.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.productList.GoodsClassBrandBean;

import com.sylarix.androidframe.common.number.IdParser;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsBrandView {

    /**
     * One event object serves every post; each click overwrites its state, and for a single brand
     * also its brand, before posting.
     */
    private final GoodsMessageEvent messageEvent;
    private Context context;
    private RecyclerView recyclerView;
    private View footerView;
    private View headerView;
    private GoodsBrandAdapter brandAdapter;

    private View footerCommentView;

    public void setShowTitleOnly(String showTitleOnly) {
        // Title-only mode turns on only when IdParser reads the value as 1. It is read when rows
        // and cells are bound, so it should be set before data is shown.
        this.showTitleOnly = IdParser.parse(showTitleOnly) == 1;
    }

    private boolean showTitleOnly;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fragment_goods_new_all_brand_rl:
                    /*全部品牌*/
                    messageEvent.setState(0);
                    EventBus.getDefault().post(messageEvent);
                    break;
                case R.id.item_goods_fragment_right_ll://单个品牌
                    // BrandAdapter.getView stores the brand under R.id.tag_position on this view.
                    GoodsClassBrandBean.GoodsBrandBean.BrandList brandList = (GoodsClassBrandBean.GoodsBrandBean.BrandList) v.getTag(R.id.tag_position);
                    messageEvent.setState(1);
                    messageEvent.setBrandList(brandList);
                    EventBus.getDefault().post(messageEvent);
                    break;

                default:
                    break;
            }
        }
    };


    public GoodsBrandView(Context context ,RecyclerView recyclerView){
        this.context = context;
        this.recyclerView = recyclerView;
        messageEvent = new GoodsMessageEvent();
        initHeaderView();
        initFooterView();
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_goods_layout, null);
        footerView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        // setBrands controls this view's visibility.
        footerCommentView = footerView.findViewById(R.id.goods_footer_comment);
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.head_goods_category, null);
        headerView.findViewById(R.id.fragment_goods_new_all_brand_rl).setOnClickListener(clickListener);
    }
    private WrapAdapter wrapAdapter;
    /**
     * The adapters are created once and reused on later calls. The header and footer are added
     * only when the wrapper is first built, so repeated calls don't add them twice.
     */
    public void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        if(brandAdapter==null)
            brandAdapter = new GoodsBrandAdapter();
        if(wrapAdapter==null){
            wrapAdapter = new WrapAdapter<>(brandAdapter);
            wrapAdapter.addHeaderView(headerView);
            wrapAdapter.addFooterView(footerView);
        }
        recyclerView.setAdapter(wrapAdapter);
    }

    /**
     * number is a threshold: the footer comment shows only when the row count after setData is at
     * least number and above zero. Example: number 10 with 12 rows shows it; 0 rows hides it even
     * when number is 0.
     */
    public void setBrands(List<GoodsClassBrandBean.GoodsBrandBean> brandList, boolean isRefresh ,int number) {
        brandAdapter.setData(brandList,isRefresh);
        int itemCount=brandAdapter.getItemCount();
        if(itemCount>=number && itemCount>0){
            footerCommentView.setVisibility(View.VISIBLE);
        }else {
            footerCommentView.setVisibility(View.GONE);
        }
    }


    class BrandViewHolder extends RecyclerView.ViewHolder {

        private final View lineV;
        private final TextView titleTv;
        private final ExactlyGridView gridView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            lineV = ViewFinder.findView(itemView, R.id.item_goods_fragment_new_line_v);
            titleTv = (TextView) ViewFinder.findView(itemView, R.id.item_goods_fragment_new_title_tv);
            gridView = (ExactlyGridView) ViewFinder.findView(itemView, R.id.item_goods_fragment_new_gv);
        }
    }
    /**
     * Grid adapter for one class's brands. Binding a cell stamps the brand with its position, the
     * class title, the class id and the show-more flag, then tags the cell so the shared click
     * listener can post that brand.
     */
    class BrandAdapter extends U1CityAdapter{
        private String  isShowMore,firstClassId,other;

        public BrandAdapter(String other ,String isShowMore,String firstClassId) {
            super(context);
            this.other = other;
            this.isShowMore = isShowMore;
            this.firstClassId = firstClassId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(null==convertView){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
            }
            GoodsClassBrandBean.GoodsBrandBean.BrandList brandList = (GoodsClassBrandBean.GoodsBrandBean.BrandList) getItem(position);

            brandList.setPosition(position);
            brandList.setOtherTag(other);
            brandList.setFirstClassId(firstClassId);
            brandList.setShowMore(isShowMore);
            String logoUrl = brandList.getBrandLogo();
            String brandName = brandList.getBrandName();

            View topLineV = ViewFinder.findView(convertView, R.id.item_goods_fragment_top_line);
            View rightLineV = ViewFinder.findView(convertView, R.id.item_goods_fragment_right_line);
            LinearLayout rightLl = (LinearLayout) ViewFinder.findView(convertView, R.id.item_goods_fragment_right_ll);
            rightLl.setTag(R.id.tag_position,brandList);
            rightLl.setOnClickListener(clickListener);
            ImageView logo = (ImageView) ViewFinder.findView(convertView, R.id.item_goods_fragment_right_logo_iv);
            logo.setTag(R.id.item_goods_fragment_right_logo_iv,position);


            TextView titleTv = (TextView) ViewFinder.findView(convertView, R.id.item_goods_fragment_right_title_tv);
            StringUtils2.setText(titleTv,brandName);
            // Each cell is a quarter of the screen wide. In the four-column grid, position % 4 ==
            // 3 is the last column, and its right divider is hidden.
            int width = DensityUtils.getScreenWidth(context) / 4;
            ViewGroup.LayoutParams params = topLineV.getLayoutParams();
            params.height=1;

            if ((position % 4) == 3) {
                rightLineV.setVisibility(View.GONE);
            } else {
                rightLineV.setVisibility(View.VISIBLE);
            }
            if(showTitleOnly){
                topLineV.setVisibility(View.GONE);
                titleTv.setVisibility(View.VISIBLE);
            }else {
                titleTv.setVisibility(View.GONE);
            }
            int count = getCount();
            //最后一个且总数不是4的倍数时，将线宽减小
            if (count - 1 == position){
                // Example: a screen 1080 wide gives width 270. With 6 cells, the last one
                // (position 5) has 6 % 4 = 2, so its top line is 258 wide; with 8 cells it stays
                // 270.
                if(count % 4 !=0) {
                    int with = width-12;
                    params.width = with;
                }else{//分类为4的倍数
                    params.width=width;
                }
            }else {
                params.width=width;
            }
            topLineV.setLayoutParams(params);

            // When the show-more flag is "1", the sixteenth cell (position 15) shows the more icon
            // instead of its logo. Other cells load the logo resized through ImageUrlUtils,
            // showing a loading placeholder meanwhile.
            if (15 == position && "1".equals(isShowMore)) {
                    brandList.setPosition(position);
                logo.setImageResource(R.drawable.goods_ic_more);
            } else {
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(context,logoUrl,400),R.drawable.list_loading_goods2,logo);
            }

            return convertView;
        }
    }
    class GoodsBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

      List<GoodsClassBrandBean.GoodsBrandBean> brandList = new ArrayList<>();

        /**
         * isRefresh true appends the new rows to the current ones; false replaces them. Both this
         * adapter and the wrapper are notified, so wrapAdapter must already exist.
         */
        public void setData(List<GoodsClassBrandBean.GoodsBrandBean> brandList, boolean isRefresh) {
            if(isRefresh){
                this.brandList.addAll(brandList);
            }else{
                if(this.brandList.size()>0){
                    this.brandList.clear();
                }
                this.brandList.addAll(brandList);
            }
            notifyDataSetChanged();
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BrandViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_brand, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GoodsClassBrandBean.GoodsBrandBean goodsBrandBean = this.brandList.get(position);
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            String classTitle = goodsBrandBean.getBrandClassName();
            StringUtils2.setText(brandViewHolder.titleTv, classTitle);
            // Every bind sets a new BrandAdapter holding this class's title, show-more flag and
            // id, then passes it the class's brand list.
            brandViewHolder.gridView.setAdapter(new BrandAdapter(classTitle ,goodsBrandBean.getIsShowMore(),goodsBrandBean.getBrandClassId()));
            if(showTitleOnly)
                brandViewHolder.gridView.setHorizontalSpacing(DensityUtils.dipToPx(context,12.0F));

            BrandAdapter adapter = (BrandAdapter) brandViewHolder.gridView.getAdapter();
            List<GoodsClassBrandBean.GoodsBrandBean.BrandList> brandList = goodsBrandBean.getBrandList();
            // The divider line shows only when the class has at least one brand.
            if(brandList != null && brandList.size() != 0){
                brandViewHolder.lineV.setVisibility(View.VISIBLE);
            }else {
                brandViewHolder.lineV.setVisibility(View.GONE);
            }
            if(adapter != null)
                adapter.setData(brandList);
        }

        @Override
        public int getItemCount() {
            return this.brandList.size();
        }
    }
}
