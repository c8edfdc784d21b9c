/*
 * Asks the server whether a newer app version exists and reports back through
 * VersionUpdateListener. It calls onUpgrade with the parsed info when the update flag is set,
 * onNormal(true) when the request fails, and onNormal(false) otherwise. downloadUpdate then
 * downloads the APK on a background thread while a non-cancellable progress dialog is shown, and
 * starts the system installer. The installer gets a FileProvider content URI on API 24 and up, and
 * a file URI below that. Both steps share the activity and listener given to the constructor.
 */
package app.zalletix.a15509.presenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import app.zalletix.a15509.model.modelWork.VersionCheckWork;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.businessframe.framework.model.javabean.UpdataInfoModel;
import com.sylarix.businessframe.framework.model.request.UpdateDownloader;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiCallback;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;
import com.sylarix.module.request.LogUtil;

import java.io.File;
import java.util.Date;

/**
 * 版本升级监测
 */

public class VersionUpgradePresenter {

    private BaseActivity activity;
    private VersionUpdateListener listener;


    public VersionUpgradePresenter(BaseActivity activity, VersionUpdateListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    public void checkVersion(boolean showLoading){
        // Start time in milliseconds, used only to log how long the version request took.
        final long startTime = new Date().getTime();
        ApiCallback callBack = new ApiCallback(activity) {
            @Override
            public void onFailed(int statusCode) {
                LogUtil.debug("getVersionInfo:" + (new Date().getTime() - startTime) );
                if(listener != null) {
                    listener.onNormal(true);
                }
            }

            @Override
            public void handleSuccess(ApiResponse response) throws Exception {

                LogUtil.debug("getVersionInfo:" + (new Date().getTime() - startTime) );
                UpdataInfoModel updateInfo = new JsonConverter<UpdataInfoModel>().fromJson(
                        response.getResult(), UpdataInfoModel.class);

                if(listener != null) {
                    // A null parse result or a false update flag counts as no update available.
                    if (updateInfo != null && updateInfo.getUpdateFlag()) {
                        listener.onUpgrade(updateInfo);
                    } else {
                        listener.onNormal(false);
                    }
                }


            }
        };
        // When showLoading is true, the callback's error tip is turned off; the flag has no other
        // effect on the request.
        if(showLoading) callBack.setShowErrorTip(false);
        new VersionCheckWork().getVersionInfo(activity,callBack);
    }


    public interface VersionUpdateListener{
        void onUpgrade(UpdataInfoModel updateInfo);
        void onNormal(boolean netError);
    }


    public void downloadUpdate(final UpdataInfoModel updateInfo){
        if (updateInfo != null) {

            final ProgressDialog pd = new ProgressDialog(activity);

            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMessage("正在下载更新");
            pd.setCanceledOnTouchOutside(false);
            pd.show();

            new Thread() {
                public void run() {
                    try {
                        // 从服务器端获取APK
                        File file = UpdateDownloader.download(updateInfo.getUpdateUrl(), pd);
                        // Waits three seconds after the download before installing; since this
                        // runs on the background thread, the UI is not blocked.
                        sleep(3000);
                        // 安装APK
                        installApk(file);
                        // 结束掉进度条对话框
                        pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        pd.dismiss();
                        ToastUtil.show(activity.getApplicationContext(), "下载新版本失败");

                        // A forced update gets no listener call after a failed download, so the
                        // caller is not told to continue. An optional update reports
                        // onNormal(false) so the app can go on as usual.
                        if(!updateInfo.isForceUpdate()) {
                            if (listener != null) {
                                listener.onNormal(false);
                            }
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT >= 24) {
            // setFlags replaces all flags, so in this branch NEW_TASK is not set. Only the pre-24
            // branch adds it.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//这里Intent.FLAG_GRANT_READ_URI_PERMISSION是授权
            Uri apkUri = FileProvider.getUriForFile(activity, "app.zalletix.a15509.updateProvider", file);//在AndroidManifest中的android:authorities值
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
