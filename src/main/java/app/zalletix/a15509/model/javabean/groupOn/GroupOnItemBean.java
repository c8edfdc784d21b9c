package app.zalletix.a15509.model.javabean.groupOn;

import java.io.Serializable;

/**
 * 拼团列表的一项
 */
public class GroupOnItemBean implements Serializable {
}
