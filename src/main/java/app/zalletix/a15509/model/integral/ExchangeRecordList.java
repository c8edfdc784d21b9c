/*
 * Parses a points exchange response into a total count and a list of exchange records. The
 * response's result string is read as a JSON object holding "total" and "pointExchageList".
 */
package app.zalletix.a15509.model.integral;

import app.zalletix.a15509.model.javabean.integral.ExchageRecordBean;

import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRecordList {

    private int total = 0;
    /**
     * Starts empty, so getRecords is not null even when parsing fails.
     */
    private List<ExchageRecordBean> records = new ArrayList<>();

    public ExchangeRecordList(ApiResponse response) {
        try {
            JSONObject object = new JSONObject(response.getResult());
            // optInt gives 0 when "total" is missing.
            total = object.optInt("total");
            // getJSONArray throws if the key is missing. In that case total has already been set,
            // but records stays empty.
            JSONArray jsonArray = object.getJSONArray("pointExchageList");
            records = new JsonConverter<ExchageRecordBean>().fromJsonList(jsonArray.toString(), ExchageRecordBean.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<ExchageRecordBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
