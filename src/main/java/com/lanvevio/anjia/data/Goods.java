/*
 * Builds requests for the material list, material detail and factory pages, each passing the
 * handler and a HandlerManager message code to AsyncRequestUtil. The no-keyword list overloads put
 * the page straight into the URL, while keyword, detail and factory requests pass a parameter map.
 * Only getFactoryDetail constructs AsyncRequestUtil with the context.
 */
package com.lanvevio.anjia.data;

import android.content.Context;
import android.os.Handler;

import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.utils.AsyncRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class Goods {
    private Context context;
    private Handler handler;

    public Goods(Context context){
        this.context = context;
    }

    public Goods(Handler handler){
        this.handler = handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** 加载材料列表第一页，不带搜索关键字 */
    public void getList(){
        getList(1);
    }

    /** 加载材料列表指定页，不带搜索关键字 */
    public void getList(int page){
        // The page is appended to the path: page 3 gives getGoods() followed by ?page=3. No token
        // is sent here, unlike the keyword overload.
        new AsyncRequestUtil().get(RequestPath.getGoods() + "?page=" + page, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_LIST),true);
    }

    /** 加载材料列表第一页 */
    public void getList(String keyword){
        getList(keyword, 1);
    }

    /** 加载材料列表指定页 */
    public void getList(String keyword, int page){
        Map<String, String> params = new HashMap<>();
        params.put("keyw", keyword);
        params.put("page", "" + page);
        // A missing account yields an empty token instead of an exception.
        params.put("token",Account.currentAccount == null ? "" : Account.currentAccount.getToken());
        new AsyncRequestUtil().get(RequestPath.getGoods(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_LIST));
    }

    /**
     * Uses the same empty-token fallback as the keyword list; replies are tagged with the
     * GOODS_DETAIL code.
     */
    public void getDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("token",Account.currentAccount == null ? "" : Account.currentAccount.getToken());
        new AsyncRequestUtil().get(RequestPath.getGoodsInfo(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_DETAIL));
    }

    /**
     * 获得厂家详情
     *
     * @param id 厂家id
     */
    public void getFactoryDetail(String id) {
        final Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("token",Account.currentAccount == null ? "" : Account.currentAccount.getToken());
        new AsyncRequestUtil(context).get(RequestPath.getFactoryDetail(), params,
                handler, HandlerManager.getWhat(HandlerManager.MsgWhat.FACTORY_DETAIL));
    }

    public void getFactoryDetailGoods(String page,String factoryid){
        Map<String, String> params = new HashMap<>();
        // page arrives as a string and is passed unchanged; this request carries no token.
        params.put("page", page);
        params.put("factoryid", factoryid);
        new AsyncRequestUtil().get(RequestPath.getFactoryDetailGoods(),
                params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.FACTORY_DETAIL_GOODS));
    }
}
