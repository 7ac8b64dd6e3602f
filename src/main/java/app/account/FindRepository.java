/*
 * Sends the Discover feature's requests: list, detail, detail goods, friends, starred list, user
 * detail, report and update. Each method fills a parameter map or query string and gives it to an
 * ApiClient built with context; the reply reaches the shared handler under a message code per
 * request, which is how callers tell replies apart. detail and user detail send an empty token
 * when accountModel is null, so they work logged out, and the goods and list requests send none;
 * friends, starred list, report and update read the token directly and so require login.
 */
package app.account;

import android.content.Context;
import android.os.Handler;

import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.utils.ApiClient;
import app.data.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * Repository for "发现" (Explore/Discover) feature.
 */
public class FindRepository {

    public Context context;
    public Handler handler;

    /**
     * This constructor leaves handler null until setHandler is called.
     */
    public FindRepository(Context context) {
        this.context = context;
    }

    /**
     * This constructor leaves context null, and that null is what every request passes to
     * ApiClient.
     */
    public FindRepository(Handler handler) {
        this.handler = handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void loadFindList(long minId) {
        // Page is fixed at 0 and the list is positioned by startId, e.g. minId 42 gives
        // "page=0&startId=42".
        new ApiClient(context).getForResultWithParams(ApiEndpoints.usDistrict(),
                "page=0&startId=" + minId,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_LIST));
    }

    public void loadFindDetail(String findId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", findId);
        params.put("token", AccountApi.accountModel == null ? "" : AccountApi.accountModel.getToken());
        new ApiClient(context).getForResultWithMap(ApiEndpoints.usDetail(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_DETAIL));
    }

    public void loadDetailGoodsList(final String findId) {
        Map<String, String> params = new HashMap<>();
        params.put("usid", findId);
        new ApiClient(context).getForResultWithMap(ApiEndpoints.usGoods(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_DETAIL_GOODS_LIST));
    }

    public void loadFriends(String title) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountApi.accountModel.getToken());
        // The title argument is sent as the "page" value.
        params.put("page", title);
        new ApiClient(context).getForResultWithMap(ApiEndpoints.usFriend(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FRIENDS));
    }

    /**
     * Requires login; type is sent as "type" and the request is a PUT to accountGetField.
     */
    public void loadMineStarList(String type, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountApi.accountModel.getToken());
        params.put("type", type);
        params.put("page", page + "");
        new ApiClient(context).putForResult(ApiEndpoints.accountGetField(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_MINE_STAR_LIST));
    }

    public void loadUserDetail(int page, String followObjectId, String star) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("authorId", followObjectId);
        // Concatenation turns a null star into the text "null".
        params.put("keyW", star + "");
        params.put("token", AccountApi.accountModel == null ? "" : AccountApi.accountModel.getToken());
        new ApiClient(context).getForResultWithMap(ApiEndpoints.usFind(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_USER_DETAIL));
    }

    /**
     * Each argument fills the key at its position: editMessage goes to "defendant", topicId to
     * "dType", userId to "reason", type to "desc" and reason to "images"; the concatenations turn
     * null into "null".
     */
    public void submitReport(String editMessage, String topicId, String userId, String type, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("token",     AccountApi.accountModel.getToken());
        params.put("defendant", editMessage);
        params.put("dType",     topicId);
        params.put("reason",    userId + "");
        params.put("desc",      "" + type);
        params.put("images",    "" + reason);
        new ApiClient(context).putForResult(ApiEndpoints.accusationReport(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_REPORT));
    }

    /**
     * Arguments map by position: title to "id", content to "title", location to "tag", userId to
     * "content", topicId to "imgs", followObjectId to "url", goodsId to "goodsid"; each null
     * becomes "null".
     */
    public void updateFind(String title, String content, String location,
                           String userId, String topicId, String followObjectId, String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("token",   AccountApi.accountModel.getToken());
        params.put("id",      "" + title);
        params.put("title",   "" + content);
        params.put("tag",     "" + location);
        params.put("content", "" + userId);
        params.put("imgs",    "" + topicId);
        params.put("url",     "" + followObjectId);
        params.put("goodsid", "" + goodsId);
        new ApiClient(context).putForResult(ApiEndpoints.usUpdate(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_UPDATE));
    }
}
