/*
 * Wraps the title-bar views of a web page, taken by position from the list the caller passes, and
 * sets their text, visibility and selected state. The close button's visibility doubles as the
 * can-go-back flag. setBackVisible shows the button, and the title click listener goes back only
 * while it is visible.
 */
package app.zalletix.a15509.view.H5;

import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.model.javabean.H5.WebPageBean;
import app.zalletix.a15509.presenter.H5.WebPageFilterPresenter;

import com.sylarix.androidframe.common.text.StringUtils2;

import java.util.List;

/**
 * 网页标题栏，views依次为：标题、关闭、门店按钮、分享按钮、标题栏布局
 */
public class WebTitleBar {
    private TextView titleTv;
    private View closeView;
    private View storeView;
    private View shareView;
    private View titleLayout;
    private WebPageFilterPresenter.OnGoBackListener listener;
    private boolean isLike;

    /**
     * Needs at least five views in the fixed order, and the first must be a TextView or the cast
     * fails.
     */
    public WebTitleBar(List<View> titleViews) {
        titleTv = (TextView) titleViews.get(0);
        closeView = titleViews.get(1);
        storeView = titleViews.get(2);
        shareView = titleViews.get(3);
        titleLayout = titleViews.get(4);
        // Hidden at start, so title clicks do nothing until setBackVisible(true) is called.
        closeView.setVisibility(View.GONE);
    }

    /**
     * 能后退(关闭按钮显示)时，点标题后退一页
     */
    public void setListener(WebPageFilterPresenter.OnGoBackListener listener) {
        this.listener = listener;
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the listener field at click time, so the click always goes to the most
                // recently set listener.
                if (WebTitleBar.this.listener != null && closeView.getVisibility() == View.VISIBLE) {
                    WebTitleBar.this.listener.onGoBack();
                }
            }
        });
    }

    public void setTitle(String title) {
        // A null title is shown as empty text.
        titleTv.setText(title == null ? "" : title);
    }

    public String getTitle() {
        return titleTv.getText().toString();
    }

    /**
     * 收藏状态：门店按钮选中
     */
    public void setLike(boolean isLike) {
        // The flag is stored next to the view state, so isLike reads it without querying the view.
        this.isLike = isLike;
        storeView.setSelected(isLike);
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * 网页能后退时显示关闭按钮(直接关闭整个页面)
     */
    public void setBackVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStoreVisible(boolean visible) {
        storeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShareVisible(boolean visible) {
        shareView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleLayoutVisible(boolean visible) {
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 页面带了标题时用它，返回false表示要从网页取标题
     */
    public boolean updateTitleFromBean(WebPageBean webPageBean) {
        // Example: a bean titled "A" sets the title and returns true; a null bean or an empty
        // title leaves the current text unchanged.
        if (webPageBean != null && !StringUtils2.isEmpty(webPageBean.getTitle())) {
            setTitle(webPageBean.getTitle());
            return true;
        }
        return false;
    }
}
