/*
 * Shows a product category page in a RecyclerView. A banner header comes first. It is followed
 * either by one row per second-level category, each row holding a grid of that category's
 * third-level entries, or by a single row holding a grid of all second-level categories.
 * initAdapter must run first, because it creates the GoodsClassAdapter and the WrapAdapter that
 * updateData and setData both use. updateData stores the level and the banner model that the
 * binding code reads, then hands the list to the adapter. Every tappable cell shares
 * itemClickListener, which maps the view id to flags; sendClickEvent then posts one reused
 * GoodsMessageEvent on the default EventBus.
 */
package app.zalletix.a15509.view.productList;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.center.ViewStyler;
import app.zalletix.a15509.model.javabean.productList.GoodsClassBean;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.businessframe.framework.model.image.ImageUrlUtils;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;
import com.sylarix.module.request.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsClassShowView {
    private final static String LOG_TAG = "GoodsClassShowView";
    private Context context;
    private RecyclerView recyclerView;
    /**
     * One event instance is reused for every click, so any field that a click path does not set
     * keeps its value from an earlier click.
     */
    private final GoodsMessageEvent messageEvent;
    private WrapAdapter wrapAdapter;
    private GoodsClassAdapter goodsClassAdapter;
    /**
     * Set by updateData and cleared on the first bind of the all-categories grid row, so that grid
     * gets a new adapter once per data set rather than on every rebind.
     */
    private boolean needsCategoryBind = true;
    /**
     * Read when the header is bound and again when the banner is tapped, so a later updateData
     * changes where an existing tap listener navigates.
     */
    private BaseModel bannerModel;

    /**
     * A value of 1 selects one row per second-level category; any other value selects the single
     * grid row.
     */
    private int level;

    public GoodsClassShowView(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        messageEvent = new GoodsMessageEvent();
    }

    /* 附加头部 */
    private void attachHeader(View customView) {
        if (goodsClassAdapter != null) {
            goodsClassAdapter.setHeaderView(customView);
        }
    }

    /* 初始化适配器 */
    public void initAdapter(){
        // A repeated call installs a new layout manager but keeps the existing adapters and header
        // view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (goodsClassAdapter == null){
            goodsClassAdapter = new GoodsClassAdapter();
            // Inflated with a null root, so the attributes of the header's root layout params are
            // not resolved against a parent.
            RelativeLayout customView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.header_firstlevel_goods_banner, null);
            goodsClassAdapter.setHeaderView(customView);
        }
        if (wrapAdapter == null){
            wrapAdapter = new WrapAdapter<>(goodsClassAdapter);
        }
        recyclerView.setAdapter(wrapAdapter);
    }

    /* 设置数据，更新数据 */
    public void updateData(List<GoodsClassBean.SecondLevelList>twoLevelList,int level, BaseModel bannerModel){
        // goodsClassAdapter is null until initAdapter runs, so calling this first throws a
        // NullPointerException; level and needsCategoryBind are set before setData so the rebinds
        // it triggers read the new values.
        this.level = level;
        this.needsCategoryBind = true;
        this.bannerModel = bannerModel;
        recyclerView.smoothScrollToPosition(0);
        goodsClassAdapter.setData(twoLevelList);
    }

    /* 点击事件转GoodsMessageEvent */
    private void sendClickEvent(View v, boolean isThree,boolean isShowThree,boolean isShowTwoTab) {
        // A third-level cell carries its ThirdLevelList bean in the tag, while every other cell
        // carries an Integer position; the casts depend on each listener id matching the tag type
        // set in the adapters.
        if (isThree){
            GoodsClassBean.ThirdLevelList thirdLevelList = (GoodsClassBean.ThirdLevelList) v.getTag(R.id.tag_position);
            messageEvent.setThreeLevelList(thirdLevelList);
        }else{
            // For grid cells this is the index in the second-level list, and for row views it is
            // the real adapter position, which is the same index.
            int position = (int) v.getTag(R.id.tag_position);
            messageEvent.setPosition(position);
            // setShowThree is written on every second-level click, so the reused event reflects
            // the current click.
            messageEvent.setShowThree(!isShowThree);
        }
        messageEvent.setShowTwoTab(isShowTwoTab);
        messageEvent.setState(2);
        messageEvent.setThreeLevel(isThree);
        EventBus.getDefault().post(messageEvent);
    }

    /* 分类额三级列表适配器 */
    private class GoodsThreeAdapter extends U1CityAdapter{

        /**
         * Copied into each third-level bean as that bean is drawn, so the bean tagged on the cell,
         * and later posted, names its parent category.
         */
        private String secondLevelId;

        public GoodsThreeAdapter() {
            super(context);
        }

        public void setSecondLevelId(String secondLevelId) {
            this.secondLevelId = secondLevelId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsClassBean.ThirdLevelList thirdLevelList = (GoodsClassBean.ThirdLevelList) getItem(position);
            thirdLevelList.setSecondLevelIds(secondLevelId);
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_sub, null);
            }
            View itemLayout = ViewFinder.find(convertView, R.id.item_goods_sub_evt_ll);
            ImageView threeLogoIv = (ImageView) ViewFinder.find(convertView, R.id.item_goods_sub_logo_iv);
            TextView nameTv = (TextView) ViewFinder.find(convertView, R.id.item_goods_sub_name_tv);
            StringUtils2.setText(nameTv, thirdLevelList.getThirdLevelName());
            // Three square logos share the width left after subtracting 210dp. On a 1080px screen
            // at density 3, 210dp is 630px, so each logo is (1080 - 630) / 3 = 150px per side.
            int screenWith = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 210.0F)) / 3;
            LogUtil.debug(LOG_TAG, "logoIv width =>" + screenWith);
            ViewGroup.LayoutParams layoutParams = threeLogoIv.getLayoutParams();
            layoutParams.height = screenWith;
            layoutParams.width = screenWith;
            threeLogoIv.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(context, thirdLevelList.getPicUrl(), 400), R.drawable.ic_goods_default, threeLogoIv);
            // The bean itself is the tag, which sendClickEvent reads back on a third-level click.
            itemLayout.setTag(R.id.tag_position,thirdLevelList);
            itemLayout.setOnClickListener(itemClickListener);
            return convertView;
        }
    }

    /* 分类的二级列表 */
    private class GoodsCategoryAdapter extends U1CityAdapter{

        private final LayoutInflater inflaters;

        public GoodsCategoryAdapter() {
            super(context);
            inflaters = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = inflaters.inflate(R.layout.item_goods_three, null);
            }
            GoodsClassBean.SecondLevelList secondLevelList = (GoodsClassBean.SecondLevelList) getItem(position);
            LinearLayout itemLinearLayout = (LinearLayout) ViewFinder.find(convertView, R.id.item_goods_fragment_right_ll);
            // The list index is the tag, so a tap reports which second-level category was chosen.
            itemLinearLayout.setTag(R.id.tag_position, position);
            itemLinearLayout.setOnClickListener(itemClickListener);
            ImageView logoIv = (ImageView) ViewFinder.find(convertView, R.id.item_goods_fragment_right_logo_iv);
            TextView nameTv = (TextView) ViewFinder.find(convertView, R.id.item_goods_fragment_right_title_tv);
            // Same sizing rule as the third-level cells: the screen width minus 210dp, divided by
            // 3, applied to both sides.
            int screenWith = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 210.0F)) / 3;
            LogUtil.debug(LOG_TAG, "logoIv width =>" + screenWith);
            ViewGroup.LayoutParams layoutParams = logoIv.getLayoutParams();
            layoutParams.height = screenWith;
            layoutParams.width = screenWith;
            logoIv.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(context, secondLevelList.getPicUrl(), 400), R.drawable.list_loading_goods2, logoIv);
            String secondLevelName = secondLevelList.getSecondLevelName();
            // Names longer than 6 characters are cut to their first 6 plus "...". For example, an
            // 8-character name shows its first 6 characters followed by the dots, while empty
            // names pass through unchanged.
            StringUtils2.setText(nameTv, !StringUtils2.isEmpty(secondLevelName) && secondLevelName.length() > 6 ? (secondLevelName.substring(0, 6) + "...") : secondLevelName);
            return convertView;
        }
    }

    /* 广告图的适配器 */
    private class GoodsClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public static final int TYPE_HEADER = 0;

        public static final int TYPE_NORMAL = 1;

        /**
         * setData replaces the contents of this list rather than the reference, so the list object
         * stays the same for the adapter's lifetime.
         */
        private List<GoodsClassBean.SecondLevelList>twoLevelList = new ArrayList<>();

        private View mHeaderView;

        public void setHeaderView(View mHeaderView) {
            this.mHeaderView = mHeaderView;
        }

        public View getHeaderView() {
            return mHeaderView;
        }

        @Override
        public int getItemViewType(int position) {
            // Without a header, every position is a normal row.
            if (mHeaderView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }

        public void setData(List<GoodsClassBean.SecondLevelList> twoLevelList){
            // A null argument leaves the adapter empty instead of failing.
            if (this.twoLevelList.size() > 0){
                this.twoLevelList.clear();
            }
            if (twoLevelList != null){
                this.twoLevelList.addAll(twoLevelList);
            }
            LogUtil.info(LOG_TAG, "size--------1=>" + this.twoLevelList.size());
            // Both the inner adapter and the wrapping adapter are notified, and wrapAdapter must
            // already exist, which again requires initAdapter to have run.
            goodsClassAdapter.notifyDataSetChanged();
            wrapAdapter.notifyDataSetChanged();
            LogUtil.info("RecycleView Item Count == " + getItemCount());
        }

        public int getRealPosition(RecyclerView.ViewHolder holder) {
            // The layout position is shifted down by one when a header occupies position 0, which
            // gives the index into twoLevelList.
            int position = holder.getLayoutPosition();
            return mHeaderView == null ? position : position - 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The header holder always wraps the same single header view instance.
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                return new GoodsViewHolder(mHeaderView);
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_class, parent,false);
            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) {
                    ImageView ivBanner = (ImageView) mHeaderView.findViewById(R.id.header_banner_iv);
                    // With no banner model, the header keeps whatever it showed before; with an
                    // empty picture URL, the banner image is hidden.
                    if (bannerModel != null) {
                        if (StringUtils2.isEmpty(bannerModel.getPicUrl())){
                            ivBanner.setVisibility(View.GONE);
                        }else {
                            ivBanner.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(bannerModel.getPicUrl(), R.drawable.list_loading_banner, ivBanner);
                            ivBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // context must be a BaseActivity, or this cast throws a
                                    // ClassCastException when the banner is tapped.
                                    Navigator.handleModelLink((BaseActivity) context, bannerModel);
                                }
                            });
                        }
                    }
            } else {
                int position2 = getRealPosition(holder);
                // An empty list binds nothing, even though getItemCount still counts one grid row
                // when level is not 1.
                if (twoLevelList.size() == 0){
                    return;
                };
                // In grid mode the single row has real position 0, so the first category is read
                // here only for the row name and the debug log.
                GoodsClassBean.SecondLevelList secondLevelList = twoLevelList.get(position2);
                List<GoodsClassBean.ThirdLevelList> thirdLevelList = secondLevelList.getThirdLevelList();
                GoodsViewHolder holder1 = (GoodsViewHolder) holder;
                StringUtils2.setText(holder1.twoNameTv, secondLevelList.getSecondLevelName());
                // Per-category row: it shows the third-level grid when the category has children,
                // and otherwise an empty-state card with the category's own picture.
                if (level == 1){
                    holder1.allRl.setVisibility(View.VISIBLE);
                    holder1.lastLine.setVisibility(View.VISIBLE);
                    if (thirdLevelList != null && thirdLevelList.size() != 0) {
                        //显示三级列表
                        holder1.exactlyGv.setVisibility(View.VISIBLE);
                        holder1.exactlyEgv.setVisibility(View.GONE);
                        holder1.emptyRl.setVisibility(View.GONE);
                        // A new GoodsThreeAdapter is built on every bind, so a recycled holder
                        // never keeps a previous category's children.
                        GoodsThreeAdapter goodsThreeAdapter = new GoodsThreeAdapter();
                        holder1.exactlyGv.setAdapter(goodsThreeAdapter);
                        goodsThreeAdapter.setData(thirdLevelList);
                        goodsThreeAdapter.setSecondLevelId(secondLevelList.getSecondLevelId());
                    } else {
                        //显示空布局
                        holder1.exactlyGv.setVisibility(View.GONE);
                        holder1.exactlyEgv.setVisibility(View.GONE);
                        holder1.emptyRl.setVisibility(View.VISIBLE);
                        // The empty card hides allTv and is restyled by ViewStyler on each bind.
                        holder1.allTv.setVisibility(View.GONE);
                        ViewStyler.getInstance().applyStyle(holder1.emptyLl);
                        ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(context, secondLevelList.getPicUrl(), 400), R.drawable.ic_goods_default, holder1.emptyIv);
                    }
                }else {
                    LogUtil.debug(LOG_TAG, "size--------5--=>" + twoLevelList.size() + ";==" + (thirdLevelList == null ? 0 : thirdLevelList.size()) +
                            ";threeLevel=" + thirdLevelList);
                    holder1.allRl.setVisibility(View.GONE);
                    holder1.exactlyGv.setVisibility(View.GONE);
                    holder1.exactlyEgv.setVisibility(View.VISIBLE);
                    holder1.emptyRl.setVisibility(View.GONE);
                    holder1.lastLine.setVisibility(View.GONE);
                    // 二级分类网格只在新数据后首次绑定时创建适配器
                    if (needsCategoryBind){
                        needsCategoryBind =false;
                        GoodsCategoryAdapter categoryAdapter = new GoodsCategoryAdapter();
                        holder1.exactlyEgv.setAdapter(categoryAdapter);
                        categoryAdapter.setData(twoLevelList);
                    }
                }
                // Both the row header and the empty card report the real position; in grid mode
                // that position is 0, even though allRl is hidden.
                holder1.allRl.setTag(R.id.tag_position,position2);
                holder1.allRl.setOnClickListener(itemClickListener);
                holder1.emptyLl.setTag(R.id.tag_position,position2);
                holder1.emptyLl.setOnClickListener(itemClickListener);
            }
        }

        @Override
        public int getItemCount() {
            // Without a header, level 1 gives one row per category and any other level gives the
            // single grid row.
            if (mHeaderView == null) {
                if (level == 1) {
                    return twoLevelList.size();
                }else {
                    return 1;
                }
            }
            // With a header, level 1 adds the header to the category rows, so 5 categories give 6
            // items; any other level gives 2 items, the header and the grid row.
            return level == 1 ? (twoLevelList.size() + 1): 2;
        }

        class GoodsViewHolder extends RecyclerView.ViewHolder{

            private final TextView twoNameTv;

            private final TextView allTv;

            private final ExactlyGridView exactlyGv;

            private final ExactlyGridView exactlyEgv;

            private final View emptyRl;

            private final ImageView emptyIv;

            private final View emptyLl;

            private final View allRl;

            private final View lastLine;

            public GoodsViewHolder(View itemView) {
                // The header view also becomes a GoodsViewHolder, so these lookups run on the
                // banner layout too; that holder is only bound through the header branch.
                super(itemView);
                twoNameTv = (TextView) ViewFinder.find(itemView, R.id.item_goods_class_two_name_tv);
                allTv = (TextView) ViewFinder.find(itemView, R.id.item_goods_class_all_tv);
                allRl = ViewFinder.find(itemView, R.id.item_goods_class_layout_rl);
                exactlyGv = (ExactlyGridView) ViewFinder.find(itemView, R.id.item_goods_class_gv);
                exactlyEgv = (ExactlyGridView) ViewFinder.find(itemView, R.id.item_goods_class_egv);
                emptyRl = ViewFinder.find(itemView, R.id.item_goods_empty_rl);
                emptyIv = (ImageView) ViewFinder.find(itemView, R.id.item_goods_class_empty_iv);
                emptyLl = ViewFinder.find(itemView, R.id.item_goods_class_empty_ll);
                lastLine = ViewFinder.find(itemView, R.id.item_no_three_last_line);
            }
        }
    }

    /**
     * Shared by every tappable cell, where the view id decides the flags. Grid cells and empty
     * cards send showThree false and showTwoTab false, the row header sends showThree true and
     * showTwoTab true, and third-level cells send their bean with showTwoTab false. Any other id
     * is ignored.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.item_goods_fragment_right_ll:
                    //发送eventBus消息
                    sendClickEvent(v, false, true,false);
                    break;
                case R.id.item_goods_class_layout_rl:
                    sendClickEvent(v, false, false,true);
                    break;
                case R.id.item_goods_sub_evt_ll:
                    sendClickEvent(v,true,false,false);
                    break;
                case R.id.item_goods_class_empty_ll:
                    sendClickEvent(v, false, true,false);
                    break;
            }
        }
    };
}
