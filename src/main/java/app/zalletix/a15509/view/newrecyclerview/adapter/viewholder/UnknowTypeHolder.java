/*
 * Shows a placeholder image for an unrecognised module. Tapping it asks VersionUpgradePresenter
 * for a version check, and the holder receives the outcome as the presenter's listener. A newer
 * version opens VersionUpdateDialog, whose confirm starts the download through the same presenter.
 * When there is no update, or the check fails, a toast is shown instead.
 */
package app.zalletix.a15509.view.newrecyclerview.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.presenter.VersionUpgradePresenter;
import app.zalletix.a15509.view.VersionUpdateDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.androidframe.common.FastClickAvoider;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.businessframe.framework.model.javabean.UpdataInfoModel;
import com.sylarix.module.base.BaseActivity;

public class UnknowTypeHolder implements VersionUpgradePresenter.VersionUpdateListener {
    @Bind(R.id.un_know_type_iv)
    ImageView unKnowView;
    protected View rootView;
    private Activity activity;


    private VersionUpgradePresenter upgradePresenter;

    private FastClickAvoider updateHelper = new FastClickAvoider();

    public UnknowTypeHolder(View view, Activity activity){
        this.activity = activity;
        rootView = view;
        ButterKnife.bind(this, rootView);
        // The cast requires the passed activity to be a BaseActivity; any other Activity throws
        // ClassCastException here.
        upgradePresenter = new VersionUpgradePresenter((BaseActivity)activity,this);
        unKnowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that FastClickAvoider reports as fast are ignored, so rapid repeated taps
                // do not each start a check.
                if (!updateHelper.isFastClick()) {
                    upgradePresenter.checkVersion(false);
                }
            }
        });

    }

    @Override
    public void onUpgrade(UpdataInfoModel updataInfoModel) {
        // A new dialog is built for each upgrade result. Its onCancel is empty, so cancelling
        // makes no presenter call.
        VersionUpdateDialog updateDialog = new VersionUpdateDialog(activity, updataInfoModel);
        updateDialog.setOnUpdateListener(new VersionUpdateDialog.OnUpdateListener() {

            @Override
            public void onUpdate(UpdataInfoModel info) {
                upgradePresenter.downloadUpdate(info);
            }

            @Override
            public void onCancel() {
            }
        });
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    @Override
    public void onNormal(boolean isFailure) {
        if(isFailure){
            ToastUtil.show(activity, "获取版本信息失败，请重新操作");
        }else{
            ToastUtil.show(activity, "当前安装版本已是最新版本");
        }

    }

    public View getRootView(){
        return rootView;
    }
}
