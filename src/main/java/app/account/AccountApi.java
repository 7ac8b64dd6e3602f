/*
 * Sends account-related requests to the server and keeps the signed-in account in memory and in a
 * local file. Each request method builds a string map, usually starting with a token taken from
 * the static accountModel or localAccount. It then hands the map to a fresh ApiClient together
 * with this instance's handler and a HandlerManager message code, so each reply reaches the caller
 * later as a handler message. The static fields are shared by every instance. readLocalAccount
 * fills localAccount from the internal file "AccInfo", saveAccountLocally writes it back, and
 * clearAccount empties both models and deletes the file. The handler is only set through
 * setHandler, so that call should come before any request.
 */
package app.account;

import android.content.Context;
import android.os.Handler;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.BillModel;
import com.lanvevio.anjia.models.account.LocalAccountModel;
import com.lanvevio.anjia.models.account.NewRealNameCertModel;
import com.lanvevio.anjia.models.account.SizeDetailModel;
import com.lanvevio.anjia.models.order.StatusConstModel;
import com.lanvevio.anjia.utils.ApiClient;
import com.lanvevio.anjia.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.PushHelper;

public class AccountApi {

    public Context context;
    public Handler handler;

    /**
     * Only the context is stored here. The handler stays null until setHandler is called, and
     * every request passes that field as it is.
     */
    public AccountApi(Context context) {
        this.context = context;
    }

    public static boolean ready = false;

    /**
     * Token source for many of the methods below. Those methods read it without a null check, so
     * it must be set before they run, or they throw a NullPointerException.
     */
    public static AccountModel accountModel;

    /**
     * Account loaded from the "AccInfo" file by readLocalAccount and written back by
     * saveAccountLocally. The methods that read its token need it to be non-null.
     */
    public static LocalAccountModel localAccount;

    public static StatusConstModel statusConstModel;

    public static MessageClient loginCallback, uploadCallback;
    public static MessageClient messageClient;

    /**
     * Clears the static models, which affects every instance, and only then deletes the file.
     * deleteLocalFile needs this instance's context.
     */
    public void clearAccount() {

        localAccount = null;

        accountModel = null;

        deleteLocalFile();
    }

    public void modifyBill(BillModel bill) {

        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        // The int index becomes decimal text, for example 2 becomes "2". The three flags below
        // become "true" or "false".
        params.put("index", bill.getIndex() + "");
        params.put("header", bill.getHeader());
        params.put("content", bill.getContent());
        params.put("phone", bill.getPhone());
        params.put("email", bill.getEmail());
        params.put("address", bill.getAddress());
        params.put("bankName", bill.getBankName());
        params.put("bankAccount", bill.getBankAccount());
        params.put("dutyParagraph", bill.getDutyParagraph());
        params.put("type", String.valueOf(bill.isType()));
        params.put("headerType", String.valueOf(bill.isHeaderType()));
        params.put("deft", String.valueOf(bill.isDeft()));

        // Replies come under the same message code as deleteBill, so one handler branch serves
        // both calls.
        new ApiClient(context).putForResult(ApiEndpoints.accountBill(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_BILL));
    }

    public void saveSizeDetail(SizeDetailModel detail) {

        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        params.put("id", detail.getId());
        // Address and parameter are nested objects, so they are sent as JSON text produced by
        // fastjson, not as separate keys.
        params.put("address", com.alibaba.fastjson.JSON.toJSONString(detail.getAddress()));
        params.put("title", detail.getTitle());
        params.put("parameter", com.alibaba.fastjson.JSON.toJSONString(detail.getParameter()));
        params.put("siding", detail.getSiding());
        params.put("floor", detail.getFloor());
        params.put("other", detail.getOther());
        params.put("note", detail.getNote());
        params.put("imgs", detail.getImgs());

        // Reports under ACCOUNT_SIZE_LIST, the same code that getSizeList and deleteSizes use, so
        // the handler cannot tell these replies apart by code.
        new ApiClient(context).postForResult(ApiEndpoints.doorUpdate(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_SIZE_LIST));
    }

