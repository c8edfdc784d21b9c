/*
 * Fills the three @Bind fields of RechargeCardFragment with the views found by id in the given
 * source and casts each one to its field type. On unbind it sets them back to null, so the
 * fragment keeps no view references after its view is destroyed.
 */
package app.zalletix.a15509.view.customer;

import android.view.View;
import android.view.ViewStub;

import app.zalletix.a15509.R;

import butterknife.ButterKnife;

import com.sylarix.androidframe.customView.ClearEditText;

public class RechargeCardFragment$$ViewBinder<T extends RechargeCardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a missing id fails at bind time, and the quoted field name
        // is the text that failure reports.
        View view;
        view = finder.findRequiredView(source, R.id.card_no_cet, "field 'mCardNoCet'");
        target.mCardNoCet = (ClearEditText) finder.castView(view, R.id.card_no_cet, "field 'mCardNoCet'");
        view = finder.findRequiredView(source, R.id.verify_code_cet, "field 'mVerifyCodeCet'");
        target.mVerifyCodeCet = (ClearEditText) finder.castView(view, R.id.verify_code_cet, "field 'mVerifyCodeCet'");
        view = finder.findRequiredView(source, R.id.recharge_result_vs, "field 'mRechargeResultVs'");
        target.mRechargeResultVs = (ViewStub) finder.castView(view, R.id.recharge_result_vs, "field 'mRechargeResultVs'");
    }

    @Override
    public void unbind(T target) {
        target.mCardNoCet = null;
        target.mVerifyCodeCet = null;
        target.mRechargeResultVs = null;
    }
}
