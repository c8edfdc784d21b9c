/*
 * Binds the five annotated view fields of AccountSecurityActivity to views looked up by id in the
 * given source. It sets the same fields back to null on unbind.
 */
package app.zalletix.a15509.view.settings;

import android.view.View;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

public class AccountSecurityActivity$$ViewBinder<T extends app.zalletix.a15509.view.settings.AccountSecurityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the layout has no view with
        // that id. castView then casts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.ibt_back, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.ibt_back, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.rl_modify_pwd, "field 'rlModifyPwd'");
        target.rlModifyPwd = finder.castView(view, R.id.rl_modify_pwd, "field 'rlModifyPwd'");
        view = finder.findRequiredView(source, R.id.my_setting_modify_account, "field 'mySettingModifyAccount'");
        target.mySettingModifyAccount = finder.castView(view, R.id.my_setting_modify_account, "field 'mySettingModifyAccount'");
        view = finder.findRequiredView(source, R.id.rl_account, "field 'rlAccount'");
        target.rlAccount = finder.castView(view, R.id.rl_account, "field 'rlAccount'");
    }

    @Override
    public void unbind(T target) {
        // Setting every bound field to null drops the activity's references to the views once it
        // is unbound.
        target.backBtn = null;
        target.titleTv = null;
        target.rlModifyPwd = null;
        target.mySettingModifyAccount = null;
        target.rlAccount = null;
    }
}
