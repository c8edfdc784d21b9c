package app.zalletix.a15509.model.javabean.liveShow;

import java.io.Serializable;

/**
 * 商品详情里关联的直播
 */
public class LiveInfoBean implements Serializable {
}
