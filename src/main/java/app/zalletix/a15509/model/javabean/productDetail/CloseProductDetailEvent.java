package app.zalletix.a15509.model.javabean.productDetail;

/**
 * 关闭已打开的商品详情页(EventBus 事件，无数据)
 */
public class CloseProductDetailEvent {
}
