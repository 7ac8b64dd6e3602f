/*
 * Fetches worker and work-group listings, worker details and certificate lists. All eight list
 * overloads fill in defaults (empty keyword, page 1) and end in the private getList, which differs
 * between the two kinds only by the worker flag. The list and detail requests take their token
 * from Account.localAccount, while getWorkerCertList uses Account.currentAccount.
 */
package com.lanvevio.anjia.data;

import android.content.Context;
import android.os.Handler;

import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.utils.AsyncRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class Worker {
    private Handler handler;
    private Context context;

    public Worker(Handler handler){
        this.handler = handler;
    }

    public Worker(Context context){
        this.context = context;
    }

    public Worker(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** 获取工人列表第一页 */
    public void getWorkerList(){
        getWorkerList("", 1);
    }

    /** 获取工人列表指定页 */
    public void getWorkerList(int page){
        getWorkerList("", page);
    }

    /** 获取指定关键字的工人列表第一页 */
    public void getWorkerList(String keyword){
        getWorkerList(keyword, 1);
    }

    /** 获取指定关键字的工人列表指定页 */
    public void getWorkerList(String keyword, int page){
        getList(keyword, page, true);
    }

    /** 获取班组列表第一页 */
    public void getGroupList(){
        getGroupList("", 1);
    }

    /** 获取班组列表指定页 */
    public void getGroupList(int page){
        getGroupList("", page);
    }

    /** 获取指定关键字的班组列表第一页 */
    public void getGroupList(String keyword){
        getGroupList(keyword, 1);
    }

    /** 获取指定关键字的班组列表指定页 */
    public void getGroupList(String keyword, int page){
        getList(keyword, page, false);
    }

    /**
     * Builds one request for both lists. For example, getGroupList("pipe") arrives here as
     * ("pipe", 1, false) and sends keyw=pipe, page=1, worker=false. Both kinds use the WORKER_LIST
     * code, so their replies share one message code.
     */
    private void getList(String keyword, int page, boolean isWorkerList){
        Map<String, String> params = new HashMap<>();
        params.put("token", Account.localAccount == null ? "" : Account.localAccount.getToken());
        params.put("keyw", keyword);
        params.put("page", "" + page);
        params.put("worker", String.valueOf(isWorkerList));
        new AsyncRequestUtil(context).get(
                RequestPath.getWorkerList(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_LIST));
    }

    public void getDetail(String wid){
        Map<String, String> params = new HashMap<>();
        params.put("token", Account.localAccount == null ? "" : Account.localAccount.getToken());
        params.put("wid", wid);
        new AsyncRequestUtil(context).get(
                RequestPath.getWorkerDetail(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_DETAIL));
    }

    public void getWorkerCertList(String id){
        Map<String, String> params = new HashMap<>();
        params.put("token", Account.currentAccount != null ? Account.currentAccount.getToken() : "");
        // A null id is replaced with an empty string, so the id parameter is always present.
        params.put("id", id == null ? "" : id);
        new AsyncRequestUtil(context).get(RequestPath.getWorkerCertList(),
                params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_CERT_LIST));
    }
}
