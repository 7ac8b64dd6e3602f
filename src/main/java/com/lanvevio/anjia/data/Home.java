/*
 * Issues home-screen requests for the main list, hot items, search keywords, keyword suggestions
 * and adverts. Every method sends through an AsyncRequestUtil built from the final context, with
 * the current handler and a per-request HandlerManager code. The constructor leaves the handler
 * null, so setHandler has to run before requests are made.
 */
package com.lanvevio.anjia.data;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.utils.AsyncRequestUtil;

public class Home {
    private final Context context;
    private Handler handler;

    public Home(Context context){
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void getList(){
        // Defaults to page 1.
        getList(1);
    }

    public void getList(int page){
        // Parameters go as a raw query string; page 2 gives page=2.
        new AsyncRequestUtil(context).get( RequestPath.getHomeList(), "page=" + page, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.HOME_LIST),true);
    }

    public void getHot(){
        getHot(1);
    }

    public void getHot(int page){
        new AsyncRequestUtil(context).get( RequestPath.getHomeHot(), "page=" + page, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.HOME_HOT));
    }

    public void getHot(String type){
        getHot(type, 1);
    }

    public void getHot(String type, int page){
        // Unlike getHot(int), the page is appended to the path itself rather than passed as a
        // separate query string.
        new AsyncRequestUtil(context).get( RequestPath.getHomeHot() + "?page=" + page, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.HOME_HOT),true);
    }

    public void getKeyWord(String type){
        // type is inserted into the query string without encoding, unlike the keyword in
        // matchingKeyWord.
        new AsyncRequestUtil(context).get( RequestPath.getKeyWord(), "type=" + type, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.SEARCH_KEYWORD));
    }

    /**
     * Keyword (URL-encoded) and type are appended to the query string, joined with "&".
     */
    public void matchingKeyWord(String keyword,String type){
        new AsyncRequestUtil(context).get( RequestPath.getMatchingKeyWord(),
                "keyw=" + Uri.encode(keyword) + "&type=" + type, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.SEARCH_KEYWORD_MATCHING));
    }

    /**
     * 获得广告位广告
     *
     * @param position 广告位置
     */
    public void getAdvert(String position) {
        new AsyncRequestUtil(context).get( RequestPath.getHomeAdvert(), "position="+position, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.HOME_ADVERT));
    }
}
