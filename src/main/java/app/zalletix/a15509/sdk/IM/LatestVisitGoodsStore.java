/*
 * Keeps the last visited goods as a JSON string in preferences, plus a flag saying whether chat
 * was entered from a product.
 */
package app.zalletix.a15509.sdk.IM;

import app.zalletix.a15509.core.App;

import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.androidframe.framework.model.c.PrefsHelper;

public class LatestVisitGoodsStore {

	public static void saveLatestVisitGoods(IMMessageModel client) {
        // The key is cleared first, so a null model or a failed serialization leaves it empty
        // rather than keeping older goods.
        PrefsHelper.putString(App.getContext(),"LASTEST_VISIT_GOODS","");
        if(client != null){
			try {
				PrefsHelper.putString(App.getContext(), "LASTEST_VISIT_GOODS", client.toJson());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	public static IMMessageModel getLatestVisitGoods(){
		final String jsonString = PrefsHelper.getString(App.getContext(), "LASTEST_VISIT_GOODS");
		// A blank stored value returns null, as does a parse failure.
		if(!StringUtils2.isBlank(jsonString)){
            IMMessageModel client = new IMMessageModel();
			try {
				return client.fromJson(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
    }

    public static void setFromProduct(boolean isFromProduct){
        PrefsHelper.putBoolean(App.getContext(),"IS_FROM_PRODUCT",isFromProduct);
    }

    public static boolean isFromProduct(){
        return PrefsHelper.getBoolean(App.getContext(),"IS_FROM_PRODUCT");
    }
}
