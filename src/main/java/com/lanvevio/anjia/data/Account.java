/*
 * Holds the signed-in account in static fields and sends account-related requests to the server.
 * localAccount is the copy saved as JSON in a local file, which the readLocalAccount and
 * writeLocalAccount methods load and save. currentAccount is the in-memory account shared between
 * screens. Each request method builds a string map of parameters, usually starting with a token
 * read from one of those statics. It hands the map to AsyncRequestUtil with this instance's
 * handler and a HandlerManager message code, and the reply arrives on that handler. The statics
 * must be filled before any method that reads their token runs, and logout clears both and deletes
 * the file.
 */
package com.lanvevio.anjia.data;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.LocalAccountModel;
import com.lanvevio.anjia.models.account.NewRealNameCertModel;
import com.lanvevio.anjia.models.account.SizeDetailModel;
import com.lanvevio.anjia.models.order.LocationModel;
import com.lanvevio.anjia.models.order.StatusConstModel;
import com.lanvevio.anjia.utils.AsyncRequestUtil;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.utils.UniqueUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Account {
    //本地存储账号的文件名
    private final static String accInfoFile = "AccInfo";

    /**
     * Instance state: replies go to this handler, and context is handed to FileUtil, UniqueUtil
     * and AsyncRequestUtil. Each constructor leaves the field it doesn't receive null until
     * setContext or setHandler is called.
     */
    private Handler handler;
    private Context context;

    //本地缓存的账号信息，包含token
    public static LocalAccountModel localAccount;

    //当前账户，在不同页面之间传递
    public static AccountModel currentAccount;

    public static StatusConstModel statusConstModel;

    private Account() {
        //does nothing
    }

    public Account(Context ctx) {
        this.context = ctx;
    }

    /**
     * The context stays null here, so methods that pass this.context on will pass null until
     * setContext is called.
     */
    public Account(Handler hd) {
        this.handler = hd;
    }

    public Account(Context ctx, Handler hd) {
        this.context = ctx;
        this.handler = hd;
    }

    /**
     * set context.
     *
     * @param ctx
     */
    public void setContext(Context ctx) {
        this.context = ctx;
    }

    /**
     * set Handler.
     *
     * @param hd
     */
    public void setHandler(Handler hd) {
        this.handler = hd;
    }

    /**
     * 读取本地账号信息至localAccount.
     */
    public void readLocalAccount() {
        this.readLocalAccount(this.context);
    }
    
    /**
     * 读取本地账号信息至localAccount.
     * 
     * @param ctx
     */
    public void readLocalAccount(Context ctx) {
        String content = FileUtil.read(ctx, accInfoFile);
        // Empty or whitespace-only content, which is what clearLocalAccount writes, is read as "no
        // saved account".
        if (content == null || content.trim().isEmpty()) {
            localAccount = null;
        } else {
            // A parse failure is caught and treated like an empty file, so a corrupted file leaves
            // localAccount null instead of throwing.
            try {
                localAccount = JSON.parseObject(content, LocalAccountModel.class);
            } catch (Exception e) {
                localAccount = null;
            }
        }
    }

    /**
     * 把localAccount写进当前配置的context.
     */
    public void writeLocalAccount() {
        this.writeLocalAccount(this.context);
    }

    /**
     * 把localAccount写进context.
     * 
     * @param ctx
     */
    public void writeLocalAccount(Context ctx) {
        // A null localAccount writes nothing and leaves the old file untouched. To blank the file,
        // use clearLocalAccount or writeLocalAccount(ctx, null).
        if (localAccount != null) {
            FileUtil.write(ctx, accInfoFile, JSON.toJSONString(localAccount));
        }
    }

    /**
     * 把参数的account写进当前配置的context.
     * 
     * @param account
     */
    public void writeLocalAccount(LocalAccountModel account) {
        this.writeLocalAccount(this.context, account);
    }

    /**
     * 把参数的account写进context.
     * 
     * @param ctx
     * @param account
     */
    public void writeLocalAccount(Context ctx, LocalAccountModel account) {
        // Unlike writeLocalAccount(Context), a null account here overwrites the file with "".
        // readLocalAccount then reads that back as null.
        if (account != null) {
            FileUtil.write(ctx, accInfoFile, JSON.toJSONString(account));
        } else {
            FileUtil.write(ctx, accInfoFile, "");
        }
    }

    /**
     * 将当前配置context中本地的账号信息文件置空，该账号文件用以存储localAccount.
     */
    public void clearLocalAccount() {
        this.clearLocalAccount(this.context);
    }

    /**
     * 将指定的context中本地的账号信息文件置空，该账号文件用以存储localAccount.
     * 
     * @param ctx
     */
    public void clearLocalAccount(Context ctx) {
        // The file stays in place but empty. deleteLocalAccount, by contrast, removes the file
        // itself.
        this.writeLocalAccount(ctx, null);
    }

    public void deleteLocalAccount() {
        // Any exception is swallowed, including the NullPointerException from a null context. The
        // result of delete() is ignored, so the caller can't tell whether a file was removed.
        try {
            File f = new File(context.getFilesDir().getAbsolutePath() + File.separatorChar + accInfoFile);
            f.delete();
        } catch (Exception e) {
        }
    }

    /**
     * 返回一个新的空用户信息对象.
     * 
     * @param id
     * @return
     */
    public AccountModel getAccount(long id) {
        AccountModel account = new AccountModel();

        return account;
    }

    /**
     * 用户通过手机登录获取验证码.
     * 
     * @param tel
     */
    public void login2(String tel) {
        // This uses the same endpoint as the two-argument login2. Sending only tel reports under
        // ACCOUNT_LOGIN_SMS, while sending tel, smscode and the device fields reports under
        // ACCOUNT_LOGIN.
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", tel);
        new AsyncRequestUtil(context).put(RequestPath.getLogin2(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LOGIN_SMS));
    }

    /**
     * 用户通过手机登录.
     *
     * @param tel
     * @param smscode
     */
    public void login2(String tel, String smscode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", tel);
        params.put("smscode", smscode);
        // devid comes from UniqueUtil with this.context and devname from Build.MODEL. login,
        // relogin, thirdLogin and the three-argument register add the same two fields.
        params.put("devid", UniqueUtil.getAndroidId(this.context));
        params.put("devname", android.os.Build.MODEL);
        new AsyncRequestUtil(context).put(RequestPath.getLogin2(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LOGIN));
    }

    /**
     * 用户登录.
     *
     * @param name
     * @param pwd
     */
    public void login(String name, String pwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("pwd", pwd);
        params.put("devid", UniqueUtil.getAndroidId(this.context));
        params.put("devname", android.os.Build.MODEL);
        // This shares ACCOUNT_LOGIN with the SMS login, so a single handler branch receives both
        // kinds of login reply.
        new AsyncRequestUtil(context).put(RequestPath.getLogin(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LOGIN));
    }

    /**
     * 如果有以前保存的至少token存在，用户可以用此功能重新登录，以此获取新的token.
     * 使用本地信息获取用户登录方式
     */
    public void relogin() {
        Map<String, String> params = new HashMap<String, String>();
        // The token comes from the static localAccount, so readLocalAccount must already have
        // loaded a saved account. Otherwise this line throws NullPointerException.
        params.put("token", localAccount.getToken());
        params.put("devid", UniqueUtil.getAndroidId(this.context));
        params.put("devname", android.os.Build.MODEL);
        new AsyncRequestUtil(context).put(RequestPath.getRelogin(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_RELOGIN));
    }

    /**
     * 第三方登录
     *
     * @param atype
     * @param loginKeys
     */
    public void thirdLogin(String atype, String loginKeys) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", atype);
        params.put("devid", UniqueUtil.getAndroidId(this.context));
        params.put("devname", android.os.Build.MODEL);
        params.put("loginKeys", loginKeys);
        // loginKeys is forwarded unchanged alongside type. The reply arrives as
        // ACCOUNT_THIRDLOGIN, separate from the other login codes.
        new AsyncRequestUtil(context).put(RequestPath.getThirdLogin(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_THIRDLOGIN));
    }

    /**
     * 用户注册.
     *
     * @param tel
     */
    public void register(String tel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", tel);
        // Registration uses post, unlike the login calls' put. tel alone reports as
        // ACCOUNT_REGISTER_SMS_CODE, and the three-argument overload reports as ACCOUNT_REGISTER
        // on the same endpoint.
        new AsyncRequestUtil(context).post(RequestPath.getRegister(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_REGISTER_SMS_CODE));
    }

    /**
     * 用户通过手机注册.
     *
     * @param tel
     * @param smscode
     * @param pwd
     */
    public void register(String tel, String smscode, String pwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", tel);
        params.put("smscode", smscode);
        params.put("pwd", pwd);
        params.put("devid", UniqueUtil.getAndroidId(this.context));
        params.put("devname", android.os.Build.MODEL);
        new AsyncRequestUtil(context).post(RequestPath.getRegister(), params, handler,
                HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_REGISTER));
    }

    /**
     * 用户注册.
     *
     * @param tel
     * @param name
     * @param smscode
     * @param pwd
     */
    public void register(String tel, String name, String smscode, String pwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", tel);
        params.put("name", name);
        params.put("smscode", smscode);
        params.put("pwd", pwd);
        // Unlike the other register overloads, this call passes no message code and no device
        // fields.
        new AsyncRequestUtil(context).post(RequestPath.getRegister(), params, handler);
    }

    /**
     * 忘记密码
     */
    public void forgetPwd(String tel, String pwd, String smsCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", tel);
        params.put("pwd", pwd);
        params.put("smscode", smsCode);
        // One endpoint serves both steps, chosen by smsCode. If StringUtil.isEmpty counts smsCode
        // as empty, the reply comes as ACCOUNT_FORGET_PASSWD_CODE, otherwise as
        // ACCOUNT_FORGET_PASSWD. For example, forgetPwd(tel, pwd, "") reports under the _CODE
        // message.
        HandlerManager.MsgWhat type = StringUtil.isEmpty(smsCode) ? HandlerManager.MsgWhat.ACCOUNT_FORGET_PASSWD_CODE : HandlerManager.MsgWhat.ACCOUNT_FORGET_PASSWD;
        new AsyncRequestUtil(context).put(RequestPath.getForgetPasswd(), params,
                handler, HandlerManager.getWhat(type));
    }

    /**
     * 修改密码
     */
    public void modifyPasswd(String smscode, String pwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", localAccount.getToken());
        params.put("smscode", smscode);
        params.put("pwd", pwd);
        // This has the same two-step choice as forgetPwd, keyed on smscode, but it also needs
        // localAccount for the token.
        HandlerManager.MsgWhat type = StringUtil.isEmpty(smscode) ? HandlerManager.MsgWhat.ACCOUNT_MODIFY_PASSWD_CODE : HandlerManager.MsgWhat.ACCOUNT_MODIFY_PASSWD;
        new AsyncRequestUtil(context).put(RequestPath.getModifyPasswd(), params,
                handler, HandlerManager.getWhat(type));
    }

    /**
     * 签到
     */
    public void checkIn(String token) {
        Map<String, String> params = new HashMap<String, String>();
        // Unlike the neighbouring methods, the token is the caller's argument rather than
        // localAccount's, so this works whatever the statics hold.
        params.put("token", token);
        new AsyncRequestUtil(context).put(RequestPath.getCheckIn(), params,
                handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_CHECK_IN));
    }

    /**
     * 修改用户名
     */
    public void modifyUserName(String userName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", localAccount.getToken());
        params.put("name", userName);
        new AsyncRequestUtil(context).put(RequestPath.getModifyUserName(), params,
                handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_USERNAME));
    }

    /**
     * 修改用户资料
     */
    public void modifyInfo(String nick, String sex, String birth, String addr, String desc, String personality) {
        Map<String, String> params = new HashMap<>();
        params.put("token", localAccount.getToken());
        params.put("nick", nick);
        params.put("sex", sex);
        params.put("birth", birth);
        params.put("addr", addr);
        params.put("desc", desc);
        params.put("personality", personality);
        // This uses the no-argument AsyncRequestUtil, so this.context isn't handed over, and the
        // reply is tagged REFRESH rather than an ACCOUNT_ code.
        new AsyncRequestUtil().put(RequestPath.getModifyUserInfo(), params,
                handler, HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
    }

    /**
     * 更换手机号
     */
    public void modifyTel(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("token", localAccount.getToken());
        // A code that StringUtil.isEmpty counts as empty is sent as "" and selects
        // ACCOUNT_MODIFY_TEL_CODE. Any other code selects ACCOUNT_MODIFY_TEL.
        params.put("smscode", StringUtil.isEmpty(code) ? "" : code);
        HandlerManager.MsgWhat type = StringUtil.isEmpty(code) ? HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_CODE : HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL;
        new AsyncRequestUtil().put(RequestPath.getModifyTel(), params,
                handler, HandlerManager.getWhat(type));
    }

    /**
     * 绑定新手机
     * @param tel smsCode
     */
    public void modifyTelNew(String tel, String smsCode) {
        Map<String,String> params = new HashMap<>();
        params.put("token",localAccount.getToken());
        params.put("tel",StringUtil.isEmpty(tel) ? "" : tel);
        params.put("smscode",StringUtil.isEmpty(smsCode) ? "" : smsCode);
        HandlerManager.MsgWhat type = StringUtil.isEmpty(smsCode) ? HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_NEW_CODE : HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_NEW;
        // This posts to the same getModifyTel() endpoint as modifyTel. The two differ only by the
        // tel parameter and by their _NEW message codes.
        new AsyncRequestUtil().put(RequestPath.getModifyTel(), params,
                handler, HandlerManager.getWhat(type));
    }

    /**
     * 无手机号时绑定手机
     */
    public void bindTel(String tel, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", localAccount.getToken());
        params.put("tel", StringUtil.isEmpty(tel) ? "" : tel);
        params.put("smscode", StringUtil.isEmpty(code) ? "" : code);
        HandlerManager.MsgWhat type = StringUtil.isEmpty(code) ? HandlerManager.MsgWhat.ACCOUNT_BIND_TEL_CODE : HandlerManager.MsgWhat.ACCOUNT_BIND_TEL;
        // This follows the same empty-to-"" and code-or-confirm pattern as modifyTelNew, but
        // targets getBindTel() with the ACCOUNT_BIND_TEL codes.
        new AsyncRequestUtil().put(RequestPath.getBindTel(), params,
                handler, HandlerManager.getWhat(type));
    }
    /**
     * 上传文件
     */
    public void uploadFile(String filePath, String categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("token",localAccount.getToken());
        params.put("categoryId",categoryId);
        params.put("uType","A");
        // The file at filePath is sent with the params through uploadFile instead of put, and
        // uType is always "A" from this method.
        new AsyncRequestUtil(context).uploadFile(RequestPath.getUploadFile(), params, filePath,
                handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE));
    }

    /**
     * 获取收货地址列表
     */
    public void getRecvAddrs() {
        Map<String, String> params = new HashMap<>();
        params.put("token", localAccount.getToken());
        params.put("type", "ReceiverAddress");
        params.put("page", "1");
        // The list is always requested as page 1 of type ReceiverAddress; there is no paging
        // argument.
        new AsyncRequestUtil(context).put(RequestPath.getGetRecvAddrs(), params,
                handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_GET_RECVADDRS));
    }

    /**
     * 获取账单列表
     */
    public void modifyBill() {
        Map<String, String> params = new HashMap<>();
        params.put("token", localAccount.getToken());
        params.put("type", "Bill");
        params.put("page", "1");
        // type is always "Bill" and page is fixed at 1, and the reply arrives as
        // ACCOUNT_BILL_LIST.
        new AsyncRequestUtil(context).put(RequestPath.getModifyBill(), params,
                handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_BILL_LIST));
    }

    /**
     * 注销用户
     */
    public void delAccount(String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("token", localAccount.getToken());
        params.put("smscode", smsCode);
        HandlerManager.MsgWhat type = StringUtil.isEmpty(smsCode) ? HandlerManager.MsgWhat.ACCOUNT_DELETE_CODE : HandlerManager.MsgWhat.ACCOUNT_DELETE;
        // The request is sent as delete. An empty smsCode gives ACCOUNT_DELETE_CODE, otherwise
        // ACCOUNT_DELETE. No local state is cleared here; logout does that separately.
        new AsyncRequestUtil(context).delete(RequestPath.getDelAccount(), params,
                handler, HandlerManager.getWhat(type));
    }

    /**
     * 获取点赞/收藏信息
     *
     * @param type 信息类型
     * @param page
     */
    public void getMineLike(String type, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("token", currentAccount.getToken());
        params.put("type", type);
        // The int page is turned into text by concatenation, so 3 is sent as "3".
        params.put("page", page + "");
        new AsyncRequestUtil(context).put(RequestPath.getMineLike(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LIKE));
    }

    /**
     * 获取门尺信息列表
     */
    public void getSizeList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", currentAccount.getToken());
        // This is a get request with only the token. Its reply code, ACCOUNT_SIZE_LIST, is shared
        // with doorSizeDel and modifyDoorSize.
        new AsyncRequestUtil(context).get(RequestPath.getDoorSizeList(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_SIZE_LIST));

    }

    /**
     * 删除门尺信息
     *
     * @param id
     */
    public void doorSizeDel(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", currentAccount.getToken());
        params.put("ids", id);
        // The id is sent under the plural key "ids". Because the reply reuses ACCOUNT_SIZE_LIST,
        // the handler can't tell a delete reply from a list reply by message code alone.
        new AsyncRequestUtil(context).delete(RequestPath.getDoorSizeDel(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_SIZE_LIST));
    }

    /**
     * 修改门尺信息
     * @param model
     */
    public void modifyDoorSize(SizeDetailModel model){
        Map<String,String> params = new HashMap<>();
        params.put("token",currentAccount.getToken());
        params.put("id",model.getId());
        // address and parameter are nested objects serialised with fastjson, while the other
        // fields go as plain strings. Null getters put null values into the HashMap.
        params.put("address", JSON.toJSONString(model.getAddress()));
        params.put("title",model.getTitle());
        params.put("parameter",JSON.toJSONString(model.getParameter()));
        params.put("siding",model.getSiding());
        params.put("floor",model.getFloor());
        params.put("other",model.getOther());
        params.put("note",model.getNote());
        params.put("imgs",model.getImgs());
        new AsyncRequestUtil(context).post(RequestPath.getModifyDoorSize(),params,handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_SIZE_LIST));
    }

    /**
     * 获取门尺信息详情
     * @param id
     */
    public void getDoorSizeDetail(String id){
        Map<String,String> params = new HashMap<>();
        params.put("token",currentAccount.getToken());
        params.put("id",id);
        new AsyncRequestUtil(context).get(RequestPath.getDoorSizeDetail(),params,handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_DOOR_SIZE_DETAIL));
    }


