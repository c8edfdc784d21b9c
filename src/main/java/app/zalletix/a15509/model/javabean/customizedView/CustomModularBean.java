/*
 * Holds one module of a custom page and keeps its data list as JSON text, to be parsed later by
 * the module's own bean. When Gson reads it, RawJsonAdapter turns whatever JSON sits under
 * modularDataList into a String. Type, style and height come back as ints through IdParser, and
 * width comes back as text.
 */
package app.zalletix.a15509.model.javabean.customizedView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.IOException;
import java.io.Serializable;

/**
 * 自定义页面的一个模块。modularDataList 保留模块数据的 json 文本，由各模块自己再解析
 * (fastjson 解析时用 setter；gson 解析时由 RawJsonAdapter 把数组原样留成文本)
 */
public class CustomModularBean implements Serializable {
    /**
     * Without this adapter, Gson would reject an array at this key, because the field is a String.
     */
    @JsonAdapter(RawJsonAdapter.class)
    private String modularDataList;
    private String modularType;
    private String modularStyle;
    private String modularHeight;
    private String modularWidth;

    public int getModularType() {
        return IdParser.parseInt(modularType);
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public int getModularStyle() {
        return IdParser.parseInt(modularStyle);
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public int getModularHeight() {
        return IdParser.parseInt(modularHeight);
    }

    public void setModularHeight(String modularHeight) {
        this.modularHeight = modularHeight;
    }

    public String getModularWidth() {
        return modularWidth;
    }

    public void setModularWidth(String modularWidth) {
        this.modularWidth = modularWidth;
    }

    public String getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(String modularDataList) {
        this.modularDataList = modularDataList;
    }

    /**
     * 字符串原样读出，数组或对象读成它的 json 文本
     */
    public static class RawJsonAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // Writes the text as a JSON string, so reading it back takes the STRING branch and
            // yields the same text.
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // An explicit JSON null must be consumed with nextNull, or the reader would still sit
            // on that token.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (in.peek() == JsonToken.STRING) {
                return in.nextString();
            }
            // Arrays, objects, numbers and booleans are parsed into a tree and rendered again, so
            // [ {"a": 1} ] comes back as [{"a":1}] with the whitespace dropped.
            JsonElement element = JsonParser.parseReader(in);
            return element.toString();
        }
    }
}
