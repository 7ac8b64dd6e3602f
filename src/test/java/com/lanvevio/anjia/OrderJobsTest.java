/*
 * Drives the app's order flows end to end under Robolectric. Each test seeds a buyer, addresses,
 * cart lines or orders by posting straight to the API endpoints through call(). It then opens
 * screens, clicks their views, and checks both what they show and the records that state() returns
 * afterwards. The helpers chain: buyer() and moreToPick() seed the account, main() and ordersTab()
 * reach the Orders tab, openCart() and buyNow() reach a placing screen, and pick() carries a
 * picker screen's result back to the screen that opened it. Lists and answers arrive
 * asynchronously, so most checks go through waitUntil. Amounts are held in hundredths and shown
 * with two decimals.
 */
package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.activities.mine.AccountBillEditActivity;
import com.lanvevio.anjia.activities.mine.AccountBillListActivity;
import com.lanvevio.anjia.activities.mine.AccountSafetyRealNameCertActivity;
import com.lanvevio.anjia.activities.mine.GeneralActivity;
import com.lanvevio.anjia.activities.mine.MySizeActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.mine.ReceiveAddressListActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderDetailActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderWorkerSelectActivity;
import com.lanvevio.anjia.activities.order.OrderPaySuccessActivity;
import com.lanvevio.anjia.activities.order.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.activities.order.OrderSearchActivity;
import com.lanvevio.anjia.activities.order.PlaceAppointmentWorkerTimeActivity;
import com.lanvevio.anjia.activities.order.PlaceGoodsActivity;
import com.lanvevio.anjia.activities.order.PlaceGoodsByCartActivity;
import com.lanvevio.anjia.activities.order.ShopCartActivity;
import com.lanvevio.anjia.controls.OrderBtnControl;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.utils.HttpUtil;

import app.account.AccountApi;
import app.data.ApiEndpoints;
import app.data.WeakCache;
import app.dialog.AlertDialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.lang.ref.Reference;
import java.util.function.Consumer;

