/*
 * Requests the media of one category, posting the reply to the handler under MEDIA_GET_CATEGORY.
 * setHandler must come first, and the token is read without a null check, so a logged-in account
 * is required.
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
 * Repository for media category operations.
 */
public class MediaCategoryRepository {

    public Context context;
    public Handler handler;

    public MediaCategoryRepository(Context context) {
        this.context = context;
    }

    public void loadMediaByCategory(String categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("token",    AccountApi.accountModel.getToken());
        // categoryId is sent under the key "category".
        params.put("category", categoryId);
        new ApiClient(context).getForResultWithMap(ApiEndpoints.mediaCategory(), params,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
