/*
 * Keeps the two IM contacts the customer side needs: the customer's own account and the assigned
 * guide, both derived from the session's customer record. refreshContactInfo first makes sure the
 * session config is loaded and then calls refreshContacts. refreshContacts builds fresh
 * ContactInfo objects and swaps them into the fields. The getters return whatever the last refresh
 * stored, and before the first refresh both fields hold empty contacts with null ids.
 */
package app.zalletix.a15509.sdk.IM;

import app.zalletix.a15509.core.App;
import app.zalletix.a15509.core.AppSession;
import app.zalletix.a15509.model.javabean.login.CustomerBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;

/**
 * IM联系人：顾客自己在导购IM里的账号(guiderContact)和顾客的专属导购(sellerContact)，
 * 都由当前会话的顾客和导购得出；未登录或没有导购时账号为空串
 */
public class ContactInfoManager {
    // 顾客和导购的IM账号前缀，账号为前缀加上各自的id
    private static final String CUSTOMER_ACCOUNT_PREFIX = "c";
    /**
     * With customerId 123 the customer account becomes "c123", and with guiderId 45 the guide
     * account becomes "g45".
     */
    private static final String GUIDER_ACCOUNT_PREFIX = "g";

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final ContactInfoManager INSTANCE = new ContactInfoManager();
    }

    private ContactInfo guiderContact = new ContactInfo();
    private ContactInfo sellerContact = new ContactInfo();

    public static ContactInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 会话还没有加载时从缓存中加载已登录的顾客
     */
    public void load() {
        if (!AppSession.isConfigLoaded()) {
            AppSession.loadConfig(App.getContext());
        }
    }

    /**
     * 根据会话里的顾客和导购重建两个联系人
     */
    public synchronized void refreshContacts() {
        String appKey = IMManager.getInstance().getGuiderAppKey();
        // Both contacts are built locally and assigned to the fields only at the end, so a reader
        // never sees a half-filled contact; synchronized keeps two refreshes from interleaving.
        ContactInfo self = new ContactInfo();
        ContactInfo seller = new ContactInfo();
        // Ids start as the empty string, which is what callers get when nobody is logged in or no
        // guide is set.
        self.setId("");
        seller.setId("");
        self.setAppKey(appKey);
        seller.setAppKey(appKey);
        CustomerBean customer = AppSession.AppConfig;
        if (AppSession.isLoggedIn()) {
            self.setId(CUSTOMER_ACCOUNT_PREFIX + customer.getCustomerId());
            self.setPassword(customer.getPassword());
            self.setNickName(customer.getUserNick());
            self.setAvatarPath(customer.getCustomerLogo());
            GuideBean guide = customer.getGuideBean();
            // A missing guide or a guiderId of 0 or less leaves the seller with the empty id,
            // though it still carries the shared appKey.
            if (guide != null && guide.getGuiderId() > 0) {
                seller.setId(GUIDER_ACCOUNT_PREFIX + guide.getGuiderId());
                seller.setNickName(guide.getGuiderNick());
                seller.setAvatarPath(guide.getGuiderLogo());
            }
        }
        guiderContact = self;
        sellerContact = seller;
    }

    /**
     * 重新加载会话并刷新联系人
     */
    public void refreshContactInfo() {
        // Order matters: refreshContacts reads AppSession.AppConfig, which load fills from the
        // cache when it is not yet loaded.
        load();
        refreshContacts();
    }

    /** 顾客自己的IM账号 */
    public ContactInfo getContactInfo() {
        // Returns the same object as getGuiderContact.
        return guiderContact;
    }

    /** 顾客在导购IM(导购的appKey)里的账号 */
    public ContactInfo getGuiderContact() {
        return guiderContact;
    }

    /** 顾客的专属导购 */
    public ContactInfo getSellerContact() {
        return sellerContact;
    }
}
