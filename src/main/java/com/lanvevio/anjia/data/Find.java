/*
 * Wraps the discovery-feed requests: each method builds query parameters, usually including the
 * current account's token. It hands them to AsyncRequestUtil along with this object's context, its
 * handler and a HandlerManager message code. The starred and liked ID lists are static, so every
 * Find instance reads and writes the same two lists. isStared and isLiked answer false until
 * setStars or setLikes has supplied them. loadData sends nothing without a logged-in account, or
 * once either list is present.
 */
package com.lanvevio.anjia.data;

import android.content.Context;
import android.os.Handler;

import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.utils.AsyncRequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Find {
    /**
     * Either field can stay null, depending on which constructor or setter was used; both are
     * passed to each request exactly as they are.
     */
    private Context context;
    private Handler handler;

    // 被收藏列表
    private static List<Long> stars;
    // 被点赞列表
    private static List<Long> likes;



    public Find(Context context){this.context = context;}

    public Find(Handler handler){this.handler = handler;}

    public Find(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }



    public List<Long> getStars() {
        return stars;
    }

    /**
     * Replaces the list for all instances, because the field is static; storing null makes
     * existStars and isStared report false again.
     */
    public void setStars(List<Long> stars) {
        Find.stars = stars;
    }

    public List<Long> getLikes() {
        return likes;
    }

    public void setLikes(List<Long> likes) {
        Find.likes = likes;
    }

    /** 查看是否收藏列表 */
    public boolean existStars(){
        return Find.stars != null;
    }

    /** 查看是否存在喜欢列表 */
    public boolean existLikes(){
        return Find.likes != null;
    }

    /** 检查指定ID的发现是否已被收藏，收藏列表未加载时返回false */
    public boolean isStared(long findId){
        // The null check lets callers ask before the list is set; contains boxes findId to a Long
        // for the comparison.
        return stars != null && stars.contains(findId);
    }

    /** 检查指定ID的发现是否已被喜欢，喜欢列表未加载时返回false */
    public boolean isLiked(long findId){
        return likes != null && likes.contains(findId);
    }

    public void loadData() {
        if (Account.currentAccount == null) return;
        // Returns if either list is already set, so once setStars or setLikes has stored a list no
        // further request is made.
        if (likes != null || stars != null) return;
        Map<String, String> params = new HashMap<>();
        params.put("token", Account.currentAccount.getToken());
        new AsyncRequestUtil(context).get(RequestPath.getGoods(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_LIST), true);
    }

    public void getFindList(long startId){
        // Sent as a raw query string with page fixed at 0; for example startId 42 gives
        // page=0&startId=42.
        new AsyncRequestUtil(context).get(RequestPath.getFindList(), "page=0&startId=" + startId,
                handler, HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_LIST));
    }

    public void getDetail(String id){
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Without a logged-in account the token is sent as an empty string rather than left out.
        params.put("token",Account.currentAccount == null ? "" : Account.currentAccount.getToken());
        new AsyncRequestUtil(context).get(RequestPath.getFindDetail(),
                params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_DETAIL));
    }

    public void getFindUserDetail(int page, String userId){
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("authorId", userId);
        params.put("token",Account.currentAccount == null ? "" : Account.currentAccount.getToken());
        new AsyncRequestUtil(context).get(RequestPath.getFindUserDetail(),
                params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_USER_DETAIL));
    }

    public void getGoods(String usid){
        Map<String, String> params = new HashMap<>();
        params.put("usid", usid);
        new AsyncRequestUtil(context).get(RequestPath.getFindGoodsList(),
                params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_DETAIL_GOODS_LIST));
    }

    public void getFindMineStar(String type,int page){
        Map<String, String> params = new HashMap<>();
        // currentAccount is dereferenced without a check, so this must only be called while an
        // account is logged in; the request goes out with put, not get.
        params.put("token",Account.currentAccount.getToken());
        params.put("type",type);
        params.put("page",page + "");
        new AsyncRequestUtil(context).put(RequestPath.getFindMineStar(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_MINE_STAR_LIST));
    }

    public void getFindUpdate(String id,String title,String tag,String content,
                              String imgs, String goods, String findGoods){
        Map<String, String> params = new HashMap<>();
        params.put("token", Account.currentAccount.getToken());
        params.put("id",id);
        params.put("title",title);
        params.put("tag",tag);
        params.put("content",content);
        params.put("imgs",imgs);
        // The goods argument is sent under the key url, and findGoods under the key goodsid.
        params.put("url",goods);
        params.put("goodsid",findGoods);
        new AsyncRequestUtil(context).put(RequestPath.getFindUpdate(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_UPDATE));
    }
}
