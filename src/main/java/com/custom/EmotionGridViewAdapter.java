/*
 * Supplies one page of the emoticon grid, picking its entries by page tag from the YWSmilyMgr
 * shortcut and resource lists. Tags 0 to 3 each take a block of 20 entries and add a delete cell
 * at position 20. Tag 4 takes every entry from index 80 on, then a blank entry and a delete cell.
 * getView builds a new square ImageView for each cell, sized from the screen width, and the
 * fragment reads getList to map a click back to its Emotion.
 */
package com.custom;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr;
import com.alibaba.sdk.android.kernel.R;
import com.bean.Emotion;

import java.util.ArrayList;
import java.util.List;

public class EmotionGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<Emotion> list;
    private String tag;

    public EmotionGridViewAdapter(Context context, int tag) {
        this.context = context;
        this.list = new ArrayList<Emotion>();
        setData1(tag);
    }

    private void setData1(int tag) {
        switch (tag) {
            case 0:
            case 1:
            case 2:
            case 3:
                // For example, tag 2 covers indices 40 to 59; a tag outside 0 to 4 leaves the list
                // empty.
                for (int i = tag * 20; i < tag * 20 + 20; i++) {
                    Emotion info = new Emotion(YWSmilyMgr.getShortCuts().get(i), YWSmilyMgr.getSmilyRes().get(i));
                    list.add(info);
                }
                // The delete cell has an empty shortcut, so inputParse would ignore it.
                Emotion info = new Emotion("", R.drawable.smily_delete);
                list.add(info);
                break;
            case 4:
                for (int i = 80; i < YWSmilyMgr.getSmilyRes().size(); i++) {
                    Emotion info1 = new Emotion(YWSmilyMgr.getShortCuts().get(i), YWSmilyMgr.getSmilyRes().get(i));
                    list.add(info1);
                }
                // An Emotion from the no-argument constructor goes just before the delete cell.
                list.add(new Emotion());
                Emotion info1 = new Emotion("", R.drawable.smily_delete);
                list.add(info1);
                break;
        }
    }


    /**
     * Replaces the list outright, so the page layout built by setData1 no longer applies.
     */
    public void setData(List<Emotion> list) {
        this.list = list;
    }

    public List<Emotion> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Emotion localInfo = list.get(position);
        // 根据当前的窗口 字符大小
        int windowPx = getWindowPX();
        // For example, on a 1080 px wide screen the cell is 135 px square with 22 px of padding on
        // each side.
        int padding = windowPx / 6;
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new AbsListView.LayoutParams(windowPx, windowPx));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setPadding(padding, 0, padding, 0);
        // Entries whose res is 0 get an empty ImageView.
        if (localInfo.getRes() != 0) {
            iv.setImageResource(localInfo.getRes());
        }
        return iv;
    }


    /***
     * 获取 默认的宽度
     */
    private int getWindowPX() {
        // For an Activity context the size is one eighth of the screen width; for any other
        // context it is a fixed 200 px.
        int mDefaultPx;
        if (context instanceof Activity) {
            Activity localActivity = (Activity) context;
            DisplayMetrics dm = new DisplayMetrics();
            localActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mDefaultPx = dm.widthPixels / 8;
        } else {
            mDefaultPx = 200;
        }
        return mDefaultPx;
    }
}
