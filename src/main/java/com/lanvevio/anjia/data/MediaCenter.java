/*
 * Requests the media items for one category, sending the current account's token and the category
 * through AsyncRequestUtil under the MEDIA_GET_Category code.
 */
package com.lanvevio.anjia.data;

import android.content.Context;
import android.os.Handler;

import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.utils.AsyncRequestUtil;

import java.util.HashMap;
import java.util.Map;

public class MediaCenter {
    private Context context;
    private Handler handler;

    public MediaCenter(Context context){
        this.context = context;
    }

    public MediaCenter(Handler handler){
        this.handler = handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The private no-argument constructor means instances are only created with a context or a
     * handler.
     */
    private MediaCenter(){}

    public void getCategory(String category) {
        Map<String, String> params = new HashMap<>();
        // currentAccount is dereferenced directly, so an account must be logged in before calling.
        params.put("token",Account.currentAccount.getToken());
        params.put("category",category);
        new AsyncRequestUtil(context).get(
                RequestPath.getMediaCategory(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.MEDIA_GET_Category));
    }
}
