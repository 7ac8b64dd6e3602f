/*
 * Serves both as an evaluation of an order and as a comment or reply in a post, so many fields
 * stay unset depending on which it is. Replies nest through subList, which holds more instances of
 * this same class and so forms a tree of any depth; FindListModel.comments also holds a list of
 * these. Pictures go out as the single images text and come back as the imgs list, so the two are
 * filled on different occasions and neither is derived from the other. Only getters and setters
 * are present.
 */
package com.lanvevio.anjia.models.evaluate;

import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.OrderWorkerModel;

import java.io.Serializable;
import java.util.List;

/**
 * An evaluation, or a comment or reply in the community feed. images is the id text sent with a
 * new evaluation; imgs are the pictures read back.
 */
public class EvaluateModel implements Serializable {
    private String id;
    /**
     * Set independently of subList; the class never checks that a child in a subList carries its
     * parent's id.
     */
    private String parentId;
    private String type;
    private String orderId;
    private String orderType;
    private String assesseeId;
    private String assesseeName;
    private String userNick;
    private String userIcon;
    private String content;
    private String createTime;
    private String images;
    private List<MediaCenterModel.MediaInfo> imgs;
    /**
     * The three ratings are ints that default to 0, so an evaluation built without setting them
     * carries 0 in each; no range is enforced.
     */
    private int overallRating;
    private int serviceRating;
    private int expressRating;
    /**
     * A count held as an int; unlike FindListModel, this class has no flag saying whether the
     * current user liked it.
     */
    private int like;
    /**
     * Kept apart from subList; nothing keeps it equal to subList.size().
     */
    private int replyCount;
    /**
     * Can be null at any level, so code that walks the tree must check each node's list before
     * recursing.
     */
    private List<EvaluateModel> subList;
    private GoodsAttrListModel goodsAttr;
    private OrderWorkerModel worker;
    /**
     * Both flags default to false, so an instance built on the device counts as neither the user's
     * own nor deleted until they are set.
     */
    private boolean mine;
    private boolean deled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAssesseeId() {
        return assesseeId;
    }

    public void setAssesseeId(String assesseeId) {
        this.assesseeId = assesseeId;
    }

    public String getAssesseeName() {
        return assesseeName;
    }

    public void setAssesseeName(String assesseeName) {
        this.assesseeName = assesseeName;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public List<MediaCenterModel.MediaInfo> getImgs() {
        return imgs;
    }

    public void setImgs(List<MediaCenterModel.MediaInfo> imgs) {
        this.imgs = imgs;
    }

    public int getOverallRating() {
        return overallRating;
    }

    public void setOverallRating(int overallRating) {
        this.overallRating = overallRating;
    }

    public int getServiceRating() {
        return serviceRating;
    }

    public void setServiceRating(int serviceRating) {
        this.serviceRating = serviceRating;
    }

    public int getExpressRating() {
        return expressRating;
    }

    public void setExpressRating(int expressRating) {
        this.expressRating = expressRating;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<EvaluateModel> getSubList() {
        return subList;
    }

    public void setSubList(List<EvaluateModel> subList) {
        this.subList = subList;
    }

    public GoodsAttrListModel getGoodsAttr() {
        return goodsAttr;
    }

    public void setGoodsAttr(GoodsAttrListModel goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public OrderWorkerModel getWorker() {
        return worker;
    }

    public void setWorker(OrderWorkerModel worker) {
        this.worker = worker;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public boolean isDeled() {
        return deled;
    }

    public void setDeled(boolean deled) {
        this.deled = deled;
    }
}
