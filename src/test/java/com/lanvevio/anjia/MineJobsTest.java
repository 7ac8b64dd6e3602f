/*
 * Robolectric tests that drive the Mine tab of the main screen and each screen it opens through
 * clicks and touches, then check both what the views show and what the server state returned by
 * state() holds for the signed-in account. Most tests sign in or seed data first, then call
 * minePage, so the Mine page loads that data when it opens. The static AccountApi.accountModel
 * links the two sides: account, editAccount, call and the door-size checks all read its id or
 * token, so they need a signed-in user. The waiting helpers (rowText, answer, waitUntil) poll
 * until asynchronous replies reach the UI, and handBack delivers activity results that these tests
 * must pass on by hand. tap sends real touch events so that a disabled view can swallow them,
 * unlike performClick.
 */
package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.mine.AboutActivity;
import com.lanvevio.anjia.activities.mine.AccountBillListActivity;
import com.lanvevio.anjia.activities.mine.GeneralActivity;
import com.lanvevio.anjia.activities.mine.MineFootPrintActivity;
import com.lanvevio.anjia.activities.mine.MineMarkActivity;
import com.lanvevio.anjia.activities.mine.MinePrivacyActivity;
import com.lanvevio.anjia.activities.mine.MineProblemFeedbackActivity;
import com.lanvevio.anjia.activities.mine.MineSpreadEarnAccountDetailActivity;
import com.lanvevio.anjia.activities.mine.MineSpreadEarnActivity;
import com.lanvevio.anjia.activities.mine.MineSpreadEarnCashOutActivity;
import com.lanvevio.anjia.activities.mine.MyShareActivity;
import com.lanvevio.anjia.activities.mine.MySizeActivity;
import com.lanvevio.anjia.activities.mine.MySizeEditActivity;
import com.lanvevio.anjia.activities.mine.PrivacyActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.mine.ReceiveAddressEditActivity;
import com.lanvevio.anjia.activities.mine.ReceiveAddressListActivity;
import com.lanvevio.anjia.activities.mine.UserInfoActivity;
import com.lanvevio.anjia.activities.mine.UserInfoEditTextActivity;
import com.lanvevio.anjia.activities.mine.UserInfoNameActivity;
import com.lanvevio.anjia.controls.SwitchButton;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.utils.HttpUtil;

import app.account.AccountApi;
import app.data.ApiEndpoints;
import app.data.AppPrefs;
import app.dialog.AlertDialogHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.Consumer;

