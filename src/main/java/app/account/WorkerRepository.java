/*
 * Requests worker lists, worker detail and certificate lists, each reply posted to the handler
 * under a message code. Every list variant funnels into requestWorkerList, which sends keyword,
 * page, a boolean "worker" flag and a location code, all answered under WORKER_LIST. Lists and
 * detail take the token from localAccount and send an empty one when it is null.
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
 * Repository for worker operations.
 */
public class WorkerRepository {

    public Context context;
    public Handler handler;

    public WorkerRepository(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void loadWorkers() {
        // Page 1 with no keywords and the flag false.
        loadWorkerPage("", 1);
    }

    public void loadWorkerPage(String keywords, int page) {
        requestWorkerList(keywords, page, false, "");
    }

    public void loadWorkersPage(int page) {
        // Same as searchWorkers with empty keywords, so the flag is true here, unlike
        // loadWorkerPage.
        searchWorkers("", page);
    }

    public void searchWorkers(String keywords, int page) {
        requestWorkerList(keywords, page, true, "");
    }

    public void loadLocalWorkers(int page, String localCode) {
        // The only variant that sends a location code.
        requestWorkerList("", page, true, localCode);
    }

    /**
     * For example, searchWorkers("x", 2) sends keyw "x", page "2", worker "true" and localcode "";
     * a null keyword or code becomes "null".
     */
    public final void requestWorkerList(String keywords, int page, boolean matchLocationCode, String localCode) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountApi.localAccount == null ? "" : AccountApi.localAccount.getToken());
        params.put("keyw", keywords + "");
        params.put("page", page + "");
        params.put("worker", matchLocationCode + "");
        params.put("localcode", localCode + "");
        new ApiClient(context).getForResultWithMap(ApiEndpoints.worker(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_LIST));
    }

    /**
     * workerId is sent as the worker id "wid".
     */
    public void loadWorkerDetail(String workerId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountApi.localAccount == null ? "" : AccountApi.localAccount.getToken());
        params.put("wid", workerId);
        new ApiClient(context).getForResultWithMap(ApiEndpoints.workerInfo(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_DETAIL));
    }

    /**
     * Unlike the other calls, this reads accountModel; a null workerId is sent as an empty id.
     */
    public void loadWorkerCerts(String workerId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountApi.accountModel == null ? "" : AccountApi.accountModel.getToken());
        params.put("id", workerId == null ? "" : workerId);
        new ApiClient(context).getForResultWithMap(ApiEndpoints.certs(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_CERT_LIST));
    }
}
