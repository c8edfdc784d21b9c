/*
 * Holds a spacer's height and colour as raw strings. Neither value is parsed or checked, so
 * callers must convert the height and parse the colour themselves.
 */
package app.zalletix.a15509.model.javabean.customizedView;

import java.io.Serializable;

/**
 * 空白栏：高度和颜色
 */
public class SpaceItemBean implements Serializable {
    private String spacingHeight;
    private String spacingColor;

    public String getSpacingHeight() {
        return spacingHeight;
    }

    public void setSpacingHeight(String spacingHeight) {
        this.spacingHeight = spacingHeight;
    }

    public String getSpacingColor() {
        return spacingColor;
    }

    public void setSpacingColor(String spacingColor) {
        this.spacingColor = spacingColor;
    }
}
