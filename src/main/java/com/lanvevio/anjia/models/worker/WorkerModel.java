package com.lanvevio.anjia.models.worker;

import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.LocationModel;

import java.io.Serializable;
import java.util.List;

/**
 * A worker. oR, eR and sR are the attitude, speed and efficiency ratings. distance stays -1
 * until the list computes it from position.
 */
public class WorkerModel implements Serializable {
    private String id;
    private String type;
    private String nick;
    private String realName;
    private String icon;
    private String tel;
    private String msgUser;
    private int age;
    private int level;
    private String workYears;
    private String inTime;
    private String desc;
    private String skills;
    private String serviceAddr;
    private String serviceIntroduce;
    private int serviceTimes;
    private int fansCount;
    private String groupId;
    private String groupName;
    private List<WorkerServiceModel> attr;
    private List<MediaCenterModel.MediaInfo> imgs;
    private LocationModel position;
    private double distance = -1;
    private double oR;
    private double eR;
    private double sR;
    private boolean authed;
    private boolean stared;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMsgUser() {
        return msgUser;
    }

    public void setMsgUser(String msgUser) {
        this.msgUser = msgUser;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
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

    public int getServiceTimes() {
        return serviceTimes;
    }

    public void setServiceTimes(int serviceTimes) {
        this.serviceTimes = serviceTimes;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public LocationModel getPosition() {
        return position;
    }

    public void setPosition(LocationModel position) {
        this.position = position;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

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

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public boolean isStared() {
        return stared;
    }

    public void setStared(boolean stared) {
        this.stared = stared;
    }
}
