package api;

/**
 * The shop API's addresses, one line each, all under one base address. The base is the system
 * property "api.base", read once; by default the stub server (stubs/server) on this machine.
 */
public class ApiUrls {

    public static String BASE = System.getProperty("api.base", "http://localhost:8080/");

    public static String CONFIG = BASE + "api/config";
    public static String LOGIN = BASE + "api/user/login";

    public static String MALL_HOT_SALE = BASE + "api/mall/hotsale";
    public static String MALL_SPECIAL = BASE + "api/mall/special";

    public static String MATERIA_LIST = BASE + "api/materia/list";
    public static String MATERIA_SUB_LIST = BASE + "api/materia/photos";

    public static String ORDER_CREATE = BASE + "api/order/create";
    public static String ORDER_DETAIL = BASE + "api/order/detail";
    public static String ORDER_CLOSE = BASE + "api/order/close";
    public static String ORDER_PAY = BASE + "api/order/pay";
    public static String ORDER_PAY_ALIPAY = BASE + "api/order/alipay";
    public static String ORDER_IS_PAY = BASE + "api/order/ispay";
    public static String PAY_MODE = BASE + "api/order/paymodes";
    /** The web payment page; the caller adds "?primaryId=...". */
    public static String payUrl = BASE + "pay";

    public static String COUPON_MONEY = BASE + "api/coupon/money";
    public static String SHARE_MONEY = BASE + "api/share/money";

    public static String LOGISTICS_CHECK = BASE + "api/logistics/check";

    public static String CART_ADD = BASE + "api/cart/add";
    public static String CART_LIST = BASE + "api/cart/list";
    public static String ADDRESS_SAVE = BASE + "api/address/save";
    public static String ADDRESS_LIST = BASE + "api/address/list";
    public static String LOGISTICS_LIST = BASE + "api/logistics/list";
    public static String USER_REGISTER = BASE + "api/user/register";
    public static String USER_PWD_RETRIEVE = BASE + "api/user/pwd/retrieve";
    public static String USER_PWD_CHANGE = BASE + "api/user/pwd/change";
    public static String ORDER_LIST = BASE + "api/order/list";
}
