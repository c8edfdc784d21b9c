/*
 * Base for screens that show a map. It keeps the Bundle from onCreate so a subclass can pass it to
 * its MapView, and it sets up the default title bar and the back button. It then forwards resume,
 * pause, save-state and destroy to the map. A subclass must assign mapView while setting up its
 * views, before those lifecycle callbacks run, because they call it without a null check.
 */
package app.zalletix.a15509.view.found;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.view.RealBaseActivity;

import com.amap.api.maps2d.MapView;

/**
 * 带地图的页面：默认标题栏和返回，地图随页面的生命周期创建、暂停和销毁
 */
public abstract class MapScreenActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Kept only so a subclass can pass it to MapView.onCreate once its layout exists; it is null
     * on a fresh start.
     */
    protected Bundle savedInstanceState;
    protected MapView mapView;
    /**
     * 有定位时由子类创建，页面销毁时一起销毁
     */
    protected GetMapLocationView mapLocationView;

    /**
     * Subclasses call this overload from their own onCreate so every map screen gets the default
     * title layout.
     */
    protected void onCreate(Bundle savedInstanceState, int layoutResID) {
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState, layoutResID, R.layout.title_default);
    }

    protected void initTitle(String text) {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(text);
        title.setTextSize(20);
        ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapLocationView is optional, so it is destroyed only when a subclass created one; the
        // map is destroyed after it.
        if (mapLocationView != null) {
            mapLocationView.destroy();
        }
        mapView.onDestroy();
    }
}
