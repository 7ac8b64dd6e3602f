/*
 * Robolectric tests that drive the home screen of MainActivity and the screens it opens: QR
 * scanning, hot goods paging, adverts, search with its history, the invitation card and the
 * friends' feed. Each test builds its state with helpers inherited from JobTest (sign-in, waiting,
 * idling, server state, snapshots) and with the local helpers here. main() starts the app and
 * waits for the hot list, and scan() links a view tap to the scanner's result coming back. The
 * test server's seed data fixes the expected counts and ids, such as 38 hot goods and 21 curtain
 * goods.
 */
package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.hmsscankit.ScanStandInActivity;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.find.FindDetailActivity;
import com.lanvevio.anjia.activities.find.FindUserDetailActivity;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.activities.home.FactoryDetailActivity;
import com.lanvevio.anjia.activities.home.GoodsListActivity;
import com.lanvevio.anjia.activities.home.HomePromotionRegisterActivity;
import com.lanvevio.anjia.activities.home.HomeQuanActivity;
import com.lanvevio.anjia.activities.home.HomeShareActivity;
import com.lanvevio.anjia.activities.home.SearchActivity;
import com.lanvevio.anjia.activities.mine.RegisterActivity;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.fragments.home.HomeFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.utils.HttpUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import adapter.GoodsListAdapter;

