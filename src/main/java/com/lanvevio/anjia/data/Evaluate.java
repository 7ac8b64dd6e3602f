/*
 * Fetches evaluation data from the server: a paged list filtered by author, assessee, type and
 * rating, and one evaluation's detail. Both methods read the token from the static
 * Account.currentAccount and deliver results to this instance's handler as EVALUATE or
 * EVALUATE_DETAIL.
 */
package com.lanvevio.anjia.data;

import android.content.Context;
import android.os.Handler;

import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.utils.AsyncRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class Evaluate {
    private Context context;
    private Handler handler;

    public Evaluate(Context context) {
        this.context = context;
    }

    public Evaluate(Handler handler) {
        this.handler = handler;
    }

    /**
     * set the context
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * set the handler
     * @param handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 获取评价列表数据
     *
     * @param page       页码
     * @param userId     发评价用户id
     * @param assessee   被评价用户id
     * @param type       评价类型
     * @param rating     评级
     * @param ratingType 评级类型
     */
    public void getEvaluate(int page, String userId, String assessee, String type, String rating,String ratingType) {
        Map<String, String> params = new HashMap<String, String>();
        // Account.currentAccount must be non-null, or this throws NullPointerException before any
        // request is sent.
        params.put("token", Account.currentAccount.getToken());
        params.put("page", page + "");
        params.put("userId", userId);
        params.put("assesseeId", assessee);
        params.put("type", type);
        params.put("rating", rating);
        params.put("ratingtype",ratingType);
        // The list request uses post with the no-argument AsyncRequestUtil, so the stored context
        // is not used. The detail request below uses get.
        new AsyncRequestUtil().post(RequestPath.getEvaluate(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.EVALUATE));
    }

    /**
     * 获取评价详情
     */
    public void getEvaluateDetail(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", Account.currentAccount.getToken());
        params.put("id", id);
        new AsyncRequestUtil().get(RequestPath.getEvaluateDetail(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.EVALUATE_DETAIL));
    }
}
