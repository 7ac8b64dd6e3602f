/*
 * Sends requests for a page of evaluations and for one evaluation's detail, each posted to the
 * handler under its own message code. setHandler must be called first, since both requests pass
 * the handler field as it stands. Both calls read the token from AccountApi.accountModel without a
 * null check, so they need a logged-in account.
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
 * Repository for evaluation / rating operations.
 */
public class EvaluationRepository {

    public Context context;
    public Handler handler;

    public EvaluationRepository(Context context) {
        this.context = context;
    }

    public void loadEvaluationPage(int page, String targetUserId, String userId,
                             String type, String rating, String ratingType) {
        Map<String, String> params = new HashMap<>();
        params.put("token",      AccountApi.accountModel.getToken());
        // Page goes out as text, e.g. 3 becomes "3".
        params.put("page",       page + "");
        // targetUserId is sent under "userId" and userId under "assesseeId".
        params.put("userId",     targetUserId);
        params.put("assesseeId", userId);
        params.put("type",       type);
        params.put("rating",     rating);
        params.put("ratingtype", ratingType);
        new ApiClient().postForResult(ApiEndpoints.evaluateFind(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.EVALUATE));
    }

    public void loadEvaluationDetail(String appointmentId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountApi.accountModel.getToken());
        params.put("id",    appointmentId);
        new ApiClient().getForResultWithMap(ApiEndpoints.evaluateInfo(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.EVALUATE_DETAIL));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