import app.account.AccountApi;
import app.data.ApiEndpoints;
import app.data.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Home: scanning share links, the home lists, adverts, search, the invitation card and the friends' feed. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class HomeJobsTest extends JobTest {

    /**
     * Runs after every test and removes the scan text that scan() stores in a system property, so
     * a value from one test never reaches the next one.
     */
    @After
    public void clearScan() {
        System.clearProperty("anjia.scan.text");
    }

    /**
     * Every test that uses this starts with the home fragment's view created and at least one
     * hot-goods row loaded, so later lookups on that view do not find an empty list.
     */
    private static MainActivity main() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitUntil("home lists", () -> home(main).getView() != null && rows(home(main).getView().findViewById(R.id.listHot)) > 0);
        return main;
    }

    /**
     * The home page is the fragment at pager position 0. The Workers tab, used in the scan test,
     * is at position 1.
     */
    private static Fragment home(MainActivity main) {
        return MainActivity.getPagerAdapter(main).getFragment(0);
    }

    /**
     * A missing adapter counts as zero rows, so waitUntil can poll a list before its adapter is
     * attached without a NullPointerException.
     */
    private static int rows(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Scans text through the scanner the tapped view starts and hands its answer to the main screen. */
    private static Intent scan(MainActivity main, View scanButton, String text) {
        // The text must be in place before the click, because the click is what starts the scanner
        // activity.
        System.setProperty("anjia.scan.text", text);
        scanButton.performClick();
        ScanStandInActivity scanner = next(main, ScanStandInActivity.class);
        // Passes the scanner's result code and intent back to MainActivity as if the scanner had
        // finished, so its result handler runs.
        shadowOf(main).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle(50);
        // Returns null when the scanned text led to no screen being started. The test for plain
        // text relies on this.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scanningAShareLinkOpensWhatItNames() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = main();
        View scanLayout = main.findViewById(R.id.layoutScan);
        // Every link carries id 1001 and referee U10002. The target letter added in the loop picks
        // the screen to open.
        String link = AppConfig.downloadUrl + "?id=1001&referee=U10002&target=";
        // Each row pairs a target letter with the activity that a link ending in that letter must
        // open.
        Object[][] targets = {{"U", FindUserDetailActivity.class}, {"W", WorkerDetailActivity.class},
                {"G", GoodsDetailActivity.class}, {"F", FactoryDetailActivity.class}, {"A", FindDetailActivity.class}};
        for (Object[] target : targets) {
            Intent opened = scan(main, scanLayout, link + target[0]);
            assertEquals(((Class<?>) target[1]).getName(), opened.getComponent().getClassName());
            assertEquals("1001", opened.getStringExtra("id"));
            assertEquals("U10002", opened.getStringExtra("referee"));
            // Re-enables the scan view so that the click in the next round is handled, in the same
            // way the advert and feed tests re-enable their views.
            main.findViewById(R.id.layoutScan).setEnabled(true);
        }
        // the goods screen a link opens shows who recommended it
        GoodsDetailActivity goods = start(GoodsDetailActivity.class, scan(main, scanLayout, link + "G"));
        TextView referrer = goods.findViewById(R.id.tvReferrer);
        // The referrer label is filled in after a load, so the test waits for any text before
        // comparing the exact string.
        waitUntil("referee", () -> referrer.getText().length() > 0);
        assertEquals("装修达人小美 推荐", referrer.getText().toString());
        // the Workers tab has its own scan button
        main.findViewById(R.id.navigation_worker).performClick();
        idle(300);
        // Page 1 of the pager is the Workers fragment. Its QR image works as a second scan entry
        // with the same link handling.
        View qrCode = MainActivity.getPagerAdapter(main).getFragment(1).getView().findViewById(R.id.ivQrCode);
        assertEquals(GoodsDetailActivity.class.getName(), scan(main, qrCode, link + "G").getComponent().getClassName());
        // text that is no share link of this app is only shown
        assertEquals(null, scan(main, qrCode, "hello"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanAsksForTheCameraFirst() {
        // This test grants no camera permission, so the tap must first ask for it instead of
        // opening the scanner.
        MainActivity main = main();
        main.findViewById(R.id.layoutScan).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with the platform's
        // REQUEST_PERMISSIONS action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // the user allows it: the scanner opens
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        next(main, ScanStandInActivity.class);
    }

    @Test
    public void hotGoodsPageOnWithoutRepeats() {
        MainActivity main = main();
        RecyclerView hot = home(main).getView().findViewById(R.id.listHot);
        // the seed has 38 goods: the second page brings the last 18
        waitUntil("second hot page", () -> rows(hot) >= 38);
        // Extra idle time lets any repeated page request finish. A duplicate load would push the
        // count past 38 and fail the exact check.
        idle(1500);
        assertEquals(38, rows(hot));
    }

    @Test
    public void publishCanBeTappedAgainAfterTheRealNameAskIsCancelled() throws Exception {
        signIn(newTel());
        MainActivity main = main();
        View publish = main.findViewById(R.id.layoutPublish);
        publish.performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        idle(500);
        assertTrue(publish.isEnabled());
    }

    @Test
    public void advertsOpenTheGoodsFactoryOrRegistrationTheyName() {
        MainActivity main = main();
        HomeFragment home = (HomeFragment) home(main);
        // The seed has three adverts, and their images are only clickable once the pager adapter
        // holds all three.
        waitUntil("adverts", () -> home.adsAdapter.getCount() == 3);
        List<Intent> opened = new ArrayList<>();
        for (ImageViewEx advert : home.adsAdapter.images) {
            advert.performClick();
            opened.add(shadowOf(main).getNextStartedActivity());
            // clickEnabled is cleared by a click, so without this reset only the first advert
            // would start an activity.
            home.clickEnabled = true;   // as onResume does when the user comes back
        }
        // the seed's adverts: goods 1001, factory F2, the referral registration
        assertEquals(GoodsDetailActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals("1001", opened.get(0).getStringExtra("id"));
        assertEquals(FactoryDetailActivity.class.getName(), opened.get(1).getComponent().getClassName());
        assertEquals("F2", opened.get(1).getStringExtra("id"));
        // The third advert's intent is started for real so that its register button can be
        // followed.
        HomePromotionRegisterActivity promotion = start(HomePromotionRegisterActivity.class, opened.get(2));
        promotion.findViewById(R.id.btnRegister).performClick();
        // The promotion screen tells RegisterActivity where the sign-up came from through the
        // "name" extra.
        assertEquals("promotion", next(promotion, RegisterActivity.class).getIntent().getStringExtra("name"));
    }

    @Test
    public void searchGoodsFromHotKeywordsSuggestionsAndHistory() throws Exception {
        String tel = newTel();
        signIn(tel);
        MainActivity main = main();
        main.findViewById(R.id.layoutSearch).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.listSearchAbout);
        // The hot-keyword area is filled after a load, and the seed gives six keywords.
        waitUntil("hot keywords", () -> hot.getChildCount() == 6);

        // typing asks for suggestions
        TextView field = search.findViewById(androidx.appcompat.R.id.search_src_text);
        field.setText("门");
        ListView suggestions = search.findViewById(R.id.lvList);
        waitUntil("suggestions", () -> suggestions.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, suggestions.getVisibility());

        // a hot keyword searches the goods
        TextView door = (TextView) hot.getChildAt(0).findViewById(R.id.searchKeyW);
        assertEquals("木门", door.getText().toString());
        // Tapping a hot keyword searches for it, so the results screen opens for 木门.
        hot.getChildAt(0).performClick();
        GoodsListActivity results = next(search, GoodsListActivity.class);
        RecyclerView goods = results.findViewById(R.id.listGoods);
        waitUntil("search results", () -> rows(goods) > 0);
        // The no-result hint stays hidden because this search found goods.
        assertEquals(View.GONE, results.findViewById(R.id.tvNoSearch).getVisibility());
        snap(results, "home-search-results");
        // The filter button opens a dialog over the results.
        results.findViewById(R.id.layoutFilter).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the keyword is now in the history, on the screen and on the server
        results.finish();
        // Pausing and then resuming the search screen makes it rebuild its history list from the
        // keyword that was just searched.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(search);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(search);
        ViewGroup history = search.findViewById(R.id.listSearchHistory);
        assertEquals(1, history.getChildCount());
        // The same keyword must also be stored in the signed-in account on the server, which
        // keywords() reads.
        assertEquals(1, keywords(tel).size());

        search.findViewById(R.id.ivDelete).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the delete dialog clears the history on the screen and on the server.
        waitUntil("history cleared", () -> history.getChildCount() == 0);
        assertEquals(0, keywords(tel).size());
    }

    /**
     * Finds the account whose tel matches by going through every account in the server state, and
     * returns its stored search keywords. A missing account throws an AssertionError, so the test
     * fails instead of receiving null.
     */
    private static JSONArray keywords(String tel) throws Exception {
        for (Object a : state().getJSONObject("accounts").values()) {
            JSONObject account = (JSONObject) a;
            if (tel.equals(account.getString("tel"))) return account.getJSONArray("searchKeyw");
        }
        throw new AssertionError("no account " + tel);
    }

    @Test
    public void searchResultsPageOnToTheEnd() {
        GoodsListActivity results = start(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("keyW", "窗帘"));
        RecyclerView goods = results.findViewById(R.id.listGoods);
        waitUntil("first page", () -> rows(goods) == 20);
        // Scrolling to the last of the 20 rows triggers the load of the next page.
        goods.scrollToPosition(19);
        // the seed has 21 curtain goods: the second page brings the last one, newest first throughout
        waitUntil("second page", () -> rows(goods) == 21);
        idle(500);
        assertEquals(21, rows(goods));
        // Index 20 is the single row from the second page, and its id is checked against the
        // seed's expected order.
        assertEquals("1038", ((GoodsListAdapter) goods.getAdapter()).goods.get(20).getId());
    }

    @Test
    public void searchWithoutMatchesShowsTheHintAndHotGoods() {
        GoodsListActivity results = start(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("keyW", "不存在的东西"));
        RecyclerView goods = results.findViewById(R.id.listGoods);
        // With no match, the list is filled with hot goods instead, and the hint is shown above
        // them.
        waitUntil("hot goods instead", () -> rows(goods) > 0);
        assertEquals(View.VISIBLE, results.findViewById(R.id.tvNoSearch).getVisibility());
        // The first hot-goods id is kept so the test can later see that the hot list has come
        // back.
        String hotFirst = ((GoodsListAdapter) goods.getAdapter()).goods.get(0).getId();

        // a search that finds goods drops the hint; one that finds none again shows only the hot goods
        SearchView field = results.findViewById(R.id.svSearch);
        // Passing true submits the query, which runs a new search in the same screen.
        field.setQuery("窗帘", true);
        waitUntil("curtains without the hint", () -> results.findViewById(R.id.tvNoSearch).getVisibility() == View.GONE);
        // 20 rows is one full first page of curtain results.
        assertEquals(20, rows(goods));
        field.setQuery("不存在的东西", true);
        // Waits until the first row is the saved hot-goods id again. Rows from the curtain search
        // would fail this check.
        waitUntil("hot goods again", () -> hotFirst.equals(((GoodsListAdapter) goods.getAdapter()).goods.get(0).getId()));
        idle(300);
        assertEquals(20, rows(goods));
        assertEquals(View.VISIBLE, results.findViewById(R.id.tvNoSearch).getVisibility());
    }

    @Test
    public void invitationCardShowsMyQrCodeAndSavesToTheGallery() throws Exception {
        String tel = newTel();
        String id = signIn(tel).getId();
        MainActivity main = main();
        main.findViewById(R.id.layoutShare).performClick();
        HomeShareActivity share = next(main, HomeShareActivity.class);
        idle(300);
        snap(share, "home-share");
        // The phone number is masked in the middle. For example, 13800001234 becomes 138 + **** +
        // 1234, which is 138****1234.
        assertEquals(tel.substring(0, 3) + "****" + tel.substring(7), ((TextView) share.findViewById(R.id.tvUserTel)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivQRCode)).getDrawable()).getBitmap();
        // The decoded QR text is the share link with the user's own id as both id and referee, and
        // with target U, so scanning it opens this user's detail screen.
        assertEquals(AppConfig.downloadUrl + "?id=" + id + "&referee=" + id + "&target=U", decode(qr));

        File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screen_shot.jpg");
        // Deletes any earlier file so that a non-zero length proves this save wrote it.
        shot.delete();
        share.findViewById(R.id.layoutSave).performClick();
        assertTrue(shot.length() > 0);
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitationCardOfAWeChatAccountWithoutPhoneOpens() throws Exception {
        // a WeChat sign-in makes an account with no phone number
        Result result = JSON.parseObject(new HttpUtil().postRequest(ApiEndpoints.thirdLogin(),
                "type=WX&loginKeys=code" + newTel(), "POST"), Result.class);
        // Sets the signed-in account directly in AccountApi's static fields instead of going
        // through signIn.
        AccountApi.accountModel = JSON.parseObject(result.getData(), AccountModel.class);
        AccountApi.localAccount = AccountApi.accountModel.toLocal();
        MainActivity main = main();
        main.findViewById(R.id.layoutShare).performClick();
        HomeShareActivity share = next(main, HomeShareActivity.class);
        idle(300);
        // With no phone number, the label is left empty instead of showing a masked number.
        assertEquals("", ((TextView) share.findViewById(R.id.tvUserTel)).getText().toString());
    }

    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads all pixels as ARGB ints, row by row, with the bitmap width as the row stride.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing turns the pixels into luminance, binarizes them, and decodes any supported format.
        // It throws NotFoundException if no code is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void friendsCircleShowsThePostsOfThoseIFollow() throws Exception {
        String id = signIn(newTel()).getId();
        MainActivity main = main();
        View quanLayout = main.findViewById(R.id.layoutQuan);
        quanLayout.performClick();
        HomeQuanActivity empty = next(main, HomeQuanActivity.class);
        // A fresh account follows nobody, so the feed shows its empty-state text.
        waitUntil("empty feed", () -> empty.findViewById(R.id.tvNone).getVisibility() == View.VISIBLE);
        empty.finish();

        // after following the author of a seed post, the feed shows the post
        String author = state().getJSONObject("posts").getJSONObject("101").getString("authorID");
        // Adds the post's author to the account's followed users directly in the server state, so
        // the next feed load includes post 101.
        editState(s -> s.getJSONObject("accounts").getJSONObject(id).getJSONObject("stars").put("UserStar", new JSONArray().fluentAdd(author)));
        // The tap on the feed button disabled it, so it is re-enabled here to allow the second
        // open.
        quanLayout.setEnabled(true);   // as onResume does when the user comes back
        quanLayout.performClick();
        HomeQuanActivity quan = next(main, HomeQuanActivity.class);
        RecyclerView list = quan.findViewById(R.id.listQuan);
        waitUntil("friends' posts", () -> rows(list) > 0);
        // With posts present, the empty-state text is hidden.
        assertEquals(View.GONE, quan.findViewById(R.id.tvNone).getVisibility());
        snap(quan, "home-quan");
    }
}
