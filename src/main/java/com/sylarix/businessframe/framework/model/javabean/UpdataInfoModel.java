/*
 * Holds the result of a version check: whether a newer version exists, whether the update is
 * forced, its version code, the release notes and the package address.
 */
package com.sylarix.businessframe.framework.model.javabean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdataInfoModel implements Serializable {

    /**
     * Defaults to false, so a model that was never filled in reports no new version.
     */
    private boolean updateFlag;     // 是否有新版本
    private boolean forceUpdate;    // 是否强制更新
    /**
     * Zero until set.
     */
    private int versionCode;        // 新版本号
    private String description;     // 更新说明
    private String updateUrl;       // 新版本安装包地址

    public boolean getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