    public void modifyProfile(String nick, String sex, String birth, String addr, String desc, String personality) {

        Map<String, String> parmas = new HashMap<>();
        parmas.put("token", localAccount.getToken());
        parmas.put("nick", nick);
        parmas.put("sex", sex);
        parmas.put("birth", birth);
        parmas.put("addr", addr);
        parmas.put("desc", desc);
        parmas.put("personality", personality);

        // Uses the ApiClient constructor without a context, unlike most calls here. The token
        // comes from localAccount.
        new ApiClient().putForResult(ApiEndpoints.accountInfo(), parmas, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
    }

    public void modifyPassword(String smsCode, String pwd) {

        Map<String, String> params = new HashMap<>();

        params.put("token", localAccount.getToken());
        params.put("smscode", smsCode);
        params.put("pwd", pwd);

        // A blank smsCode selects the code-request message; otherwise the submit message is used.
        // The smsCode is still put into the map unchanged, even when it is null.
        HandlerManager.MsgWhat what = DateUtils.isBlank(smsCode) ?
                HandlerManager.MsgWhat.ACCOUNT_MODIFY_PASSWD_CODE :
                HandlerManager.MsgWhat.ACCOUNT_MODIFY_PASSWD;

        new ApiClient(context).putForResult(ApiEndpoints.accountPasswd(), params, handler, HandlerManager.getMsgCode(what));
    }

    public void modifyRecAddress(AddressModel address) {

        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        // These keys are capitalised ("Index", "Name" and so on), unlike the lowercase keys in the
        // rest of the class, except for "deft".
        params.put("Index", address.getIndex() + "");
        params.put("Name", address.getName());
        params.put("Phone", address.getPhone());
        params.put("PostCode", address.getPostCode());
        params.put("Province", address.getProvince());
        params.put("City", address.getCity());
        params.put("Region", address.getRegion());
        params.put("DetailAddress", address.getDetailAddress());
        params.put("deft", String.valueOf(address.isDeft()));

        // Shares ACCOUNT_MODIFY_RECADDR with setDefaultAddress and deleteAddress.
        new ApiClient(context).putForResult(ApiEndpoints.accountRecAddr(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_RECADDR));
    }

    public void modifyTel(String smsCode) {

        Map<String, String> params = new HashMap<>();

        // The empty-string concatenation sends a null token as the text "null". A blank smsCode is
        // sent as "" instead.
        params.put("token", "" + localAccount.getToken());
        params.put("smscode", DateUtils.isBlank(smsCode) ? "" : smsCode);

        HandlerManager.MsgWhat what = DateUtils.isBlank(smsCode) ?
                HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_CODE :
                HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL;

        // modifyNewTel posts to the same endpoint but adds "tel". The two calls differ only in
        // that key and in their message codes.
        new ApiClient().putForResult(ApiEndpoints.accountRetel(), params, handler, HandlerManager.getMsgCode(what));
    }

    public void modifyNewTel(String phoneNumber, String smsCode) {
        Map<String, String> parmas = new HashMap<>();

        parmas.put("token", localAccount.getToken());
        // Blank phone number and blank code are both sent as "". A blank code selects
        // ACCOUNT_MODIFY_TEL_NEW_CODE and a filled code selects ACCOUNT_MODIFY_TEL_NEW.
        parmas.put("tel", DateUtils.isBlank(phoneNumber) ? "" : phoneNumber);
        parmas.put("smscode", DateUtils.isBlank(smsCode) ? "" : smsCode);

        HandlerManager.MsgWhat what = DateUtils.isBlank(smsCode) ?
                HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_NEW_CODE :
                HandlerManager.MsgWhat.ACCOUNT_MODIFY_TEL_NEW;

        new ApiClient().putForResult(ApiEndpoints.accountRetel(), parmas, handler, HandlerManager.getMsgCode(what));
    }

    public void modifyUsername(String username) {

        Map<String, String> parmas = new HashMap<>();

        parmas.put("token", localAccount.getToken());
        parmas.put("name", username);

        new ApiClient(context).putForResult(ApiEndpoints.accountName(), parmas, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_USERNAME));
    }

