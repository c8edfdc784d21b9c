/*
 * Builds and shows an alert when buying or opening a group is blocked. setProData reads an
 * optional message and group id from the check result JSON, then picks the text and buttons by
 * type. A non-empty server message replaces the default text for every type. The dialog is shown
 * only if the activity is not finishing.
 */
package app.zalletix.a15509.view.groupOn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.zalletix.a15509.center.Navigator;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买或开团被拦截时的提示框。type与校验返回码对应：
 * 0(005)已参加该商品的拼团，1(007)库存不足无法开团，2(006)开团次数已达上限，3(008)拼团次数超过限制
 */
public class GroupTipsDialog {

    public static final int TYPE_JOINED_GROUP = 0;
    public static final int TYPE_STOCK_SHORTAGE = 1;
    public static final int TYPE_OPEN_LIMIT = 2;
    public static final int TYPE_GROUP_LIMIT = 3;

    private Activity activity;

    public GroupTipsDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param bean     当前商品
     * @param type     提示类型
     * @param buyParam 单独购买时的下单参数
     * @param result   校验接口返回的Result，可带message和groupDetailId
     */
    public void setProData(ProDetailBean bean, int type, final String buyParam, String result) {
        // Both stay null when result is empty, is invalid JSON or lacks the key, so the default
        // texts and reduced buttons apply.
        String message = null;
        String groupDetailId = null;
        if (!StringUtils2.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                message = json.optString("message", null);
                groupDetailId = json.optString("groupDetailId", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Example: title Tea becomes "“Tea”"; a missing bean or an empty title gives "该商品".
        String title = bean == null || StringUtils2.isEmpty(bean.getTitle()) ? "该商品" : "“" + bean.getTitle() + "”";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("温馨提示");
        switch (type) {
            case TYPE_JOINED_GROUP:
                builder.setMessage(StringUtils2.isEmpty(message) ? "您已参加" + title + "的拼团，成团前不能单独购买" : message);
                // Without a group id from the result, only the dismiss button is offered.
                if (!StringUtils2.isEmpty(groupDetailId)) {
                    final String detailId = groupDetailId;
                    builder.setPositiveButton("查看我的团", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Navigator.openGroupOnDetail(activity, detailId, false, true);
                        }
                    });
                }
                builder.setNegativeButton("知道了", null);
                break;
            case TYPE_STOCK_SHORTAGE:
                builder.setMessage(StringUtils2.isEmpty(message) ? title + "库存不足，无法开团" : message);
                builder.setPositiveButton("知道了", null);
                break;
            case TYPE_OPEN_LIMIT:
                builder.setMessage(StringUtils2.isEmpty(message) ? "您的开团次数已达上限，不能再开团" : message);
                builder.setPositiveButton("知道了", null);
                break;
            // Unknown type values fall through to this case as well.
            case TYPE_GROUP_LIMIT:
            default:
                builder.setMessage(StringUtils2.isEmpty(message) ? "您参加" + title + "拼团的次数已超过限制，可以单独购买" : message);
                // The buy button needs a non-empty buyParam and a BaseActivity host, because
                // openH5Content takes a BaseActivity.
                if (!StringUtils2.isEmpty(buyParam) && activity instanceof BaseActivity) {
                    builder.setPositiveButton("单独购买", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Navigator.openH5Content((BaseActivity) activity, buyParam);
                        }
                    });
                }
                builder.setNegativeButton("取消", null);
                break;
        }
        // Skipped while the activity is finishing, because a dialog then has no live window to
        // attach to.
        if (!activity.isFinishing()) {
            builder.show();
        }
    }
}
