/*
 * Shows a goods list for one category by putting GoodsCategoryLevelFragment in a container.
 * initData takes the ids and title from intent extras and lets a ThreeLevel extra override them.
 * It then either builds second-level tabs or shows one list straight away. The tabs appear only
 * when the SecondLevel extra has a non-empty list and isShowTwoTab is true. Each tab change
 * replaces the fragment with a new one for that second-level id. Ids read from extras go through
 * nonNull, so a missing extra becomes an empty string.
 */
package app.zalletix.a15509.view.productList;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15509.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品列表页。
 * extras：firstLevelId/secondLevelId/threeLevelId 分类，firstLevelName/secondLevelName 标题，
 * SecondLevel（一级分类，带选中的二级位置）与 isShowTwoTab 时顶部显示二级分类标签，ThreeLevel 三级分类。
 */
public class GoodsCategoryLevelActivity extends RealBaseActivity {

    private String firstLevelId = "";
    private String secondLevelId = "";
    private String threeLevelId = "";
    private List<GoodsClassBean.SecondLevelList> secondLevelList;
    private GoodsClassAllView classAllView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_goods_category_level, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        firstLevelId = nonNull(intent.getStringExtra("firstLevelId"));
        secondLevelId = nonNull(intent.getStringExtra("secondLevelId"));
        threeLevelId = nonNull(intent.getStringExtra("threeLevelId"));
        // Title order: second-level name, then first-level name, then any ThreeLevel name
        // overrides both. An empty result shows "商品列表".
        String title = intent.getStringExtra("secondLevelName");
        if (StringUtils2.isEmpty(title)) {
            title = intent.getStringExtra("firstLevelName");
        }

        GoodsClassBean.ThirdLevelList threeLevel = (GoodsClassBean.ThirdLevelList) intent.getSerializableExtra("ThreeLevel");
        // The ThreeLevel id always replaces threeLevelId. The first and second ids are taken from
        // it only when the extras left them empty.
        if (threeLevel != null) {
            threeLevelId = nonNull(threeLevel.getThirdLevelId());
            if (StringUtils2.isEmpty(firstLevelId)) {
                firstLevelId = nonNull(threeLevel.getFirstLevelIds());
            }
            if (StringUtils2.isEmpty(secondLevelId)) {
                secondLevelId = nonNull(threeLevel.getSecondLevelIds());
            }
            title = threeLevel.getThirdLevelName();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(StringUtils2.isEmpty(title) ? "商品列表" : title);

        GoodsClassBean.FirstLevelList firstLevel = (GoodsClassBean.FirstLevelList) intent.getSerializableExtra("SecondLevel");
        boolean showTwoTab = intent.getBooleanExtra("isShowTwoTab", false);
        // If any tab condition fails, a single list is shown for the three ids as they stand.
        if (firstLevel != null && showTwoTab && firstLevel.getSecondLevelList() != null
                && !firstLevel.getSecondLevelList().isEmpty()) {
            initSecondLevelTabs(firstLevel);
        } else {
            showGoods(firstLevelId, secondLevelId, threeLevelId);
        }
    }

    /**
     * 二级分类标签：切换标签时换成该二级分类的商品
     */
    private void initSecondLevelTabs(GoodsClassBean.FirstLevelList firstLevel) {
        // Kept in a field because the tab listener looks up the second level by tab position.
        secondLevelList = firstLevel.getSecondLevelList();
        findViewById(R.id.goods_category_level_tab_ll).setVisibility(View.VISIBLE);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.goods_category_level_tab);
        List<String> names = new ArrayList<>();
        int selected = firstLevel.getPosition();
        // An out-of-range position falls back to 0. For example, position 5 with 3 tabs selects
        // the first tab.
        if (selected < 0 || selected >= secondLevelList.size()) {
            selected = 0;
        }
        for (int i = 0; i < secondLevelList.size(); i++) {
            String name = secondLevelList.get(i).getSecondLevelName();
            names.add(name);
            // Tabs are added in list order, so tab position equals list index. The initial
            // selection happens before the listener is attached, so it does not call
            // onTabSelected; the first list is shown explicitly at the end of this method.
            tabLayout.addTab(tabLayout.newTab().setText(name), i == selected);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                GoodsClassBean.SecondLevelList second = secondLevelList.get(tab.getPosition());
                ((TextView) findViewById(R.id.tv_title)).setText(second.getSecondLevelName());
                // "0" replaces the entry's third-level id, so that id affects only the first list
                // shown.
                showGoods(firstLevelId, second.getSecondLevelId(), "0");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The drop-down gets the names in tab order and opens under the tab row.
        classAllView = new GoodsClassAllView(this);
        classAllView.setData(names);
        findViewById(R.id.goods_category_level_all_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classAllView.showDropDown(findViewById(R.id.goods_category_level_tab_ll));
            }
        });

        // This replaces the title set in initData, even a third-level name, with the selected
        // second-level name.
        GoodsClassBean.SecondLevelList second = secondLevelList.get(selected);
        ((TextView) findViewById(R.id.tv_title)).setText(second.getSecondLevelName());
        // 进入时选中的二级分类，点的是三级分类时按三级分类
        showGoods(firstLevelId, second.getSecondLevelId(), threeLevelId);
    }

    private void showGoods(String firstId, String secondId, String threeId) {
        // replace keeps one list fragment in the container. commitAllowingStateLoss lets the
        // commit run even after the activity's state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.goods_category_level_container,
                        GoodsCategoryLevelFragment.newInstance(true, firstId, secondId, threeId))
                .commitAllowingStateLoss();
    }

    private static String nonNull(String value) {
        // Turns a null from a missing extra or a null getter into "", the form isEmpty checks and
        // the fragment receive.
        return value == null ? "" : value;
    }
}
