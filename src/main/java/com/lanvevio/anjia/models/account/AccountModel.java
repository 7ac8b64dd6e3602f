/*
 * Holds the account the server returns, as a serializable bean in which nearly every member is a
 * plain field with a getter and setter. Only AddSearchKeyW and toLocal hold logic. AddSearchKeyW
 * edits the search history list in place, and toLocal copies just the token into a
 * LocalAccountModel for storage on the device. The recvAddrs, bill, size and searchKeyw lists, and
 * thirdAccount, stay null until a setter or deserialisation fills them, so readers must check for
 * null.
 */
package com.lanvevio.anjia.models.account;

import com.lanvevio.anjia.data.HotSearchKeyWord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in account (or a user shown in the community). type "W" is a worker; sex is 1 male,
 * 2 female, 3 other.
 */
public class AccountModel implements Serializable {
    private String id;
    /**
     * This is the only field toLocal carries over, so when it is null or blank the
     * LocalAccountModel it produces reports isEmpty() true.
     */
    private String token;
    private String type;
    private String name;
    private String nick;
    private String icon;
    private String tel;
    private int sex;
    private String birth;
    private String addr;
    private String desc;
    private String personality;
    private String msgUser;
    private long integral;
    private boolean checkIn;
    private boolean authed;
    private boolean unamed;
    private boolean personalize;
    private boolean stared;
    /**
     * The list getters and setters hand out and store the list itself without copying, so a caller
     * that edits a returned list edits this account's list.
     */
    private List<AddressModel> recvAddrs;
    private List<BillModel> bill;
    private List<SizeDetailModel> size;
    private ThirdAccountModel thirdAccount;
    /**
     * Stays null until AddSearchKeyW or setSearchKeyw runs; AddSearchKeyW keeps the newest keyword
     * at index 0.
     */
    private List<HotSearchKeyWord> searchKeyw;
    private int factorystarcount;
    private int workerstarcount;
    private int favcount;
    private int ordercount;
    private int shareCount;
    private int fansCount;

    /**
     * What AccountApi.star stars or likes; the constant name is sent as the type.
     */
    public enum AccountFieldType {
        /**
         * The name() of each constant is the text that goes out, so renaming a constant changes
         * what the server receives.
         */
        EvaluateLike, Factory, Favorite, ShareLike, ShareStar, UserStar, WorkerStar
    }

    /**
     * Puts a searched keyword of the given search type first in the history, dropping an earlier
     * copy of it.
     */
    public void AddSearchKeyW(String keyW, String type) {
        // Created here on first use, so a history that has never been set starts empty instead of
        // failing on the null default.
        if (searchKeyw == null) {
            searchKeyw = new ArrayList<>();
        }
        // Walks from the end so that remove(i) only shifts entries already checked; a forward loop
        // would skip the element after each removal. Every matching entry is removed, not just the
        // first.
        for (int i = searchKeyw.size() - 1; i >= 0; i--) {
            HotSearchKeyWord old = searchKeyw.get(i);
            // keyW and type are the receivers of equals, so a null keyword or type throws
            // NullPointerException here, but only when the history already has an entry. A keyword
            // stored under a different type does not match and stays as a separate entry.
            if (keyW.equals(old.getName()) && type.equals(old.getType())) {
                searchKeyw.remove(i);
            }
        }
        // Example: the history is [door/G, lock/G] and AddSearchKeyW("lock", "G") is called. The
        // loop removes index 1, leaving [door/G], and this insert gives [lock/G, door/G].
        searchKeyw.add(0, new HotSearchKeyWord(keyW, type));
    }

    /**
     * The part kept on the device.
     */
    public LocalAccountModel toLocal() {
        // A new object is built on every call, so changing the result leaves this account
        // untouched.
        LocalAccountModel local = new LocalAccountModel();
        local.setToken(token);
        return local;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public String getMsgUser() {
        return msgUser;
    }

    public void setMsgUser(String msgUser) {
        this.msgUser = msgUser;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public boolean isCheckIn() {
        return checkIn;
    }

    public void setCheckIn(boolean checkIn) {
        this.checkIn = checkIn;
    }

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public boolean isUnamed() {
        return unamed;
    }

    public void setUnamed(boolean unamed) {
        this.unamed = unamed;
    }

    public boolean isPersonalize() {
        return personalize;
    }

    public void setPersonalize(boolean personalize) {
        this.personalize = personalize;
    }

    public boolean isStared() {
        return stared;
    }

    public void setStared(boolean stared) {
        this.stared = stared;
    }

    public List<AddressModel> getRecvAddrs() {
        return recvAddrs;
    }

    public void setRecvAddrs(List<AddressModel> recvAddrs) {
        this.recvAddrs = recvAddrs;
    }

    public List<BillModel> getBill() {
        return bill;
    }

    public void setBill(List<BillModel> bill) {
        this.bill = bill;
    }

    public List<SizeDetailModel> getSize() {
        return size;
    }

    public void setSize(List<SizeDetailModel> size) {
        this.size = size;
    }

    public ThirdAccountModel getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(ThirdAccountModel thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public List<HotSearchKeyWord> getSearchKeyw() {
        return searchKeyw;
    }

    /**
     * The caller's list is stored as is, so later AddSearchKeyW calls add to and remove from that
     * same list. If an unmodifiable list is stored here, every later AddSearchKeyW call throws
     * UnsupportedOperationException at the insert.
     */
    public void setSearchKeyw(List<HotSearchKeyWord> searchKeyw) {
        this.searchKeyw = searchKeyw;
    }

    public int getFactorystarcount() {
        return factorystarcount;
    }

    public void setFactorystarcount(int factorystarcount) {
        this.factorystarcount = factorystarcount;
    }

    public int getWorkerstarcount() {
        return workerstarcount;
    }

    public void setWorkerstarcount(int workerstarcount) {
        this.workerstarcount = workerstarcount;
    }

    public int getFavcount() {
        return favcount;
    }

    public void setFavcount(int favcount) {
        this.favcount = favcount;
    }

    public int getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }
}