//--------------------------地址相关start--------------------------

    /**
     * 新增/修改收货地址
     *
     * @param model
     */
    public void modifyRecAddr(AddressModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("token", currentAccount.getToken());
        // Keys here are capitalised (Index, Name, …), unlike the lower-case "index" used by
        // recAddrDeft and recAddrDel. Index is stringified, and deft goes as "true" or "false".
        params.put("Index", model.getIndex() + "");
        params.put("Name", model.getName());
        params.put("Phone", model.getPhone());
        params.put("PostCode", model.getPostCode());
        params.put("Province", model.getProvince());
        params.put("City", model.getCity());
        params.put("Region", model.getRegion());
        params.put("DetailAddress", model.getDetailAddress());
        params.put("deft", String.valueOf(model.isDeft()));
        new AsyncRequestUtil(context).put(RequestPath.getModifyRecAddr(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_RECADDR));
    }

    /**
     * 设置默认地址
     */
    public void recAddrDeft(int index) {
        Map<String, String> params = new HashMap<>();
        params.put("token", currentAccount.getToken());
        params.put("index", index + "");
        // Setting the default address replies under ACCOUNT_MODIFY_RECADDR, the same code as
        // editing and deleting an address.
        new AsyncRequestUtil(context).put(RequestPath.getRecAddrDeft(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_RECADDR));
    }

    /**
     * 删除收货地址
     */
    public void recAddrDel(int index) {
        Map<String, String> params = new HashMap<>();
        params.put("token", currentAccount.getToken());
        params.put("index", index + "");
        // Deletion goes out with put rather than delete, keyed by list index and not by an id.
        new AsyncRequestUtil(context).put(RequestPath.getRecAddrDel(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_RECADDR));
    }

    /**
     * 获取城市区域列表:upperCode上级code
     */
    public void cityList(String upperCode) {
        Map<String, String> params = new HashMap<>();
        params.put("token", currentAccount.getToken());
        // The parent area code is sent under the key "code". The handler receives the child list
        // as ACCOUNT_CITY_LIST.
        params.put("code", upperCode);
        new AsyncRequestUtil(context).get(RequestPath.getCityList(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_CITY_LIST));
    }

    /**
     * 清空用户搜索关键字
     *
     * @param type 清空类型
     */
    public void clearSearch(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", currentAccount.getToken());
        params.put("type", type);
        new AsyncRequestUtil(context).put(RequestPath.getClearSearchKeyW(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.SEARCH_KEYWORD_CLEAR));
    }

