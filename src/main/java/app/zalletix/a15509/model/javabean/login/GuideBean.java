/*
 * Holds a shopping guide together with the guide's shop, store and business details, all as
 * strings with a getter and setter each. Only guiderId is parsed to int through IdParser on read.
 * Besides Java serialization, the bean implements Parcelable so it can travel through Android
 * parcels and bundles. writeToParcel packs all 17 fields into one string array in a fixed order.
 * CREATOR unpacks that array by index into a fresh bean, so both sides must list the fields in the
 * same order.
 */
package app.zalletix.a15509.model.javabean.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 顾客的导购及导购所在的商家、门店(随 CustomerBean 存入缓存，所以每个字段都有 getter 和 setter；
 * 导购认领页从Intent里按Parcelable读取)
 */
public class GuideBean implements Serializable, Parcelable {
    private String guiderId;
    private String guiderCode;
    private String guiderNick;
    private String guiderLogo;
    private String guiderBack;
    private String guiderNotice;
    private String guiderShopID;
    private String guiderShopName;
    private String guiderShopLogo;
    private String guiderShopBack;
    private String guiderShopNotice;
    private String storeId;
    private String storeName;
    private String businessId;
    private String businessCode;
    private String businessName;
    private String businessLogo;

    /**
     * Reads as an int while the setter takes text. For example, setGuiderId("57") leads
     * getGuiderId() to return 57.
     */
    public int getGuiderId() {
        return IdParser.parseInt(guiderId);
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

    public String getGuiderNotice() {
        return guiderNotice;
    }

    public void setGuiderNotice(String guiderNotice) {
        this.guiderNotice = guiderNotice;
    }

    public String getGuiderShopID() {
        return guiderShopID;
    }

    public void setGuiderShopID(String guiderShopID) {
        this.guiderShopID = guiderShopID;
    }

    public String getGuiderShopName() {
        return guiderShopName;
    }

    public void setGuiderShopName(String guiderShopName) {
        this.guiderShopName = guiderShopName;
    }

    public String getGuiderShopLogo() {
        return guiderShopLogo;
    }

    public void setGuiderShopLogo(String guiderShopLogo) {
        this.guiderShopLogo = guiderShopLogo;
    }

    public String getGuiderShopBack() {
        return guiderShopBack;
    }

    public void setGuiderShopBack(String guiderShopBack) {
        this.guiderShopBack = guiderShopBack;
    }

    public String getGuiderShopNotice() {
        return guiderShopNotice;
    }

    public void setGuiderShopNotice(String guiderShopNotice) {
        this.guiderShopNotice = guiderShopNotice;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild GuideBean objects from a
     * Parcel, and unparceling fails without it.
     */
    public static final Creator<GuideBean> CREATOR = new Creator<GuideBean>() {
        @Override
        public GuideBean createFromParcel(Parcel in) {
            // Reads back the single array written by writeToParcel. The array must hold at least
            // 17 entries in writeToParcel's order. For example, index 6 is guiderShopID on both
            // sides, and a shorter array makes the indexing below throw.
            String[] values = in.createStringArray();
            GuideBean bean = new GuideBean();
            // Fields are assigned directly rather than through the setters, each index matching
            // its position in the array built by writeToParcel.
            bean.guiderId = values[0];
            bean.guiderCode = values[1];
            bean.guiderNick = values[2];
            bean.guiderLogo = values[3];
            bean.guiderBack = values[4];
            bean.guiderNotice = values[5];
            bean.guiderShopID = values[6];
            bean.guiderShopName = values[7];
            bean.guiderShopLogo = values[8];
            bean.guiderShopBack = values[9];
            bean.guiderShopNotice = values[10];
            bean.storeId = values[11];
            bean.storeName = values[12];
            bean.businessId = values[13];
            bean.businessCode = values[14];
            bean.businessName = values[15];
            bean.businessLogo = values[16];
            return bean;
        }

        @Override
        public GuideBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the
            // Parcelable.Creator contract expects.
            return new GuideBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the bean holds only strings and no file descriptors, which is what this
        // bitmask reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the indices read in createFromParcel. Adding, removing or moving a
        // field means changing both places the same way, or values land in the wrong fields after
        // a round trip.
        dest.writeStringArray(new String[]{guiderId, guiderCode, guiderNick, guiderLogo, guiderBack, guiderNotice, guiderShopID, guiderShopName, guiderShopLogo, guiderShopBack, guiderShopNotice, storeId, storeName, businessId, businessCode, businessName, businessLogo});
    }
}