/** E. Orders hub, cart, placing goods orders, payment, order lists, invoices and appointments. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class OrderJobsTest extends JobTest {

    /** As in a new process: the order list screen not yet shown. */
    @Before
    public void freshFlags() {
        // The flag is static, so it outlives a test in the same process. Resetting it before each
        // test keeps one test's visit to the order list from changing how the next test starts.
        GoodsOrderActivity.viewsReady = false;
    }

    // ---------------------------------------------------------------- helpers

    private static String call(String url, String body) throws Exception {
        // Posts the form-encoded body with HttpUtil and maps the JSON answer onto Result. Any
        // status other than 1 fails the test with the server's message as the failure text, so a
        // bad setup call stops here instead of surfacing later as a missing row.
        Result result = JSON.parseObject(new HttpUtil().postRequest(url, body, "POST"), Result.class);
        assertEquals(result.getMessage(), 1, result.getStatus());
        // Returns the data field as a raw string; callers parse it themselves or ignore it.
        return result.getData();
    }

    /** A signed-in buyer whose real name is certified, with one receiving address when asked. */
    private static AccountModel buyer(boolean withAddress) throws Exception {
        // Each call signs in with a fresh phone number, so tests never share an account, a cart or
        // orders.
        AccountModel account = signIn(newTel());
        // Sets the real-name certificate to status P directly in the server state. An account that
        // skips this step gets the verify prompt on settling, as
        // cartAndBuyNowAskForAChoiceAndACertifiedRealName checks.
        editState(s -> s.getJSONObject("accounts").getJSONObject(account.getId())
                .put("cert", new JSONObject().fluentPut("status", "P")));
        // The address is sent with deft=true, which is why the placing screens open with it
        // already chosen.
        if (withAddress) {
            call(ApiEndpoints.accountRecAddr(), "token=" + account.getToken() + "&Name=张三&Phone=13900001111"
                    + "&Province=浙江省&City=杭州市&Region=西湖区&DetailAddress=文三路1号&deft=true");
        }
        // Signing in again returns the account as it now stands, so the model carries the
        // certificate and the address. The static AccountApi.accountModel is replaced because
        // screens read the signed-in account from there.
        AccountApi.accountModel = JSON.parseObject(call(ApiEndpoints.accountRelogin(), "token=" + account.getToken()), AccountModel.class);
        return AccountApi.accountModel;
    }

    /** A second address (李四), an invoice title and a door size for the buyer, as its account now holds them. */
    private static void moreToPick(AccountModel buyer) throws Exception {
        // The second address is sent without deft, so the first stays the default and choosing row
        // 1 in the address list is a real change.
        String token = "token=" + buyer.getToken();
        call(ApiEndpoints.accountRecAddr(), token + "&Name=李四&Phone=13900002222&Province=江苏省&City=南京市&Region=鼓楼区&DetailAddress=中山路2号");
        // The invoice title is sent with deft=true; it is the row 0 that
        // pickAddressInstallerAndInvoice chooses.
        call(ApiEndpoints.accountBill(), token + "&index=-1&header=杭州某某公司&type=false&headerType=false&deft=true");
        call(ApiEndpoints.doorUpdate(), token + "&id=0&title=客厅门洞&address={\"detailAddress\":\"文三路1号\"}&parameter=[]");
        // Reloads the account as buyer() does, so screens opened afterwards see the new address,
        // invoice title and door size.
        AccountApi.accountModel = JSON.parseObject(call(ApiEndpoints.accountRelogin(), token), AccountModel.class);
    }

    /**
     * Picks the second address, the first installer and, where the screen offers it, the first
     * invoice title; returns the installer's name.
     */
    private static String pickAddressInstallerAndInvoice(Activity place) {
        // Row 1 is the address added by moreToPick, so callers must have called that first.
        pick(place, place.findViewById(R.id.layoutSelAddr), ReceiveAddressListActivity.class,
                p -> row(p.findViewById(R.id.listReceiveAddr), 1).performClick());
        assertEquals("李四", text(place, R.id.tvReceiverName));
        assertEquals("中山路2号", text(place, R.id.tvDetailAddress));
        // A one-slot array lets the lambda hand the installer's name back out, because locals
        // captured by a lambda must be effectively final.
        String[] installer = new String[1];
        pick(place, place.findViewById(R.id.layoutWorkerFocus), GoodsOrderWorkerSelectActivity.class, p -> {
            View worker = row(p.findViewById(R.id.listWorker), 0);
            installer[0] = ((TextView) worker.findViewById(R.id.tvNick)).getText().toString();
            worker.findViewById(R.id.btnOrder).performClick();
        });
        assertEquals(installer[0], text(place, R.id.tvWorkerName));
        // Only some screens have an invoice row. Where findViewById returns null, the invoice step
        // is skipped.
        if (place.findViewById(R.id.layoutBill) != null) {
            pick(place, place.findViewById(R.id.layoutBill), AccountBillListActivity.class,
                    p -> row(p.findViewById(R.id.listBill), 0).performClick());
            assertEquals("杭州某某公司", text(place, R.id.tvBillTitle));
        }
        return installer[0];
    }

    /** The order as the stand-in shows it to its buyer. */
    private static JSONObject shown(AccountModel buyer, String id) throws Exception {
        // Reads the order through the order endpoint rather than the raw record in state(); tests
        // use this view for its worker, address and bill objects.
        return JSON.parseObject(call(ApiEndpoints.order(), "token=" + buyer.getToken() + "&id=" + id));
    }

    private static void addToCart(AccountModel buyer, String goodsId, String sn, int count) throws Exception {
        // Adds count units of one style, named by sn, to the buyer's cart; goodsAttr is sent as
        // JSON object text.
        call(ApiEndpoints.cartUpdate(), "token=" + buyer.getToken() + "&cartId=0&goodsId=" + goodsId
                + "&goodsAttr={\"sn\":\"" + sn + "\"}&count=" + count + "&custom=");
    }

    /** A goods order placed straight at the stand-in; returns its id. */
    private static String placeOrder(AccountModel buyer, String goodsId, String sn) throws Exception {
        // goodsAttr is a JSON string nested inside the JSON array, so its quotes are escaped
        // twice: once for the inner JSON text and once for the Java literal. Each order holds one
        // unit.
        String detail = "[{\"goodsId\":\"" + goodsId + "\",\"goodsAttr\":\"{\\\"sn\\\":\\\"" + sn + "\\\"}\",\"goodsQuantity\":1}]";
        // The order asks for a worker with workerId=0 and a fixed address; the new order's id is
        // read from the answer's data.
        return JSON.parseObject(call(ApiEndpoints.orderPlace(), "token=" + buyer.getToken() + "&orderDetail=" + detail
                + "&recAddr={\"detailAddress\":\"文三路1号\"}&needWorker=true&workerId=0")).getString("id");
    }

    private static JSONArray ordersOf(AccountModel buyer) throws Exception {
        // Walks every order in the server state and keeps the buyer's, in the map's iteration
        // order. An empty result means the buyer has none, which tests assert after a refused
        // placement.
        JSONArray out = new JSONArray();
        for (Object o : state().getJSONObject("orders").values()) {
            if (buyer.getId().equals(((JSONObject) o).getString("accountId"))) out.add(o);
        }
        return out;
    }

    /** The text of the app's last AlertDialogHelper message. */
    private static String message() {
        // Null when no dialog was stored or a test cleared currentDialog. Otherwise this is the
        // text of the dialog last stored there, so a test expecting the same message twice must
        // clear the field in between, or the second check would pass on the first dialog.
        return AlertDialogHelper.currentDialog == null ? null
                : ((TextView) AlertDialogHelper.currentDialog.findViewById(R.id.tvContent)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so the id must name a TextView or a subclass such as EditText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds holders only for rows it has laid out, so this wait fails for a row
        // that is off screen.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        // After the wait the holder is non-null, so its itemView is returned without a check.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(MainActivity main, int page, int listId) {
        // Page indexes follow the main pager: 3 is the Orders tab, whose listHot holds the
        // guess-you-like goods.
        androidx.fragment.app.Fragment tab = MainActivity.getPagerAdapter(main).getFragment(page);
        // A missing fragment, view, list or adapter counts as zero rows, so the caller's wait
        // keeps polling until the tab has loaded.
        RecyclerView list = tab == null || tab.getView() == null ? null : tab.getView().findViewById(listId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The main screen, once its tabs have their first answers. */
    private static MainActivity main() {
        // Starts the main screen fresh and waits until all four tabs have at least one row, so
        // later clicks do not race the first answers and snapshots show full lists.
        MainActivity main = start(MainActivity.class, new Intent());
        waitUntil("the main screen's lists", () -> rows(main, 0, R.id.listHot) > 0 && rows(main, 1, R.id.listWorker) > 0
                && rows(main, 2, R.id.listFind) > 0 && rows(main, 3, R.id.listHot) > 0);
        return main;
    }

    /** The main screen on its Orders tab; returns the tab's view. */
    private static View ordersTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_order);
        // The fragment and its view are both awaited after the navigation item is selected, before
        // the view is returned.
        waitUntil("orders tab", () -> MainActivity.getPagerAdapter(main).getFragment(3) != null
                && MainActivity.getPagerAdapter(main).getFragment(3).getView() != null);
        return MainActivity.getPagerAdapter(main).getFragment(3).getView();
    }

    private static ShopCartActivity openCart(MainActivity main) {
        // For a signed-in buyer the cart button opens ShopCartActivity; for a guest it opens
        // password login instead.
        ordersTab(main).findViewById(R.id.btnShopCart).performClick();
        ShopCartActivity cart = next(main, ShopCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.listShopCart);
        // Waits for at least one factory row, so a buyer with an empty cart times out here.
        waitUntil("cart rows", () -> list.getAdapter().getItemCount() > 0);
        // Each factory row holds its own nested goods list. Waiting for the first goods row of
        // every factory means all present rows are bound before a test selects or totals them.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            row(row(list, i).findViewById(R.id.listCartGoods), 0);
        }
        return cart;
    }

    /**
     * The placing screen that the cart's settle button opens. The cart hands the selection on
     * through a weak cache, at once on a device; the test holds it so a collection in between
     * cannot drop it.
     */
    private static PlaceGoodsByCartActivity placeByCart(ShopCartActivity cart) {
        // Reads the selection that the settle click stored under "select" and keeps a strong
        // reference to it in this frame.
        Object selection = WeakCache.getInstance().get("select");
        PlaceGoodsByCartActivity place = next(cart, PlaceGoodsByCartActivity.class);
        // The fence keeps the selection reachable until next() has created the placing screen, so
        // the weakly held entry cannot be collected before that screen reads it.
        Reference.reachabilityFence(selection);
        return place;
    }

    /** Clicks v of from, lets choose act in the picker it opens, and hands the picker's result back. */
    private static <T extends Activity> T pick(Activity from, View v, Class<T> type, Consumer<T> choose) {
        // The click must start an activity of the given type from the from screen, or next()
        // fails.
        v.performClick();
        T picker = next(from, type);
        choose.accept(picker);
        // choose must make the picker finish, usually by clicking a row or a confirm button that
        // sets the result.
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the from screen here, paired with the
        // intent that started the picker, as the from screen's onActivityResult would receive
        // them.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A short idle lets work posted by the result handling, such as refreshed labels, run
        // before the caller reads them.
        idle(50);
        return picker;
    }

    // ---------------------------------------------------------------- orders hub

    @Test
    public void ordersTabCountsTheBuyersOrdersAndOpensTheListAtTheirStatus() throws Exception {
        // Two unpaid orders for one buyer, so both count under wait-pay.
        AccountModel buyer = buyer(true);
        placeOrder(buyer, "1001", "SN1001-1");
        placeOrder(buyer, "1007", "SN1007-1");

        MainActivity main = main();
        View tab = ordersTab(main);
        OrderBtnControl waitPay = tab.findViewById(R.id.btnWaitPayment);
        // The badge count arrives asynchronously. Once it shows, two orders read "2", while
        // wait-send has none and stays hidden.
        waitUntil("wait-pay badge", () -> waitPay.binding.tvOrderUnread.getVisibility() == View.VISIBLE);
        assertEquals("2", waitPay.binding.tvOrderUnread.getText().toString());
        assertEquals(View.GONE, ((OrderBtnControl) tab.findViewById(R.id.btnWaitSend)).binding.tvOrderUnread.getVisibility());
        idle(300);
        snap(main, "orders-hub");

        waitPay.performClick();
        GoodsOrderActivity list = next(main, GoodsOrderActivity.class);
        // Wait-pay opens the order list on tab 1; tab 0 lists all orders.
        assertEquals(1, list.viewPager.getCurrentItem());

        // "guess you like" opens the goods
        row(tab.findViewById(R.id.listHot), 0).performClick();
        // next() asserts that the first guess-you-like row opened the goods detail.
        next(main, GoodsDetailActivity.class);
    }

    @Test
    public void ordersTabSendsAGuestToLogIn() throws Exception {
        // No signIn here, so the main screen runs as a guest.
        MainActivity main = main();
        View tab = ordersTab(main);
        // A guest has no order counts, so the badge stays hidden.
        assertEquals(View.GONE, ((OrderBtnControl) tab.findViewById(R.id.btnWaitPayment)).binding.tvOrderUnread.getVisibility());
        tab.findViewById(R.id.btnWaitPayment).performClick();
        // The status button and the cart button both send a guest to password login instead of
        // their own screens.
        next(main, PwdLoginActivity.class);
        tab.findViewById(R.id.btnShopCart).performClick();
        next(main, PwdLoginActivity.class);
    }

    // ---------------------------------------------------------------- cart

    @Test
    public void cartListsGoodsByFactoryTotalsTheSelectionAndDeletes() throws Exception {
        AccountModel buyer = buyer(true);
        // Two units of goods 1007 and one of 1017 come from two factories, so the cart shows two
        // factory rows.
        addToCart(buyer, "1007", "SN1007-1", 2);
        addToCart(buyer, "1017", "SN1017-1", 1);
        ShopCartActivity cart = openCart(main());
        RecyclerView list = cart.findViewById(R.id.listShopCart);
        assertEquals(2, list.getAdapter().getItemCount());
        snap(cart, "cart");

        // Select-all totals everything: 2 × 228.00 for 1007 plus 399.00 for 1017 gives 855.00.
        // Clicking again clears the selection, and the total returns to 0.00.
        cart.findViewById(R.id.radioSelAll).performClick();
        assertEquals("855.00", text(cart, R.id.tvTotal));
        cart.findViewById(R.id.radioSelAll).performClick();
        assertEquals("0.00", text(cart, R.id.tvTotal));

        // manage: pick the second factory's goods and delete them
        cart.findViewById(R.id.tvConfig).performClick();
        // tvConfig switches the cart into manage mode, where the delete button shows.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.btnDelete).getVisibility());
        RecyclerView goods = row(list, 1).findViewById(R.id.listCartGoods);
        // Only goods 1017, the second factory's, is selected before deleting.
        row(goods, 0).findViewById(R.id.radioSeled).performClick();
        cart.findViewById(R.id.btnDelete).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitUntil("one factory left", () -> list.getAdapter().getItemCount() == 1);
        JSONArray left = state().getJSONArray("cart");
        // The server's cart holds every account's lines, so it is narrowed to this buyer before
        // counting.
        left.removeIf(c -> !buyer.getId().equals(((JSONObject) c).getString("accountId")));
        assertEquals(1, left.size());
        assertEquals("1007", left.getJSONObject(0).getString("goodsId"));

        // the reloaded list is selected and totalled like the first
        cart.findViewById(R.id.tvConfig).performClick();
        // After manage mode is left the list is rebuilt, so the goods row is awaited again before
        // selecting all.
        row(row(list, 0).findViewById(R.id.listCartGoods), 0);
        cart.findViewById(R.id.radioSelAll).performClick();
        // Only the two units of 1007 remain: 2 × 228.00 = 456.00.
        assertEquals("456.00", text(cart, R.id.tvTotal));
    }

    @Test
    public void selectingAllTotalsAndDeletesTheFactoriesNotYetScrolledTo() throws Exception {
        AccountModel buyer = buyer(false);
        // Goods 1018 to 1025, one unit each, form one factory with enough rows to push the next
        // factory below the screen.
        for (int id = 1018; id <= 1025; id++) {
            addToCart(buyer, "" + id, "SN" + id + "-1", 1);
        }
        // Goods 1017 belongs to the second factory, the one below the screen.
        addToCart(buyer, "1017", "SN1017-1", 1);
        // The expected total is worked out from the buyer's cart lines in hundredths: each line's
        // newPrice when above zero, otherwise its price, times its count.
        long total = 0;
        for (Object o : state().getJSONArray("cart")) {
            JSONObject item = (JSONObject) o, attr = item.getJSONObject("attr");
            if (buyer.getId().equals(item.getString("accountId"))) {
                long unit = attr.getLongValue("newPrice") > 0 ? attr.getLongValue("newPrice") : attr.getLongValue("price");
                total += unit * item.getIntValue("count");
            }
        }
        MainActivity main = main();
        ordersTab(main).findViewById(R.id.btnShopCart).performClick();
        ShopCartActivity cart = next(main, ShopCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.listShopCart);
        waitUntil("both factories", () -> list.getAdapter().getItemCount() == 2);
        idle(200);
        // Position 1 has no bound holder, so the second factory has not been laid out; the checks
        // below show that select-all still covers it.
        assertTrue("the second factory is below the screen", list.findViewHolderForAdapterPosition(1) == null);

        cart.findViewById(R.id.radioSelAll).performClick();
        // The hundredths are divided by 100 and shown with two decimals; a total of 85500, for
        // example, would read "855.00".
        assertEquals(String.format("%.2f", total / 100.0f), text(cart, R.id.tvTotal));

        // managed, the whole selection is deleted, the factory below the screen too
        cart.findViewById(R.id.tvConfig).performClick();
        // With everything still selected, delete in manage mode removes all of it, including the
        // factory that was never bound, and the list empties.
        cart.findViewById(R.id.btnDelete).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitUntil("the cart emptied", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void cartCheckoutPlacesOneOrderPerFactoryAndOffersThePayMethods() throws Exception {
        AccountModel buyer = buyer(true);
        // moreToPick gives the placing screen a second address, an installer and an invoice title
        // to choose.
        moreToPick(buyer);
        addToCart(buyer, "1007", "SN1007-1", 2);
        addToCart(buyer, "1017", "SN1017-1", 1);
        ShopCartActivity cart = openCart(main());
        cart.findViewById(R.id.radioSelAll).performClick();
        cart.findViewById(R.id.btnSettlement).performClick();
        // Settling with everything selected opens the cart's placing screen, showing the default
        // address and the full 855.00.
        PlaceGoodsByCartActivity place = placeByCart(cart);
        assertEquals("张三", text(place, R.id.tvReceiverName));
        assertEquals("855.00", text(place, R.id.tvTotalPrice));
        String installer = pickAddressInstallerAndInvoice(place);
        snap(place, "cart-place");

        // The orders are read from state only after the pay sheet has appeared.
        place.findViewById(R.id.btnPayAll).performClick();
        waitUntil("pay dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnAlipay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("855.00", ((TextView) pay.findViewById(R.id.amountValue)).getText().toString());
        JSONArray orders = ordersOf(buyer);
        // Two orders are placed, one per factory, because the cart goods come from two factories.
        assertEquals(2, orders.size());
        for (Object o : orders) {
            // Each order is read as the buyer sees it so the installer's name can be compared. The
            // address, installer and invoice chosen once are checked on every order.
            JSONObject order = shown(buyer, ((JSONObject) o).getString("id"));
            assertEquals("中山路2号", order.getJSONObject("address").getString("detailAddress"));
            assertEquals(installer, order.getJSONObject("worker").getString("workerName"));
            assertEquals("杭州某某公司", order.getJSONObject("bill").getString("header"));
        }
        // Placing the orders removed all of this buyer's cart lines; other accounts' lines are
        // ignored.
        assertTrue(state().getJSONArray("cart").stream().noneMatch(c -> buyer.getId().equals(((JSONObject) c).getString("accountId"))));

        // no Alipay or WeChat app on this device
        pay.findViewById(R.id.btnAlipay).performClick();
        // With neither payment app installed, each button shows its not-installed toast.
        assertEquals(place.getString(R.string.no_alipay), ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.weChatPay).performClick();
        assertEquals(place.getString(R.string.no_wechat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartAndBuyNowAskForAChoiceAndACertifiedRealName() throws Exception {
        // signIn alone leaves the real name uncertified, unlike buyer().
        AccountModel buyer = signIn(newTel());
        addToCart(buyer, "1007", "SN1007-1", 1);
        MainActivity main = main();
        ShopCartActivity cart = openCart(main);
        // In manage mode with nothing selected, delete asks for a choice first.
        cart.findViewById(R.id.tvConfig).performClick();
        cart.findViewById(R.id.btnDelete).performClick();
        assertEquals("请先选择商品", message());
        // The second tvConfig click leaves manage mode, so the settle button is live again.
        cart.findViewById(R.id.tvConfig).performClick();

        cart.findViewById(R.id.radioSelAll).performClick();
        cart.findViewById(R.id.btnSettlement).performClick();
        // Settling without a certified real name shows a prompt; its confirm button opens the
        // certification screen.
        SweetAlertDialog verify = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(cart.getString(R.string.please_verify), ((TextView) verify.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        verify.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        next(cart, AccountSafetyRealNameCertActivity.class);

        // Buy now meets the same prompt, and cancelling it closes the placing screen.
        PlaceGoodsActivity place = buyNow("1007", "门用静音锁具");
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        assertTrue(place.isFinishing());
    }

    // ---------------------------------------------------------------- buy now

    /**
     * Goods detail's "buy now" with the goods' first style: the placing screen it opens. The test
     * keeps the main screen beneath, as in the app (the placing screen tells its Orders tab to
     * refresh).
     */
    private static PlaceGoodsActivity buyNow(String goodsId, String name) {
        // The goods detail is started directly, while the main screen from an earlier main() call
        // stays alive beneath it.
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent().putExtra("id", goodsId));
        // Once the title matches name, the goods answer has arrived and the style sheet has data
        // to show.
        waitUntil("goods detail", () -> name.equals(text(detail, R.id.tvTitle)));
        detail.findViewById(R.id.btnOrderDetail).performClick();
        // The order button opens a style sheet as a dialog, whose labels fill in once loaded.
        Dialog styles = ShadowDialog.getLatestDialog();
        ViewGroup labels = styles.findViewById(R.id.layoutLabel);
        waitUntil("styles", () -> labels.getChildCount() > 0);
        // The first style is chosen before confirming; next() then returns the placing screen.
        labels.getChildAt(0).performClick();
        styles.findViewById(R.id.btnConfirm).performClick();
        return next(detail, PlaceGoodsActivity.class);
    }

    private static Dialog payDialog() {
        // On timeout the AssertionError is rethrown with the app's last message, since a refused
        // placement shows a message instead of the sheet.
        try {
            waitUntil("pay dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btnAlipay) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no pay dialog; message: " + message(), e);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buyNowPlacesTheOrderWithThePickedAddressInstallerTimeInvoiceAndDoorSize() throws Exception {
        // Seeds the default address plus the extra address, the invoice title and the door size.
        AccountModel buyer = buyer(true);
        moreToPick(buyer);
        main();
        PlaceGoodsActivity place = buyNow("1007", "门用静音锁具");
        assertEquals("张三", text(place, R.id.tvReceiverName));
        // One unit of 1007 at 228.00.
        assertEquals("228.00", text(place, R.id.tvPayPrice));
        String installer = pickAddressInstallerAndInvoice(place);
        // a late start ends the same day
        pick(place, place.findViewById(R.id.layoutAppointmentTime), PlaceAppointmentWorkerTimeActivity.class, p -> {
            // Only the start is set, to 22:45; the screen's end then reads 22:45 too, on today's
            // date.
            pickTime(p, R.id.tvTimeStart, 22, 45);
            p.findViewById(R.id.btnConfirm).performClick();
        });
        // Today's date in the form the screen uses, without leading zeros, such as 2030/5/6.
        String day = new java.text.SimpleDateFormat("yyyy/M/d").format(new java.util.Date());
        assertEquals(day + " 22:45\n 至 " + day + " 22:45", text(place, R.id.tvAppointSelectedTime));
        // The first goods line's size row opens MySizeActivity, where the door size added by
        // moreToPick is row 0.
        pick(place, row(place.findViewById(R.id.listOrder), 0).findViewById(R.id.layoutSize), MySizeActivity.class,
                p -> row(p.findViewById(R.id.listSize), 0).findViewById(R.id.layoutSelectSize).performClick());
        snap(place, "buy-now-place");

        // The order already exists in state once the sheet shows, so it is checked while the sheet
        // is still open.
        place.findViewById(R.id.btnPayAll).performClick();
        Dialog pay = payDialog();
        assertEquals("228.00", ((TextView) pay.findViewById(R.id.amountValue)).getText().toString());
        // This buyer has one order, so index 0 is the one just placed.
        JSONObject order = ordersOf(buyer).getJSONObject(0);
        assertEquals("中山路2号", order.getJSONObject("address").getString("detailAddress"));
        assertEquals("杭州某某公司", order.getJSONObject("bill").getString("header"));
        assertEquals(day + " 22:45", order.getJSONObject("appointment").getString("start"));
        assertEquals(day + " 22:45", order.getJSONObject("appointment").getString("end"));
        // A non-empty doorId on the first line shows that the chosen door size was sent with it.
        assertFalse(order.getJSONArray("lines").getJSONObject(0).getString("doorId").isEmpty());
        assertEquals(installer, shown(buyer, order.getString("id")).getJSONObject("worker").getString("workerName"));

        // leaving the pay sheet opens the wait-pay list
        pay.cancel();
        // After the sheet is cancelled, the placing screen opens the order list with index 1, the
        // wait-pay tab.
        idle(50);
        assertEquals(1, next(place, GoodsOrderActivity.class).getIntent().getIntExtra("index", -1));
    }

    @Test
    public void anOrderTheServerRefusesCanBeSentAgain() throws Exception {
        AccountModel buyer = buyer(true);
        main();
        PlaceGoodsActivity place = buyNow("1007", "门用静音锁具");
        // The count field of the first goods line.
        EditText count = row(place.findViewById(R.id.listOrder), 0).findViewById(R.id.editCount);
        // more than the 50 in stock
        count.setText("60");
        place.findViewById(R.id.btnPayAll).performClick();
        // The server refuses the placement with its stock message, which the app shows as is.
        waitUntil("the refusal", () -> "商品数量错误或库存不足".equals(message()));
        // The pay button is enabled again after the refusal, so the same screen can try again.
        assertTrue(place.findViewById(R.id.btnPayAll).isEnabled());
        assertEquals(0, ordersOf(buyer).size());

        // With a valid count, the second try places exactly one order and shows the sheet at
        // 228.00.
        count.setText("1");
        place.findViewById(R.id.btnPayAll).performClick();
        assertEquals("228.00", ((TextView) payDialog().findViewById(R.id.amountValue)).getText().toString());
        assertEquals(1, ordersOf(buyer).size());
    }

    @Test
    public void ordersRefuseToGoAheadWithoutAnAddress() throws Exception {
        // This buyer has no address, so neither placing screen starts with one chosen.
        AccountModel buyer = buyer(false);
        MainActivity main = main();
        PlaceGoodsActivity place = buyNow("1007", "门用静音锁具");
        // Pay with no address stops at the message before any order is placed.
        place.findViewById(R.id.btnPayAll).performClick();
        assertEquals("请选择收货地址", message());

        addToCart(buyer, "1017", "SN1017-1", 1);
        // Clears the last message, so the check below sees the cart placing screen's own message
        // and not the buy-now one still held.
        AlertDialogHelper.currentDialog = null;
        ShopCartActivity cart = openCart(main);
        cart.findViewById(R.id.radioSelAll).performClick();
        cart.findViewById(R.id.btnSettlement).performClick();
        PlaceGoodsByCartActivity byCart = placeByCart(cart);
        byCart.findViewById(R.id.btnPayAll).performClick();
        assertEquals("请选择收货地址", message());
        // Waits a little so that any placement sent anyway would reach the state before the orders
        // are counted.
        idle(300);
        assertEquals(0, ordersOf(buyer).size());
    }

    // ---------------------------------------------------------------- appointment

    /**
     * Picks hour:minute in the time picker that the view opens: the hour wheel is turned a step at
     * a time (by its D-pad keys), so the picker hears each hour as from a finger. The wheel moves
     * as it is drawn, so the dialog's window is drawn each frame, as on a screen.
     */
    private static void pickTime(Activity screen, int viewId, int hour, int minute) {
        // The view's click opens the app's time dialog, which has hour and minute pickers.
        screen.findViewById(viewId).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        // Idles so the dialog is laid out; the bitmap below takes its window's size, and
        // Bitmap.createBitmap rejects a zero width or height.
        idle(50);
        NumberPicker hours = time.findViewById(R.id.npHours);
        View window = time.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // The step cap ends the loop even if the wheel sticks, so the assertion below reports the
        // failure instead of the test hanging.
        for (int i = 0; i < 60 && hours.getValue() != hour; i++) {
            // DPAD_DOWN moves a NumberPicker to the next larger value and DPAD_UP to the next
            // smaller, so the key depends on which side of the target the wheel is on.
            int key = hours.getValue() < hour ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
            hours.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            hours.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            // Fifteen frames of 16 ms, about 240 ms per step, give the wheel's scroll animation
            // time to finish before the next key.
            for (int frame = 0; frame < 15; frame++) {
                idle(16);
                window.draw(canvas);
            }
        }
        assertEquals(hour, hours.getValue());
        ((NumberPicker) time.findViewById(R.id.npMinutes)).setValue(minute);
        // Minutes are set directly; only the hour goes through the key steps.
        time.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void appointmentPickerReturnsTheChosenDayAndTimeRange() throws Exception {
        // Opened without an appointment, the picker starts with no day and no times.
        PlaceAppointmentWorkerTimeActivity picker = start(PlaceAppointmentWorkerTimeActivity.class, new Intent());
        // the start's floor (06:30) holds at 6 o'clock only
        pickTime(picker, R.id.tvTimeStart, 7, 15);
        assertEquals("07:15", text(picker, R.id.tvTimeStart));
        // Setting the start fills in an end two hours later: 07:15 gives 09:15.
        assertEquals("09:15", text(picker, R.id.tvTimeEnd));

        // the end cannot be set before the start; its floor too holds at the start's hour only
        picker.findViewById(R.id.tvTimeEnd).performClick();
        // The end's hour wheel starts at 7, the start's hour.
        assertEquals(7, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.npHours)).getMinValue());
        // This dialog is dismissed unused, and pickTime below opens a fresh one.
        ShadowDialog.getLatestDialog().dismiss();
        pickTime(picker, R.id.tvTimeEnd, 8, 0);
        assertEquals("08:00", text(picker, R.id.tvTimeEnd));

        picker.findViewById(R.id.layoutDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so 4 is May: the screen shows 2030年05月06日 and
        // the result below reads 2030/5/6.
        date.updateDate(2030, 4, 6);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("2030年05月06日", text(picker, R.id.tvDate));

        picker.findViewById(R.id.btnConfirm).performClick();
        // Confirm finishes with RESULT_OK and the appointment as a serializable extra named
        // "appointment"; its start and end are day-and-time text.
        AppointmentModel chosen = (AppointmentModel) shadowOf(picker).getResultIntent().getSerializableExtra("appointment");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("2030/5/6 07:15", chosen.getStart());
        assertEquals("2030/5/6 08:00", chosen.getEnd());

        // opened again with that appointment it shows it; "other time" hands back no time
        PlaceAppointmentWorkerTimeActivity again = start(PlaceAppointmentWorkerTimeActivity.class, new Intent().putExtra("appointment", chosen));
        assertEquals("07:15", text(again, R.id.tvTimeStart));
        assertEquals("2030年05月06日", text(again, R.id.tvDate));
        again.findViewById(R.id.tvOther).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());

        // a day confirmed with no times comes back as that day
        PlaceAppointmentWorkerTimeActivity dayOnly = start(PlaceAppointmentWorkerTimeActivity.class, new Intent());
        dayOnly.findViewById(R.id.layoutDate).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        day.updateDate(2030, 4, 6);
        day.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        dayOnly.findViewById(R.id.btnConfirm).performClick();
        // The day-only result is passed back in to check that the screen reopens it without times.
        AppointmentModel noTimes = (AppointmentModel) shadowOf(dayOnly).getResultIntent().getSerializableExtra("appointment");
        PlaceAppointmentWorkerTimeActivity reopened = start(PlaceAppointmentWorkerTimeActivity.class, new Intent().putExtra("appointment", noTimes));
        assertEquals("2030年05月06日", text(reopened, R.id.tvDate));

        // an appointment with a start but no end opens at that start
        AppointmentModel startOnly = new AppointmentModel();
        // Only the start is set; the end stays unset.
        startOnly.setStart("2030/5/6 07:15");
        PlaceAppointmentWorkerTimeActivity noEnd = start(PlaceAppointmentWorkerTimeActivity.class, new Intent().putExtra("appointment", startOnly));
        assertEquals("07:15", text(noEnd, R.id.tvTimeStart));
        assertEquals("2030年05月06日", text(noEnd, R.id.tvDate));
    }

    // ---------------------------------------------------------------- payment

    @Test
    public void alipayAnswersUnpaidAndTheAppSaysSo() throws Exception {
        PackageInfo alipay = new PackageInfo();
        // Registering a package with this name makes the package manager report Alipay as
        // installed, so the Alipay button goes on past the not-installed toast.
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        buyer(true);
        main();
        PlaceGoodsActivity place = buyNow("1007", "门用静音锁具");
        place.findViewById(R.id.btnPayAll).performClick();
        payDialog().findViewById(R.id.btnAlipay).performClick();
        waitUntil("Alipay's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        snap(place, "alipay-unpaid");
        assertEquals("2131755639", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The placing screen stays open after the unpaid answer.
        assertFalse(place.isFinishing());
    }

    @Test
    public void paySuccessScreenVerifiesThePaymentWithTheServer() throws Exception {
        AccountModel buyer = buyer(true);
        // The order is placed directly and its Alipay payment info is requested, so the success
        // screen has a payment to check.
        String id = placeOrder(buyer, "1007", "SN1007-1");
        call(ApiEndpoints.aliPayInfo(), "token=" + buyer.getToken() + "&orderId=" + id);

        // Without the paid flag the server reports the order unpaid, and the screen says so.
        OrderPaySuccessActivity unpaid = start(OrderPaySuccessActivity.class, new Intent().putExtra("orderId", id));
        waitUntil("unpaid answer", () -> "订单尚未支付成功".equals(text(unpaid, R.id.tvPay_Status)));

        // Setting paid in the state makes the next check answer paid.
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("paid", true));
        // The main screen is opened first, so its Orders tab exists when the success screen
        // refreshes the counts.
        MainActivity main = main();
        OrderBtnControl waitSend = ordersTab(main).findViewById(R.id.btnWaitSend);
        OrderPaySuccessActivity paid = start(OrderPaySuccessActivity.class, new Intent().putExtra("orderId", id));
        // The wait-send badge shows 1 once the paid order counts as wait-send.
        waitUntil("goods counts refreshed", () -> "1".equals(waitSend.binding.tvOrderUnread.getText().toString())
                && waitSend.binding.tvOrderUnread.getVisibility() == View.VISIBLE);
        assertFalse("订单尚未支付成功".equals(text(paid, R.id.tvPay_Status)));
        snap(paid, "pay-success");
        // "view order" opens the list on the tab the code picks for a goods order's id (G...: wait-send)
        paid.findViewById(R.id.btnOrder).performClick();
        // Tab index 3 follows all orders (0), awaiting deposit (1) and awaiting measurement (2).
        assertEquals(3, next(paid, GoodsOrderActivity.class).viewPager.getCurrentItem());
    }

    // ---------------------------------------------------------------- goods orders by status

    /** The fragment of a GoodsOrderActivity tab, once its list has had its first answer. */
    private static RecyclerView tab(GoodsOrderActivity orders, int index, int rows) {
        // Selecting the tab makes the pager show its fragment, which is then looked up by the tag
        // "f" plus the tab index.
        orders.tabLayout.getTabAt(index).select();
        // The wait needs both the view and an exact row count, so callers pass how many orders the
        // tab should hold.
        waitUntil("tab " + index, () -> {
            androidx.fragment.app.Fragment f = orders.getSupportFragmentManager().findFragmentByTag("f" + index);
            return f != null && f.getView() != null
                    && ((RecyclerView) f.getView().findViewById(R.id.listOrderGoods)).getAdapter().getItemCount() == rows;
        });
        return orders.getSupportFragmentManager().findFragmentByTag("f" + index).getView().findViewById(R.id.listOrderGoods);
    }

    private static String statusName(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvStatusName)).getText().toString();
    }

    @Test
    public void goodsOrdersAreListedUnderTheirEightStatusTabs() throws Exception {
        AccountModel buyer = buyer(true);
        // Seven status codes, each paired by position with the label its row should show. Tab 0
        // lists all orders and tabs 1 to 7 one status each.
        String[] idents = {"P1", "M1", "S1", "S2", "I1", "E1", "R1"};
        String[] names = {"待付定金", "待测量", "待发货", "待收货", "待安装", "待评价", "退款中"};
        String[] ids = new String[idents.length];
        // Each order is placed as goods 1001 and then given its status directly in the state.
        for (int i = 0; i < ids.length; i++) ids[i] = placeOrder(buyer, "1001", "SN1001-1");
        editState(s -> {
            for (int i = 0; i < ids.length; i++) s.getJSONObject("orders").getJSONObject(ids[i]).put("status", idents[i]);
        });

        MainActivity main = main();
        ordersTab(main).findViewById(R.id.btnAllOrder).performClick();
        GoodsOrderActivity orders = next(main, GoodsOrderActivity.class);
        // Tab 0 lists all seven orders.
        assertEquals(7, tab(orders, 0, 7).getAdapter().getItemCount());
        snap(orders, "orders-all");
        for (int i = 0; i < idents.length; i++) {
            RecyclerView list = tab(orders, i + 1, 1);
            // The status code is the failure message, so a mismatch names the status that was
            // labelled wrongly.
            assertEquals(idents[i], names[i], statusName(list, 0));
        }
    }

    @Test
    public void orderSearchListsTheOrdersThatMatchTheKeyword() throws Exception {
        AccountModel buyer = buyer(true);
        placeOrder(buyer, "1001", "SN1001-1");
        placeOrder(buyer, "1017", "SN1017-1");
        // The order list is started on tab 0 directly; no main screen is needed to reach search.
        GoodsOrderActivity orders = start(GoodsOrderActivity.class, new Intent().putExtra("index", 0));
        orders.findViewById(R.id.btnSearch).performClick();
        OrderSearchActivity search = next(orders, OrderSearchActivity.class);
        SearchView field = search.findViewById(R.id.svSearch);
        // Clicking the search view expands it and shows its text field.
        field.performClick();
        assertFalse(field.isIconified());
        RecyclerView list = search.findViewById(R.id.listOrder);

        // an empty keyword sends nothing (the stand-in would answer both orders)
        search.findViewById(R.id.btnSearch).performClick();
        // There is nothing to wait for, so a fixed idle gives any request time to return before
        // the list is confirmed empty.
        idle(500);
        assertEquals(0, list.getAdapter().getItemCount());

        ((EditText) field.findViewById(androidx.appcompat.R.id.search_src_text)).setText("床头柜");
        // The keyword matches one of the two orders, and the check below reads its factory name
        // from the row.
        search.findViewById(R.id.btnSearch).performClick();
        waitUntil("the matching order", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("美家家具", ((TextView) row(list, 0).findViewById(R.id.tvFactoryName)).getText().toString());
        snap(search, "order-search");

        // setQuery with submit set to true sends the keyword without the button; a keyword
        // matching neither order empties the list.
        field.setQuery("衣柜", true);
        waitUntil("no match", () -> list.getAdapter().getItemCount() == 0);
        // Back finishes the search screen.
        search.findViewById(R.id.btnBack).performClick();
        assertTrue(search.isFinishing());
    }

    // ---------------------------------------------------------------- one order: pay, edit, call, cancel

    private static GoodsOrderDetailActivity openWaitPayOrder(MainActivity main) {
        // Goes through the hub's wait-pay button, so tab 1 must hold exactly one order.
        ordersTab(main).findViewById(R.id.btnWaitPayment).performClick();
        GoodsOrderActivity orders = next(main, GoodsOrderActivity.class);
        // layoutOrderDetail is the row's tap target for opening the detail screen.
        row(tab(orders, 1, 1), 0).findViewById(R.id.layoutOrderDetail).performClick();
        GoodsOrderDetailActivity detail = next(orders, GoodsOrderDetailActivity.class);
        // orderDetail is set once the detail answer arrives; the test reads it and the screen's
        // text only after that.
        waitUntil("order detail", () -> detail.orderDetail != null);
        return detail;
    }

    @Test
    public void waitPayOrderTakesANewAddressInstallerAndTimeThenPays() throws Exception {
        AccountModel buyer = buyer(true);
        moreToPick(buyer);
        // For goods 1001 the wait-pay price shown is 500.00.
        String id = placeOrder(buyer, "1001", "SN1001-1");
        GoodsOrderDetailActivity detail = openWaitPayOrder(main());
        assertEquals(id, text(detail, R.id.tvId));
        assertEquals("500.00", text(detail, R.id.tvPayPrice));

        // The detail screen has the same address, installer and invoice rows as the placing
        // screens, so the same helper drives it.
        pickAddressInstallerAndInvoice(detail);
        // Confirming the picker without choosing a day or time still gives the order an
        // appointment with a non-empty start, as the state check below shows.
        pick(detail, detail.findViewById(R.id.layoutAppointmentTime), PlaceAppointmentWorkerTimeActivity.class,
                p -> p.findViewById(R.id.btnConfirm).performClick());
        snap(detail, "order-detail");

        // call the chosen installer
        detail.findViewById(R.id.btnPhone).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // The confirm dialog leads to a dial intent carrying the installer's number, which opens
        // the dialler instead of placing the call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + detail.orderDetail.getWorker().getTel(), dial.getDataString());

        // The new address, installer and appointment are in the order's state once the sheet
        // shows, as the reads below confirm.
        detail.findViewById(R.id.btnPayAll).performClick();
        assertEquals("500.00", ((TextView) payDialog().findViewById(R.id.amountValue)).getText().toString());
        JSONObject order = state().getJSONObject("orders").getJSONObject(id);
        assertEquals("中山路2号", order.getJSONObject("address").getString("detailAddress"));
        assertFalse(order.getString("workerId").isEmpty());
        assertFalse(order.getJSONObject("appointment").getString("start").isEmpty());
    }

    @Test
    public void depositPaidOrderIsPaidOffFromTheList() throws Exception {
        AccountModel buyer = buyer(true);
        String id = placeOrder(buyer, "1001", "SN1001-1");
        // With paid set, the wait-pay order shows its balance stage, labelled 待付尾款, with no
        // deposit button.
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("paid", true));
        MainActivity main = main();
        ordersTab(main).findViewById(R.id.btnWaitPayment).performClick();
        GoodsOrderActivity orders = next(main, GoodsOrderActivity.class);
        View order = row(tab(orders, 1, 1), 0);
        assertEquals("待付尾款", ((TextView) order.findViewById(R.id.tvStatusName)).getText().toString());
        assertEquals(View.GONE, order.findViewById(R.id.btnDeposit).getVisibility());
        order.findViewById(R.id.btnPayOff).performClick();
        GoodsOrderDetailActivity detail = next(orders, GoodsOrderDetailActivity.class);
        waitUntil("order detail", () -> detail.orderDetail != null);
        // For goods 1001 both the pay price and the balance read 1080.00.
        assertEquals("1080.00", text(detail, R.id.tvPayPrice));
        assertEquals("1080.00", text(detail, R.id.tvLastPrice));

        detail.findViewById(R.id.btnPayAll).performClick();
        Dialog pay = payDialog();
        assertEquals("1080.00", ((TextView) pay.findViewById(R.id.amountValue)).getText().toString());
        // The sheet is titled for the balance payment rather than the deposit.
        assertEquals(detail.getString(R.string.worker_attr_balance_payment), ((TextView) pay.findViewById(R.id.tvAmountTitle)).getText().toString());
    }

    @Test
    public void aPartPaidDepositShowsTheRestOfTheDepositAsDue() throws Exception {
        AccountModel buyer = buyer(true);
        String id = placeOrder(buyer, "1001", "SN1001-1");
        // realPrice is in hundredths, so 20000 means 200.00 already paid.
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("realPrice", 20000));
        MainActivity main = main();
        ordersTab(main).findViewById(R.id.btnWaitPayment).performClick();
        GoodsOrderActivity orders = next(main, GoodsOrderActivity.class);
        View order = row(tab(orders, 1, 1), 0);
        // The 500.00 deposit less the 200.00 paid leaves 300.00 due, both on the row and on the
        // detail screen.
        assertEquals("300.00", ((TextView) order.findViewById(R.id.tvPayPrice)).getText().toString());
        order.findViewById(R.id.layoutOrderDetail).performClick();
        GoodsOrderDetailActivity detail = next(orders, GoodsOrderDetailActivity.class);
        waitUntil("order detail", () -> detail.orderDetail != null);
        assertEquals("300.00", text(detail, R.id.tvPayPrice));
    }

    @Test
    public void waitPayOrderIsCancelledWithAReason() throws Exception {
        AccountModel buyer = buyer(true);
        String id = placeOrder(buyer, "1007", "SN1007-1");
        GoodsOrderDetailActivity detail = openWaitPayOrder(main());
        // Cancel opens a dialog of reasons; confirming with none checked shows a message and
        // leaves the dialog usable.
        detail.findViewById(R.id.btnCancel).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.btnConfirm).performClick();
        assertEquals(detail.getString(R.string.please_choice_cancel_reason), message());
        // a reason checked and then unchecked again is no reason
        reasons.findViewById(R.id.radioReason1).performClick();
        reasons.findViewById(R.id.radioReason1).performClick();
        reasons.findViewById(R.id.btnConfirm).performClick();
        // Nothing should happen here, so a fixed idle comes before the checks that the screen and
        // the order are unchanged.
        idle(500);
        assertFalse(detail.isFinishing());
        assertFalse("C1".equals(state().getJSONObject("orders").getJSONObject(id).getString("status")));
        reasons.findViewById(R.id.radioReason2).performClick();
        // With a reason checked, the cancel goes through: the detail finishes, the success screen
        // opens, the order becomes C1, and its log holds the reason's text.
        reasons.findViewById(R.id.btnConfirm).performClick();
        waitUntil("cancelled", () -> detail.isFinishing());
        assertEquals(OrderRefundCancelDeleteSuccessActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        JSONObject order = state().getJSONObject("orders").getJSONObject(id);
        assertEquals("C1", order.getString("status"));
        assertTrue(order.getJSONArray("log").toString().contains(((TextView) reasons.findViewById(R.id.radioReason2)).getText()));
    }

    @Test
    public void orderListCancelsAnOrderWithTheChosenReason() throws Exception {
        AccountModel buyer = buyer(true);
        String id = placeOrder(buyer, "1007", "SN1007-1");
        MainActivity main = main();
        ordersTab(main).findViewById(R.id.btnAllOrder).performClick();
        GoodsOrderActivity orders = next(main, GoodsOrderActivity.class);
        RecyclerView list = tab(orders, 0, 1);
        // The row's cancel button opens the same reason dialog as the detail screen's.
        row(list, 0).findViewById(R.id.btnCancel).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请选择取消原因", message());
        reasons.findViewById(R.id.radioReason1).performClick();
        reasons.findViewById(R.id.btnConfirm).performClick();
        // The row refreshes in place to 已取消 and drops its cancel button.
        waitUntil("cancelled order shown", () -> "已取消".equals(statusName(list, 0)));
        assertEquals("C1", state().getJSONObject("orders").getJSONObject(id).getString("status"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btnCancel).getVisibility());
    }

    // ---------------------------------------------------------------- invoice titles

    @Test
    public void invoiceTitlesAreAddedEditedAndDeleted() throws Exception {
        AccountModel buyer = signIn(newTel());
        // The invoice list is reached from GeneralActivity. A new account has no titles, so tvNone
        // shows.
        GeneralActivity general = start(GeneralActivity.class, new Intent());
        general.findViewById(R.id.layoutBill).performClick();
        AccountBillListActivity bills = next(general, AccountBillListActivity.class);
        RecyclerView list = bills.findViewById(R.id.listBill);
        assertEquals(View.VISIBLE, bills.findViewById(R.id.tvNone).getVisibility());

        // a title is required, and a special invoice needs the company's details
        bills.findViewById(R.id.tvAdd).performClick();
        AccountBillEditActivity add = next(bills, AccountBillEditActivity.class);
        // Saving an empty form stops at the title message.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(add.getString(R.string.please_enter_bill_header), message());
        ((EditText) add.findViewById(R.id.editHead)).setText("杭州某某公司");
        // Switching to a special invoice makes the company fields required; with only the tax
        // number filled in, the phone is asked for next.
        add.findViewById(R.id.tvSpecialBill).performClick();
        ((EditText) add.findViewById(R.id.editCompanyBill)).setText("91330100MA2H000000");
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(add.getString(R.string.please_enter_register_phone), message());
        ((EditText) add.findViewById(R.id.editPhone)).setText("0571-88880000");
        ((EditText) add.findViewById(R.id.editAddr)).setText("杭州市文三路1号");
        ((EditText) add.findViewById(R.id.editBankName)).setText("工商银行");
        ((EditText) add.findViewById(R.id.editBankAccount)).setText("6222000000000000");
        snap(add, "invoice-add");
        // With every field filled in, save finishes the screen, and the list reloads with the one
        // title.
        add.findViewById(R.id.btnSave).performClick();
        assertTrue(add.isFinishing());
        waitUntil("the new title listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("杭州某某公司", ((TextView) row(list, 0).findViewById(R.id.tvHeader)).getText().toString());
        // The stored bill's type is true for the special invoice.
        assertTrue(state().getJSONObject("accounts").getJSONObject(buyer.getId()).getJSONArray("bills").getJSONObject(0).getBooleanValue("type"));

        // The edit screen opens filled in from the row.
        row(list, 0).findViewById(R.id.btnEdit).performClick();
        AccountBillEditActivity edit = next(bills, AccountBillEditActivity.class);
        assertEquals("杭州某某公司", text(edit, R.id.editHead));
        // an edited special invoice still needs the company's details
        ((EditText) edit.findViewById(R.id.editBankAccount)).setText("");
        // The bank account is checked on edit too, so a blank one keeps the screen open with its
        // message.
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals(edit.getString(R.string.please_enter_bank_number), message());
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.editBankAccount)).setText("6222000000000000");
        ((EditText) edit.findViewById(R.id.editHead)).setText("杭州某某科技公司");
        edit.findViewById(R.id.btnSave).performClick();
        // The edited title replaces the first row's text in place.
        waitUntil("the edited title listed", () -> "杭州某某科技公司".equals(((TextView) row(list, 0).findViewById(R.id.tvHeader)).getText().toString()));
        snap(bills, "invoice-list");

        // A long press opens a menu whose first item deletes the title.
        row(list, 0).performLongClick();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // performItemClick needs a view for the clicked row, so one is built from the adapter for
        // position 0.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        waitUntil("the title deleted", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, bills.findViewById(R.id.tvNone).getVisibility());
        // Deleting removes the title from the account in the state and brings tvNone back.
        assertTrue(state().getJSONObject("accounts").getJSONObject(buyer.getId()).getJSONArray("bills").isEmpty());
    }
}