//--------------------------地址相关end--------------------------

    /**
     * 点赞/收藏
     */
    public void star(String id, AccountModel.AccountFieldType type, HandlerManager.MsgWhat what) {
        Map<String, String> params = new HashMap<>();
        params.put("token", currentAccount.getToken());
        params.put("value", id);
        // String.valueOf sends type's toString(), or the text "null" if type is null. The caller
        // decides which message code the reply carries.
        params.put("type", String.valueOf(type));
        new AsyncRequestUtil(context).put(RequestPath.getToStar(), params, handler, HandlerManager.getWhat(what));
    }

    /**
     * 获取大师/手艺人资料
     */
    public void getMasterMediaInfo(String id) {
        Map<String, String> params = new HashMap<>();
        // Unlike the other token-based methods, this one checks currentAccount: a null account
        // sends an empty token and a null id sends an empty id. It also uses the no-context
        // AsyncRequestUtil.
        params.put("token", Account.currentAccount != null ? Account.currentAccount.getToken() : "");
        params.put("id", id == null ? "" : id);
        new AsyncRequestUtil().get(RequestPath.getMasterMediaInfo(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MEDIA_IMGS));
    }


    /**
     * 更新实名认证
     */
    public void updateRealNameCert(NewRealNameCertModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("id",model.getId());
        // The id comes from the model, but the token comes from localAccount, not currentAccount.
        params.put("token", localAccount.getToken());
        params.put("cardNum", model.getCardNum());//身份证号
        params.put("realName", model.getRealName());//真实姓名
        params.put("front", model.getFront());//正面url
        params.put("back", model.getBack());//反面url
        params.put("hold", model.getHold());
        params.put("expStart", model.getExpStart());//有效起始时间
        params.put("expEnd", model.getExpEnd());//有效结束时间
        params.put("authorization", model.getAuthorization());
        new AsyncRequestUtil(context).put(RequestPath.getUpdateRealNameCert(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_REAL_NAME_CERT));
    }

    /**
     * 获取实名认证
     */
    public void getRealNameCert() {
        Map<String,String> params = new HashMap<>();
        // A get request carrying only the token; the reply arrives as ACCOUNT_CERT_GET.
        params.put("token",localAccount.getToken());
        new AsyncRequestUtil(context).get(RequestPath.getRealNameCert(),params,handler,HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_CERT_GET));
    }


    /**
     * 上传位置
     */
    public void putLocationLogAdd(LocationModel model, String note) {
        Map<String, String> params = new HashMap<>();
        params.put("token", localAccount.getToken());
        // A null model is sent as an empty location string; otherwise the whole LocationModel is
        // serialised to JSON.
        params.put("location", model != null ? JSON.toJSONString(model) : "");
        params.put("note", note);
        new AsyncRequestUtil(context).put(RequestPath.getLocation(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.LOCATION));
    }

    /**
     * 获取安工位置
     **/
    public void getWLocation(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", localAccount.getToken());
        // The given id is sent as workerId, and the reply arrives as WLOCATION.
        params.put("workerId", id);
        new AsyncRequestUtil(context).get(RequestPath.getwLocation(), params, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.WLOCATION));
    }


    /**
     * 意见反馈
     */
    public void putFeedback(String content, String imgs, String contact) {
        Map<String, String> map = new HashMap<>();
        map.put("token", localAccount.getToken());
        map.put("content", content);
        map.put("imgs", imgs);
        map.put("contact", contact);
        // The token comes from localAccount, and content, imgs and contact are passed through
        // unchanged.
        new AsyncRequestUtil(context).put(RequestPath.getFeedback(), map, handler, HandlerManager.getWhat(HandlerManager.MsgWhat.FEEDBACK));

    }

    /**
     * 退出登陆
     */
    public void logout() {
        // Both statics are cleared before the file is removed, so token-based calls throw until an
        // account is loaded again. deleteLocalAccount uses this.context, and with a null context
        // its exception is swallowed and the file stays.
        localAccount = null;
        currentAccount = null;
        deleteLocalAccount();
    }


}
