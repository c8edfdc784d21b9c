/*
 * Wraps one page module's payload together with its server-side type, style, width and height, all
 * kept as strings. The numeric getters parse those strings with IdParser. getItemType maps the
 * type and style pair to the integer view type a multi-item adapter uses to pick a layout, such as
 * a three-banner row or a spacer.
 */
package app.zalletix.a15509.view.newrecyclerview.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

public class BaseDataBean<T> implements MultiItemEntity, Serializable {

    private T data;
    private String modularType;
    private String modularStyle;
    private String modularHeight;
    private String modularWidth;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }


    /**
     * Parses the stored string on each call, so the height is kept as text and only converted
     * here.
     */
    public int getModularHeight() {
        return IdParser.parseInt(modularHeight);
    }

    public void setModularHeight(String modularHeight) {
        this.modularHeight = modularHeight;
    }

    public int getModularWidth() {
        return IdParser.parseInt(modularWidth);
    }

    public void setModularWidth(String modularWidth) {
        this.modularWidth = modularWidth;
    }

    /**
     * Returns 0 for any type or style combination not listed below, so unknown modules share view
     * type 0.
     */
    @Override
    public int getItemType() {
        int type = 0;

        // The outer switch works on the parsed type, and only type 0 parses the style as well. The
        // type 1, 3, 4, 6 and 7 branches switch on the raw modularStyle string, which throws a
        // NullPointerException when the style is null.
        switch (IdParser.parseInt(modularType)) {
            case 0:
                // Type 0 maps style n to 100 + n for styles 0 to 8; for example, style 3 gives
                // 103.
                switch (IdParser.parseInt(modularStyle)) {
                    case 0:
                        type = 100;
                        break;
                    case 1:
                        type = 101;
                        break;
                    case 2:
                        type = 102;
                        break;
                    case 3:
                        type = 103;
                        break;
                    case 4:
                        type = 104;
                        break;
                    case 5:
                        type = 105;
                        break;
                    case 6:
                        type = 106;
                        break;
                    case 7:
                        type = 107;
                        break;//5-商品
                    case 8:
                        type = 108;
                        break;//5-商品
                }
                break;
            case 1:
                // Type 1 first remaps the style string to an intermediate code and then to a view
                // type: "0" and "3" both give 3, "2" gives 5 and "1" gives 6.
                int style = -1;
                switch (modularStyle) {
                    case "0":
                        style = 1;
                        break;
                    case "1":
                        style = 3;
                        break;
                    case "2":
                        style = 2;
                        break;
                    case "3":
                        style = 0;
                        break;
                }
                switch (style) {
                    case 0:
                        type = 3;
                        break;//文本框开
                    case 1:
                        type = 3;
                        break;//文本框闭
                    case 2:
                        type = 5;
                        break;//商品列表
                    case 3:
                        type = 6;
                        break;//辅助线
                }
                break;
            case 2:
                // Type 2 ignores the style and always gives 12.
                type = 12;
                break;//图片轮播
            case 3:
                // Type 3 maps styles "0", "1" and "2" to 300, 301 and 302.
                switch (modularStyle) {
                    case "0":
                        type = 300;
                        break;// 2个Banner
                    case "1":
                        type = 301;
                        break;// 3个Banner
                    case "2":
                        type = 302;
                        break;// 横向滑动Banner
                }
                break;
            case 4:
                // The two swapped steps cancel out, so type 4 maps "0" to 40, "1" to 41, "2" to 42
                // and "3" to 43.
                int style4 = -1;
                switch (modularStyle) {
                    case "0":
                        style4 = 0;
                        break;//样式3
                    case "1":
                        style4 = 1;
                        break;//样式4
                    case "2":
                        style4 = 3;
                        break;//样式5
                    case "3":
                        style4 = 2;
                        break;//样式6
                }
                switch (style4) {
                    case 0:
                        type = 40;
                        break;//样式3
                    case 1:
                        type = 41;
                        break;//样式4
                    case 2:
                        type = 43;
                        break;//样式5
                    case 3:
                        type = 42;
                        break;//样式6
                }
                break;//四个宫格
            case 5:
                // Type 5 gives 10 whatever the style.
                type = 10;
                break;//店铺信息
            case 6:
                // Type 6 gives 7 for style "0" or "1" and 0 for any other style.
                int stylle6 = -1;
                switch (modularStyle) {
                    case "0":
                        stylle6 = 1;
                        break;//样式2
                    case "1":
                        stylle6 = 0;
                        break;//样式1
                }
                switch (stylle6) {
                    case 0:
                        type = 7;
                        break;//feiCei
                    case 1:
                        type = 7;
                        break;//viCel
                }
                break;
            case 7:
                // Type 7 gives 70 only for style "0".
                int style7 = -1;
                switch (modularStyle) {
                    case "0":
                        style7 = 0;
                        break;//优惠券
                }
                switch (style7) {
                    case 0:
                        type = 70;
                        break;
                }//优惠券
                break;
            // Types 1000 and 2000 give 1001 and 2001. The style is not read for them, so it may be
            // null here.
            case 1000://---------是  标题
                type = 1001;
                break;//组标题
            case 2000://---------是  间隔
                type = 2001;
                break;//间隔
        }

        return type;
    }

}
