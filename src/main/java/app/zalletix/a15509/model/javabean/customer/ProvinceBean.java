package app.zalletix.a15509.model.javabean.customer;

import java.io.Serializable;

/**
 * 省市区列表的省
 */
public class ProvinceBean implements Serializable {
}
