/*
 * Loads home-page data: keyword matching, search keywords, home list, adverts and hot list. Each
 * method builds a query string for its endpoint and sends it through an ApiClient bound to the
 * fixed context, and the reply reaches the handler under a message code for that request.
 * setHandler must run before any load, since requests pass the handler field as it stands.
 */
package app.account;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.utils.ApiClient;
import app.data.ApiEndpoints;

/**
 * Repository for home-page data: home list, hot list, adverts and search keywords.
 */
public class HomeRepository {

    public final Context context;
    public Handler handler;

    public HomeRepository(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The query is encoded before joining; type is joined into the query string as given.
     */
    public void matchSearchKeywords(String query, String type) {
        new ApiClient(context).getForResultWithParams(ApiEndpoints.homeMatching(),
                "keyw=" + Uri.encode(query) + "&type=" + type,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.SEARCH_KEYWORD_MATCHING));
    }

    public void loadSearchKeywords(String type) {
        // type is joined without encoding, unlike the query in keyword matching.
        new ApiClient(context).getForResultWithParams(ApiEndpoints.homeKeyword(),
                "type=" + type,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.SEARCH_KEYWORD));
    }

    public void loadHomeList(int page) {
        // Only the home list goes through getForResultWithFailure.
        new ApiClient(context).getForResultWithFailure(ApiEndpoints.home(),
                "page=" + page,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_LIST), true);
    }

    public void loadHomeAdvert(String adPosition) {
        new ApiClient(context).getForResultWithParams(ApiEndpoints.homeAdvert(),
                "position=" + adPosition,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_ADVERT));
    }

    public void loadHomeHot(int page) {
        new ApiClient(context).getForResultWithParams(ApiEndpoints.homeHot(),
                "page=" + page,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_HOT));
    }

    /**
     * userId is not used; the page goes into the URL, and the reply shares HOME_HOT with
     * loadHomeHot.
     */
    public void loadHomeHotPage(String userId, int page) {
        new ApiClient(context).getForResult(
                ApiEndpoints.homeHot() + "?page=" + page,
                handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_HOT), true);
    }

    /**
     * Same request as loadHomeHot, but the caller picks the message code so the reply can reach a
     * different handler case.
     */
    public void loadHomeHotWith(int page, HandlerManager.MsgWhat msgWhat){
        new ApiClient(context).getForResultWithParams(ApiEndpoints.homeHot(),
                "page=" + page,
                handler, HandlerManager.getMsgCode(msgWhat));
    }
}
