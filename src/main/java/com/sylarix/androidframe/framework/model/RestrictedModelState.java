/*
 * Immutable event holding one int state; BasePresenter2 acts on STATE_DISCONNECTED and
 * STATE_RECONNECTED and ignores any other value.
 */
package com.sylarix.androidframe.framework.model;

/**
 * 通过 EventBus 发出的受限状态事件（如网络断开/重连）
 */
public class RestrictedModelState {

    /**
     * 网络断开
     */
    public static final int STATE_DISCONNECTED = 8;

    /**
     * 网络重连
     */
    public static final int STATE_RECONNECTED = 9;

    private int state;

    public RestrictedModelState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
