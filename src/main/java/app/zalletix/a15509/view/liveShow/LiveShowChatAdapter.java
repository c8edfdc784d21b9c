/*
 * Binds live-room chat messages to list rows. A nick that passes the mobile-number check is
 * masked. Type 0 messages show the nick in red, followed by the content with smileys. Type 1
 * messages show a join or purchase notice on a yellow background. The row background is then made
 * mostly transparent.
 */
package app.zalletix.a15509.view.liveShow;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.bean.CustomMsgBean;
import com.sylarix.androidframe.common.text.SpanUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.common.text.PhoneValidator;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewFinder;
import com.util.SmileyUtil;

public class LiveShowChatAdapter extends U1CityAdapter<CustomMsgBean> {


    /**
     * Created once per adapter. It turns message text into a spannable with smiley images at size
     * 16.
     */
    private SmileyUtil smilyUtil;

    public LiveShowChatAdapter(Context context) {
        super(context);
        smilyUtil = new SmileyUtil(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A recycled row is reused, so its text and background are overwritten below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_show_real_time_chat, null);
        }

        RelativeLayout item_live_show_real_time_chat_ll = ViewFinder.findView(convertView, R.id.item_live_show_real_time_chat_ll);
        TextView tv = ViewFinder.findView(convertView, R.id.item_user_msg_tv);

        CustomMsgBean customMsgBean = getModels().get(position);
        if (null != customMsgBean) {

            String nick = customMsgBean.getNick();
            if (!StringUtils2.isEmpty(nick)) {

                // Keeps the first 3 and last 4 characters, so "13800001111" becomes "138****1111".
                if (PhoneValidator.isMobile(nick)) {
                    nick = nick.substring(0, 3) + "****" + nick.substring(nick.length() - 4, nick.length());
                }

            } else {
                // A missing or empty nick becomes "", so the concatenations below never print
                // "null".
                nick = "";
            }


            switch (customMsgBean.getMessageType()) {
                case 0:
                    //普通消息

                    item_live_show_real_time_chat_ll.setBackgroundResource(R.drawable.shape_msg_content_bg);
                    // The separator is appended before colouring, so the red range covers it too:
                    // for "Amy" the text is "Amy: " and indexes 0 to 5 are red.
                    nick += ": ";
                    SpannableString spannable = smilyUtil.buildSpannable(customMsgBean.getContent(), getContext(), 16);

                    SpannableStringBuilder style = new SpannableStringBuilder(nick);
                    style = SpanUtils.setColor(style, "#FF5252", 0, nick.length());
                    tv.setText(style);

                    // When buildSpannable returns null, only the coloured nick prefix is shown.
                    if (null != spannable) {
                        tv.append(spannable);
                    }

                    break;
                case 1:
                    item_live_show_real_time_chat_ll.setBackgroundResource(R.drawable.shape_bg_ffd852);
                    //加入群组

                    if (StringUtils2.isEmpty(nick)) {
                        tv.setText(customMsgBean.getContent());
                    } else {
                        // Content containing 购物车 or 购买 is shown as it is, not replaced by the nick
                        // followed by " 来了".
                        if (customMsgBean.getContent().contains("购物车")||customMsgBean.getContent().contains("购买")){
                            tv.setText(customMsgBean.getContent());
                        }else{
                            tv.setText(nick + " 来了");
                        }

                    }


                    break;
            }


            // Alpha 70 of 255 makes the bubble background mostly transparent over the video.
            item_live_show_real_time_chat_ll.getBackground().setAlpha(70);

        }


        return convertView;
    }

}
