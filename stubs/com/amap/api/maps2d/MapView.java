// Stand-in for the AMap 2D map (com.amap.api.maps2d.MapView): a view that draws no map. It holds
// its AMap and keeps the lifecycle calls it gets from its screen.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();
    private final List<String> lifecycle = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        lifecycle.add("onCreate");
    }

    public void onResume() {
        lifecycle.add("onResume");
    }

    public void onPause() {
        lifecycle.add("onPause");
    }

    public void onSaveInstanceState(Bundle outState) {
        lifecycle.add("onSaveInstanceState");
    }

    public void onDestroy() {
        lifecycle.add("onDestroy");
        map.clear();
    }

    /** The lifecycle calls received, in order. */
    public List<String> getLifecycleCalls() {
        return lifecycle;
    }
}
