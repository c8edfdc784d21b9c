/*
 * Holds fixed Chinese words as string constants covering distance units, walking and riding steps,
 * stops, places, and previous and next step, for use in route text.
 */
package app.zalletix.shop.presenter.found;

/**
 * 路线标签
 */

public class RouteLabels {

    /**
     * Each field is a public static final String literal, so it is a compile-time constant that
     * gets inlined where it is used.
     */
    public static final String KILOMETER = "公里";
    public static final String METER = "米";
    public static final String WALK = "步行";
    public static final String GO_TO = "去往";
    public static final String STATION = "车站";
    public static final String DESTINATION = "目的地";
    public static final String ORIGIN = "出发地";
    public static final String ABOUT = "大约";
    public static final String DIRECTION = "方向";
    public static final String GET_ON = "上车";
    public static final String GET_OFF = "下车";
    public static final String STOP = "站";
    public static final String INTERSECTION = "交叉路口";
    public static final String CATEGORY = "类别";
    public static final String ADDRESS = "地址";
    public static final String PREVIOUS_STEP = "上一步";
    public static final String NEXT_STEP = "下一步";
    public static final String BUS = "公交";
    public static final String RIDE = "乘车";
    public static final String ARRIVE = "到达";
}
