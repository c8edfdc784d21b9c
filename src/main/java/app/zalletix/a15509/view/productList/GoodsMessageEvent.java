/*
 * Plain Serializable holder for one click on the category page: a state code, a position, three
 * boolean flags, and a third-level entry or a brand entry, all set through setters and read back
 * by the receiver.
 */
package app.zalletix.a15509.view.productList;

import java.io.Serializable;

import app.zalletix.a15509.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15509.model.javabean.productList.GoodsClassBrandBean;

/**
 * 分类页点击事件，经 EventBus 发给 GoodsClassFragment。
 * state: 0 全部品牌，1 单个品牌，2 二级/三级分类。
 */
public class GoodsMessageEvent implements Serializable {

    /**
     * Defaults to 0 when never set, which reads as the all-brands case.
     */
    private int state;
    /**
     * No range check; it is whatever index the sender passed.
     */
    private int position;
    private boolean showThree;
    private boolean showTwoTab;
    private boolean threeLevel;
    /**
     * Left null unless the sender sets it; nothing here ties it to state, so the receiver chooses
     * which of this and brandList to read.
     */
    private GoodsClassBean.ThirdLevelList threeLevelList;
    private GoodsClassBrandBean.GoodsBrandBean.BrandList brandList;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isShowThree() {
        return showThree;
    }

    public void setShowThree(boolean showThree) {
        this.showThree = showThree;
    }

    public boolean isShowTwoTab() {
        return showTwoTab;
    }

    public void setShowTwoTab(boolean showTwoTab) {
        this.showTwoTab = showTwoTab;
    }

    public boolean isThreeLevel() {
        return threeLevel;
    }

    public void setThreeLevel(boolean threeLevel) {
        this.threeLevel = threeLevel;
    }

    public GoodsClassBean.ThirdLevelList getThreeLevelList() {
        return threeLevelList;
    }

    public void setThreeLevelList(GoodsClassBean.ThirdLevelList threeLevelList) {
        this.threeLevelList = threeLevelList;
    }

    public GoodsClassBrandBean.GoodsBrandBean.BrandList getBrandList() {
        return brandList;
    }

    public void setBrandList(GoodsClassBrandBean.GoodsBrandBean.BrandList brandList) {
        this.brandList = brandList;
    }
}
