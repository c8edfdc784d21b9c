package welrevio.amapcenter;

/**
 * 定位权限
 */
public class LocationPermissions {
    /** 精确定位与粗略定位 */
    public static final String[] LOCATION = AmapConstants.LOCATION_PERMISSIONS;
}
