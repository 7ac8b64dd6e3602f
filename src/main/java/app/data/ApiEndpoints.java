/*
 * Builds absolute backend request URLs by passing fixed relative paths through resolveUrl, which
 * joins them onto AppConfig.serverUrl. buildUrl does a similar join for resource files against
 * AppConfig.resourceUrl, adding a folder segment and a raw suffix. Each accessor reads serverUrl
 * at the moment it is called, so a value reassigned by AppConfig.applyContext shows up in every
 * later call. Nothing is cached. Several accessors return identical URLs, so callers can pick any
 * of them.
 */
package app.data;

public class ApiEndpoints {

    public static String accountName() {
        return resolveUrl("/api/account/name");
    }

    public static String accountCityList() {
        return resolveUrl("/api/account/citylist");
    }

    public static String mediaCategory() {
        return resolveUrl("/api/media/category");
    }

    public static String usFriend() {
        return resolveUrl("/api/us/friend");
    }

    public static String usFind() {
        return resolveUrl("/api/us/find");
    }

    public static String usUpdate() {
        return resolveUrl("/api/us/update");
    }

    public static String clearKeyword() {
        // The path has no leading slash; resolveUrl inserts one, so the result matches
        // "/api/account/clearkeyw".
        return resolveUrl("api/account/clearkeyw");
    }

    public static String usDistrict() {
        return resolveUrl("/api/us/dis");
    }

    public static String usDetail() {
        return resolveUrl("/api/us/detail");
    }

    public static String usGoods() {
        return resolveUrl("/api/us/goods");
    }

    public static String accusationReport() {
        return resolveUrl("/api/accusation/report");
    }

    public static String evaluate() {
        return resolveUrl("/api/Evaluate");
    }

    public static String evaluateFind() {
        return resolveUrl("/api/Evaluate/Find");
    }

    public static String evaluateUpdate() {
        return resolveUrl("/api/Evaluate/update");
    }

    public static String evaluateInfo() {
        return resolveUrl("/api/Evaluate/info");
    }

    public static String certificationUpdate() {
        return resolveUrl("/api/Certification/update");
    }

    public static String certificationCert() {
        return resolveUrl("/api/Certification/cert");
    }

    public static String accountToStar() {
        return resolveUrl("/api/account/tostar");
    }

    public static String accountRetel() {
        return resolveUrl("/api/account/retel");
    }

    public static String bindBaiduPushChannelId() {
        return resolveUrl("/api/account/bindBaiduPushChannelId");
    }

    public static String msgSend() {
        return resolveUrl("/api/msg/send");
    }

    public static String serviceOrderCancel() {
        return resolveUrl("/api/ServiceOrder/cancel");
    }

    public static String serviceOrderCategory() {
        return resolveUrl("/api/ServiceOrder/category");
    }

    public static String serviceOrderPlace() {
        return resolveUrl("/api/ServiceOrder/place");
    }

    public static String serviceOrderCount() {
        return resolveUrl("/api/ServiceOrder/count");
    }

    public static String serviceOrderUpdate() {
        return resolveUrl("/api/ServiceOrder/update");
    }

    public static String serviceOrderRebook() {
        return resolveUrl("/api/ServiceOrder/rebook");
    }

    /**
     * Returns the same URL as serviceOrder().
     */
    public static String serviceOrderList() {
        return resolveUrl("/api/ServiceOrder");
    }

    public static String serviceOrder() {
        return resolveUrl("/api/ServiceOrder");
    }

    public static String accountFeedback() {
        return resolveUrl("/api/account/feedback");
    }

    public static String orderCancel() {
        return resolveUrl("/api/order/cancel");
    }

    /**
     * accountFieldInfo, accountField and accountGetField all resolve "/api/account/getfield".
     */
    public static String accountFieldInfo() {
        return resolveUrl("/api/account/getfield");
    }

    public static String orderPlace() {
        return resolveUrl("/api/order/place");
    }

    public static String orderPlaceByCart() {
        return resolveUrl("/api/order/placebycart");
    }

    public static String orderUpdate() {
        return resolveUrl("/api/order/update");
    }

    public static String accountBill() {
        return resolveUrl("/api/account/bill");
    }

    public static String accountInfo() {
        return resolveUrl("/api/account/info");
    }

