/*
 * Holds one account entry with the fields listed in the class comment. It does no parsing and no
 * validation.
 */
package com.lanvevio.anjia.models.account;

public class RefereeModel {
    /**
     "id" 账号ID
     "nick" 昵称
     "icon" 头像
     "status" 状态
     "createTime" 注册时间
     "type" 用户类型
     "groupId" 团队ID
     "level" 等级
     "authed" 实名认证
     "tel" 手机
     "stared" 关注状态
     "unamed" 是否起名
     "shareCount" 分享次数
     "fansCount" 粉丝数
     "msgUser" 推广人数
     */

    private String id;
    /**
     * Every field is a String, counts and yes/no states included, so shareCount, fansCount and
     * msgUser must be parsed before any arithmetic. authed, stared and unamed have to be compared
     * as text.
     */
    private String nick;
    private String icon;
    private String status;
    private  String createTime;
    private String type;
    private String groupId;
    private String level;
    private String authed;
    private String tel;
    private String stared;
    private String unamed;
    private String shareCount;
    private String fansCount;
    private String msgUser;


    /**
     * The getters and setters only read and write their field. Each value is null until its setter
     * runs, and the class does not implement Serializable.
     */
    public String getAuthed() {
        return authed;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getMsgUser() {
        return msgUser;
    }

    public String getNick() {
        return nick;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getStared() {
        return stared;
    }

    public String getStatus() {
        return status;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public String getUnamed() {
        return unamed;
    }

    public void setAuthed(String authed) {
        this.authed = authed;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMsgUser(String msgUser) {
        this.msgUser = msgUser;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setStared(String stared) {
        this.stared = stared;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnamed(String unamed) {
        this.unamed = unamed;
    }
}