    public void sendFeedback(String content, String pics, String contact) {

        Map<String, String> parmas = new HashMap<>();

        parmas.put("token", localAccount.getToken());
        parmas.put("content", content);
        // Pictures travel as one string under "imgs", passed unchanged.
        parmas.put("imgs", pics);
        parmas.put("contact", contact);

        new ApiClient(context).putForResult(ApiEndpoints.accountFeedback(), parmas, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.FEEDBACK));
    }

    public void unbindBaiduPush() {

        Map<String, String> parmas = new HashMap<>();

        parmas.put("token", localAccount.getToken());

        new ApiClient(context).putForResult(ApiEndpoints.accountQuitPush(), parmas, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.UNBIND_BAIDU_PUSH_CHANNEL_ID));

        // Push is stopped right after the request is queued, without waiting for the server's
        // reply.
        PushHelper.getInstance(context).stopPush();
    }

    public void loadAccount() {
        readLocalAccount(context);
    }

    /**
     * Overwrites the shared localAccount. A missing file, a blank file or text that fastjson
     * cannot parse all leave it null, and any parsing exception is swallowed.
     */
    public void readLocalAccount(Context context) {
        String infoString = FileUtil.readInternalFile(context, "AccInfo");

        if (infoString == null || infoString.trim().isEmpty()) {
            localAccount = null;
        } else {
            try {
                localAccount = com.alibaba.fastjson.JSON.parseObject(infoString, LocalAccountModel.class);
            } catch (Exception ex) {
                localAccount = null;
            }
        }
    }

    public void setDefaultAddress(int index) {
        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        // The int index is sent as decimal text. deleteAddress below differs only in its endpoint.
        params.put("index", index + "");

        new ApiClient(context).putForResult(ApiEndpoints.accountRecAddrDefault(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_RECADDR));
    }

    public void deleteAddress(int index) {

        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        params.put("index", index + "");

        new ApiClient(context).putForResult(ApiEndpoints.accountRecAddrDelete(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_RECADDR));
    }

    //register
    public void requestRegisterSmsCode(String phoneNumber) {
        // Sends only "tel" to the same endpoint that register uses. The reply comes back under its
        // own message code.
        Map<String, String> params = new HashMap<>();
        params.put("tel", phoneNumber);

        new ApiClient(context).postForResult(ApiEndpoints.accountRegister(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_REGISTER_SMS_CODE));
    }

    public void register(String tel, String smsCode, String pwd) {

        Map<String, String> params = new HashMap<>();

        params.put("tel", tel);
        params.put("smscode", smsCode);
        params.put("pwd", pwd);
        // The device id and the model name from android.os.Build go with the registration, as they
        // do in the login calls.
        params.put("devid", DeviceUtils.getAndroidId(context));
        params.put("devname", android.os.Build.MODEL);

        new ApiClient(context).postForResult(ApiEndpoints.accountRegister(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_REGISTER));
    }

    public void accountRelogin(String pushChannel) {
        // This is a raw Map, and every value is built by concatenation, so a null token or a null
        // pushChannel is sent as "null".
        Map params = new HashMap<>();

        params.put("token", "" + localAccount.getToken());
        params.put("position", "" + pushChannel);
        params.put("devid", DeviceUtils.getAndroidId(context));
        params.put("devname", android.os.Build.MODEL);

        new ApiClient(context).putForResult(ApiEndpoints.accountRelogin(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_RELOGIN));
    }

    public void setHandler(Handler h) {
        this.handler = h;
    }

    public void star(String id, AccountModel.AccountFieldType type, HandlerManager.MsgWhat msgWhat) {

        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        params.put("value", id);
        // The enum value is sent as its toString text. The message code comes from the caller, so
        // one endpoint can feed several screens.
        params.put("type", String.valueOf(type));

        new ApiClient(context).putForResult(ApiEndpoints.accountToStar(), params, handler, HandlerManager.getMsgCode(msgWhat));
    }

    public void thirdPartyLogin(String type, String openid) {

        Map<String, String> params = new HashMap<>();

        params.put("type", type);
        params.put("devid", DeviceUtils.getAndroidId(context));
        params.put("devname", android.os.Build.MODEL);
        // No token is sent. The caller's openid goes under "loginKeys".
        params.put("loginKeys", openid);

        new ApiClient(context).putForResult(ApiEndpoints.thirdLogin(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_THIRDLOGIN));
    }

    public void unbindThirdParty(String platform, String appType) {
        Map<String, String> params = new HashMap<>();

        params.put("token", localAccount.getToken());
        params.put("type", platform);
        params.put("appType", appType);

        // Only "WX" selects the WeChat message and any other value reports as Alipay. A null
        // platform throws here.
        HandlerManager.MsgWhat what = platform.equals("WX") ?
                HandlerManager.MsgWhat.ACCOUNT_UNBIND_WECHAT :
                HandlerManager.MsgWhat.ACCOUNT_UNBIND_ALIPAY;

        new ApiClient(context).putForResult(ApiEndpoints.accountUnbind(), params, handler, HandlerManager.getMsgCode(what));
    }

    /**
     * Sends the certificate's id and fields exactly as the model returns them, with the token from
     * localAccount.
     */
    public void submitRealNameCert(NewRealNameCertModel realNameCertModel) {

        Map<String, String> params = new HashMap<>();

        params.put("id", realNameCertModel.getId());
        params.put("token", localAccount.getToken());
        params.put("cardNum", realNameCertModel.getCardNum());
        params.put("realName", realNameCertModel.getRealName());
        params.put("front", realNameCertModel.getFront());
        params.put("back", realNameCertModel.getBack());
        params.put("hold", realNameCertModel.getHold());
        params.put("expStart", realNameCertModel.getExpStart());
        params.put("expEnd", realNameCertModel.getExpEnd());
        params.put("authorization", realNameCertModel.getAuthorization());

        new ApiClient(context).putForResult(ApiEndpoints.certificationUpdate(),
                params,
                handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_REAL_NAME_CERT));
    }

    public void uploadFile(String filePath, String categoryId) {
        Map<String, String> params = new HashMap<>();

        params.put("token", localAccount.getToken());
        params.put("categoryId", categoryId);//categoryId
        params.put("uType", "A");

        // files above 50 MB are rejected
        if (FileUtil.getFileSize(filePath) > 52428800L) {
            // The failed size check only shows a message. No request is made and no handler
            // message is sent, so the caller gets no reply. A file of exactly 52428800 bytes still
            // passes, because the test is strict.
            AlertDialogHelper.showMessageDelayed(context, context.getString(R.string.upload_max), 2000L);
        } else {
            new ApiClient(context).uploadFile(ApiEndpoints.uploadFile(), params, filePath, handler,
                    HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE));
        }
    }

    /**
     * Unlike uploadFile, there is no size check, and the token comes from accountModel rather than
     * localAccount.
     */
    public void uploadVoice(String filePath, String categoryId) {
        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        params.put("categoryId", categoryId);//categoryId
        params.put("uType", "A");

        new ApiClient(context).uploadFile(ApiEndpoints.uploadFile(), params, filePath, handler,
                HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_VOICE));
    }

    public void wechatAuth(String code) {
        Map<String, String> params = new HashMap<>();

        params.put("token", localAccount.getToken());
        params.put("code", code);
        params.put("appType", "0");

        new ApiClient(context).putForResult(ApiEndpoints.wxAuth(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_WECHAT_AUTH));
    }

    public void cashOut(String walletId, long amount, String mode) {

        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        params.put("walletId", walletId);
        // The long amount is sent as decimal text without any conversion. "appType" is "1" here,
        // while the WeChat and Alipay calls send "0".
        params.put("amount", amount + "");
        params.put("mode", mode);
        params.put("appType", "1");

        new ApiClient(context).putForResult(ApiEndpoints.payCashOut(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CASH_OUT));
    }

    public void wechatOpenId(String code) {
        Map<String, String> params = new HashMap<>();

        params.put("token", localAccount.getToken());
        params.put("code", code);
        params.put("appType", "0");

        new ApiClient(context).putForResult(ApiEndpoints.wxOpenId(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_WECHAT_OPENID));
    }

    public void aliAuth() {
        Map<String, String> params = new HashMap<>();

        params.put("token", localAccount.getToken());

        // Sent as a GET with the map. Only the token is passed.
        new ApiClient(context).getForResultWithMap(ApiEndpoints.aliAuth(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_ALIAUTH));
    }

    public void saveLocalAccount() {
        saveAccountLocally(context);
    }


    public void requestAlipayLogin(String code, int msgWhat) {

        Map<String, String> params = new HashMap<>();

        params.put("token", localAccount.getToken());
        params.put("code", code);
        params.put("appType", "0");

        // msgWhat is passed through as given, without HandlerManager.getMsgCode, so the caller chooses the
        // message code.
        new ApiClient(context).putForResult(ApiEndpoints.aliUser(), params, handler, msgWhat);

    }

    /**
     * When localAccount is null nothing is written, and an existing "AccInfo" file is left as it
     * was.
     */
    public void saveAccountLocally(Context context) {
        if (localAccount != null) {
            String infoString = com.alibaba.fastjson.JSON.toJSONString(localAccount);

            FileUtil.writeInternalFile(context, "AccInfo", infoString);
        }
    }

    public void bindBaiduPush(String channelId) {
        Map<String, String> params = new HashMap<>();

        params.put("token", localAccount.getToken());
        params.put("devtype", "3");
        params.put("channelId", channelId);

        new ApiClient(context).putForResult(ApiEndpoints.bindBaiduPushChannelId(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.BAIDU_PUSH_CHANNEL_ID));
    }

    public void bindTel(String phoneNumber, String smsCode) {
        Map<String, String> parmas = new HashMap<>();

        parmas.put("token", localAccount.getToken());
        parmas.put("tel", DateUtils.isBlank(phoneNumber) ? "" : phoneNumber);
        parmas.put("smscode", DateUtils.isBlank(smsCode) ? "" : smsCode);

        HandlerManager.MsgWhat what = DateUtils.isBlank(smsCode) ?
                HandlerManager.MsgWhat.ACCOUNT_BIND_TEL_CODE :
                HandlerManager.MsgWhat.ACCOUNT_BIND_TEL;

        // Same blank-code rule as modifyNewTel: blank values become "", and a blank smsCode
        // selects ACCOUNT_BIND_TEL_CODE.
        new ApiClient().putForResult(ApiEndpoints.bindAccount(), parmas, handler, HandlerManager.getMsgCode(what));
    }

    /**
     * The token comes from the caller, not from the static models.
     */
    public void checkIn(String token) {
        Map<String, String> params = new HashMap<>();

        params.put("token", token);

        new ApiClient(context).putForResult(ApiEndpoints.accountCheckin(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CHECK_IN));
    }

    public void requestCityList(String pCode) {
        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        params.put("code", pCode);

        new ApiClient(context).getForResultWithMap(ApiEndpoints.accountCityList(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CITY_LIST));
    }

    public void clearSearchKeyword(String type) {

        Map<String, String> parmas = new HashMap<>();

        parmas.put("token", accountModel.getToken());
        parmas.put("type", type);

        new ApiClient(context).putForResult(ApiEndpoints.clearKeyword(), parmas, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.SEARCH_KEYWORD_CLEAR));
    }

    public void deleteAccount(String smsCode) {
        Map<String, String> params = new HashMap<>();

        params.put("token", localAccount.getToken());
        params.put("smscode", smsCode);

        HandlerManager.MsgWhat what = DateUtils.isBlank(smsCode) ?
                HandlerManager.MsgWhat.ACCOUNT_DELETE_CODE :
                HandlerManager.MsgWhat.ACCOUNT_DELETE;

        // Sent as a DELETE request, with smsCode passed unchanged. A blank smsCode selects
        // ACCOUNT_DELETE_CODE, otherwise ACCOUNT_DELETE.
        new ApiClient(context).deleteForResult(ApiEndpoints.account(), params, handler, HandlerManager.getMsgCode(what));

    }

    public void deleteBill(String index) {
        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        // The index arrives as a String and is sent unchanged. Replies share ACCOUNT_MODIFY_BILL
        // with modifyBill.
        params.put("index", index);

        new ApiClient(context).putForResult(ApiEndpoints.accountBillDelete(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_BILL));
    }

    /**
     * Builds the path from the app's files directory and the name "AccInfo". The boolean result of
     * delete is ignored and any exception is swallowed, so a missing file is not reported.
     */
    public void deleteLocalFile() {
        try {
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separatorChar + "AccInfo");
            file.delete();
        } catch (Exception ex) {

        }
    }

    public void deleteSizes(String sizeIds) {

        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        // All ids travel as one string, in whatever form the caller built it.
        params.put("ids", sizeIds);

        new ApiClient(context).deleteForResult(ApiEndpoints.doorDelete(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_SIZE_LIST));
    }

    public void forgetPassword(String username, String passwd, String smsCode) {
        Map<String, String> params = new HashMap<>();

        // No token is sent. The username goes under "tel", and a blank smsCode selects the
        // code-request message.
        params.put("tel", username);
        params.put("pwd", passwd);
        params.put("smscode", smsCode);

        HandlerManager.MsgWhat what = DateUtils.isBlank(smsCode) ?
                HandlerManager.MsgWhat.ACCOUNT_FORGET_PASSWD_CODE :
                HandlerManager.MsgWhat.ACCOUNT_FORGET_PASSWD;

        new ApiClient(context).putForResult(ApiEndpoints.accountForgetPassword(), params, handler, HandlerManager.getMsgCode(what));
    }

    public void cashOutList(int page, int size) {

        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        params.put("page", page + "");
        // The page size goes under the key "limit".
        params.put("limit", size + "");

        new ApiClient(context).putForResult(ApiEndpoints.payCashOutList(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CASH_OUT_LIST));
    }

    public void getDoorSizeDetail(String id) {

        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());
        params.put("id", id);

        new ApiClient(context).getForResultWithMap(ApiEndpoints.doorInfo(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_DOOR_SIZE_DETAIL));
    }

    public void getMediaImgs(String id) {

        Map<String, String> params = new HashMap<>();

        // Copied to a local variable so the null check and the read use the same reference, even
        // if clearAccount runs in between. A missing account or id is sent as "". This is the only
        // request here that guards against null.
        AccountModel account = accountModel;

        params.put("token", account != null ? account.getToken() : "");
        params.put("id", id != null ? id : "");

        new ApiClient().getForResultWithMap(ApiEndpoints.accountImages(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MEDIA_IMGS));
    }

    public void like(String type, int page) {
        Map<String, String> parmas = new HashMap();

        parmas.put("token", accountModel.getToken());
        parmas.put("type", type);
        parmas.put("page", page + "");

        // Sent with PUT to the field endpoint, with the page as decimal text.
        new ApiClient(context).putForResult(ApiEndpoints.accountField(), parmas, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LIKE));
    }

    public void getPersonalize() {
        Map<String, String> parmas = new HashMap<>();

        parmas.put("token", localAccount.getToken());

        new ApiClient(context).putForResult(ApiEndpoints.accountPersonalize(), parmas, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.PERSONALIZE));
    }

    public void getCert() {

        Map<String, String> parmas = new HashMap<>();

        parmas.put("token", localAccount.getToken());

        new ApiClient(context).getForResultWithMap(ApiEndpoints.certificationCert(), parmas, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CERT_GET));
    }

    public void getSizeList() {

        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());

        new ApiClient(context).getForResultWithMap(ApiEndpoints.doorList(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_SIZE_LIST));
    }

    public void reportWorkerLocation(String bindWorkerId) {

        Map<String, String> parmas = new HashMap<>();

        parmas.put("token", localAccount.getToken());
        parmas.put("workerId", bindWorkerId);

        // Sent as a GET with the worker id. Replies come under WLOCATION.
        new ApiClient(context).getForResultWithMap(ApiEndpoints.workerLocation(), parmas, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.WLOCATION));
    }

    public void getWalletMin() {
        Map<String, String> params = new HashMap<>();

        params.put("token", accountModel.getToken());

        new ApiClient(context).getForResultWithMap(ApiEndpoints.masterWallet(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_WALLET_MIN));
    }

    /**
     * Only tells the server. localAccount, accountModel and the "AccInfo" file stay in place until
     * clearAccount runs.
     */
    public void logout() {

        Map<String, String> params = new HashMap<>();

        params.put("token", localAccount.getToken());

        new ApiClient(context).putForResult(ApiEndpoints.logOut(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LOG_OUT));
    }

    public void login(String username, String passwd, String pushChannel) {
        // Every value is built by concatenation, so a null username, password or channel is sent
        // as "null". The username goes under "name".
        Map params = new HashMap();

        params.put("name", "" + username);
        params.put("pwd", "" + passwd);
        params.put("position", "" + pushChannel);
        params.put("devid", DeviceUtils.getAndroidId(context));
        params.put("devname", android.os.Build.MODEL);

        new ApiClient(context).putForResult(ApiEndpoints.accountLogin(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LOGIN));
    }

    public void requestLoginSms(String username) {
        Map params = new HashMap();

        params.put("tel", "" + username);

        // Shares the login2 endpoint with loginWithSmsCode. Only the phone number is sent.
        new ApiClient(context).putForResult(ApiEndpoints.login2(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LOGIN_SMS));
    }

    public void loginWithSmsCode(String tel, String smsCode, String position) {

        Map params = new HashMap();

        params.put("tel", "" + tel);
        params.put("smscode", "" + smsCode);
        params.put("position", "" + position);
        params.put("devid", DeviceUtils.getAndroidId(context));
        params.put("devname", android.os.Build.MODEL);

        // Reports under ACCOUNT_LOGIN, the same code as the password login, so one handler branch
        // handles both kinds of login.
        new ApiClient(context).putForResult(ApiEndpoints.login2(), params, handler, HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LOGIN));
    }

}
