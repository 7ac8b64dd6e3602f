package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.home.HomePromotionRegisterActivity;
import com.lanvevio.anjia.activities.mine.AccountSafetyActivity;
import com.lanvevio.anjia.activities.mine.AccountSafetyRealNameCertActivity;
import com.lanvevio.anjia.activities.mine.DelAccountActivity;
import com.lanvevio.anjia.activities.mine.ForgetPwdActivity;
import com.lanvevio.anjia.activities.mine.MineBindingPhoneActivity;
import com.lanvevio.anjia.activities.mine.ModifyNewTelVerifyActivity;
import com.lanvevio.anjia.activities.mine.ModifyPwdActivity;
import com.lanvevio.anjia.activities.mine.ModifyTelVerifyActivity;
import com.lanvevio.anjia.activities.mine.MinePrivacyActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.mine.RegisterActivity;
import com.lanvevio.anjia.activities.mine.SmsLoginActivity;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.gallery.adapter.ImageViewPagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.function.Consumer;

/** B. Account: logging in, registering, passwords, phone numbers, bindings, real name, logging out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AccountJobsTest extends JobTest {

    /** The stand-ins' settings are cleared. */
    @After
    public void clearSettings() {
        for (String key : new String[]{"lat", "lng", "province", "city"}) System.clearProperty("anjia.location." + key);
        for (String key : new String[]{"image", "name", "idnum", "validdate"}) System.clearProperty("anjia.icr." + key);
    }

    /** The main screen on its Mine tab. */
    private static MainActivity mine() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        idle(300);
        return main;
    }

    /** A view of the Mine tab (other tabs hold views with the same ids). */
    private static <T extends View> T onMine(MainActivity main, int id) {
        return MainActivity.getPagerAdapter(main).getFragment(4).getView().findViewById(id);
    }

    private static String nick(MainActivity main) {
        return AccountJobsTest.<TextView>onMine(main, R.id.tvNick).getText().toString();
    }

    /** A registered user who is not logged in on this device. */
    private static AccountModel registered(String tel) throws Exception {
        AccountModel account = signIn(tel);
        new AccountApi(RuntimeEnvironment.getApplication()).clearAccount();
        return account;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The message the app's AlertDialogHelper showed last. */
    private static String shown() {
        return AlertDialogHelper.currentDialog == null ? null
                : ((TextView) AlertDialogHelper.currentDialog.findViewById(R.id.tvContent)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Hands the result that child set back to parent, as the system does when child finishes. */
    private static void handBack(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static JSONObject account(String id) throws Exception {
        return state().getJSONObject("accounts").getJSONObject(id);
    }

    /** Waits until the stand-in has sent tel a code, and returns it. */
    private static String codeFor(String tel) {
        waitUntil("SMS code for " + tel, () -> quietly(() -> state().getJSONObject("sms").containsKey(tel)));
        return quietly(() -> smsCode(tel));
    }

    private interface Source<T> {
        T get() throws Exception;
    }

    private static <T> T quietly(Source<T> source) {
        try {
            return source.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the Mine page's nick (not logged in) and opens the password login it starts with request 17. */
    private static PwdLoginActivity login(MainActivity main) {
        onMine(main, R.id.tvNick).performClick();
        return next(main, PwdLoginActivity.class);
    }

    /** Opens the password login from the Mine page, follows one of its links (result 240/241/243) and opens what MainActivity starts. */
    private static <T extends Activity> T fromLogin(MainActivity main, int link, Class<T> type) {
        PwdLoginActivity login = login(main);
        click(login, link);
        assertTrue(login.isFinishing());
        handBack(main, login);
        return next(main, type);
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /**
     * Signs a new user in, changes the user's stored record as given, starts the main screen (which
     * logs the saved account in again) and opens the Mine tab.
     */
    private static MainActivity signedIn(Consumer<JSONObject> record) throws Exception {
        AccountModel signed = signIn(newTel());
        editState(s -> record.accept(s.getJSONObject("accounts").getJSONObject(signed.getId())));
        MainActivity main = mine();
        waitUntil("relogin", () -> AccountApi.accountModel != null && AccountApi.accountModel != signed);
        return main;
    }

    private static AccountSafetyActivity safety(MainActivity main) {
        onMine(main, R.id.layoutSafe).performClick();
        return next(main, AccountSafetyActivity.class);
    }

    private static String masked(String tel) {
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }

    private static void confirm() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    /** Captures one side of the ID card through the capture stand-in (the picture at anjia.icr.image) and waits for its upload. */
    private static void capture(AccountSafetyRealNameCertActivity cert, int side) {
        cert.findViewById(side).performClick();
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        waitUntil("card side uploaded", () -> cert.findViewById(side).getTag() != null);
    }

    @Test
    public void passwordLoginFromTheMinePageSendsThePositionAndShowsTheAccount() throws Exception {
        String tel = newTel();
        AccountModel user = registered(tel);
        MainActivity main = mine();
        assertEquals(string(R.string.click_login), nick(main));

        PwdLoginActivity login = login(main);
        System.setProperty("anjia.location.lat", "39.91");
        System.setProperty("anjia.location.lng", "116.40");
        System.setProperty("anjia.location.province", "北京市");
        System.setProperty("anjia.location.city", "北京市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        type(login, R.id.editUser, tel);
        type(login, R.id.editPasswd, "123456");
        click(login, R.id.checkConfirm);
        snap(login, "account-pwd-login");
        click(login, R.id.btnLogin);

        waitUntil("logged in", login::isFinishing);
        handBack(main, login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        waitUntil("nick on the Mine page", () -> user.getNick().equals(nick(main)));
        assertEquals(tel, AccountApi.accountModel.getTel());
        assertTrue(account(user.getId()).getString("position").contains("39.91"));
    }

    @Test
    public void smsLoginThroughTheMainScreenCreatesTheAccount() throws Exception {
        MainActivity main = mine();
        SmsLoginActivity sms = fromLogin(main, R.id.tvSmsLogin, SmsLoginActivity.class);

        String tel = newTel();
        type(sms, R.id.editTel, tel);
        click(sms, R.id.btnGetVerify);
        type(sms, R.id.editCode, codeFor(tel));
        click(sms, R.id.checkConfirm);
        snap(sms, "account-sms-login");
        click(sms, R.id.btnLogin);

        waitUntil("logged in", sms::isFinishing);
        handBack(main, sms);
        String nick = "安家用户" + tel.substring(7);
        waitUntil("nick on the Mine page", () -> nick.equals(nick(main)));
        assertEquals(tel, account(AccountApi.accountModel.getId()).getString("tel"));
    }

    /** Fills the registration form for tel (password secret1) with the code the stand-in sent. */
    private static void fillRegistration(RegisterActivity register, String tel) {
        type(register, R.id.editTel, tel);
        click(register, R.id.btnGetVerify);
        type(register, R.id.editCode, codeFor(tel));
        type(register, R.id.editPasswd, "secret1");
        click(register, R.id.checkConfirm);
    }

    @Test
    public void registerFromTheLoginScreenLogsTheNewAccountIn() throws Exception {
        MainActivity main = mine();
        RegisterActivity register = fromLogin(main, R.id.tvRegister, RegisterActivity.class);
        assertEquals(View.VISIBLE, register.findViewById(R.id.tvSmsLogin).getVisibility());

        String tel = newTel();
        fillRegistration(register, tel);
        snap(register, "account-register");
        click(register, R.id.btnRegister);

        waitUntil("registered", register::isFinishing);
        handBack(main, register);
        waitUntil("nick on the Mine page", () -> ("安家用户" + tel.substring(7)).equals(nick(main)));
        assertEquals(sha256("secret1"), account(AccountApi.accountModel.getId()).getString("pwd"));
    }

    @Test
    public void theRegisterAdvertOpensRegistrationWithoutTheSmsLoginLinkAndLogsTheNewAccountIn() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager ads = main.findViewById(R.id.viewPagerAds);
        waitUntil("adverts", () -> ads.getAdapter() != null && ads.getAdapter().getCount() == 3);
        // the seed's third advert has target type R
        ((ImageViewPagerAdapter) ads.getAdapter()).images.get(2).performClick();
        HomePromotionRegisterActivity promotion = next(main, HomePromotionRegisterActivity.class);
        snap(promotion, "account-promotion");

        click(promotion, R.id.btnRegister);
        RegisterActivity register = next(promotion, RegisterActivity.class);
        assertTrue(promotion.isFinishing());
        assertEquals(View.GONE, register.findViewById(R.id.tvSmsLogin).getVisibility());

        String tel = newTel();
        fillRegistration(register, tel);
        click(register, R.id.btnRegister);
        waitUntil("registered", register::isFinishing);
        // no screen waits for its result: the tabs learn of the login as after a login
        waitUntil("nick on the Mine page", () -> ("安家用户" + tel.substring(7)).equals(nick(main)));
        waitUntil("order counts", () -> ((OrderFragment) MainActivity.getPagerAdapter(main).getFragment(3)).orderCount != null);
    }

    @Test
    public void weChatLoginOfAnAccountWithoutPhoneBindsOneFromTheMinePage() throws Exception {
        MainActivity main = mine();
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "wx-code-" + newTel(); // a WeChat user new to the stand-in
        answer.state = "login";
        entry.onResp(answer);
        waitUntil("logged in", entry::isFinishing);

        MineBindingPhoneActivity bind = next(main, MineBindingPhoneActivity.class);
        String tel = newTel();
        type(bind, R.id.editTel, tel);
        click(bind, R.id.btnGetVerify);
        type(bind, R.id.editCode, codeFor(tel));
        click(bind, R.id.btnLogin);
        waitUntil("bound", bind::isFinishing);
        assertEquals(tel, account(AccountApi.accountModel.getId()).getString("tel"));
        assertEquals(masked(tel), text(safety(main), R.id.tvTel));
    }

    @Test
    public void weChatBindingFromTheSecurityHubShowsTheBindingAndClosesTheEntry() throws Exception {
        AccountSafetyActivity safety = safety(signedIn(a -> { }));
        assertEquals(string(R.string.un_binding), text(safety, R.id.tvWeChat));
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "wx-code-" + newTel();
        answer.state = "binding";
        entry.onResp(answer);

        waitUntil("bound", () -> string(R.string.binding).equals(text(safety, R.id.tvWeChat)));
        assertTrue(entry.isFinishing());
        assertFalse(account(AccountApi.accountModel.getId()).getString("wx").isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        String tel = newTel();
        String id = registered(tel).getId();
        ForgetPwdActivity forget = fromLogin(mine(), R.id.tvForgetPwd, ForgetPwdActivity.class);

        type(forget, R.id.editTel, tel);
        type(forget, R.id.editPasswd, "newpass");
        click(forget, R.id.btnGetVerify);
        type(forget, R.id.editCode, codeFor(tel));
        snap(forget, "account-forget-pwd");
        click(forget, R.id.btnConfirm);

        waitUntil("reset", forget::isFinishing);
        assertEquals(sha256("newpass"), account(id).getString("pwd"));
    }

    @Test
    public void withoutTheWeChatAppTheLoginScreensOfferNoWeChatLogin() {
        MainActivity main = mine();
        SmsLoginActivity sms = fromLogin(main, R.id.tvSmsLogin, SmsLoginActivity.class);
        assertEquals(View.GONE, sms.findViewById(R.id.ivWechatLogin).getVisibility());
        click(sms, R.id.tvPwdLogin);
        handBack(main, sms);
        assertEquals(View.GONE, next(main, PwdLoginActivity.class).findViewById(R.id.ivWechatLogin).getVisibility());
    }

    @Test
    public void theLoginScreenShowsTheTermsAndThePrivacyPolicy() throws Exception {
        MainActivity main = mine();
        PwdLoginActivity login = login(main);

        click(login, R.id.tvNotice);
        MinePrivacyActivity terms = next(login, MinePrivacyActivity.class);
        assertEquals(string(R.string.use_access), text(terms, R.id.tvTitle));
        assertEquals("file:///android_asset/useAccess.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        snap(terms, "account-terms");

        click(login, R.id.tvPrivacy);
        MinePrivacyActivity privacy = next(login, MinePrivacyActivity.class);
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void logoutFromTheMinePageEndsTheSession() throws Exception {
        MainActivity main = signedIn(a -> { });
        String token = AccountApi.localAccount.getToken();
        onMine(main, R.id.btnLogout).performClick();
        confirm();

        waitUntil("logged out", () -> string(R.string.click_login).equals(nick(main)));
        assertNull(AccountApi.accountModel);
        assertEquals(View.GONE, onMine(main, R.id.btnLogout).getVisibility());
        assertFalse(state().getJSONObject("tokens").containsKey(token));
    }

    @Test
    public void theSecurityHubShowsThePhoneAndTheBindings() throws Exception {
        AccountSafetyActivity safety = safety(signedIn(a -> a.put("wx", "wx0123")));
        snap(safety, "account-safety");
        assertEquals(masked(AccountApi.accountModel.getTel()), text(safety, R.id.tvTel));
        assertEquals(string(R.string.change_phone_number), text(safety, R.id.tvTelName));
        assertEquals(string(R.string.binding), text(safety, R.id.tvWeChat));
        assertEquals(string(R.string.un_binding), text(safety, R.id.tvAlipay));
    }

    @Test
    public void withoutTheirAppsWeChatAndAlipayCannotBeBoundOrUnbound() throws Exception {
        AccountSafetyActivity safety = safety(signedIn(a -> a.put("wx", "wx0123")));
        click(safety, R.id.layoutAlipay);
        assertEquals(string(R.string.no_alipay), shown());
        click(safety, R.id.layoutWeChat);
        assertEquals(string(R.string.ready_wechat), shown());

        safety.findViewById(R.id.layoutWeChat).performLongClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        assertEquals(string(R.string.no_wechat), shown());
        assertEquals(string(R.string.binding), text(safety, R.id.tvWeChat));
    }

    @Test
    public void passwordIsChangedWithAnSmsCode() throws Exception {
        AccountSafetyActivity safety = safety(signedIn(a -> { }));
        click(safety, R.id.layoutModifyPasswd);
        ModifyPwdActivity modify = next(safety, ModifyPwdActivity.class);
        click(modify, R.id.btnGetVerify);
        type(modify, R.id.editCode, codeFor(AccountApi.accountModel.getTel()));
        type(modify, R.id.editNewPwd, "changed1");
        snap(modify, "account-modify-pwd");
        click(modify, R.id.btnConfirm);

        waitUntil("changed", modify::isFinishing);
        handBack(safety, modify);
        assertEquals(string(R.string.modify_pwd_success), shown());
        assertEquals(sha256("changed1"), account(AccountApi.accountModel.getId()).getString("pwd"));
    }

    @Test
    public void phoneIsChangedAfterVerifyingTheOldAndANewNumber() throws Exception {
        AccountSafetyActivity safety = safety(signedIn(a -> { }));
        click(safety, R.id.layoutModifyTel);
        ModifyTelVerifyActivity verify = next(safety, ModifyTelVerifyActivity.class);
        click(verify, R.id.btnGetVerify);
        type(verify, R.id.editVerify, codeFor(AccountApi.accountModel.getTel()));
        click(verify, R.id.btnConfirm);
        waitUntil("old number verified", verify::isFinishing);

        ModifyNewTelVerifyActivity change = next(verify, ModifyNewTelVerifyActivity.class);
        type(change, R.id.editNewTel, AccountApi.accountModel.getTel());
        click(change, R.id.btnGetVerify);
        assertEquals(string(R.string.tel_cant_equal), shown());
        String tel = newTel();
        type(change, R.id.editNewTel, tel);
        click(change, R.id.btnGetVerify);
        type(change, R.id.editVerify, codeFor(tel));
        snap(change, "account-new-tel");
        click(change, R.id.btnConfirm);

        waitUntil("changed", change::isFinishing);
        assertEquals(tel, account(AccountApi.accountModel.getId()).getString("tel"));
        waitUntil("new number shown", () -> masked(tel).equals(text(safety, R.id.tvTel)));
    }

    @Test
    public void anAccountWithoutPhoneBindsOne() throws Exception {
        AccountSafetyActivity safety = safety(signedIn(a -> a.put("tel", "")));
        assertEquals(string(R.string.binding_phone_number), text(safety, R.id.tvTelName));
        click(safety, R.id.layoutModifyTel);
        MineBindingPhoneActivity bind = next(safety, MineBindingPhoneActivity.class);
        String tel = newTel();
        type(bind, R.id.editTel, tel);
        click(bind, R.id.btnGetVerify);
        type(bind, R.id.editCode, codeFor(tel));
        snap(bind, "account-bind-phone");
        click(bind, R.id.btnLogin);

        waitUntil("bound", bind::isFinishing);
        assertEquals(tel, account(AccountApi.accountModel.getId()).getString("tel"));
        waitUntil("number shown", () -> masked(tel).equals(text(safety, R.id.tvTel)));
    }

    @Test
    public void deletingTheAccountNeedsTheRightSmsCodeAndLogsOut() throws Exception {
        MainActivity main = signedIn(a -> { });
        String id = AccountApi.accountModel.getId();
        String tel = AccountApi.accountModel.getTel();
        AccountSafetyActivity safety = safety(main);
        click(safety, R.id.layoutDelAccount);
        confirm();
        DelAccountActivity delete = next(safety, DelAccountActivity.class);
        click(delete, R.id.btnGetVerify);
        String code = codeFor(tel);
        type(delete, R.id.editVerify, code.equals("000000") ? "111111" : "000000");
        click(delete, R.id.btnConfirm);
        confirm();
        waitUntil("refusal", () -> "验证码错误或已过期".equals(shown()));
        assertFalse(account(id).getBooleanValue("deleted"));

        type(delete, R.id.editVerify, code);
        snap(delete, "account-delete");
        click(delete, R.id.btnConfirm);
        confirm();

        waitUntil("deleted", delete::isFinishing);
        handBack(safety, delete);
        assertTrue(safety.isFinishing());
        assertTrue(account(id).getBooleanValue("deleted"));
        waitUntil("logged out", () -> string(R.string.click_login).equals(nick(main)));
    }

    @Test
    public void realNameIsCertifiedFromPhotosOfTheIdCard() throws Exception {
        File card = new File("target/acct-card.png").getAbsoluteFile();
        Bitmap bitmap = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 220, 240));
        try (FileOutputStream out = new FileOutputStream(card)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("anjia.icr.image", card.getPath());
        System.setProperty("anjia.icr.name", "张安家");
        System.setProperty("anjia.icr.idnum", "11010119900307001X");
        System.setProperty("anjia.icr.validdate", "2020.01.01-2040.01.01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        AccountSafetyActivity safety = safety(signedIn(a -> { }));
        click(safety, R.id.layoutRealName);
        AccountSafetyRealNameCertActivity cert = next(safety, AccountSafetyRealNameCertActivity.class);
        click(cert, R.id.tvRead);
        assertEquals(string(R.string.authed_access), text(next(cert, MinePrivacyActivity.class), R.id.tvTitle));

        waitUntil("upload category", () -> !cert.categoryData.isEmpty());
        capture(cert, R.id.ivCardFront);
        assertEquals("张安家", text(cert, R.id.editRealName));
        assertEquals("11010119900307001X", text(cert, R.id.editCode));
        capture(cert, R.id.ivCardBack);
        click(cert, R.id.radioConfirm);
        snap(cert, "account-real-name");
        // a number the server refuses keeps the screen open with the refusal
        type(cert, R.id.editCode, "11010119900307001Y");
        click(cert, R.id.btnSub);
        waitUntil("refusal", () -> "请填写正确的姓名和身份证号".equals(shown()));
        assertFalse(cert.isFinishing());
        type(cert, R.id.editCode, "11010119900307001X");
        click(cert, R.id.btnSub);

        waitUntil("certified", () -> AccountApi.accountModel.isAuthed());
        assertTrue(cert.isFinishing());
        JSONObject saved = account(AccountApi.accountModel.getId()).getJSONObject("cert");
        assertEquals("P", saved.getString("status"));
        assertEquals("张安家", saved.getString("realName"));

        // opened again, the screen shows the certification and offers no second one
        click(safety, R.id.layoutRealName);
        AccountSafetyRealNameCertActivity again = next(safety, AccountSafetyRealNameCertActivity.class);
        waitUntil("certification shown", () -> "当前状态：认证通过".equals(text(again, R.id.tvStatus)));
        assertEquals("张安家", text(again, R.id.editRealName));
        assertEquals(View.GONE, again.findViewById(R.id.btnSub).getVisibility());
    }

    @Test
    public void aFailedCertificationShownAgainLetsTheUserWithdrawTheAgreement() throws Exception {
        AccountSafetyActivity safety = safety(signedIn(a -> a.put("cert", new JSONObject().fluentPut("id", "101")
                .fluentPut("status", "F").fluentPut("realName", "张安家").fluentPut("cardNum", "11010119900307001X"))));
        click(safety, R.id.layoutRealName);
        AccountSafetyRealNameCertActivity cert = next(safety, AccountSafetyRealNameCertActivity.class);
        waitUntil("certification shown", () -> "当前状态：认证失败".equals(text(cert, R.id.tvStatus)));
        assertTrue(cert.confirmCheckBox.isChecked());
        click(cert, R.id.radioConfirm);
        assertFalse(cert.confirmCheckBox.isChecked());
    }

    @Test
    public void passwordLoginRefusesWithoutAgreementAndWithAWrongPassword() throws Exception {
        String tel = newTel();
        registered(tel);
        MainActivity main = mine();
        PwdLoginActivity login = login(main);
        type(login, R.id.editUser, tel);
        type(login, R.id.editPasswd, "wrong");
        click(login, R.id.btnLogin);
        assertEquals(string(R.string.please_read), shown());

        click(login, R.id.checkConfirm);
        click(login, R.id.btnLogin);
        waitUntil("refusal", () -> "密码错误".equals(shown()));
        assertFalse(login.isFinishing());
        assertNull(AccountApi.accountModel);
    }

    @Test
    public void anAccountWithoutPasswordIsSentToSmsLoginWithItsNumber() throws Exception {
        String tel = newTel();
        registered(tel);
        editState(s -> s.getJSONObject("accounts").values().stream().map(a -> (JSONObject) a)
                .filter(a -> tel.equals(a.getString("tel"))).forEach(a -> a.put("pwd", "")));
        MainActivity main = mine();
        PwdLoginActivity login = login(main);
        type(login, R.id.editUser, tel);
        type(login, R.id.editPasswd, "123456");
        click(login, R.id.checkConfirm);
        click(login, R.id.btnLogin);

        waitUntil("the server's answer", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        confirm();
        SmsLoginActivity sms = next(login, SmsLoginActivity.class);
        assertEquals(masked(tel), text(sms, R.id.editTel));
        // the code goes to the whole number, not to the masked one on screen
        type(sms, R.id.editCode, codeFor(tel));
        click(sms, R.id.checkConfirm);
        click(sms, R.id.btnLogin);
        waitUntil("logged in", sms::isFinishing);
        assertEquals(tel, AccountApi.accountModel.getTel());
    }

    @Test
    public void refusedSmsStepsShowTheServersWordAndLetTheUserTryAgain() throws Exception {
        String tel = newTel();
        registered(tel);
        MainActivity main = mine();
        RegisterActivity register = fromLogin(main, R.id.tvRegister, RegisterActivity.class);
        type(register, R.id.editTel, tel);
        click(register, R.id.btnGetVerify);
        waitUntil("refusal", () -> "该手机号已注册".equals(shown()));
        assertTrue(register.findViewById(R.id.btnGetVerify).isEnabled());

        register.finish();
        handBack(main, register);
        ForgetPwdActivity forget = fromLogin(main, R.id.tvForgetPwd, ForgetPwdActivity.class);
        type(forget, R.id.editTel, newTel());
        type(forget, R.id.editPasswd, "newpass");
        click(forget, R.id.btnGetVerify);
        waitUntil("refusal", () -> "该手机号未注册".equals(shown()));
        assertTrue(forget.findViewById(R.id.btnGetVerify).isEnabled());
    }
}
