package app.zalletix.a15509.model.javabean.integral;

import java.io.Serializable;

/**
 * 积分兑换记录
 */
public class ExchageRecordBean implements Serializable {
}
