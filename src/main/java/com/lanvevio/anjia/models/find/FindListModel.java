/*
 * Describes one community post as a serializable bean with only getters and setters: its author,
 * content, counters, flags and a list of comments. Comments reuse EvaluateModel, so each one may
 * carry nested replies, and pictures reuse MediaCenterModel.MediaInfo as EvaluateModel.imgs does.
 * uType uses the same codes as AccountModel.type. No counter changes when its matching flag is
 * set, so code that flips liked must also change like itself if the shown count is to follow.
 */
package com.lanvevio.anjia.models.find;

import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;

import java.io.Serializable;
import java.util.List;

/**
 * A community post. uType is the author's account type ("W" for a worker); uStared tells whether
 * the user follows the author.
 */
public class FindListModel implements Serializable {
    private String id;
    private String authorID;
    private String uType;
    private String nick;
    private String icon;
    private String title;
    private String tag;
    private String content;
    private String createTime;
    private String verifyStatus;
    private List<MediaCenterModel.MediaInfo> img;
    /**
     * pv, like, favoriteCount, commentCount and goodsCount are ints that default to 0; nothing
     * here checks them against the lists they count.
     */
    private int pv;
    private int like;
    private int favoriteCount;
    private int commentCount;
    private int goodsCount;
    /**
     * Kept apart from commentCount; nothing keeps the list size equal to the count, and the list
     * may be null.
     */
    private List<EvaluateModel> comments;
    /**
     * liked and stared refer to the post itself and uStared to its author; all three default to
     * false.
     */
    private boolean liked;
    private boolean stared;
    private boolean uStared;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorID() {
        return authorID;
    }

    public void setAuthorID(String authorID) {
        this.authorID = authorID;
    }

    /**
     * The accessor names keep the lowercase u of the field (getuType, setuType, isuStared), so
     * JavaBeans introspection derives the property name uType from them; renaming one to getUType
     * would make it UType.
     */
    public String getuType() {
        return uType;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public List<MediaCenterModel.MediaInfo> getImg() {
        return img;
    }

    public void setImg(List<MediaCenterModel.MediaInfo> img) {
        this.img = img;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public List<EvaluateModel> getComments() {
        return comments;
    }

    public void setComments(List<EvaluateModel> comments) {
        this.comments = comments;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isStared() {
        return stared;
    }

    public void setStared(boolean stared) {
        this.stared = stared;
    }

    public boolean isuStared() {
        return uStared;
    }

    public void setuStared(boolean uStared) {
        this.uStared = uStared;
    }
}
