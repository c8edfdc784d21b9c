/*
 * Turns product detail into an IMMessageModel, then turns that model into a plain text YWMessage;
 * the second build takes the first one's output.
 */
package app.zalletix.a15509.sdk.IM;

import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.productDetail.ProDetailBean;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.sylarix.androidframe.common.text.StringUtils2;

/**
 * 商品消息：由商品详情得出要发送的商品，再把商品做成聊天消息(标题和商品链接)
 */
public class ImProductMessageBuilder {

    public static IMMessageModel build(ProDetailBean product) {
        IMMessageModel goods = new IMMessageModel();
        goods.setTitle(product.getTitle());
        goods.setPicUrl(product.getPicUrl());
        // Example: localItemId 88 and itemType 2 give
        // "<base>/businessItemDetail?businessItemId=88&itemType=2", with the values inserted as
        // they are.
        goods.setUrl(String.format("%s/businessItemDetail?businessItemId=%s&itemType=%s",
                AppSession.getBaseUrl(), product.getLocalItemId(), product.getItemType()));
        // Title "T" with price "99" gives the remark "T ¥99"; a blank price leaves just the title,
        // and a null title becomes "".
        String remark = StringUtils2.emptyIfNull(product.getTitle());
        if (!StringUtils2.isBlank(product.getPrice())) {
            remark += " ¥" + product.getPrice();
        }
        goods.setRemark(remark);
        return goods;
    }

    public static YWMessage build(IMMessageModel goods) {
        // Only the title and url go into the text; picUrl and remark are not sent. A blank url
        // leaves the single line "[商品] T".
        StringBuilder text = new StringBuilder("[商品] ").append(StringUtils2.emptyIfNull(goods.getTitle()));
        if (!StringUtils2.isBlank(goods.getUrl())) {
            text.append('\n').append(goods.getUrl());
        }
        return YWMessageChannel.createTextMessage(text.toString());
    }
}
