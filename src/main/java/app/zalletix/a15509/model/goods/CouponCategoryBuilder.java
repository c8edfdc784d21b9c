/*
 * Joins a coupon's applicable categories into a single JSON string of the form
 * {"CategoryInfo":[{"FirstCategoryId":..,"SecondCategoryId":..,"ThirdCategoryId":..},...]}. A
 * category is included only if it has both a first-level and a second-level id.
 */
package app.zalletix.a15509.model.goods;

import app.zalletix.a15509.model.javabean.coupon.CouponDetailBean;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

/**
 * 组建优惠券的分类信息
 */

public class CouponCategoryBuilder {

    public String buildCategoryInfo(List<CouponDetailBean.ApplicableCategory> categoryList) {
        StringBuffer ms = new StringBuffer();
        if (categoryList != null) {
            for (CouponDetailBean.ApplicableCategory category : categoryList) {
                // Entries missing either id are skipped. The third id is appended as it is, even
                // when empty.
                if (!StringUtils.isEmpty(category.getFirstLevelId()) && !StringUtils.isEmpty(category.getSecondLevelId())) {
                    ms.append("{\"FirstCategoryId\":\"").append(category.getFirstLevelId()).append("\",\"SecondCategoryId\":\"").append(category.getSecondLevelId()).append("\",\"ThirdCategoryId\":\"").append(category.getThirdCategoryId()).append("\"},");
                }
            }
        }

        // Every entry ends with "},", so the last comma is always that trailing one. For example,
        // with two entries "{..},{..}," becomes "{"CategoryInfo":[{..},{..}]}". With no entries,
        // or a null list, there is no comma and the method returns "".
        int lastIndexOf=ms.lastIndexOf(",");
        String categoryInfo="";
        if (lastIndexOf!=-1){
           categoryInfo=ms.replace(lastIndexOf,lastIndexOf+1,"]}") .insert(0,"{\"CategoryInfo\":[").toString();
        }
        return categoryInfo;
    }
}
