/*
 * Converts models to and from JSON with either Gson (the default) or fastjson, chosen by
 * setParserType. Every method branches on parserType, so one converter uses one library at a time.
 * Because T is erased at runtime, reads take the concrete class as an argument. With Gson, lists
 * are decoded element by element using that class.
 */
package com.sylarix.module.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求返回的json转换成model
 */
public class JsonConverter<T> {

    public static final int PARSER_TYPE_GSON = 0;
    public static final int PARSER_TYPE_FAST_JSON = 1;

    /**
     * Created once in the constructor and reused even when fastjson is selected.
     */
    Gson gson;

    private int parserType = PARSER_TYPE_GSON;

    public JsonConverter() {
        gson = new Gson();
    }

    public void setParserType(int parserType) {
        // Rejects any value other than the two constants, so the else branches below always mean
        // fastjson.
        if (parserType != PARSER_TYPE_FAST_JSON && parserType != PARSER_TYPE_GSON) {
            throw new IllegalArgumentException("jsonType should be PARSER_TYPE_GSON or PARSER_TYPE_FAST_JSON");
        }
        this.parserType = parserType;
    }

    public String toJson(T model) {
        if (parserType == PARSER_TYPE_GSON) {
            return gson.toJson(model);
        } else {
            return JSONObject.toJSONString(model);
        }
    }

    public T fromJson(String json, Class<? extends T> clazz) {
        if (parserType == PARSER_TYPE_GSON) {
            return gson.fromJson(json, clazz);
        } else {
            return JSONObject.parseObject(json, clazz);
        }
    }

    public String toJsonList(List<T> model) {
        if (parserType == PARSER_TYPE_GSON) {
            // Since T is a type variable, this token carries no concrete element type for Gson.
            return gson.toJson(model, new TypeToken<List<T>>() {
            }.getType());
        } else {
            return JSONObject.toJSONString(model);
        }
    }

    @SuppressWarnings("unchecked")
    public List<T> fromJsonList(String json, Class<? extends T> clazz) {
        List<T> list;
        if (parserType == PARSER_TYPE_GSON) {
            list = new ArrayList<>();
            JsonParser parser = new JsonParser();
            // Throws if the text is not a JSON array; each element is then read as clazz, so the
            // list holds real model objects, not maps.
            JsonArray Jarray = parser.parse(json).getAsJsonArray();

            for (JsonElement obj : Jarray) {
                T entry = gson.fromJson(obj, clazz);
                list.add(entry);
            }

        } else {
            // fastjson returns a list of clazz; the cast to List<T> is unchecked but holds because
            // clazz extends T.
            list = (List<T>) JSONArray.parseArray(json, clazz);
        }
        return list;
    }
}
