/*
 * Title-less Dialog base tied to an Activity, whose subclasses fill in initView, initData and
 * setListener and run them in that order through init(). The three-argument constructor also sets
 * the content layout, so views can be found right after it; the others leave setContentView to the
 * subclass. It is its own click listener, with an empty onClick for subclasses to override.
 */
package com.sylarix.module.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * 基础对话框，无标题栏
 * 子类在构造中设置布局后调用init()：initView、initData、setListener依次执行
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    protected Activity context;

    public BaseDialog(Activity context) {
        super(context);
        this.context = context;
        // Must come before any content is set; requestWindowFeature fails once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * @param layoutId   对话框布局
     * @param themeResId 对话框样式
     */
    public BaseDialog(Activity context, int layoutId, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    /**
     * 初始化
     */
    public void init() {
        // Views are looked up first, then filled with data, then given listeners.
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化控件
     */
    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 设置监听
     */
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
