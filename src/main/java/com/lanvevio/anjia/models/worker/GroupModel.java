/*
 * Holds a workers' team profile as plain fields with getters and setters that store or return each
 * value unchanged. Counts and ratings are numbers, while members, addresses, texts and times are
 * strings that nothing here parses. The two lists are held by reference. The default constructor
 * leaves every text and list null, every number 0 and both flags false.
 */
package com.lanvevio.anjia.models.worker;

import com.lanvevio.anjia.models.media.MediaCenterModel;

import java.io.Serializable;
import java.util.List;

/**
 * A team of workers. oR, eR and sR are the attitude, speed and efficiency ratings.
 */
public class GroupModel implements Serializable {
    private String id;
    private String name;
    private String logo;
    private String tel;
    private String adminName;
    /**
     * members is text kept apart from membersCount, and nothing here counts entries in it, so the
     * two can disagree.
     */
    private String members;
    /**
     * membersCount, level, orderCount and fansCount are ints with no lower bound enforced. For
     * example, setLevel(-1) stores -1.
     */
    private int membersCount;
    private int level;
    private int orderCount;
    private int fansCount;
    private String addr;
    private String serviceAddr;
    private String serviceIntroduce;
    private String desc;
    private String advert;
    private String createTime;
    /**
     * attr and imgs are kept and returned as the same list objects, not copies, and both are null
     * until set.
     */
    private List<WorkerServiceModel> attr;
    private List<MediaCenterModel.MediaInfo> imgs;
    /**
     * The three ratings are doubles with no range check, and a rating that was never set reads
     * 0.0.
     */
    private double oR;
    private double eR;
    private double sR;
    /**
     * These are two plain flags, false until set. Nothing here ties them to each other or to the
     * counts.
     */
    private boolean authored;
    private boolean stared;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    public String getServiceIntroduce() {
        return serviceIntroduce;
    }

    public void setServiceIntroduce(String serviceIntroduce) {
        this.serviceIntroduce = serviceIntroduce;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAdvert() {
        return advert;
    }

    public void setAdvert(String advert) {
        this.advert = advert;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<WorkerServiceModel> getAttr() {
        return attr;
    }

    public void setAttr(List<WorkerServiceModel> attr) {
        this.attr = attr;
    }

    public List<MediaCenterModel.MediaInfo> getImgs() {
        return imgs;
    }

    public void setImgs(List<MediaCenterModel.MediaInfo> imgs) {
        this.imgs = imgs;
    }

    /**
     * The accessor names follow the fields with their prefix kept lower-case: getoR/setoR,
     * geteR/seteR and getsR/setsR. Renaming a field without its accessors, or the reverse, breaks
     * the pairing between them.
     */
    public double getoR() {
        return oR;
    }

    public void setoR(double oR) {
        this.oR = oR;
    }

    public double geteR() {
        return eR;
    }

    public void seteR(double eR) {
        this.eR = eR;
    }

    public double getsR() {
        return sR;
    }

    public void setsR(double sR) {
        this.sR = sR;
    }

    public boolean isAuthored() {
        return authored;
    }

    public void setAuthored(boolean authored) {
        this.authored = authored;
    }

    public boolean isStared() {
        return stared;
    }

    /**
     * Like every other setter here, this one only overwrites its field.
     */
    public void setStared(boolean stared) {
        this.stared = stared;
    }
}
