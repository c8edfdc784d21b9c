/*
 * Checks the server's JSON envelope read by ApiResponse, the bean and list conversion of
 * JsonConverter under each of its two parser types, and that the app's resources load under
 * Robolectric. The envelope's Code decides the outcome: "000" is success, "001" is failure, and
 * any other code is expected to be neither.
 */
package com.sylarix.module.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalletix.a15509.R;

/** The server envelope and the JSON-to-bean conversion that every request rests on. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    /**
     * Public fields named like the JSON keys, so both parsers can fill them without annotations.
     */
    public static class Shop {
        public String ShopId;
        public String Name;
    }

    @Test
    public void envelopeCodesDecideSuccessAndFailure() throws Exception {
        ApiResponse ok = new ApiResponse(new JSONObject(
                "{\"Code\":\"000\",\"Message\":\"\",\"Result\":\"{\\\"total\\\":7}\"}"));
        assertTrue(ok.isSuccess());
        assertFalse(ok.isFailed());
        // Total is read from the object encoded in the Result string: {"total":7} gives 7; with no
        // Result it is 0.
        assertEquals(7, ok.getTotal());

        ApiResponse failed = new ApiResponse(new JSONObject("{\"Code\":\"001\",\"Message\":\"no stock\"}"));
        assertTrue(failed.isFailed());
        assertFalse(failed.isSuccess());
        assertEquals("no stock", failed.getMessage());
        assertEquals(0, failed.getTotal());

        ApiResponse other = new ApiResponse(new JSONObject("{\"Code\":\"002\",\"Result\":\"x\"}"));
        assertFalse(other.isSuccess());
        // Code "002" counts as neither success nor failure.
        assertFalse(other.isFailed());
    }

    @Test
    public void converterReadsBeansAndListsWithBothParsers() {
        // The same assertions run once for each parser type.
        for (int type : new int[]{JsonConverter.PARSER_TYPE_GSON, JsonConverter.PARSER_TYPE_FAST_JSON}) {
            JsonConverter<Shop> converter = new JsonConverter<>();
            converter.setParserType(type);
            Shop shop = converter.fromJson("{\"ShopId\":\"230001\",\"Name\":\"North\"}", Shop.class);
            assertEquals("230001", shop.ShopId);
            List<Shop> shops = converter.fromJsonList("[{\"ShopId\":\"1\"},{\"ShopId\":\"2\"}]", Shop.class);
            assertEquals(2, shops.size());
            assertEquals("2", shops.get(1).ShopId);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void converterRefusesAnUnknownParser() {
        // 5 is not a known parser type, so setParserType is expected to throw
        // IllegalArgumentException.
        new JsonConverter<Shop>().setParserType(5);
    }

    @Test
    public void appResourcesResolve() {
        // Resolving app_name to "Shop" shows the app's R resources are on the test classpath.
        assertEquals("Shop", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
