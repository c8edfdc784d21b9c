/*
 * Shows a fixed message telling the user that the app version is too low, with cancel and confirm
 * buttons. Confirm asks VersionUpgradePresenter for a version check. The presenter answers through
 * the VersionUpdateListener callbacks: onUpgrade starts downloading the reported update, and
 * onNormal reports either a failed lookup or an install that is already current.
 */
package app.zalletix.a15509.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.presenter.VersionUpgradePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.businessframe.framework.model.javabean.UpdataInfoModel;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;

public class CommonUpdateDialog extends BaseDialog implements VersionUpgradePresenter.VersionUpdateListener {
    private Activity activity;
    private VersionUpgradePresenter versionUpgradePresenter;
    @Bind(R.id.content_tv)
    TextView contentTv;

    public CommonUpdateDialog(Activity context) {
        super(context, R.layout.dialog_confirm_and_cancel, R.style.dialog_common);
        this.activity = context;
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        contentTv.setText("应用版本过低，请升级后查看~");
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter receives this dialog as its listener, which is how onUpgrade and onNormal
        // get called back.
        versionUpgradePresenter = new VersionUpgradePresenter((BaseActivity) activity, this);
    }

    @Override
    public void onUpgrade(UpdataInfoModel updataInfo) {
        versionUpgradePresenter.downloadUpdate(updataInfo);
    }

    @Override
    public void onNormal(boolean isReCheck) {
        // A true flag means the version lookup failed, and the dialog stays open so the user can
        // confirm again. Otherwise no newer version exists, so the dialog closes after the toast.
        if (isReCheck) {
            ToastUtil.show(activity, "获取版本信息失败，请重新操作");
        } else {
            ToastUtil.show(activity, "当前安装版本已是最新版本");
            dismiss();
        }
    }

    @OnClick({R.id.cancel_tv, R.id.confirm_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                versionUpgradePresenter.checkVersion(false);
                break;
        }
    }
}
