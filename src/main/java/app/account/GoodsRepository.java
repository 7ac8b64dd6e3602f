/*
 * Requests goods pages, goods search, goods detail, factory detail and factory goods, each reply
 * posted to the handler under a message code. The plain page puts the page into the URL, while the
 * others send a parameter map. Token is empty when no account is logged in, so these work logged
 * out, and factory goods sends no token. Only factory detail builds its ApiClient with context.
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
 * Repository for goods / factory operations.
 */
public class GoodsRepository {

    public Context context;
    public Handler handler;

    public GoodsRepository(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void loadFirstGoodsPage() {
        // Pages count from 1 here.
        loadGoodsPage(1);
    }

    public void loadGoodsPage(int page) {
        // Page 2, for example, requests goods() followed by "?page=2".
        new ApiClient().getForResult(ApiEndpoints.goods() + "?page=" + page,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_LIST), true);
    }

    public void searchGoods(String keywords, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("keyw",  keywords);
        params.put("page",  page + "");
        params.put("token", AccountApi.accountModel != null ? AccountApi.accountModel.getToken() : "");
        // Search shares the GOODS_LIST code with plain paging, so the handler cannot tell them
        // apart by code.
        new ApiClient().getForResultWithMap(ApiEndpoints.goods(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_LIST));
    }

    public void loadGoodsDetail(final String goodsId, final String state) {
        Map<String, String> params = new HashMap<>();
        params.put("id",      goodsId);
        // A null state is sent as the text "null".
        params.put("referee", state + "");
        params.put("token",   AccountApi.accountModel != null ? AccountApi.accountModel.getToken() : "");
        new ApiClient().getForResultWithMap(ApiEndpoints.goodsInfo(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_DETAIL));
    }

    public void loadFactoryDetail(final String factoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("id",    factoryId);
        params.put("token", AccountApi.accountModel != null ? AccountApi.accountModel.getToken() : "");
        new ApiClient(context).getForResultWithMap(ApiEndpoints.factory(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FACTORY_DETAIL));
    }

    public void loadFactoryGoods(String page, String factoryId) {
        Map<String, String> params = new HashMap<>();
        // The page arrives as text and is sent unchanged.
        params.put("page",      page);
        params.put("factoryid", factoryId);
        new ApiClient().getForResultWithMap(ApiEndpoints.factoryPrefix(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FACTORY_DETAIL_GOODS));
    }
}
