/*
 * An ApiResponse whose constructor also fills a CustomerBean from the response's "Result" field,
 * which holds a JSON object as a string. Customer fields are copied first. Then guide and business
 * fields go into a new GuideBean, which is attached to the customer last. Numeric fields are read
 * with optInt and turned into strings, so a missing key becomes "0", while a missing text key
 * becomes "". A JSONException stops the copying, leaving whatever was set so far.
 */
package app.zalletix.a15509.model.login;

import app.zalletix.a15509.model.javabean.login.CustomerBean;
import app.zalletix.a15509.model.javabean.login.GuideBean;

import com.sylarix.module.request.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfoResult extends ApiResponse {
    /**
     * Created at field initialisation, so getCustomer returns a bean even if parsing fails.
     */
    private CustomerBean customer = new CustomerBean();

    public CustomerInfoResult(JSONObject jsonObject) {
        super(jsonObject);
        try {
            // "Result" is read as a string and parsed again. If the key is missing, getString
            // throws and the customer stays empty.
            JSONObject objectJson = new JSONObject(jsonObject.getString("Result").toString());

            customer.setAppLogo(objectJson.optString("appLogo"));
            // optInt returns 0 for a missing or non-numeric value, so the id becomes "0".
            customer.setCustomerId(objectJson.optInt("customerId") + "");
            customer.setCustomerLogo(objectJson.optString("customerLogo"));
            customer.setCustomerName(objectJson.optString("customerName"));

            // The text "null" becomes an empty nick. customerName above is stored without this
            // check.
            customer.setUserNick(objectJson.optString("customerName").equals("null") ? "" : objectJson.optString("customerName"));
            customer.setIsBusinessActive(objectJson.optInt("isBusinessActive") + "");
            customer.setIsGuiderActive(objectJson.optInt("isGuiderActive") + "");
            customer.setRegisterTime(objectJson.optString("registerTime"));

            GuideBean guideBean = new GuideBean();
            guideBean.setGuiderCode(objectJson.optString("guiderCode"));
            guideBean.setGuiderId(objectJson.optInt("guiderId") + "");
            guideBean.setGuiderShopBack(objectJson.optString("guiderShopBack"));
            // Read from the key "guiderShopId" and passed to setGuiderShopID.
            guideBean.setGuiderShopID(objectJson.optString("guiderShopId"));
            guideBean.setStoreId(objectJson.optString("storeId"));

            guideBean.setGuiderShopLogo(objectJson.optString("guiderShopLogo"));
            guideBean.setGuiderShopName(objectJson.optString("guiderShopName"));
            guideBean.setGuiderShopNotice(objectJson.optString("guiderShopNotice"));
            guideBean.setGuiderLogo(objectJson.optString("guiderLogo"));
            guideBean.setGuiderBack(objectJson.optString("guiderBack"));
            guideBean.setGuiderNick(objectJson.optString("guiderNick"));
            guideBean.setGuiderNotice(objectJson.optString("guiderNotice"));
            guideBean.setBusinessId(objectJson.optString("businessId"));
            guideBean.setBusinessLogo(objectJson.optString("businessLogo"));
            guideBean.setBusinessName(objectJson.optString("businessName"));
            guideBean.setBusinessCode(objectJson.optString("businessCode"));

            // Attached only after every guide field is set, so an exception earlier means the
            // customer has no GuideBean.
            customer.setGuideBean(guideBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CustomerBean getCustomer() {
        return customer;
    }
}
