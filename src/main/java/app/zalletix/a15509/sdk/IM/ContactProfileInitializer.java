/*
 * Registers a profile callback on the IM kit's contact service that decides which contact details
 * the chat SDK gets for a user id. Each lookup reloads and refreshes the shared
 * ContactInfoManager, then matches the id against the guider contact, the seller contact and the
 * stored customer service nick, in that order; any other id gets null.
 */
package app.zalletix.a15509.sdk.IM;

import android.content.Intent;

import app.zalletix.a15509.core.AppSession;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.sylarix.androidframe.common.text.StringUtils2;

public class ContactProfileInitializer {

        public static void init() {
            YWIMKit imKit = IMManager.getInstance().getImKit();
            // When the kit is not yet available, no callback is registered at all.
            if(imKit != null) {
                imKit.getIMCore().getContactService().setContactProfileCallback(new IYWContactProfileCallback() {
                    @Override
                    public Intent onShowProfileActivity(String userId) {
                        // No intent is built for any user id.
                        return null;
                    }

                    @Override
                    public IYWContact onFetchContactInfo(String userId) {
						ContactInfoManager contactInfoManager = ContactInfoManager.getInstance();
						contactInfoManager.load();
						contactInfoManager.refreshContacts();
						String guiderId = contactInfoManager.getGuiderContact().getUserId();
						String sellerId = contactInfoManager.getSellerContact().getUserId();
						// A customer service contact is built up front with the stored nick as its
						// id; it survives only when the third branch matches.
						ContactInfo contactInfo = new ContactInfo();
						contactInfo.setId(CustomerServiceConfig.getCustomerServiceNick());
						contactInfo.setAvatarPath("https://img.alicdn.com/imgextra/i4/627032304/TB2MmVunVXXXXXmXXXXXXXXXXXX_!!2-sitemanager.png");
						if(AppSession.isLoggedIn()){
							contactInfo.setNickName(AppSession.AppConfig.getGuideBean().getStoreName());
						}
						// Blank ids are skipped so an empty guider or seller id never matches, and
						// the guider wins when both ids equal userId.
						if(!StringUtils2.isBlank(guiderId) && userId.equals(guiderId)){
							contactInfo = contactInfoManager.getGuiderContact();
						}else if(!StringUtils2.isBlank(sellerId) && userId.equals(sellerId)){
							contactInfo = contactInfoManager.getSellerContact();
						}else if(CustomerServiceConfig.isCustomerServiceOpen() && !StringUtils2.isBlank(CustomerServiceConfig.getCustomerServiceNick()) && userId.equals(CustomerServiceConfig.getCustomerServiceNick())){
							// 客服账号，使用上面构造的客服信息
						}else{
							contactInfo = null;
						}
						return contactInfo;
                    }
                });
            }
        }

}
