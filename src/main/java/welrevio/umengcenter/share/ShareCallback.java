package welrevio.umengcenter.share;

/**
 * 分享结果回调
 */
public interface ShareCallback {
    /** 分享成功 */
    int CODE_SUCCESS = 0;
    /** 分享失败 */
    int CODE_FAILED = 1;
    /** 分享取消 */
    int CODE_CANCEL = 2;

    /**
     * @param code     {@link #CODE_SUCCESS}, {@link #CODE_FAILED} 或 {@link #CODE_CANCEL}
     * @param platform 分享的平台，无法确定时为null
     */
    void onShareComplete(int code, Platform platform);
}