    public static String accountPersonalize() {
        return resolveUrl("/api/account/personalize");
    }

    public static String accountCheckin() {
        return resolveUrl("/api/account/checkin");
    }

    public static String accountQuitPush() {
        return resolveUrl("/api/account/QuitPush");
    }

    public static String accountImages() {
        return resolveUrl("/api/account/imgs");
    }

    public static String accountPasswd() {
        return resolveUrl("/api/account/passwd");
    }

    public static String cartDelete() {
        return resolveUrl("/api/account/cart/del");
    }

    public static String cartUpdate() {
        return resolveUrl("/api/account/cart/update");
    }

    public static String account() {
        return resolveUrl("/api/account");
    }

    public static String orderReceiving() {
        return resolveUrl("/api/order/receiving");
    }

    public static String orderUploadExpress() {
        return resolveUrl("/api/order/UploadExpress");
    }

    public static String logOut() {
        return resolveUrl("/api/account/logOut");
    }

    public static String accountLogin() {
        return resolveUrl("/api/account/login");
    }

    public static String accountRelogin() {
        return resolveUrl("/api/account/relogin");
    }

    public static String accountRegister() {
        return resolveUrl("/api/account/register");
    }

    public static String accountForgetPassword() {
        return resolveUrl("/api/account/forgetpwd");
    }

    public static String thirdLogin() {
        return resolveUrl("/api/account/thirdlogin");
    }

    public static String login2() {
        return resolveUrl("/api/account/login2");
    }

    public static String certs() {
        return resolveUrl("/api/account/GetCerts");
    }

    public static String accountField() {
        return resolveUrl("/api/account/getfield");
    }

    public static String accountGetField() {
        return resolveUrl("/api/account/getfield");
    }

    public static String uploadFile() {
        return resolveUrl("/uploadfile/upload");
    }

    public static String homeAdvert() {
        return resolveUrl("/api/home/advert");
    }

    public static String homeKeyword() {
        return resolveUrl("/api/home/GetKeyWord");
    }

    public static String homeMatching() {
        return resolveUrl("/api/home/matching");
    }

    /**
     * resolveUrl adds the missing leading slash, giving serverUrl + "/api/home".
     */
    public static String home() {
        return resolveUrl("api/home");
    }

    public static String homeHot() {
        return resolveUrl("/api/home/hot");
    }

    public static String homeStatusConst() {
        return resolveUrl("/api/home/GetStatusConst");
    }

    public static String workerInfo() {
        return resolveUrl("/api/worker/info");
    }

    public static String workerLocation() {
        return resolveUrl("/api/worker/wlocation");
    }

    public static String payCashOut() {
        return resolveUrl("/api/pay/CashOut");
    }

    public static String payCashOutList() {
        return resolveUrl("/api/pay/CashOutList");
    }

    /**
     * Returns the same URL as order().
     */
    public static String orderRoot() {
        return resolveUrl("/api/order");
    }

    public static String order() {
        return resolveUrl("/api/order");
    }

    public static String orderMyGoods() {
        return resolveUrl("/api/order/mygoods");
    }

    public static String orderCustom() {
        return resolveUrl("/api/order/custom");
    }

    public static String factory() {
        return resolveUrl("/api/factory");
    }

    /**
     * resolveUrl trims separators only from serverUrl, never from the path, so this result keeps
     * its trailing slash ("…/api/factory/"), unlike factory().
     */
    public static String factoryPrefix() {
        return resolveUrl("/api/factory/");
    }

    public static String goods() {
        return resolveUrl("/api/goods");
    }

    public static String goodsInfo() {
        return resolveUrl("/api/goods/getinfo");
    }

    public static String customGoods() {
        return resolveUrl("/api/goods/custom");
    }

    public static String disputesApply() {
        return resolveUrl("/api/disputes/apply");
    }

    public static String disputesCancel() {
        return resolveUrl("/api/disputes/cancel");
    }

    public static String payVerify() {
        return resolveUrl("/api/Pay/verify");
    }

    public static String payRefund() {
        return resolveUrl("/api/Pay/refund");
    }

    public static String payRefundInfo() {
        return resolveUrl("/api/Pay/RefundInfo");
    }

    public static String orderCount() {
        return resolveUrl("/api/order/count");
    }

