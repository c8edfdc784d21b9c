/*
 * Mutable pair of settings for handling a failed request. The no-argument constructor leaves
 * retryCount at 0 and enabled false; the two-argument one sets both, with no range check on
 * retryCount.
 */
package com.sylarix.androidframe.framework.model.request;

/**
 * 请求出错后的处理配置
 * retryCount: 1 弹出提示, 2 显示错误页, 其他不处理
 * enabled: 是否带上服务器返回的提示信息
 */
public class RetryConfig {

    private int retryCount;
    private boolean enabled;

    public RetryConfig() {
    }

    public RetryConfig(int retryCount, boolean enabled) {
        this.retryCount = retryCount;
        this.enabled = enabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
