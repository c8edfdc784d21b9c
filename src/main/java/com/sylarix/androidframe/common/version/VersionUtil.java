/*
 * Reads the versionName of the context's own installed package from the PackageManager.
 */
package com.sylarix.androidframe.common.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 读取应用版本信息
 */
public class VersionUtil {

    /**
     * 当前安装的版本名，例如 "1.0.0"
     */
    public String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 requests no extra package details; NameNotFoundException is passed on to the
        // caller.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.versionName;
    }
}