    public static String orderDone() {
        return resolveUrl("/api/order/done");
    }

    public static String serviceOrderDone() {
        return resolveUrl("/api/ServiceOrder/done");
    }

    public static String aliUser() {
        return resolveUrl("/api/account/AliUser");
    }

    public static String aliPayInfo() {
        return resolveUrl("/api/Pay/AliPayInfo");
    }

    public static String aliAuth() {
        return resolveUrl("/api/account/AliAuth");
    }

    public static String wxAuth() {
        return resolveUrl("/api/account/WxAuth");
    }

    public static String wxOpenId() {
        return resolveUrl("/api/account/WxOpenId");
    }

    public static String wxPayInfo() {
        return resolveUrl("/api/Pay/WxPayInfo");
    }

    public static String masterWallet() {
        return resolveUrl("/api/master/wallet");
    }

    public static String worker() {
        return resolveUrl("/api/worker");
    }

    public static String doorInfo() {
        return resolveUrl("/api/door/info");
    }

    public static String doorList() {
        return resolveUrl("/api/door/list");
    }

    public static String doorUpdate() {
        return resolveUrl("/api/door/update");
    }

    public static String doorDelete() {
        return resolveUrl("/api/door/del");
    }

    public static String accountRecAddr() {
        return resolveUrl("/api/account/recAddr");
    }

    public static String accountRecAddrDelete() {
        // The missing leading slash here and in the next two paths is added by resolveUrl.
        return resolveUrl("api/account/recaddr/del");
    }

    public static String accountRecAddrDefault() {
        return resolveUrl("api/account/recaddr/deft");
    }

    public static String accountUnbind() {
        return resolveUrl("api/account/unbind");
    }

    public static String bindAccount() {
        return resolveUrl("/api/account/bind");
    }

    public static String accountBillDelete() {
        return resolveUrl("/api/account/bill/del");
    }

    public static String buildUrl(String folder, String url, String params) {
        // Any url containing "http" anywhere, not just as a prefix, is returned unchanged, and the
        // folder and params are ignored.
        if (url != null && url.contains("http")) {
            return url;
        }
        // A null url becomes "", which turns into "/" and is then stripped to "", so the result
        // ends at the folder segment.
        String trimmedUrl = url == null ? "" : url.trim();
        if (!trimmedUrl.startsWith("/") && !trimmedUrl.startsWith("\\")) {
            trimmedUrl = "/" + trimmedUrl;
        }

        String baseUrl = AppConfig.resourceUrl;
        // Only one trailing "/" is dropped from resourceUrl; a trailing backslash stays.
        if (baseUrl.endsWith("/")) {
            baseUrl = AppConfig.resourceUrl.substring(0, AppConfig.resourceUrl.length() - 1);
        }
        // A null or blank folder ends up as "" after the slash is added and then trimmed, so no
        // folder segment appears.
        String folderPath = folder == null ? "" : folder.trim();
        if (!folderPath.startsWith("/") && !folderPath.startsWith("\\")) {
            folderPath = "/" + folderPath;
        }
        // Only one trailing separator is removed; "img//" becomes "/img/".
        if (folderPath.endsWith("/") || folderPath.endsWith("\\")) {
            folderPath = folderPath.substring(0, folderPath.length() - 1);
        }

        String path = trimmedUrl == null ? "" : trimmedUrl.trim();
        if (!path.startsWith("/") && !path.startsWith("\\")) {
            path = "/" + path;
        }
        if (path.endsWith("/") || path.endsWith("\\")) {
            path = path.substring(0, path.length() - 1);
        }
        // params is appended verbatim, so the caller must supply any "?" or "&" itself.
        return baseUrl + folderPath  + path + (params == null ? "" : params);
    }

    // 后台地址
    public static String resolveUrl(String url) {
        // A null url throws NullPointerException here. A path starting with a backslash is kept as
        // is rather than being given a "/".
        if (!url.startsWith("/") && !url.startsWith("\\")) {
            url = "/" + url;
        }
        if (AppConfig.serverUrl.endsWith("/") || AppConfig.serverUrl.endsWith("\\")) {
           return AppConfig.serverUrl.substring(0, AppConfig.serverUrl.length() - 1) + url;
        }
        return AppConfig.serverUrl + url;
    }
}
