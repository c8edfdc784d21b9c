/*
 * Vertical panel with a header text, a grid of platform labels with icons, and a cancel button,
 * all inflated in init(). The platforms array is the grid's data: setPlatforms replaces it and
 * notifies the adapter, and a tap looks up the platform by position for the listener. Used alone,
 * showPlatforms puts this view into a new ShareDialog.
 */
package welrevio.umengcenter.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import welrevio.umengcenter.R;
import welrevio.umengcenter.share.Platform;

/**
 * 分享面板：平台图标网格和取消按钮，上方可放提示（见子类）
 */
public class ShareView extends LinearLayout implements SharePanel {
    private GridView gridView;
    private TextView headerTv;
    private TextView cancelTv;
    /**
     * Starts empty and is never set to null, so getCount() returns 0 until setPlatforms is called.
     */
    private Platform[] platforms = new Platform[0];
    private OnPlatformSelectedListener platformSelectedListener;

    public ShareView(Context context) {
        super(context);
        init(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children are added directly under this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.umengcenter_view_share, this, true);
        headerTv = (TextView) findViewById(R.id.umengcenter_share_header_tv);
        gridView = (GridView) findViewById(R.id.umengcenter_share_grid);
        cancelTv = (TextView) findViewById(R.id.umengcenter_share_cancel_tv);
        // Field initializers run after super() and before the rest of the constructor. So adapter
        // is already assigned when init() reaches this line.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (platformSelectedListener != null) {
                    // position indexes the current platforms array; setPlatforms notifies the
                    // adapter, so grid positions match the array.
                    platformSelectedListener.onPlatformSelected(platforms[position]);
                }
            }
        });
    }

    public void setPlatforms(Platform[] platforms) {
        // Keeps the caller's array without copying it.
        this.platforms = platforms == null ? new Platform[0] : platforms;
        adapter.notifyDataSetChanged();
    }

    public void setOnPlatformSelectedListener(OnPlatformSelectedListener listener) {
        this.platformSelectedListener = listener;
    }

    public void setOnCancelListener(OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }

    /** 面板上方的提示，为空时隐藏 */
    protected void setHeaderText(CharSequence text) {
        headerTv.setText(text);
        headerTv.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /** 单独使用时放进一个分享对话框显示 */
    @Override
    public void showPlatforms(Context context, Platform[] platforms, OnPlatformSelectedListener listener) {
        // Each call builds a new ShareDialog, whose constructor first detaches this view from any
        // old parent, so the view can be shown again.
        new ShareDialog(context, this).showPlatforms(context, platforms, listener);
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return platforms.length;
        }

        @Override
        public Object getItem(int position) {
            return platforms[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one, and styles only new cells. Every
            // cell then gets this position's label and icon.
            TextView itemTv = (TextView) convertView;
            if (itemTv == null) {
                itemTv = new TextView(parent.getContext());
                itemTv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemTv.setGravity(Gravity.CENTER);
                itemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                itemTv.setTextColor(getResources().getColor(R.color.umengcenter_share_text));
                // Converts 8 dp to pixels for vertical padding, and half of it (truncated)
                // separates the icon from the text. At 3x density that is 24 px padding and 12 px
                // spacing.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                itemTv.setPadding(0, padding, 0, padding);
                itemTv.setCompoundDrawablePadding(padding / 2);
            }
            Platform platform = platforms[position];
            itemTv.setText(platform.getNameRes());
            // Puts the icon above the text; 0 means no drawable on the other sides.
            itemTv.setCompoundDrawablesWithIntrinsicBounds(0, platform.getIconRes(), 0, 0);
            return itemTv;
        }
    };
}
