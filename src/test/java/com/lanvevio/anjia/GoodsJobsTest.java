/*
 * These Robolectric tests cover the goods detail screen and everything reached from it: the
 * picture viewer, the style and quantity dialog with the cart and buy-now, the favourite,
 * evaluations, the QR share poster, the factory chat, the factory page, and the custom designer.
 * Most tests open the screen through detail(id), which starts it with an "id" extra and waits
 * until the title is filled in. They tap views, wait for asynchronous answers, and compare what is
 * shown with seed values read from state(). starred and rows let the waits read stored stars and
 * list sizes without throwing while data is still missing.
 */
package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.common.GeneralViewPictureActivity;
import com.lanvevio.anjia.activities.common.MessageDetailActivity;
import com.lanvevio.anjia.activities.goods.CustomGoodsActivity;
import com.lanvevio.anjia.activities.goods.CustomPreviewActivity;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.activities.goods.GoodsEvaluateActivity;
import com.lanvevio.anjia.activities.home.FactoryDetailActivity;
import com.lanvevio.anjia.activities.home.FactoryDetailInfoActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.order.PlaceGoodsActivity;
import com.lanvevio.anjia.activities.order.PublicEvaluateDetailActivity;
import com.lanvevio.anjia.fragments.home.HomeFragment;
import com.lanvevio.anjia.models.message.MsgUQueryModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.AppConfig;
import app.dialog.AlertDialogHelper;
import app.dialog.ShareDialog;
import app.gallery.adapter.ImageViewPagerAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Goods: the detail screen and what starts from it, the factory page and custom goods. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class GoodsJobsTest extends JobTest {

    /** The goods detail screen as the home lists and adverts open it. */
    private static GoodsDetailActivity detail(String id) {
        // Starts the detail screen the way other screens do, with the goods id as the "id" extra.
        GoodsDetailActivity detail = start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", id));
        TextView title = detail.findViewById(R.id.tvTitle);
        // A non-empty title marks that the goods have been loaded.
        waitUntil("goods " + id, () -> title.getText().length() > 0);
        return detail;
    }

    private static String message() {
        // Reads the content text of the dialog AlertDialogHelper currently holds.
        return ((TextView) AlertDialogHelper.getCurrentDialog().findViewById(R.id.tvContent)).getText().toString();
    }

    /** Whether the stand-in keeps value among the account's stars of that kind (Favorite, Factory...). */
    private static boolean starred(String account, String kind, String value) {
        // The checked exception is wrapped in an AssertionError so this can be called inside
        // waitUntil lambdas, which cannot throw checked exceptions.
        try {
            JSONArray stars = state().getJSONObject("accounts").getJSONObject(account).getJSONObject("stars").getJSONArray(kind);
            // An account with no stars of this kind gives false instead of failing.
            return stars != null && stars.contains(value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int rows(RecyclerView list) {
        // Treats a list without an adapter as empty, so waits can start polling before the list
        // has been set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void goodsDetailShowsImagesBodyAndBestEvaluation() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Position 0 of the main pager holds the home fragment.
        HomeFragment home = (HomeFragment) MainActivity.getPagerAdapter(main).getFragment(0);
        waitUntil("adverts", () -> home.adsAdapter.getCount() > 0);
        home.adsAdapter.images.get(0).performClick();   // the seed's first advert names goods 1001
        GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
        TextView title = detail.findViewById(R.id.tvTitle);
        waitUntil("goods", () -> title.getText().length() > 0);
        // The pause gives the pictures and body time to load before the snapshot.
        idle(1000);
        snap(detail, "goods-detail");

        assertEquals("实木复合平板门", title.getText().toString());
        assertEquals("1680.00", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("安居木门厂", ((TextView) detail.findViewById(R.id.tvFactoryName)).getText().toString());
        // The seed gives goods 1001 two pictures and two standard rows.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(2, rows(detail.findViewById(R.id.listStandard)));
        // The body is a web page loaded from the server under GoodsContents, with the goods id as
        // the query.
        assertEquals(AppConfig.serverUrl + "/GoodsContents?id=1001",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        // the best evaluation from the seed
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutEvaluate).getVisibility());
        // The evaluation shown is seed evaluation 1001.
        assertEquals(state().getJSONObject("evaluations").getJSONObject("1001").getString("content"),
                ((TextView) detail.findViewById(R.id.tvEvContent)).getText().toString());
    }

    @Test
    public void picturesOpenFullScreenAndSaveToTheGallery() {
        GoodsDetailActivity detail = detail("1001");
        ViewPager pager = detail.findViewById(R.id.viewPager);
        ((ImageViewPagerAdapter) pager.getAdapter()).images.get(1).performClick();
        // Tapping the picture at index 1 opens the viewer on the second of two pictures.
        GeneralViewPictureActivity pictures = next(detail, GeneralViewPictureActivity.class);
        ViewFlipper flipper = pictures.findViewById(R.id.viewFlipper);
        assertEquals(2, flipper.getChildCount());
        assertEquals(1, flipper.getDisplayedChild());   // the tapped picture
        // The file path is set once the shown picture has been downloaded, and saving copies that
        // file.
        waitUntil("picture downloaded", () -> ((ImageViewEx) flipper.getCurrentView()).getFilePath() != null);
        String name = new File(((ImageViewEx) flipper.getCurrentView()).getFilePath()).getName();

        pictures.findViewById(R.id.layoutDownload).performClick();
        // The saved copy keeps the downloaded file's name in a fixed folder under the public
        // Pictures directory, and a non-zero length shows it was written.
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                "BOBO/ANJIA/DOWNLOAD/" + name);
        assertTrue(saved.length() > 0);
        assertEquals(pictures.getString(R.string.already_in_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickStyleAndQuantityThenAddToCartOrBuyNow() throws Exception {
        // A signed-in account is needed, and its id finds this test's cart line.
        String id = signIn(newTel()).getId();
        GoodsDetailActivity detail = detail("1001");
        // This button opens the style dialog that leads to the cart.
        detail.findViewById(R.id.btnAddFavorite).performClick();
        idle(100);
        Dialog styles = ShadowDialog.getLatestDialog();
        ViewGroup labels = styles.findViewById(R.id.layoutLabel);
        // Goods 1001 has two styles.
        assertEquals(2, labels.getChildCount());
        snap(detail, "goods-styles");

        // without a style the dialog asks for one
        styles.findViewById(R.id.btnConfirm).performClick();
        idle(100);
        // Confirming without a style shows a prompt and adds nothing.
        assertEquals(detail.getString(R.string.please_select_style), message());

        labels.getChildAt(1).performClick();
        // Choosing the second style shows that style's price instead of the base 1680.00.
        assertEquals("1896.00", ((TextView) styles.findViewById(R.id.tvGoodsAttrPrice)).getText().toString());
        styles.findViewById(R.id.tvPlus).performClick();
        styles.findViewById(R.id.tvPlus).performClick();
        styles.findViewById(R.id.tvMinus).performClick();
        // Two pluses and one minus from the starting count of 1 give 1 + 1 + 1 - 1 = 2.
        assertEquals("2", ((EditText) styles.findViewById(R.id.editCount)).getText().toString());
        styles.findViewById(R.id.btnConfirm).performClick();
        waitUntil("cart toast", () -> detail.getString(R.string.add_shop_car_success).equals(ShadowToast.getTextOfLatestToast()));
        // The cart line is found by the signed-in account's id.
        JSONObject line = (JSONObject) state().getJSONArray("cart").stream()
                .filter(c -> id.equals(((JSONObject) c).getString("accountId"))).findFirst().get();
        // The line stores the chosen style's sn and the count of 2.
        assertEquals("SN1001-2", line.getJSONObject("attr").getString("sn"));
        assertEquals(2, line.getIntValue("count"));

        // buy now: the same dialog, reopened with no style chosen, asks for one again, then leads to placing the order
        detail.findViewById(R.id.btnOrderDetail).performClick();
        idle(100);
        styles.findViewById(R.id.btnConfirm).performClick();
        idle(100);
        assertEquals(detail.getString(R.string.please_select_style), message());
        // Without a style, nothing is started.
        assertNull(shadowOf(detail).getNextStartedActivity());
        labels.getChildAt(0).performClick();
        // the standard style has 50 in stock, so its count may pass the large style's 20
        EditText count = styles.findViewById(R.id.editCount);
        count.setText("20");
        styles.findViewById(R.id.tvPlus).performClick();
        // 20 plus one gives 21, which is allowed because the standard style has more in stock.
        assertEquals("21", count.getText().toString());
        count.setText("1");
        styles.findViewById(R.id.btnConfirm).performClick();
        PlaceGoodsActivity place = next(detail, PlaceGoodsActivity.class);
        // The order screen receives the chosen goods as a serializable extra.
        PlaceOrderGoodsAddExModel goods = (PlaceOrderGoodsAddExModel) place.getIntent().getSerializableExtra("goodsAdd");
        assertEquals("SN1001-1", goods.getGoodsSn());
        // Prices are kept in hundredths of the shown amount; compare 188000 with the 1880.00 shown
        // in the designer test.
        assertEquals(158000L, goods.getRealPrice());
        // The detail screen closes once the order screen has been started.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void favouriteIsSavedWhenTheScreenCloses() throws Exception {
        String id = signIn(newTel()).getId();
        GoodsDetailActivity detail = detail("1001");
        TextView stared = detail.findViewById(R.id.tvStared);
        detail.findViewById(R.id.btnStared).performClick();
        // The star shows straight away on the screen, but nothing is stored yet.
        assertEquals(detail.getString(R.string.already_star), stared.getText().toString());
        assertFalse(starred(id, "Favorite", "1001"));
        detail.findViewById(R.id.btnBack).performClick();
        // The favourite is stored only when the screen is closed.
        waitUntil("favourite saved", () -> starred(id, "Favorite", "1001"));

        // two taps leave it as it was, and nothing is sent
        GoodsDetailActivity again = detail("1001");
        // A new screen loads the stored favourite and shows it starred.
        assertEquals(again.getString(R.string.already_star), ((TextView) again.findViewById(R.id.tvStared)).getText().toString());
        again.findViewById(R.id.btnStared).performClick();
        again.findViewById(R.id.btnStared).performClick();
        again.findViewById(R.id.btnBack).performClick();
        // The pause leaves room for any request sent on close before the stored state is checked.
        idle(1000);
        // Two taps end where they started, so the favourite stays stored.
        assertTrue(starred(id, "Favorite", "1001"));
    }

    @Test
    public void evaluationsThenOneEvaluation() throws Exception {
        GoodsDetailActivity signedOut = detail("1001");
        signedOut.findViewById(R.id.layoutMoreEvaluate).performClick();
        GoodsEvaluateActivity refused = next(signedOut, GoodsEvaluateActivity.class);
        // Signed out, the evaluation screen shows its sign-in prompt after a delay, which the 2200
        // ms idle covers.
        idle(2200);
        assertEquals(refused.getString(R.string.sign_more_comment), message());

        signIn(newTel());
        GoodsDetailActivity detail = detail("1001");
        detail.findViewById(R.id.layoutMoreEvaluate).performClick();
        GoodsEvaluateActivity evaluations = next(detail, GoodsEvaluateActivity.class);
        RecyclerView list = evaluations.findViewById(R.id.listEvaluate);
        // Signed in, the list shows the seed's single evaluation for goods 1001.
        waitUntil("evaluations", () -> rows(list) == 1);
        idle(300);
        snap(evaluations, "goods-evaluations");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PublicEvaluateDetailActivity one = next(evaluations, PublicEvaluateDetailActivity.class);
        TextView content = one.findViewById(R.id.tvEvContent);
        // The single evaluation's content loads asynchronously.
        waitUntil("evaluation", () -> content.getText().length() > 0);
        assertEquals(state().getJSONObject("evaluations").getJSONObject("1001").getString("content"), content.getText().toString());
    }

    @Test
    public void shareGoodsAsQrPosterAndSaveIt() throws Exception {
        String id = signIn(newTel()).getId();
        GoodsDetailActivity detail = detail("1001");
        detail.findViewById(R.id.btnShare).performClick();
        idle(300);
        Dialog poster = ShadowDialog.getLatestDialog();
        // The share button shows a ShareDialog poster carrying the goods title.
        assertTrue(poster instanceof ShareDialog && poster.isShowing());
        assertEquals("实木复合平板门", ((TextView) poster.findViewById(R.id.tvBody)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.ivDQRCode)).getDrawable()).getBitmap();
        // HomeJobsTest.decode reads the QR bitmap. Its text is the download URL with the goods id,
        // the signed-in account as referee, and target G.
        assertEquals(AppConfig.downloadUrl + "?id=1001&referee=" + id + "&target=G", HomeJobsTest.decode(qr));

        poster.findViewById(R.id.layoutDownload).performClick();
        // Saving the poster reports success with a toast.
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        // The saved poster is a file in the public Pictures directory whose name starts with
        // share_, and exactly one is expected.
        File[] saved = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("share_"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void chatWithTheFactoryOpensTheChat() throws Exception {
        GoodsDetailActivity signedOut = detail("1001");
        signedOut.findViewById(R.id.btnMessage).performClick();
        // Signed out, the chat button shows the login prompt after a pause and starts nothing.
        idle(1000);
        assertEquals(signedOut.getString(R.string.please_login), message());
        assertNull(shadowOf(signedOut).getNextStartedActivity());

        signIn(newTel());
        GoodsDetailActivity detail = detail("1001");
        detail.findViewById(R.id.btnMessage).performClick();
        MessageDetailActivity chat = next(detail, MessageDetailActivity.class);
        // The chat screen gets a MsgUQueryModel as the "group" extra.
        MsgUQueryModel with = (MsgUQueryModel) chat.getIntent().getSerializableExtra("group");
        // The chat partner is factory F1, shown under the factory's name.
        assertEquals("F1", with.getFromUser());
        assertEquals("安居木门厂", with.getFromNick());
    }

    @Test
    public void factoryPageWithTabsFollowAndInfo() throws Exception {
        String id = signIn(newTel()).getId();
        GoodsDetailActivity detail = detail("1001");
        // The factory button opens the page of the factory that makes these goods.
        detail.findViewById(R.id.btnFactory).performClick();
        FactoryDetailActivity factory = next(detail, FactoryDetailActivity.class);
        TextView name = factory.findViewById(R.id.tvFactoryName);
        waitUntil("factory", () -> name.getText().length() > 0);
        assertEquals("安居木门厂", name.getText().toString());
        TabLayout tabs = factory.findViewById(R.id.tabs);
        // The first tab shows recommended goods and the second shows the factory's goods.
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("商品", tabs.getTabAt(1).getText().toString());
        RecyclerView recommended = factory.findViewById(R.id.listRecommendGoods);
        // The seed gives factory F1 nine goods for both lists.
        waitUntil("recommended goods", () -> recommended != null && rows(recommended) == 9);
        ((ViewPager2) factory.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        idle(300);
        RecyclerView goods = factory.findViewById(R.id.listGoods);
        // The goods list is looked up after the page switch, because it belongs to the second
        // page.
        waitUntil("factory goods", () -> goods != null && rows(goods) == 9);
        snap(factory, "goods-factory");

        factory.findViewById(R.id.layoutFactoryInfo).performClick();
        // The info screen shows the factory's phone number once it has loaded.
        FactoryDetailInfoActivity info = next(factory, FactoryDetailInfoActivity.class);
        TextView tel = info.findViewById(R.id.tvFactoryTel);
        waitUntil("factory info", () -> tel.getText().length() > 0);
        assertEquals("0757-23380001", tel.getText().toString());

        // follow, saved when the page closes
        factory.findViewById(R.id.layoutFactoryFocus).performClick();
        // The follow shows straight away, but it is stored only when the page closes.
        assertEquals("已关注", ((TextView) factory.findViewById(R.id.tvFactoryFocus)).getText().toString());
        factory.findViewById(R.id.btnBack).performClick();
        // The stored follow is kept under Factory with the factory id F1.
        waitUntil("follow saved", () -> starred(id, "Factory", "F1"));
    }

    @Test
    public void signInOnTheDesignerThenPlaceTheOrder() throws Exception {
        GoodsDetailActivity detail = detail("1001");
        detail.findViewById(R.id.btnCustom).performClick();
        CustomGoodsActivity custom = next(detail, CustomGoodsActivity.class);
        RecyclerView types = custom.findViewById(R.id.listType);
        // The designer is ready when both part types are listed and loadThread is null, meaning
        // materials are no longer loading.
        waitUntil("materials", () -> rows(types) == 2 && custom.loadThread == null);
        // Picking the first type lists its parts, and the first part is added to the design.
        types.getChildAt(0).performClick();
        idle(500);
        ((RecyclerView) custom.findViewById(R.id.listPart)).getChildAt(0).performClick();
        custom.findViewById(R.id.btnPlace).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals(PwdLoginActivity.class.getName(), shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
        // signed in there, the user comes back to the designer and orders
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(custom);
        signIn(newTel());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(custom);
        // The design picture is uploaded under mediaCategory, so it must be known before placing.
        waitUntil("upload category", () -> !custom.mediaCategory.isEmpty());
        custom.findViewById(R.id.btnPlace).performClick();
        waitUntil("order screen", () -> shadowOf(custom).peekNextStartedActivity() != null);
        PlaceGoodsActivity place = next(custom, PlaceGoodsActivity.class);
        // The uploaded design picture's path starts with "user/".
        assertTrue(((PlaceOrderGoodsAddExModel) place.getIntent().getSerializableExtra("goodsAdd")).getGoodsPic().startsWith("user/"));
    }

    @Test
    public void aDesignWhoseDoorStyleIsGoneStillOpens() {
        // an order's design, as the order screens open it, names a door style the factory no longer has
        CustomGoodsActivity custom = start(CustomGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomGoodsActivity.class).putExtra("id", "F1")
                        .putExtra("readonly", true).putExtra("custom", "{\"groupName\":\"三开门\",\"parts\":[]}"));
        // groups is set once the factory's door styles have loaded, which is when an unknown group
        // name would be met.
        waitUntil("door styles", () -> custom.groups != null);
        idle(300);
        // A design naming a door style that no longer exists must still leave the screen open.
        assertFalse(custom.isFinishing());
    }

    @Test
    public void designCustomGoodsThenPlaceTheOrder() throws Exception {
        signIn(newTel());
        // The camera preview needs the camera permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GoodsDetailActivity detail = detail("1001");
        detail.findViewById(R.id.btnCustom).performClick();
        CustomGoodsActivity custom = next(detail, CustomGoodsActivity.class);
        RecyclerView types = custom.findViewById(R.id.listType);
        waitUntil("part types", () -> rows(types) == 2);
        // Materials finish loading when loadThread becomes null; parts are only picked after that.
        waitUntil("materials", () -> custom.loadThread == null);

        // the door style: the second of the factory's two
        custom.findViewById(R.id.ivSelGroup).performClick();
        // The door-style chooser is a list AlertDialog, and item 1 is the second style.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The second style has one part type, and its materials reload before the test continues.
        waitUntil("double door", () -> rows(types) == 1 && custom.loadThread == null);

        // a part of the first type; the price adds the part to the goods' price
        types.getChildAt(0).performClick();
        RecyclerView parts = custom.findViewById(R.id.listPart);
        idle(500);
        assertEquals(1, rows(parts));
        parts.getChildAt(0).performClick();
        // The part adds to the goods' price of 1680.00, giving 1880.00, so this part costs 200.00.
        assertEquals("1880.00", ((TextView) custom.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals(1, custom.addedParts.size());

        // a long press on the drawn part selects it; then one of its colours
        waitUntil("part drawn", () -> custom.addedParts.get(0).getRect() != null);
        android.graphics.Rect rect = custom.addedParts.get(0).getRect();
        // Design coordinates map to the screen by the base scale times the ratio, offset by the
        // draw point.
        float scale = custom.customControl.getBaseScale() * custom.customControl.getRatio();
        // For example, with the draw point at x 40, a rect centre at x 100, and a scale of 1.5,
        // the touch lands at 40 + 150 = 190.
        float x = custom.customControl.getDrawPoint().x + rect.centerX() * scale;
        float y = custom.customControl.getDrawPoint().y + rect.centerY() * scale;
        // A down event, 800 ms of idle time, and an up event at time 800 make a long press, which
        // selects the part.
        custom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(800);
        custom.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        assertEquals("对开平板门芯", ((TextView) custom.findViewById(R.id.tvPartName)).getText().toString());
        // the part is scalable: its width bar shows the width dragged to
        SeekBar width = custom.findViewById(R.id.sbWidth);
        // The width bar is only shown for a scalable part.
        assertEquals(View.VISIBLE, custom.findViewById(R.id.layoutWidth).getVisibility());
        idle(100);
        // Touching at the right end inside the padding drags the bar to its maximum.
        float end = width.getWidth() - width.getPaddingRight();
        width.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, end, width.getHeight() / 2f, 0));
        width.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, end, width.getHeight() / 2f, 0));
        // The width text shows the bar's maximum as digits.
        assertEquals("" + width.getMax(), ((TextView) custom.findViewById(R.id.tvWidth)).getText().toString());
        custom.findViewById(R.id.ivColor).performClick();
        idle(300);
        RecyclerView colors = custom.findViewById(R.id.listColor);
        assertEquals(View.VISIBLE, colors.getVisibility());
        // The part has three colours, plus an entry that restores its original colour.
        assertEquals(4, rows(colors));   // the part's three and "as it was"
        colors.getChildAt(2).performClick();
        // The entry at index 2 sets the part's colour to the parsed value.
        assertEquals(Color.parseColor("#D2B48C"), custom.addedParts.get(0).getColor());

        // and the background colour from the colour picker
        custom.findViewById(R.id.ivBkgColor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's view holds its swatches as its second child.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1);
        swatches.getChildAt(4).performClick();   // black
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the picker sets the design's background colour.
        assertEquals(Color.BLACK, custom.customControl.getBkgColor());
        idle(500);
        snap(custom, "goods-custom");

        // the history lists the parts added
        custom.findViewById(R.id.ivHistory).performClick();
        // The history dialog has one row for each added part.
        assertEquals(1, rows(ShadowDialog.getLatestDialog().findViewById(R.id.listCustom)));
        ShadowDialog.getLatestDialog().dismiss();

        // the camera preview gets the design
        custom.findViewById(R.id.layoutCamera).performClick();
        CustomPreviewActivity preview = next(custom, CustomPreviewActivity.class);
        // The preview receives the design as its sourceBitmap.
        assertNotNull(preview.sourceBitmap);

        // placing: the design picture is uploaded, then the order screen opens with the design
        custom.findViewById(R.id.btnPlace).performClick();
        // Placing first uploads the design picture, so the order screen starts only after that
        // answer arrives.
        waitUntil("order screen", () -> shadowOf(custom).peekNextStartedActivity() != null);
        PlaceGoodsActivity place = next(custom, PlaceGoodsActivity.class);
        PlaceOrderGoodsAddExModel goods = (PlaceOrderGoodsAddExModel) place.getIntent().getSerializableExtra("goodsAdd");
        // 188000 is the 1880.00 shown above, in hundredths.
        assertEquals(188000L, goods.getRealPrice());
        // The goods' custom text carries CP6, and the picture path points at the uploaded design.
        assertTrue(goods.getGoodsCustom().contains("CP6"));
        assertTrue(goods.getGoodsPic().startsWith("user/"));
    }
}
