/*
 * Shows a three-level category list as an expandable RecyclerView and passes each user action to a
 * CategoryPresenter, which supplies the menus and answers whether each one is selected.
 * onCreateView must run first: it stores the context and creates the adapter that the other
 * methods and the row binding depend on. The adapter takes its menus from the presenter, styles
 * each row by level and marks it selected or not by asking the presenter. Tapping a row toggles
 * that menu in the presenter and applies the selection at once, while the reset and apply buttons
 * call the presenter without toggling anything.
 */
package app.zalletix.a15509.view.productList.brand;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.productList.FirstCategoryBean;
import app.zalletix.a15509.model.javabean.productList.SecondCategoryBean;
import app.zalletix.a15509.model.javabean.productList.ThirdCategoryBean;
import app.zalletix.a15509.presenter.productList.brand.CategoryItem;
import app.zalletix.a15509.presenter.productList.brand.CategoryPresenter;

import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.customView.ExpandableAdapter;
import com.sylarix.androidframe.customView.ExpandableMenu;

import java.util.List;

/**
 * 品牌分类页面
 */
public class CategoryViewImpl implements CategoryView<CategoryPresenter<FirstCategoryBean>> {

    /**
     * One shared listener serves every row and finds the tapped menu through the row's tag, which
     * is set during binding.
     */
    private TagClickListener tagClickListener;
    private CategoryPresenter<FirstCategoryBean> presenter;
    private CategoryAdapter adapter;
    /**
     * Tick image for the all-categories row, shown or hidden by selectAll; it stays null until
     * onCreateView runs.
     */
    private ImageView selectTagView;
    /**
     * Activity stored by onCreateView and used by the adapter to inflate rows and read resources,
     * so rows can only bind after onCreateView.
     */
    private Context context;

    public CategoryViewImpl(CategoryPresenter<FirstCategoryBean> presenter) {
        this.presenter = presenter;
        tagClickListener = new TagClickListener();
    }

    /**
     * Leaves presenter null, so setCategoryPresenter must be called before the list binds or any
     * click arrives.
     */
    public CategoryViewImpl() {
        tagClickListener = new TagClickListener();
    }

