/*
 * Describes two corner badges on a product, direct mail and bonded, each with a show flag, an
 * image URL and a width and height in dp, all kept as strings. The boolean getters return true
 * only when the flag parses to 1. The size getters parse the dp text to float and convert it with
 * DensityUtils.dip2px for the given Context.
 */
package app.zalletix.a15509.model.javabean.productList;

import android.content.Context;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;

/**
 * 商品角标：直邮和保税的图标及大小(dp)
 */
public class GoodsTagBean implements Serializable {
    private String isShowDirectMailIcon;
    private String directMailIconUrl;
    private String directMailIconWidth;
    private String directMailIconHeight;
    private String isShowBondedIcon;
    private String bondedIconUrl;
    private String bondedIconWidth;
    private String bondedIconHeight;

    public String getDirectMailIconUrl() {
        return directMailIconUrl;
    }

    public String getBondedIconUrl() {
        return bondedIconUrl;
    }

    public boolean isShowDirectMailIcon() {
        return IdParser.parseInt(isShowDirectMailIcon) == 1;
    }

    public boolean isShowBondedIcon() {
        return IdParser.parseInt(isShowBondedIcon) == 1;
    }

    /**
     * Needs a Context for the conversion, so sizes cannot be read before one is at hand, and each
     * call recomputes the value.
     */
    public int getDirectMailIconWidth(Context context) {
        return DensityUtils.dip2px(context, IdParser.parseFloat(directMailIconWidth));
    }

    public int getDirectMailIconHeight(Context context) {
        return DensityUtils.dip2px(context, IdParser.parseFloat(directMailIconHeight));
    }

    public int getBondedIconWidth(Context context) {
        return DensityUtils.dip2px(context, IdParser.parseFloat(bondedIconWidth));
    }

    public int getBondedIconHeight(Context context) {
        return DensityUtils.dip2px(context, IdParser.parseFloat(bondedIconHeight));
    }
}
