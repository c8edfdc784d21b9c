/*
 * Shows the no-network toast through ToastUtil for the given context and holds no state.
 */
package com.sylarix.androidframe.common.prompt;

import android.content.Context;

import com.sylarix.androidframe.common.toast.ToastUtil;

/**
 * 操作条件不满足（网络不可用）时的提示
 */
public class Prompter {

    public static void show(Context context) {
        ToastUtil.showNoNetwork(context);
    }
}
