/*
 * Mutable bean describing one image load: the source url, the cache file location and its
 * directory type, the loader type, and optional changes to apply after loading. errorResId,
 * degree, width and cornerRadius start at -1, meaning unset. type and loaderType start at 0, and
 * the two flags start false. Nothing here checks values, so any int can be stored.
 */
package com.sylarix.androidframe.framework.model.a.a;

/**
 * 图片请求: 图片地址、缓存文件位置与加载后的变换
 * 变换字段为 -1 时表示不做该项处理
 */
public class ImageRequest {

    /**
     * 加载类型 9 交给 UIL 处理，其他由业务加载
     */
    public static final int LOADER_TYPE_UIL = 9;

    private String url;
    private String path; // 相对于图片缓存目录的文件路径
    private int type; // 缓存目录类型
    /**
     * Defaults to 0, not LOADER_TYPE_UIL, so a request is marked for that loader only after
     * setLoaderType(LOADER_TYPE_UIL).
     */
    private int loaderType;
    /**
     * Like degree, width and cornerRadius, this stays -1 until a setter replaces it; 0 is a real
     * value, not unset.
     */
    private int errorResId = -1;
    private int degree = -1;
    private int width = -1;
    private int cornerRadius = -1;
    private boolean forceRefresh;
    private boolean createDirs;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public void setLoaderType(int loaderType) {
        this.loaderType = loaderType;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public boolean isCreateDirs() {
        return createDirs;
    }

    public void setCreateDirs(boolean createDirs) {
        this.createDirs = createDirs;
    }
}
