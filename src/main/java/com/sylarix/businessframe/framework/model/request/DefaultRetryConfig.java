/*
 * Gives callers a RetryConfig that is already set up with fixed constructor arguments, so they
 * don't have to choose the values themselves.
 */
package com.sylarix.businessframe.framework.model.request;

import com.sylarix.androidframe.framework.model.request.RetryConfig;

/**
 * 默认的出错处理：弹出提示，并带上服务器返回的提示信息
 */
public class DefaultRetryConfig extends RetryConfig {

    public DefaultRetryConfig() {
        super(1, true);
    }
}
