/*
 * Prompts the user to install a new version described by an UpdataInfoModel, in a dialog that back
 * press and outside taps cannot close. When the update is forced, the close icon and cancel button
 * are hidden, leaving only the update button. All clicks go to onClick: close and cancel notify
 * onCancel and dismiss. Update first asks for write-storage permission and, once it is granted,
 * hands the model to onUpdate and dismisses. The listener is optional, and each callback is
 * skipped when none is set.
 */
package app.zalletix.a15509.view;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.center.ViewStyler;

import com.sylarix.androidframe.common.permission.PermissionCallBack;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.businessframe.framework.model.javabean.UpdataInfoModel;
import com.sylarix.module.widget.BaseDialog;

/**
 * 类描述：版本更新提示对话框
 */
public class VersionUpdateDialog extends BaseDialog {

    /**
     * Supplies the version, description and force flag shown in init, and is passed unchanged to
     * onUpdate.
     */
    private UpdataInfoModel updateInfoBean;

    /**
     * Kept because the permission request needs the Activity, not just a Context.
     */
    private Activity activity;

    private OnUpdateListener onUpdateListener;

    public OnUpdateListener getOnUpdateListener() {
        return onUpdateListener;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public VersionUpdateDialog(Activity context, UpdataInfoModel mInfo) {
        super(context, R.layout.dialog_version_update, R.style.dialog_common);
        this.activity = context;
        this.updateInfoBean = mInfo;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // init runs only after both fields are assigned, because it reads updateInfoBean straight
        // away.
        init();
    }

    /**
     * @description 初始化控件
     */
    @Override
    public void init() {
        super.init();

        ImageView ivClose = (ImageView) findViewById(R.id.dialog_version_update_close_iv);
        if (updateInfoBean.isForceUpdate()) {
            // INVISIBLE keeps the icon's space in the layout, and no click listener is set, so a
            // forced update cannot be closed here.
            ivClose.setVisibility(View.INVISIBLE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(this);
        }

        TextView tvVersion = (TextView) findViewById(R.id.dialog_version_update_version_tv);
        // Appending "" passes a String, so TextView shows the value as text rather than treating
        // an int as a resource id.
        tvVersion.setText(updateInfoBean.getVersionCode() + "");

        TextView tvUpdateContent = (TextView) findViewById(R.id.dialog_version_update_content_tv);
        StringUtils2.setText(tvUpdateContent, updateInfoBean.getDescription());

        Button btnCancel = (Button) findViewById(R.id.dialog_version_update_cancel_btn);
        btnCancel.setOnClickListener(this);
        ViewStyler.getInstance().applySecondaryStyle(btnCancel);
        if (updateInfoBean.isForceUpdate()) {
            // GONE removes the button's space, leaving the update button alone in the row.
            btnCancel.setVisibility(View.GONE);

        }
        Button btnUpdate = (Button) findViewById(R.id.dialog_version_update_btn);
        btnUpdate.setOnClickListener(this);
        ViewStyler.getInstance().applyPrimaryStyle(btnUpdate);
    }

    /**
     * 回调接口
     */
    public interface OnUpdateListener {

        void onCancel();

        void onUpdate(UpdataInfoModel updataInfoModel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close icon and cancel button share one branch: notify, then dismiss.
            case R.id.dialog_version_update_close_iv:
            case R.id.dialog_version_update_cancel_btn:
                if (onUpdateListener != null) {
                    onUpdateListener.onCancel();
                }
                dismiss();
                break;
            case R.id.dialog_version_update_btn:
                // The update callback fires only after storage permission is granted.
                PermissionManager.getInstance().requestPermission(activity, new PermissionCallBack() {
                    @Override
                    public void onSuccess(String requestCode) {
                        if (onUpdateListener != null) {
                            onUpdateListener.onUpdate(updateInfoBean);
                        }
                        dismiss();
                    }

                    @Override
                    public void onfail(String requestCode) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // An optional update closes the dialog straight away, before the permission result;
                // a forced update keeps it open until permission is granted.
                if (!updateInfoBean.isForceUpdate()) {
                    dismiss();
                }
                break;
        }
    }
}