    private class TagClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is the ExpandableMenu stored at bind time; the cast assumes every menu from
            // presenter.createMenus is a CategoryItem.
            CategoryItem tag = (CategoryItem) v.getTag();
            presenter.switchState(tag);
            // Unlike the apply button, a row tap applies the new selection right after toggling
            // it.
            presenter.applySelected();
        }
    }

    @Override
    public void setCategoryPresenter(CategoryPresenter<FirstCategoryBean> presenter) {
        setPresenter(presenter);
    }

    public void setPresenter(CategoryPresenter<FirstCategoryBean> presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(Activity activity, ViewGroup container) {
        context = activity;
        // Because a container is passed, the layout is attached to it and the returned view is the
        // container itself rather than the layout's own root, unless container is null.
        View root = View.inflate(activity, R.layout.layout_brand_category, container);
        selectTagView = (ImageView) root.findViewById(R.id.iv_sel_tag);
        RecyclerView rvCategoryList = (RecyclerView) root.findViewById(R.id.rv_category_list);
        rvCategoryList.setLayoutManager(new LinearLayoutManager(activity));
        // Created here rather than in a constructor, so invalidateData and refreshList fail on a
        // null adapter if called before onCreateView.
        adapter = new CategoryAdapter();
        rvCategoryList.setAdapter(adapter);
        Button btnReset = (Button) root.findViewById(R.id.btn_reset);
        Button btnApply = (Button) root.findViewById(R.id.btn_apply);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reset();
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applySelected();
            }
        });
        // Tapping the all-categories row does the same as the reset button.
        root.findViewById(R.id.rl_category_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reset();
            }
        });
        return root;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onAttachActivity(Activity activity) {
    }

    @Override
    public void onDetachActivity() {

    }

    @Override
    public void invalidateData() {
        // Delegates to the adapter, so onCreateView must have run.
        adapter.notifyUpdateMenu();
    }

    @Override
    public void selectAll(boolean isSelected) {
        if (isSelected) {
            selectTagView.setVisibility(View.VISIBLE);
        } else {
            selectTagView.setVisibility(View.GONE);
        }
    }

    /**
     * 选择一级列表
     */
    @Override
    public void refreshList(String firstLevelId) {
        // firstLevelId must be non-null; for "0" the presenter's selectAll runs first, and the
        // loop below still toggles a shown top-level entry whose id is "0", if there is one.
        if (firstLevelId.equals("0")) {
            presenter.selectAll();
        }
        // Only menus in the adapter's shown list are searched, so the id of an entry that is not
        // shown toggles nothing.
        List<ExpandableMenu> expandableMenus = adapter.getmShowExpandableMenus();
        for (ExpandableMenu menu :
                expandableMenus) {
            // Top-level entries are the ones without a parent, and their data is a
            // FirstCategoryBean.
            if (menu.getParent() == null) {
                FirstCategoryBean categoryBean = (FirstCategoryBean) menu.getData();
                if (categoryBean.getFirstLevelId().equals(firstLevelId)) {
                    CategoryItem categoryItem = (CategoryItem) menu;
                    presenter.switchState(categoryItem);
                    // Stops at the first match, so only one entry is toggled even if ids repeat.
                    break;
                }

            }
        }
    }

    private class CategoryAdapter extends ExpandableAdapter {

        @Override
        public int getMenuViewType(ExpandableMenu menu) {
            // The menu's own type is used as the view type: 0 is styled as first level, 1 as
            // second level and any other value as third level in onBindMenuData.
            return menu.getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateMenuView(ViewGroup parent, int viewType) {
            // Every level shares one row layout; because it is inflated with no parent, a
            // full-width, 40dp-high layout is set here explicitly.
            View view = View.inflate(context, R.layout.item_brand_category, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 40)));
            return new CategoryHolder(view);
        }

        @Override
        public void onBindMenuData(RecyclerView.ViewHolder holder, ExpandableMenu menu) {
            int viewType = getMenuViewType(menu);
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            // The first level gets a tinted background, bold 15dp text and a 15dp indent; the
            // deeper levels get white backgrounds, 13dp text and indents of 35dp and 55dp.
            if (viewType == 0) {
                categoryHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.inner_background_color));
                categoryHolder.mTvName.setTypeface(Typeface.DEFAULT_BOLD);
                categoryHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dipToPx(context, 15));
                ((ViewGroup.MarginLayoutParams) categoryHolder.mTvName.getLayoutParams()).leftMargin = DensityUtils.dipToPx(context, 15);
                FirstCategoryBean categoryBean = (FirstCategoryBean) menu.getData();
                categoryHolder.mTvName.setText(categoryBean.getFirstLevelName());

            } else if (viewType == 1) {
                categoryHolder.itemView.setBackgroundColor(Color.WHITE);
                categoryHolder.mTvName.setTypeface(Typeface.DEFAULT);
                categoryHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dipToPx(context, 13));
                ((ViewGroup.MarginLayoutParams) categoryHolder.mTvName.getLayoutParams()).leftMargin = DensityUtils.dipToPx(context, 35);

                SecondCategoryBean categoryBean = (SecondCategoryBean) menu.getData();
                categoryHolder.mTvName.setText(categoryBean.getSecondLevelName());
            } else {
                categoryHolder.itemView.setBackgroundColor(Color.WHITE);
                categoryHolder.mTvName.setTypeface(Typeface.DEFAULT);
                categoryHolder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dipToPx(context, 13));
                ((ViewGroup.MarginLayoutParams) categoryHolder.mTvName.getLayoutParams()).leftMargin =DensityUtils.dipToPx(context, 55);

                int index = menu.getIndex();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) categoryHolder.mDivLine.getLayoutParams();
                // A third-level divider is indented by 55dp unless the menu is its parent's last
                // child, whose divider runs full width; for a parent with 3 children, indexes 0
                // and 1 get 55dp and index 2 gets 0.
                if (index != menu.getParent().getChildren().size()-1) {
                    layoutParams.leftMargin = DensityUtils.dipToPx(context, 55);
                } else {
                    layoutParams.leftMargin = 0;
                }

                ThirdCategoryBean categoryBean = (ThirdCategoryBean) menu.getData();
                categoryHolder.mTvName.setText(categoryBean.getThirdLevelName());
            }
            categoryHolder.mTvName.setCompoundDrawablePadding(DensityUtils.dipToPx(context, 10));
            // Clears any drawable left from a reused holder, so only second-level rows, set below,
            // show a dot.
            categoryHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Every visual property is set in both branches because holders are reused for rows
            // with a different selection state.
            if (presenter.isSelected((CategoryItem) menu)) {
                categoryHolder.mIvSelTag.setVisibility(View.VISIBLE);
                categoryHolder.mTvName.setTextColor(context.getResources().getColor(R.color.main_color));
                if (viewType == 1) {
                    categoryHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_red, 0, 0, 0);
                }

            } else {
                categoryHolder.mIvSelTag.setVisibility(View.GONE);
                categoryHolder.mTvName.setTextColor(context.getResources().getColor(R.color.dark_text_color));
                if (viewType == 1) {
                    categoryHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_gray, 0, 0, 0);
                }
            }
            // The tag lets the shared listener recover the menu without tracking holder positions.
            categoryHolder.itemView.setTag(menu);
            categoryHolder.itemView.setOnClickListener(tagClickListener);

        }

        @Override
        public List<? extends ExpandableMenu> onCreateExpandableMenu() {
            // The adapter's whole menu tree comes from the presenter.
            return presenter.createMenus();
        }
    }

    /**
     * Holds a row's three child views, looked up once per inflation rather than on every bind.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView mIvSelTag;
        TextView mTvName;
        View mDivLine;

        public CategoryHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_category_name);
            mIvSelTag = (ImageView) itemView.findViewById(R.id.iv_sel_tag);
            mDivLine = itemView.findViewById(R.id.div_line);
        }

        @Override
        public String toString() {
            return "CategoryHolder";
        }
    }
}