/** H. Mine: the Mine page of a signed-in user and the screens it opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class MineJobsTest extends JobTest {

    /**
     * Signs a new user in (unless the test did), starts the main screen (which logs the saved
     * account in again) and opens the Mine tab; returns the tab's view.
     */
    private static View minePage() throws Exception {
        // Reuses an account that the test already signed in; the reference is kept so the wait
        // below can tell the relogin's model apart from this one.
        AccountModel signed = AccountApi.accountModel != null ? AccountApi.accountModel : signIn(newTel());
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // accountModel is already non-null after signIn, so only a different instance shows that
        // the main screen's relogin has finished; waiting for non-null alone would let the page
        // render with the older model.
        waitUntil("relogin", () -> AccountApi.accountModel != null && AccountApi.accountModel != signed);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        // Gives the pager time to create and lay out the Mine fragment, so getView below is not
        // null.
        idle(300);
        // Index 4 is the fragment these tests treat as the Mine page, matching the navigation_mine
        // item selected above.
        return MainActivity.getPagerAdapter(main).getFragment(4).getView();
    }

    /** The signed-in account as the stand-in keeps it. */
    private static JSONObject account() {
        // Any checked exception from state(), and the NullPointerException when nobody is signed
        // in, become an AssertionError, so this can be called inside waitUntil lambdas.
        try {
            return state().getJSONObject("accounts").getJSONObject(AccountApi.accountModel.getId());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Looks up the id in the whole window, so views outside the content layout are found too.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // Fails with a ClassCastException if the id is not a TextView and a NullPointerException
        // if the view is absent, which makes the test fail at the misnamed view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Changes the signed-in account in the stand-in's state. */
    private static void editAccount(Consumer<JSONObject> change) throws Exception {
        // The id is read once, outside the lambda, so the edit targets the account that was signed
        // in when editAccount was called.
        String id = AccountApi.accountModel.getId();
        // The change works on the account object inside the state handed to the lambda, keyed by
        // the account id under "accounts".
        editState(s -> change.accept(s.getJSONObject("accounts").getJSONObject(id)));
    }

    /** Calls the stand-in as the signed-in user, for what other areas' screens would do first. */
    private static Result call(String url, String params) throws Exception {
        // The token goes first and params are appended after "&" exactly as given, with no
        // encoding; the tests treat a status of 1 in the parsed reply as accepted.
        String answer = new HttpUtil().postRequest(url, "token=" + AccountApi.accountModel.getToken() + "&" + params, "POST");
        return JSON.parseObject(answer, Result.class);
    }

    /** The text of view id in row of list, once the list shows that row. */
    private static String rowText(RecyclerView list, int row, int id) {
        // The row must be both in the adapter and bound to an attached view holder;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out yet, so
        // checking the item count alone is not enough.
        waitUntil("row " + row, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > row
                && list.findViewHolderForAdapterPosition(row) != null);
        // The holder is fetched again after the wait because the lambda cannot hand back its
        // result.
        return text(list.findViewHolderForAdapterPosition(row).itemView, id);
    }

    /** The text of the message the app showed last through AlertDialogHelper, or null. */
    private static String message() {
        // currentDialog is a static field, so it may still hold a dialog an earlier step opened;
        // the callers compare the exact text to be sure it is the message they expect.
        return AlertDialogHelper.currentDialog == null ? null
                : text(AlertDialogHelper.currentDialog.getWindow().getDecorView(), R.id.tvContent);
    }

    /** The SweetAlertDialog that the screen opens with the server's answer (one other than before). */
    private static SweetAlertDialog answer(Dialog before) {
        // Passing the previous answer as before makes the wait skip a dialog that is still the
        // latest one; for example, the second withdrawal passes the refusal so the wait lasts
        // until a new dialog shows.
        waitUntil("answer", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Hands the result that child set back to parent, as the system does when child finishes. */
    private static void handBack(Activity parent, Activity child) {
        // Passes the child's own start intent with its result code and result intent, so the
        // parent's onActivityResult runs with what the child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A finger's tap: a view that is disabled or not clickable takes it without a click. */
    private static void tap(View view) {
        // Both events share this down time; the up event comes 50 ms later at the same point (1,
        // 1), inside the view's bounds.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // View runs its click from ACTION_UP through a posted callback, so the main looper is
        // drained to run the click, and anything it posts, before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void minePageShowsTheAccountAndProfileEditsReachTheServer() throws Exception {
        // A new user is signed in here, so the points count starts at "0".
        View mine = minePage();
        MainActivity main = (MainActivity) mine.getContext();
        snap(main, "mine-page");
        assertEquals(AccountApi.accountModel.getNick(), text(mine, R.id.tvNick));
        // The name line shows the account name after the "账号: " prefix.
        assertEquals("账号: " + AccountApi.accountModel.getName(), text(mine, R.id.tvName));
        assertEquals("0", text(mine, R.id.tvIntegral));

        mine.findViewById(R.id.tvNick).performClick();
        UserInfoActivity info = next(main, UserInfoActivity.class);

        // nickname through the text editor
        info.findViewById(R.id.layoutNick).performClick();
        UserInfoEditTextActivity edit = next(info, UserInfoEditTextActivity.class);
        ((EditText) edit.findViewById(R.id.editText)).setText("  小安  ");
        edit.findViewById(R.id.tvSave).performClick();
        // The editor finishes as soon as Save is pressed, before any result reaches
        // UserInfoActivity, so handBack can follow at once.
        assertTrue(edit.isFinishing());
        handBack(info, edit);
        assertEquals("小安", text(info, R.id.tvNick));

        // sex from the single-choice list, birthday from the date picker
        info.findViewById(R.id.layoutSelSex).performClick();
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // List item 1 is stored as sex 2, as the assertion on the saved account checks further
        // down.
        shadowOf(sex.getListView()).performItemClick(1);
        info.findViewById(R.id.layoutSelDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, shown as "05月" below.
        date.updateDate(1990, 4, 6);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the date listener update the text before the check.
        idle(50);
        assertEquals("1990年05月06日", text(info, R.id.tvDate));
        snap(info, "mine-user-info");

        // Leaving the screen is what sends the profile; the wait below polls the server until the
        // nickname arrives.
        info.findViewById(R.id.btnBack).performClick();
        waitUntil("profile saved", () -> "小安".equals(account().getString("nick")));
        JSONObject saved = account();
        assertEquals(2, saved.getIntValue("sex"));
        // Only the year is checked because the stored birth may carry more than the date; the
        // message shows the value on failure.
        assertTrue(saved.getString("birth"), saved.getString("birth").startsWith("1990"));
        // The Mine page shows the new nickname once it reloads the account.
        waitUntil("nick on the Mine page", () -> "小安".equals(text(mine, R.id.tvNick)));
    }

    @Test
    public void userNameIsSetOnceAndThePickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        View mine = minePage();
        // The avatar also opens the user info screen, just like the nickname.
        mine.findViewById(R.id.imgHead).performClick();
        UserInfoActivity info = next((Activity) mine.getContext(), UserInfoActivity.class);

        // user name: warned that it is set only once, then typed on its own screen
        info.findViewById(R.id.layoutUserName).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        UserInfoNameActivity name = next(info, UserInfoNameActivity.class);
        // The name differs on each run ("an" plus up to eight digits), so two tests do not pick
        // the same user name.
        String chosen = "an" + System.nanoTime() % 100000000;
        ((EditText) name.findViewById(R.id.editUserName)).setText(chosen);
        name.findViewById(R.id.tvSave).performClick();
        // Unlike the nickname editor, this screen finishes only after the server replies, hence
        // the wait.
        waitUntil("name saved", name::isFinishing);
        handBack(info, name);
        assertEquals(chosen, text(info, R.id.tvUserName));
        assertEquals(chosen, account().getString("name"));

        // avatar: with all-files access granted on a device with shared storage, the gallery
        // answers with a picture and the cropper writes its output file
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The gallery's answer points at this blue 64×64 PNG in the app's cache directory.
        writePicture(picked, Color.BLUE);
        info.findViewById(R.id.layoutHeadImg).performClick();
        // getNextStartedActivity removes the intent from the queue, so the next call returns the
        // crop request that follows.
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The app chooses where the cropper should write; no cropper runs here, so the test writes
        // a green picture at that path itself.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()), Color.GREEN);
        // The crop reply carries no data; the app reads the output file it named.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // The avatar is uploaded once the model's icon becomes a server path beginning with
        // "icon/"; it must then equal the account's stored icon.
        waitUntil("avatar uploaded", () -> AccountApi.accountModel.getIcon().startsWith("icon/"));
        assertEquals(account().getString("icon"), AccountApi.accountModel.getIcon());
    }

    private static void writePicture(File file, int color) throws Exception {
        // A small solid bitmap is enough for the picker and cropper paths; color only tells the
        // picked file from the cropped one.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The crop output path may lie in a directory that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void checkInFromThePointsDialogAddsPointsOnceADay() throws Exception {
        View mine = minePage();
        mine.findViewById(R.id.layoutIntegral).performClick();
        Dialog points = ShadowDialog.getLatestDialog();
        // A new account has not checked in today, so the dialog shows the today_not_check string.
        assertEquals(mine.getContext().getString(R.string.today_not_check), text(points.getWindow().getDecorView(), R.id.tvDay));

        points.findViewById(R.id.layoutSign).performClick();
        // One check-in adds 5 points: the count goes from "0" to "5" on both the page and the
        // dialog.
        waitUntil("checked in", () -> "5".equals(text(mine, R.id.tvIntegral)));
        assertEquals("5", text(points.getWindow().getDecorView(), R.id.tvNumber));
        // The streak count starts at 1 on the first check-in.
        assertEquals("已连续签到1天!", text(points.getWindow().getDecorView(), R.id.tvDay));
        assertEquals(5, account().getIntValue("integral"));

        // checked in today: the sign button and the check-in icon send nothing more
        assertFalse(points.findViewById(R.id.layoutSign).isClickable());
        mine.findViewById(R.id.imgCheckIn).performClick();
        // Half a second gives any request from the icon time to reach the server; the stored
        // points must still be 5.
        idle(500);
        assertEquals(5, account().getIntValue("integral"));
    }

    @Test
    public void theNextAccountOnTheMinePageSeesItsOwnPointsAndChecksInFromTheIcon() throws Exception {
        // The first number is kept for the later password login; the second sign-in leaves
        // accountModel on the other account, which minePage then reuses.
        String nextTel = newTel();
        signIn(nextTel);
        signIn(newTel());
        View mine = minePage();
        Activity main = (Activity) mine.getContext();
        // Touches go through tap so that, once the icon is disabled, a tap does nothing instead of
        // forcing a click.
        tap(mine.findViewById(R.id.imgCheckIn));
        waitUntil("checked in", () -> "5".equals(text(mine, R.id.tvIntegral)));
        // A second tap on the same day, sent as a touch so a disabled icon absorbs it.
        tap(mine.findViewById(R.id.imgCheckIn));

        mine.findViewById(R.id.btnLogout).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the logout clears accountModel; the page then treats the nickname as a login
        // link.
        waitUntil("logged out", () -> AccountApi.accountModel == null);
        mine.findViewById(R.id.tvNick).performClick();
        PwdLoginActivity login = next(main, PwdLoginActivity.class);
        ((EditText) login.findViewById(R.id.editUser)).setText(nextTel);
        ((EditText) login.findViewById(R.id.editPasswd)).setText("123456");
        // The confirm box is ticked before login.
        login.findViewById(R.id.checkConfirm).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        // Both conditions are needed: the model must be the next account, and the page must have
        // redrawn its points from 5 to "0".
        waitUntil("next account on the Mine page", () -> AccountApi.accountModel != null
                && nextTel.equals(AccountApi.accountModel.getTel()) && "0".equals(text(mine, R.id.tvIntegral)));

        mine.findViewById(R.id.layoutIntegral).performClick();
        Dialog points = ShadowDialog.getLatestDialog();
        assertEquals("0", text(points.getWindow().getDecorView(), R.id.tvNumber));
        assertEquals(mine.getContext().getString(R.string.today_not_check), text(points.getWindow().getDecorView(), R.id.tvDay));
        // The points dialog is closed so the next tap reaches the icon on the page.
        points.dismiss();

        // The check-in icon works for the account that signed in on the Mine page, not only for
        // the first one.
        tap(mine.findViewById(R.id.imgCheckIn));
        waitUntil("next account checked in", () -> "5".equals(text(mine, R.id.tvIntegral)));
        assertEquals(5, account().getIntValue("integral"));
    }

    @Test
    public void favouriteGoodsFactoriesAndWorkersAreListedOnTheirTabs() throws Exception {
        signIn(newTel());
        // Three stars of different types are added through the API before the page opens, so the
        // page and the lists load them.
        assertEquals(1, call(ApiEndpoints.accountToStar(), "type=Favorite&value=1001").getStatus());
        assertEquals(1, call(ApiEndpoints.accountToStar(), "type=Factory&value=F2").getStatus());
        assertEquals(1, call(ApiEndpoints.accountToStar(), "type=WorkerStar&value=W3").getStatus());
        View mine = minePage();
        // Only the Favorite star counts toward this goods number.
        assertEquals("1", text(mine, R.id.tvGoodsFavorite));

        mine.findViewById(R.id.layoutFactoryStar).performClick();
        MineMarkActivity mark = next((Activity) mine.getContext(), MineMarkActivity.class);
        ViewPager2 pager = mark.findViewById(R.id.viewPager);
        // Opening from the factory entry shows page 1; the tabs put goods at 0 and workers at 2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("美家家具", rowText(mark.findViewById(R.id.listFactory), 0, R.id.tvFactory));
        TabLayout tabs = mark.findViewById(R.id.tabs);
        tabs.getTabAt(0).select();
        assertEquals("实木复合平板门", rowText(mark.findViewById(R.id.listGoods), 0, R.id.tvTitle));
        tabs.getTabAt(2).select();
        assertEquals("张师傅", rowText(mark.findViewById(R.id.listWorker), 0, R.id.tvNick));
        // Lets images and layout settle before the snapshot.
        idle(500);
        snap(mark, "mine-marks");
    }

    @Test
    public void footprintsListTheViewedGoodsByDayAndCanAllBeSelected() throws Exception {
        signIn(newTel());
        // Fetching goods details with the token records each goods as viewed, which fills the
        // footprint list.
        for (String goods : new String[]{"1002", "1003"}) {
            new HttpUtil().getString(ApiEndpoints.goodsInfo() + "?id=" + goods + "&token=" + AccountApi.accountModel.getToken());
        }
        View mine = minePage();
        mine.findViewById(R.id.layoutFootPrint).performClick();
        MineFootPrintActivity foot = next((Activity) mine.getContext(), MineFootPrintActivity.class);
        RecyclerView days = foot.findViewById(R.id.listFootGroup);
        // Waits for the first day group; its text is not checked.
        rowText(days, 0, R.id.tvTime);
        // Each day row holds its own nested list of the goods viewed that day.
        RecyclerView goods = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listFoot);
        assertEquals("静音卫生间门", rowText(goods, 0, R.id.tvName));
        assertEquals("欧式雕花实木门", rowText(goods, 1, R.id.tvName));

        // Select mode must be entered before the select-all button is used; afterwards even row 1
        // is checked.
        foot.findViewById(R.id.tvSelect).performClick();
        foot.findViewById(R.id.radioSelAll).performClick();
        idle(100);
        assertTrue(((CompoundButton) goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radioFootSeled)).isChecked());
        snap(foot, "mine-footprints");
    }

    @Test
    public void myPostsShowTheirReviewState() throws Exception {
        signIn(newTel());
        // A post is created through the API with empty imgs and goodsid, so the list has one row.
        assertEquals(1, call(ApiEndpoints.usUpdate(), "title=新家门窗&content=装好了&tag=门&imgs=&goodsid=").getStatus());
        View mine = minePage();
        mine.findViewById(R.id.layoutShare).performClick();
        MyShareActivity share = next((Activity) mine.getContext(), MyShareActivity.class);
        assertEquals("新家门窗", rowText(share.findViewById(R.id.listShare), 0, R.id.tvTitle));
        // A new post shows the examine_recent review state.
        assertEquals(share.getString(R.string.examine_recent), rowText(share.findViewById(R.id.listShare), 0, R.id.tvExamineText));
        assertEquals("1", text(share, R.id.tvShareCount));
    }

    @Test
    public void earningsAreWithdrawnToAlipayAndTheRequestStaysPending() throws Exception {
        signIn(newTel());
        editAccount(a -> {
            // The balance is kept in cents: 12345 shows as "123.45", and the account gets an
            // Alipay id, which withdrawing needs.
            a.getJSONObject("wallet").put("balance", 12345);
            a.put("alipay", "ali-test");
        });
        View mine = minePage();
        mine.findViewById(R.id.layoutIncome).performClick();
        MineSpreadEarnActivity earn = next((Activity) mine.getContext(), MineSpreadEarnActivity.class);
        waitUntil("balance", () -> "123.45".equals(text(earn, R.id.tvBalance)));

        earn.findViewById(R.id.btnCashOut).performClick();
        MineSpreadEarnCashOutActivity tooMuch = next(earn, MineSpreadEarnCashOutActivity.class);
        ((EditText) tooMuch.findViewById(R.id.editAmount)).setText("200");
        tooMuch.findViewById(R.id.btnCash).performClick();
        SweetAlertDialog refused = answer(null);
        TextView refusal = refused.findViewById(cn.pedant.SweetAlert.R.id.content_text);
        // \s+ allows any spaces or line break between the two parts of the refusal.
        assertTrue(refusal.getText().toString(), refusal.getText().toString().matches("提现金额超出可提现余额\\s+可提现：123.45 元"));
        refused.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // The refused screen's result is passed back before Cash Out is opened again.
        handBack(earn, tooMuch);

        earn.findViewById(R.id.btnCashOut).performClick();
        MineSpreadEarnCashOutActivity cash = next(earn, MineSpreadEarnCashOutActivity.class);
        // a look at the bank card option, then back to Alipay
        cash.findViewById(R.id.tvCashBank).performClick();
        cash.findViewById(R.id.tvCashAlipay).performClick();
        // Picking Alipay again hides the bank chooser that the bank option showed.
        assertEquals(View.GONE, cash.findViewById(R.id.layoutSelectBank).getVisibility());
        ((EditText) cash.findViewById(R.id.editAmount)).setText("100");
        cash.findViewById(R.id.btnCash).performClick();
        // The refusal dialog may still be the latest, so it is passed as before to wait for the
        // new answer.
        answer(refused).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        handBack(earn, cash);
        // 123.45 − 100 = 23.45 once the earnings screen reloads after the result.
        waitUntil("balance after the withdrawal", () -> "23.45".equals(text(earn, R.id.tvBalance)));

        earn.findViewById(R.id.layoutRecord).performClick();
        MineSpreadEarnAccountDetailActivity records = next(earn, MineSpreadEarnAccountDetailActivity.class);
        RecyclerView list = records.findViewById(R.id.listAccountDetail);
        assertEquals("处理中", rowText(list, 0, R.id.tvResult));
        // The 100 yuan awaiting payout is held as frozen: 100 × 100 = 10000 cents.
        assertEquals(10000, account().getJSONObject("wallet").getIntValue("frozen"));
        snap(records, "mine-cash-out-records");
    }

    @Test
    public void aLargeWithdrawalAsksForTheWholeAmount() throws Exception {
        signIn(newTel());
        editAccount(a -> {
            // 20000001 cents must show as "200000.01": the display is checked to the last cent.
            a.getJSONObject("wallet").put("balance", 20000001);
            a.put("alipay", "ali-test");
        });
        View mine = minePage();
        mine.findViewById(R.id.layoutIncome).performClick();
        MineSpreadEarnActivity earn = next((Activity) mine.getContext(), MineSpreadEarnActivity.class);
        // wallet is set once the balance has loaded; without it Cash Out would act on no data.
        waitUntil("wallet", () -> earn.wallet != null);
        // a big balance is shown to the cent
        assertEquals("200000.01", text(earn, R.id.tvBalance));
        earn.findViewById(R.id.btnCashOut).performClick();
        MineSpreadEarnCashOutActivity cash = next(earn, MineSpreadEarnCashOutActivity.class);
        ((EditText) cash.findViewById(R.id.editAmount)).setText("100000");
        // tapped twice before the reply, it is sent once
        tap(cash.findViewById(R.id.btnCash));
        // Both taps arrive before the server replies, since tap drains only the main looper.
        tap(cash.findViewById(R.id.btnCash));
        answer(null);
        idle(1000);
        // The frozen amount equals a single request: 100000 yuan × 100 = 10000000 cents.
        assertEquals(10000000, account().getJSONObject("wallet").getIntValue("frozen"));
    }

    @Test
    public void receivingAddressesAreAddedWithTheAreaPickerEditedMadeDefaultAndDeleted() throws Exception {
        View mine = minePage();
        mine.findViewById(R.id.layoutAddress).performClick();
        ReceiveAddressListActivity list = next((Activity) mine.getContext(), ReceiveAddressListActivity.class);
        // With no addresses the list shows its empty layout.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layoutNone).getVisibility());
        RecyclerView rows = list.findViewById(R.id.listReceiveAddr);
        addAddress(list, "张三", "幸福路1号", "广东省", "深圳市", "福田区");
        assertEquals("福田区", rowText(rows, 0, R.id.tvRegion));
        addAddress(list, "李四", "花城大道2号", "广东省", "广州市", "天河区");
        // Waits for the second row to be laid out before its holder is long-pressed.
        rowText(rows, 1, R.id.tvName);

        // long press: make the second one the default, which moves it to the top
        rows.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        waitUntil("new default first", () -> "李四".equals(rowText(rows, 0, R.id.tvName)));
        // The stored order stays as added: the second entry (index 1) takes the default flag while
        // the list moves it to the top.
        assertTrue(account().getJSONArray("recvAddrs").getJSONObject(1).getBooleanValue("deft"));

        // edit it: the located place replaces the picked one
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnEdit).performClick();
        ReceiveAddressEditActivity edit = next(list, ReceiveAddressEditActivity.class);
        assertEquals("花城大道2号", text(edit, R.id.editDetAddr));
        // Locating after the edit screen has loaded must replace the area the address was saved
        // with.
        locate(edit, "广东省", "深圳市", "南山区");
        ((EditText) edit.findViewById(R.id.editDetAddr)).setText("科技园8号");
        edit.findViewById(R.id.btnSave).performClick();
        waitUntil("edited", () -> "科技园8号".equals(rowText(rows, 0, R.id.tvAddrDetail)));
        assertEquals("南山区", rowText(rows, 0, R.id.tvRegion));
        snap(list, "mine-addresses");

        // delete the other one
        rows.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Item 1 of the long-press dialog deletes; afterwards only 李四 remains on the list and on
        // the server.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        waitUntil("deleted", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("李四", account().getJSONArray("recvAddrs").getJSONObject(0).getString("name"));
    }

    /** Adds an address on the edit screen, picking the area level by level. */
    private static void addAddress(ReceiveAddressListActivity list, String name, String detail, String... area) {
        // The phone number is the same for every added address; only name, detail and area vary.
        list.findViewById(R.id.tvAdd).performClick();
        ReceiveAddressEditActivity edit = next(list, ReceiveAddressEditActivity.class);
        ((EditText) edit.findViewById(R.id.editName)).setText(name);
        ((EditText) edit.findViewById(R.id.editTel)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.editDetAddr)).setText(detail);
        edit.findViewById(R.id.layoutArea).performClick();
        // The area picker fills this one list level by level: provinces, then the chosen
        // province's cities, then districts.
        RecyclerView areas = ShadowDialog.getLatestDialog().findViewById(R.id.listArea);
        for (String place : area) {
            // Each level is loaded before its row can be found, so the wait covers a slow reply.
            waitUntil(place, () -> rowNamed(areas, place) != null);
            rowNamed(areas, place).performClick();
            // Lets the picker load the next level after the click.
            idle(100);
        }
        // area must hold three names; the third (the district) is what the region field shows.
        assertEquals(area[2], text(edit, R.id.tvRegion));
        // The count is taken before saving so the wait below spots exactly one new row.
        int before = list.receiveAddressAdapter.getItemCount();
        edit.findViewById(R.id.btnSave).performClick();
        // Saving finishes the edit screen at once; the list updates when the server replies.
        assertTrue(edit.isFinishing());
        waitUntil("saved " + name, () -> list.receiveAddressAdapter.getItemCount() == before + 1);
    }

    /** Opens the area picker of edit and locates: GPS is on and the device reports this place. */
    private static void locate(Activity edit, String province, String city, String district) {
        // GPS is reported as enabled and both location permissions are granted, so the picker's
        // locate action runs.
        shadowOf((LocationManager) edit.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The place to report goes through system properties under the anjia.location. prefix,
        // with fixed coordinates and the given names.
        String[][] settings = {{"lat", "22.53"}, {"lng", "113.93"}, {"province", province}, {"city", city}, {"district", district}};
        for (String[] setting : settings) {
            System.setProperty("anjia.location." + setting[0], setting[1]);
        }
        // The properties are cleared in finally so that a failed wait does not leave them set for
        // later tests.
        try {
            edit.findViewById(R.id.layoutArea).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.curLocation).performClick();
            // Both the district and the city must show, because the two fields may update
            // separately.
            waitUntil("located", () -> district.equals(text(edit, R.id.tvRegion)) && city.equals(text(edit, R.id.tvCity)));
        } finally {
            for (String[] setting : settings) {
                System.clearProperty("anjia.location." + setting[0]);
            }
        }
    }

    /** The row of list that shows text, or null. */
    private static View rowNamed(RecyclerView list, String text) {
        // Only attached children are checked and only those that are TextViews themselves, so a
        // row that is not laid out yet gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView && text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void doorSizesAreAddedAtTheLocatedPlaceEditedAndDeleted() throws Exception {
        View mine = minePage();
        mine.findViewById(R.id.layoutSize).performClick();
        MySizeActivity sizes = next((Activity) mine.getContext(), MySizeActivity.class);
        sizes.findViewById(R.id.tvAdd).performClick();
        MySizeEditActivity edit = next(sizes, MySizeEditActivity.class);
        ((EditText) edit.findViewById(R.id.editHoleName)).setText("主卧门");
        ((EditText) edit.findViewById(R.id.editDetailAddr)).setText("幸福路1号");
        // the city tab before any province is picked does nothing
        edit.findViewById(R.id.layoutArea).performClick();
        // The city tab is tapped while no province is picked, then the picker is closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCity2).performClick();
        ShadowDialog.getLatestDialog().dismiss();

        locate(edit, "广东省", "深圳市", "南山区");
        ViewGroup parameters = edit.findViewById(R.id.layoutAdd);
        // a row added with 添加参数 is taken away again with its delete icon
        int presets = parameters.getChildCount();
        edit.findViewById(R.id.layoutAddParameter).performClick();
        ArrayList<View> delete = new ArrayList<>();
        // The delete icon is found by its content description inside the added row only.
        parameters.getChildAt(presets).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        delete.get(0).performClick();
        // Deleting the added row brings the count back to the preset rows.
        assertEquals(presets, parameters.getChildCount());
        for (int i = 0; i < parameters.getChildCount(); i++) {
            ((EditText) parameters.getChildAt(i).findViewById(R.id.editValue)).setText("" + (100 + i));
        }
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(edit.isFinishing());
        RecyclerView rows = sizes.findViewById(R.id.listSize);
        assertEquals("主卧门", rowText(rows, 0, R.id.tvHoleName));
        assertEquals("深圳市", rowText(rows, 0, R.id.tvCity));
        // Doors are stored under the size id that accountModel lists first.
        JSONObject saved = state().getJSONObject("doors").getJSONObject(AccountApi.accountModel.getSize().get(0).getId());
        assertEquals(101, saved.getJSONArray("parameter").getJSONObject(1).getIntValue("value"));
        // The second preset parameter has the key "Width".
        assertEquals("Width", saved.getJSONArray("parameter").getJSONObject(1).getString("key"));

        // edit: the screen loads the stored size
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnEdit).performClick();
        MySizeEditActivity change = next(sizes, MySizeEditActivity.class);
        // The edit screen fills its fields from the stored size asynchronously.
        waitUntil("size loaded", () -> "主卧门".equals(text(change, R.id.editHoleName)));
        ((EditText) change.findViewById(R.id.editHoleName)).setText("次卧门");
        ((EditText) ((ViewGroup) change.findViewById(R.id.layoutAdd)).getChildAt(1).findViewById(R.id.editValue)).setText("222");
        change.findViewById(R.id.btnSave).performClick();
        waitUntil("renamed", () -> "次卧门".equals(rowText(rows, 0, R.id.tvHoleName)));
        assertEquals(222, state().getJSONObject("doors").getJSONObject(AccountApi.accountModel.getSize().get(0).getId())
                .getJSONArray("parameter").getJSONObject(1).getIntValue("value"));
        snap(sizes, "mine-sizes");

        // delete from the list
        String door = AccountApi.accountModel.getSize().get(0).getId();
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // This long-press menu is a framework AlertDialog, not the appcompat one used for
        // addresses; item 0 deletes.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitUntil("deleted", () -> rows.getAdapter().getItemCount() == 0);
        assertFalse(state().getJSONObject("doors").containsKey(door));
    }

    @Test
    public void aDoorSizeWithAValueLeftEmptyIsSavedAfterTheWarningAndEachAddedRowKeepsItsOwnKey() throws Exception {
        View mine = minePage();
        mine.findViewById(R.id.layoutSize).performClick();
        MySizeActivity sizes = next((Activity) mine.getContext(), MySizeActivity.class);
        sizes.findViewById(R.id.tvAdd).performClick();
        MySizeEditActivity edit = next(sizes, MySizeEditActivity.class);
        ((EditText) edit.findViewById(R.id.editHoleName)).setText("阳台门");
        ((EditText) edit.findViewById(R.id.editDetailAddr)).setText("幸福路3号");
        locate(edit, "广东省", "深圳市", "南山区");

        // two rows added, the first taken away again, then one more added
        ViewGroup parameters = edit.findViewById(R.id.layoutAdd);
        int presets = parameters.getChildCount();
        edit.findViewById(R.id.layoutAddParameter).performClick();
        // Two rows are added, the first added is deleted, and one more is added: presets + 2 rows
        // remain, and their keys must not collide.
        edit.findViewById(R.id.layoutAddParameter).performClick();
        ArrayList<View> delete = new ArrayList<>();
        parameters.getChildAt(presets).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        delete.get(0).performClick();
        edit.findViewById(R.id.layoutAddParameter).performClick();
        for (int i = 0; i < parameters.getChildCount(); i++) {
            ((EditText) parameters.getChildAt(i).findViewById(R.id.editValue)).setText("" + (100 + i));
        }
        // the first value is left empty: the screen asks before it saves
        ((EditText) parameters.getChildAt(0).findViewById(R.id.editValue)).setText("");
        edit.findViewById(R.id.btnSave).performClick();
        answer(null).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("阳台门", rowText(sizes.findViewById(R.id.listSize), 0, R.id.tvHoleName));

        JSONArray saved = state().getJSONObject("doors").getJSONObject(AccountApi.accountModel.getSize().get(0).getId())
                .getJSONArray("parameter");
        assertEquals(presets + 2, saved.size());
        // getIntValue gives 0 for a stored 0 and for a missing value alike; either way the empty
        // field is not saved as a number.
        assertEquals(0, saved.getJSONObject(0).getIntValue("value"));
        java.util.Set<String> keys = new java.util.HashSet<>();
        for (int i = 0; i < saved.size(); i++) {
            // HashSet.add returns false for a key seen before, so a repeated key fails with the
            // whole array in the message.
            assertTrue("key saved twice: " + saved, keys.add(saved.getJSONObject(i).getString("key")));
        }
    }

    @Test
    public void generalSettingsTurnPushOffAndOnWhenTheScreenCloses() throws Exception {
        View mine = minePage();
        // after the login the app offers push; opening it binds a channel
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("push bound", () -> !account().getString("pushChannel").isEmpty());
        String channel = account().getString("pushChannel");

        mine.findViewById(R.id.layoutGeneral).performClick();
        GeneralActivity general = next((Activity) mine.getContext(), GeneralActivity.class);
        SwitchButton push = general.findViewById(R.id.switchPush);
        // The stored push flag is shown if the switch is off.
        assertTrue("push flag " + AppPrefs.getBaiduPush(general), push.getChecked());
        push.performClick();
        // The switch change is sent only when the screen closes; turning push off clears the
        // channel and stores -1 locally.
        general.findViewById(R.id.btnBack).performClick();
        waitUntil("push unbound", () -> account().getString("pushChannel").isEmpty());
        assertEquals(-1, AppPrefs.getBaiduPush(general));

        mine.findViewById(R.id.layoutGeneral).performClick();
        GeneralActivity again = next((Activity) mine.getContext(), GeneralActivity.class);
        assertFalse(((SwitchButton) again.findViewById(R.id.switchPush)).getChecked());
        again.findViewById(R.id.switchPush).performClick();
        // Closing with finish rather than Back also sends the change; the same channel is bound
        // again.
        again.finish();
        waitUntil("push bound again", () -> channel.equals(account().getString("pushChannel")));

        // the invoices entry
        again.findViewById(R.id.layoutBill).performClick();
        next(again, AccountBillListActivity.class);
    }

    @Test
    public void privacySettingTurnsPersonalisedRecommendationsOff() throws Exception {
        View mine = minePage();
        mine.findViewById(R.id.layoutPrivacy).performClick();
        PrivacyActivity privacy = next((Activity) mine.getContext(), PrivacyActivity.class);
        // This screen's switch reuses the id switchPush.
        SwitchButton personalize = privacy.findViewById(R.id.switchPush);
        assertTrue(personalize.getChecked());
        personalize.performClick();
        privacy.findViewById(R.id.btnBack).performClick();
        waitUntil("saved", () -> !account().getBooleanValue("personalize"));
        assertFalse(MainActivity.personalize);
        // The preference read defaults to true, so false proves a stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(privacy).getBoolean("personalize", true));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() throws Exception {
        View mine = minePage();
        mine.findViewById(R.id.layoutAbout).performClick();
        AboutActivity about = next((Activity) mine.getContext(), AboutActivity.class);
        assertEquals("version1.0", text(about, R.id.tvVersion));
        about.findViewById(R.id.layoutPrivacy).performClick();
        // Both terms entries open the same screen, told apart by the "name" extra.
        assertEquals("privacy", next(about, MinePrivacyActivity.class).getIntent().getStringExtra("name"));
        about.findViewById(R.id.layoutUseAccess).performClick();
        assertEquals("useAccess", next(about, MinePrivacyActivity.class).getIntent().getStringExtra("name"));
    }

    @Test
    public void feedbackIsSentWithAPickedPhoto() throws Exception {
        View mine = minePage();
        mine.findViewById(R.id.layoutProblem).performClick();
        MineProblemFeedbackActivity feedback = next((Activity) mine.getContext(), MineProblemFeedbackActivity.class);
        // The upload category arrives from the server; photos are picked only after it is set.
        waitUntil("upload category", () -> !feedback.categoryId.isEmpty());

        // the gallery answers with a picture that the media store knows by its path
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        feedback.findViewById(R.id.ivPhoto2).performClick();
        pickPicture(feedback);
        // The slot's tag is set when the upload finishes and holds the uploaded picture's name.
        waitUntil("photo uploaded", () -> feedback.findViewById(R.id.ivPhoto2).getTag() != null);

        ((EditText) feedback.findViewById(R.id.editProblem)).setText("门关不严");
        ((EditText) feedback.findViewById(R.id.editContact)).setText("13912345678");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // The submit button is disabled once the feedback is sent.
        waitUntil("sent", () -> !feedback.findViewById(R.id.btnSubmit).isEnabled());
        JSONArray sent = state().getJSONArray("feedback");
        JSONObject last = sent.getJSONObject(sent.size() - 1);
        assertEquals("门关不严", last.getString("content"));
        // One photo in slot 2 is sent as its tag wrapped as "@tag@|".
        assertEquals("@" + feedback.findViewById(R.id.ivPhoto2).getTag() + "@|", last.getString("imgs"));
    }

    @Test
    public void aPhotoPickedOnceStoragePermissionIsGrantedLandsInTheTappedSlot() throws Exception {
        View mine = minePage();
        mine.findViewById(R.id.layoutProblem).performClick();
        MineProblemFeedbackActivity feedback = next((Activity) mine.getContext(), MineProblemFeedbackActivity.class);
        waitUntil("upload category", () -> !feedback.categoryId.isEmpty());

        // the third slot is tapped before the app may read pictures; the user then allows it
        feedback.findViewById(R.id.ivPhoto3).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is delivered by calling the callback with request code 1.
        feedback.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        pickPicture(feedback);
        waitUntil("photo in the third slot", () -> feedback.findViewById(R.id.ivPhoto3).getTag() != null);
        // The first slot stays empty, so the picture went to the slot tapped before the grant.
        assertNull(feedback.findViewById(R.id.ivPhoto1).getTag());
    }

    @Test
    public void loggedOutMinePageAsksForALogin() throws Exception {
        // No sign-in here, so the page starts logged out.
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        idle(300);
        View mine = MainActivity.getPagerAdapter(main).getFragment(4).getView();
        assertEquals("点击登录", text(mine, R.id.tvNick));
        // The logged-out page hides this block.
        assertEquals(View.GONE, mine.findViewById(R.id.layoutBlock1).getVisibility());

        mine.findViewById(R.id.imgCheckIn).performClick();
        // Check-in and points are refused with a message instead of a request.
        waitUntil("check-in refused", () -> "请登录后再签到".equals(message()));
        mine.findViewById(R.id.layoutIntegral).performClick();
        waitUntil("points refused", () -> "登录后才能查看积分".equals(message()));
        mine.findViewById(R.id.imgHead).performClick();
        // The avatar leads to password login when logged out.
        next(main, PwdLoginActivity.class);
    }

    @Test
    public void withdrawingNeedsABalanceAndABoundAlipayAccount() throws Exception {
        View mine = minePage();
        mine.findViewById(R.id.layoutIncome).performClick();
        MineSpreadEarnActivity empty = next((Activity) mine.getContext(), MineSpreadEarnActivity.class);
        waitUntil("wallet", () -> empty.wallet != null);
        empty.findViewById(R.id.btnCashOut).performClick();
        // A new account has no balance, so Cash Out only shows a message.
        waitUntil("nothing to withdraw", () -> "暂无可提现金额".equals(message()));

        // 500 cents is 5 yuan; the screen is closed and opened again to load it.
        editAccount(a -> a.getJSONObject("wallet").put("balance", 500));
        empty.finish();
        mine.findViewById(R.id.layoutIncome).performClick();
        MineSpreadEarnActivity earn = next((Activity) mine.getContext(), MineSpreadEarnActivity.class);
        waitUntil("balance", () -> "5.00".equals(text(earn, R.id.tvBalance)));
        earn.findViewById(R.id.btnCashOut).performClick();
        waitUntil("no Alipay account", () -> "请先绑定支付宝".equals(message()));
        // With no Alipay account bound, Cash Out shows a message and starts no screen.
        assertNull(shadowOf(earn).getNextStartedActivity());
    }

    @Test
    public void formsRefuseMissingOrUnfitInputWithAMessage() throws Exception {
        View mine = minePage();
        Activity main = (Activity) mine.getContext();

        // the nickname may not be blank
        mine.findViewById(R.id.tvNick).performClick();
        UserInfoActivity info = next(main, UserInfoActivity.class);
        info.findViewById(R.id.layoutNick).performClick();
        UserInfoEditTextActivity nick = next(info, UserInfoEditTextActivity.class);
        ((EditText) nick.findViewById(R.id.editText)).setText(" ");
        nick.findViewById(R.id.tvSave).performClick();
        assertEquals("内容不能为空", message());
        assertFalse(nick.isFinishing());

        // the server takes no phone number as a user name
        info.findViewById(R.id.layoutUserName).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        UserInfoNameActivity name = next(info, UserInfoNameActivity.class);
        ((EditText) name.findViewById(R.id.editUserName)).setText("13912345678");
        // The server refuses a phone number as a user name, and the screen stays open with its
        // message.
        name.findViewById(R.id.tvSave).performClick();
        waitUntil("name refused", () -> "获取修改用户名错误".equals(message()));
        assertFalse(name.isFinishing());

        // an address needs a name first, then an area
        mine.findViewById(R.id.layoutAddress).performClick();
        ReceiveAddressListActivity list = next(main, ReceiveAddressListActivity.class);
        list.findViewById(R.id.tvAdd).performClick();
        ReceiveAddressEditActivity address = next(list, ReceiveAddressEditActivity.class);
        // With everything empty, the name is the first field checked.
        address.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入收货人姓名", message());
        ((EditText) address.findViewById(R.id.editName)).setText("张三");
        ((EditText) address.findViewById(R.id.editTel)).setText("13912345678");
        // the city and district tabs before any province is picked do nothing
        address.findViewById(R.id.layoutArea).performClick();
        // The city and district tabs are tapped while no province is picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCity2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCity3).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        address.findViewById(R.id.btnSave).performClick();
        // With name and phone filled, the missing area is reported next and the screen stays open.
        assertEquals("请选择收货地区", message());
        assertFalse(address.isFinishing());

        // feedback needs a description of the problem
        mine.findViewById(R.id.layoutProblem).performClick();
        MineProblemFeedbackActivity feedback = next(main, MineProblemFeedbackActivity.class);
        feedback.findViewById(R.id.btnSubmit).performClick();
        // Submitting with an empty problem shows this message at once.
        assertEquals("请描述您遇到的问题", message());
    }
}
