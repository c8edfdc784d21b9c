/*
 * Builds the default header/footer that PullToRefreshBase shows: a centred row with a hidden
 * indeterminate spinner and a grey label, inside this FrameLayout. The mode given at construction
 * picks the pull and release wording and whether the row sticks to the top or bottom of the frame.
 * The state callbacks swap the label text and show the spinner only while refreshing.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarix.module.R;

/**
 * 默认加载布局：一行文字(下拉刷新/松开刷新/正在加载)，刷新时显示进度圈
 */
public class LoadingLayout extends LoadingLayoutBase {

    private LinearLayout mInnerLayout;
    private ProgressBar mProgressBar;
    private TextView mLabel;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public LoadingLayout(Context context) {
        this(context, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Inflating from XML always gives the header wording and bottom alignment.
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        init(context, mode);
    }

    /**
     * Every constructor calls this once. Sizes are converted from dp: at density 2.0, 12dp gives
     * 24 px of padding and 20dp gives a 40 px spinner.
     */
    private void init(Context context, PullToRefreshBase.Mode mode) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        mInnerLayout = new LinearLayout(context);
        mInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mInnerLayout.setGravity(Gravity.CENTER);
        mInnerLayout.setPadding(padding, padding, padding, padding);

        int progressSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(progressSize, progressSize);
        progressLp.rightMargin = padding / 2;
        mInnerLayout.addView(mProgressBar, progressLp);

        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLabel.setTextColor(0xff888888);
        mInnerLayout.addView(mLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // 头部内容贴底显示，底部内容贴顶显示，拉开一部分时露出靠近列表的一侧
        addView(mInnerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM));

        // Only PULL_FROM_END gets the footer wording; START, BOTH and DISABLED all use the header
        // wording. The refreshing text is shared by both ends.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            mPullLabel = context.getString(R.string.module_ptr_from_bottom_pull_label);
            mReleaseLabel = context.getString(R.string.module_ptr_from_bottom_release_label);
        } else {
            mPullLabel = context.getString(R.string.module_ptr_pull_label);
            mReleaseLabel = context.getString(R.string.module_ptr_release_label);
        }
        mRefreshingLabel = context.getString(R.string.module_ptr_refreshing_label);
        reset();
    }

    @Override
    public int getContentSize() {
        // This is the height of the inner row, not of the frame. It is 0 until the row has been
        // laid out, so PullToRefreshBase.getLoadingLayoutSize also measures the layout itself.
        return mInnerLayout.getHeight();
    }

    /**
     * The default layout ignores pull progress; only the state callbacks change what it shows.
     */
    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void pullToRefresh() {
        mProgressBar.setVisibility(View.GONE);
        mLabel.setText(mPullLabel);
    }

    @Override
    public void releaseToRefresh() {
        // Leaves the spinner as it is, because pullToRefresh and reset have already hidden it.
        mLabel.setText(mReleaseLabel);
    }

    @Override
    public void refreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mLabel.setText(mRefreshingLabel);
    }

    @Override
    public void reset() {
        mProgressBar.setVisibility(View.GONE);
        mLabel.setText(mPullLabel);
    }

    /**
     * Only stores the text. The visible label changes on the next pullToRefresh or reset call, and
     * the same holds for the other two setters.
     */
    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }
}
