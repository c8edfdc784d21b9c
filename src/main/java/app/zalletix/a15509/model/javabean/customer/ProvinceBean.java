/*
 * Holds one province of the area picker tree. A province owns a list of CityBean, each city owns a
 * list of RegionBean, and every level carries a name and a code. The lists are returned as stored,
 * there are no setters, and a list is null if it was never filled.
 */
package app.zalletix.a15509.model.javabean.customer;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区列表的省，其下是市和区(选择地址时用，名称和编码同收货地址)
 */
public class ProvinceBean implements Serializable {
    private String provinceName;
    private String provinceCode;
    private List<CityBean> cityList;

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * Must be Serializable, or Java serialization of a ProvinceBean whose city list holds entries
     * fails with NotSerializableException.
     */
    public static class CityBean implements Serializable {
        private String cityName;
        private String cityCode;
        private List<RegionBean> regionList;

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public List<RegionBean> getRegionList() {
            return regionList;
        }
    }

    /**
     * Leaf level of the tree, holding only a name and a code and no further list.
     */
    public static class RegionBean implements Serializable {
        private String regionName;
        private String regionCode;

        public String getRegionName() {
            return regionName;
        }

        public String getRegionCode() {
            return regionCode;
        }
    }
}
