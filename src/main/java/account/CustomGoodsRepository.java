/*
 * Requests the selected goods list from the server and reports the reply to a handler. Both short
 * entry points call getGoodsCustom(Handler, String) with the handler stored by setHandler, so
 * setHandler must run before them.
 */
package account;

import android.content.Context;
import android.os.Handler;

import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.utils.ApiClient;

import app.data.ApiEndpoints;

public class CustomGoodsRepository {
    private Context context;
    private Handler handler;

    public CustomGoodsRepository(Context ctx) {
        this.context = ctx;
    }

    public void setHandler(Handler hd) {
        this.handler = hd;
    }


    /**
     * 获取已选清单信息
     */
    public void getGoodsCustom() {
        getGoodsCustom(handler, null);
    }

    /**
     * 根据工厂id获取已选清单
     *
     * @param factoryId 工厂id
     */
    public void loadGoods(String factoryId) {
        getGoodsCustom(handler, factoryId);
    }

    public void getGoodsCustom(Handler handler, String factoryId) {
        // The factoryId is joined in as text, so the null that getGoodsCustom() passes becomes the
        // query value "null".
        new ApiClient(context).getForResult(ApiEndpoints.customGoods() + "?factoryId=" + factoryId, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.CUSTOM_GET_GOODS), true);
    }

}
