/*
 * Lays out the quick-entry icons of a home header module as rows of QuickItemView inside one
 * container LinearLayout. setData clears the container. It then either puts every icon in a single
 * row (style 0) or splits the icon list into rows of getEachLineIcon icons. setGridData builds
 * each row and passes every item its badge number from the module bean.
 */
package app.zalletix.a15509.view.customizedView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15509.model.javabean.homepage.QuickIconBean;

import com.sylarix.androidframe.common.display.DensityUtils;

import java.util.List;

/**
 * 类描述：快捷栏
 *
 */
public class QuickGridView extends RelativeLayout {

    private int modularStyle;
    private int eachLineNum;
    private HomeHeadBean moduleData;

    private LinearLayout defaultStyleLayout;

    public QuickGridView(Context context) {
        this(context, null);
    }

    public QuickGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_quick_grid, this, true);
        defaultStyleLayout = (LinearLayout) findViewById(R.id.quick_default_ll);
        defaultStyleLayout.setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setData(int modularStyle, HomeHeadBean modularData) {
        this.modularStyle = modularStyle;
        this.moduleData = modularData;
        // eachLineNum must be above zero, because both the row count below and the item width in
        // setGridData divide by it.
        eachLineNum = modularData.getEachLineIcon();

        // For style 0 the LinearLayout built here is never added to any view. Old rows are
        // cleared first, then all icons go into one row.
        if (modularStyle == 0) {
            clean();
            LinearLayout layout = new LinearLayout(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lp);
            layout.setGravity(Gravity.CENTER);

            setGridData(modularData.getIconList());
        } else {
            clean();

            int totalIcon = modularData.getIconList().size();
            if (totalIcon > eachLineNum) {
                // The row count is the icon count divided by the per-row count, rounded up. For
                // example, 10 icons at 4 per row give 3 rows, the sublists [0,4), [4,8) and
                // [8,10).
                int lineCount = totalIcon % eachLineNum == 0 ? (totalIcon / eachLineNum) : (totalIcon / eachLineNum + 1);
                for (int lineNum = 0; lineNum < lineCount; ++lineNum) {

                    int next = (lineNum + 1) * eachLineNum;
                    // The last row stops at the end of the list rather than at a full row, so
                    // subList never goes past the size.
                    if (next >= modularData.getIconList().size()) {
                        next = modularData.getIconList().size();
                    }

                    int current = eachLineNum * lineNum;
                    setGridData(modularData.getIconList().subList(current, next));
                }
            } else {
                setGridData(modularData.getIconList());
            }
        }
    }

    private void setGridData(List<QuickIconBean> data) {
        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        // Each item's minimum width is an equal share of the screen width; for example, 1080 px
        // over 4 per row gives 270 px.
        int itemWidth = DensityUtils.getScreenWidth(getContext()) / eachLineNum;

        QuickItemView item;
        for (QuickIconBean icon : data) {
            item = new QuickItemView(getContext());
            item.setMinimumWidth(itemWidth);
            item.setGravity(Gravity.CENTER);

            // Type 15 shows the coupon count as its badge and type 17 the dynamic count, while any
            // other type gets 0. The sign point number goes to every item.
            if (icon.getAdvertisementType() == 15) {
                item.setIconData(icon, moduleData.getCouponNum(), moduleData.getSignPointNum());
            } else if (icon.getAdvertisementType() == 17) {
                item.setIconData(icon, moduleData.getDynmaicNum(), moduleData.getSignPointNum());
            } else {
                item.setIconData(icon, 0, moduleData.getSignPointNum());
            }

            layout.addView(item);
        }
        defaultStyleLayout.addView(layout);
    }

    public void clean() {
        // Removing all rows first keeps repeated setData calls from stacking new rows under old
        // ones.
        defaultStyleLayout.removeAllViews();
    }
}
