/*
 * Models the category page as a list of first-level entries, each holding banner data and
 * second-level entries, which in turn hold third-level entries. Numeric codes arrive as strings,
 * and the getters parse them with IdParser.parseInt on every call. FirstLevelList also carries
 * position and showThree, and ThirdLevelList carries its parents' ids. The page writes these
 * through setters, so the selection or the path travels with the bean when it is passed on as
 * Serializable.
 */
package app.zalletix.a15509.model.javabean.productList;

import com.sylarix.androidframe.common.number.IdParser;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类页：左边一级分类，右边二级、三级分类
 */
public class GoodsClassBean implements Serializable {
    /**
     * The left column of the page, with the second and third levels hanging off each element
     * rather than being kept here.
     */
    private List<FirstLevelList> leftBeen;

    public List<FirstLevelList> getLeftBeen() {
        return leftBeen;
    }

    /**
     * 一级分类及其广告图。position、showThree 是进入分类页时选中的二级分类
     */
    public static class FirstLevelList implements Serializable {
        private String firstLevelId;
        private String firstLevelName;
        private String bannerUrl;
        private String linkId;
        private String advertisementType;
        private String isThirdLevel;
        private List<SecondLevelList> secondLevelList;
        /**
         * Stored as text like the server fields: setPosition(4) keeps "4", and getPosition returns
         * 4.
         */
        private String position;
        /**
         * A plain boolean, so unlike the numeric codes it needs no parsing, and it stays false
         * until set.
         */
        private boolean showThree;

        public String getFirstLevelId() {
            return firstLevelId;
        }

        public String getFirstLevelName() {
            return firstLevelName;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getLinkId() {
            return linkId;
        }

        public int getAdvertisementType() {
            return IdParser.parseInt(advertisementType);
        }

        public int getIsThirdLevel() {
            return IdParser.parseInt(isThirdLevel);
        }

        public List<SecondLevelList> getSecondLevelList() {
            return secondLevelList;
        }

        public int getPosition() {
            return IdParser.parseInt(position);
        }

        public void setPosition(int position) {
            this.position = String.valueOf(position);
        }

        public boolean isShowThree() {
            return showThree;
        }

        public void setShowThree(boolean showThree) {
            this.showThree = showThree;
        }
    }

    /**
     * The middle level, holding an id, a name, a picture and its third-level list, with no
     * client-set fields.
     */
    public static class SecondLevelList implements Serializable {
        private String secondLevelId;
        private String secondLevelName;
        private String picUrl;
        private List<ThirdLevelList> thirdLevelList;

        public String getSecondLevelId() {
            return secondLevelId;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<ThirdLevelList> getThirdLevelList() {
            return thirdLevelList;
        }
    }

    /**
     * 三级分类。firstLevelIds、secondLevelIds 是点击时记下的上级分类
     */
    public static class ThirdLevelList implements Serializable {
        private String thirdLevelId;
        private String thirdLevelName;
        private String picUrl;
        /**
         * Has a setter, so client code can record the parent ids on the child, and nothing in this
         * class fills it from the parents.
         */
        private String firstLevelIds;
        private String secondLevelIds;

        public String getThirdLevelId() {
            return thirdLevelId;
        }

        public String getThirdLevelName() {
            return thirdLevelName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getFirstLevelIds() {
            return firstLevelIds;
        }

        public void setFirstLevelIds(String firstLevelIds) {
            this.firstLevelIds = firstLevelIds;
        }

        public String getSecondLevelIds() {
            return secondLevelIds;
        }

        public void setSecondLevelIds(String secondLevelIds) {
            this.secondLevelIds = secondLevelIds;
        }
    }
}
