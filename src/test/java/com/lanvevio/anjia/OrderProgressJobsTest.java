/*
 * These Robolectric tests drive the app's goods-order screens through a customer's order flows.
 * Each test signs in a fresh number and creates orders through the same HTTP calls the app's
 * screens send. It then moves those orders on by editing the shared server state with editOrder
 * and move. Next it opens a screen, either through the main screen's Orders tab or by starting it
 * with intent extras, and checks the shown texts, the started intents and the server state.
 * slowNetwork holds the AsyncTask serial executor, so taps can land before a screen's data
 * arrives. pickPhoto answers the permission requests and the gallery pick.
 */
package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MarkerOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderDetailCloseActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderMapNavigationActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderMapNavigationDetailActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderWaitMeasureActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderWaitSRUActivity;
import com.lanvevio.anjia.activities.order.OrderGoodsMeasureDataActivity;
import com.lanvevio.anjia.activities.order.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.activities.order.PublicOrderApplyRefundActivity;
import com.lanvevio.anjia.activities.order.PublicOrderApplyRefundResultActivity;
import com.lanvevio.anjia.activities.order.PublicOrderApplyRefundResultFeedBackGoodsActivity;
import com.lanvevio.anjia.activities.order.PublicOrderFinishActivity;
import com.lanvevio.anjia.activities.order.PublicOrderWaitEvaluateActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderMapNavigationActivity;
import com.lanvevio.anjia.utils.HttpUtil;

import app.account.AccountApi;
import app.adapters.OrderListAdapter;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

/** Follow an order's progress, track it, confirm it, ask for a refund and evaluate it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class OrderProgressJobsTest extends JobTest {

    /**
     * The receiver address JSON, sent as recAddr and as a door's address; screens join its
     * province, city, region and detailAddress fields into one line, and the finished screen puts
     * name and phone before that line.
     */
    private static final String ADDRESS = "{\"name\":\"小安\",\"phone\":\"13800000000\",\"province\":\"北京市\","
            + "\"city\":\"北京市\",\"region\":\"朝阳区\",\"detailAddress\":\"建国路1号院2单元301\"}";
    /** A wardrobe with no deposit: paid at once in full. */
    private static final String WARDROBE = "{\"goodsId\":\"1010\",\"goodsQuantity\":1,\"goodsAttr\":{\"name\":\"标准款\"}}";

    /**
     * Runs after every test and removes the fixed position that
     * trackTheDeliveryOnAMapThenItsExpressDetails sets as system properties, so no later test
     * starts with it.
     */
    @After
    public void clearPosition() {
        System.clearProperty("anjia.location.lat");
        System.clearProperty("anjia.location.lng");
    }

    /** Places an order for the signed-in account as the placing screen sends it; returns its id. */
    private static String place(String line, String workerId) {
        // The form mirrors the placing screen's request; the token comes from the account that
        // signIn set, so place must run after signIn.
        Map<String, String> p = new HashMap<>();
        p.put("token", AccountApi.accountModel.getToken());
        p.put("recAddr", ADDRESS);
        // The single line is wrapped into a one-element JSON array, because orderDetail carries a
        // list of lines.
        p.put("orderDetail", "[" + line + "]");
        p.put("workerId", workerId);
        // needWorker follows workerId: "" sends false (no installer is asked for), "W1" sends
        // true.
        p.put("needWorker", String.valueOf(!workerId.isEmpty()));
        String answer = new HttpUtil().postRequest(ApiEndpoints.orderPlace(), HttpUtil.getRequestData(p), "PUT");
        // The answer's data field is itself a JSON string, so it is parsed a second time to reach
        // the new order's id.
        return JSON.parseObject(JSON.parseObject(answer).getString("data")).getString("id");
    }

    /** A wardrobe order with installer W1, paid in full: waiting to be sent. */
    private static String paidOrder() throws Exception {
        String id = place(WARDROBE, "W1");
        pay(id);
        return id;
    }

    /**
     * Narrows editState to one order: the change receives the entry under id in the state's orders
     * map and edits it in place.
     */
    private static void editOrder(String id, Consumer<JSONObject> change) throws Exception {
        editState(s -> change.accept(s.getJSONObject("orders").getJSONObject(id)));
    }

    /** The billing service records a payment of what the order asks now; the stand-in applies it. */
    private static void pay(String id) throws Exception {
        // Only the paid flag is set here; tests read the order's status after the following
        // request, for example M1 in followAnOrderWaitingForMeasurement.
        editOrder(id, o -> o.put("paid", true));
        new HttpUtil().getString(ApiEndpoints.homeStatusConst());
    }

    /** The factory, worker or platform moves the order on, with a line in its status log. */
    private static void move(String id, String status, String text) throws Exception {
        // The new status is written together with a log entry whose ident equals that status, so
        // status and log agree.
        editOrder(id, o -> {
            o.put("status", status);
            JSONObject entry = new JSONObject();
            entry.put("ident", status);
            entry.put("time", "2024/06/01 10:00:00");
            entry.put("text", text);
            o.getJSONArray("log").add(entry);
            // Only S2 adds a delivery company and tracking number; the express details test
            // asserts exactly these two values.
            if (status.equals("S2")) {
                o.put("deliveryCompany", "顺丰速运");
                o.put("deliveryId", "SF1234567890");
            }
        });
    }

    /**
     * Reads the server state afresh on each call, so a waitUntil condition built on it sees a
     * status change as soon as it happens.
     */
    private static JSONObject order(String id) {
        try {
            return state().getJSONObject("orders").getJSONObject(id);
        } catch (Exception e) {
            // The checked exception is wrapped in an unchecked AssertionError so order can be
            // called inside the waitUntil lambdas.
            throw new AssertionError(e);
        }
    }

    /** Opens the Orders tab of the main screen, then the goods orders behind one of its buttons. */
    private static GoodsOrderActivity orders(int button) {
        MainActivity main = start(MainActivity.class, new Intent());
        // The account is restored from the saved sign-in, and row and place read its token, so
        // this wait comes before any list work.
        waitUntil("the saved account logged in again", () -> AccountApi.accountModel != null);
        // the home page's answers land before the test goes on, so none reaches a later test
        waitUntil("home adverts", () -> ((ViewGroup) main.findViewById(R.id.viewPagerAds)).getChildCount() > 0);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_order);
        // Page 3 of the main pager is the orders fragment; its listHot having rows is taken as the
        // sign that the tab has loaded before the button below is tapped.
        RecyclerView hot = MainActivity.getPagerAdapter(main).getFragment(3).getView().findViewById(R.id.listHot);
        waitUntil("orders tab", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        main.findViewById(button).performClick();
        return next(main, GoodsOrderActivity.class);
    }

    /** The row of the open tab of the goods order list that shows order id. */
    private static OrderListAdapter.OrderViewHolder row(GoodsOrderActivity list, String id) {
        // A one-slot array lets the lambda hand the holder out; when more than one attached row
        // shows the id, the last one found wins.
        OrderListAdapter.OrderViewHolder[] found = new OrderListAdapter.OrderViewHolder[1];
        waitUntil("order " + id + " in the list", () -> {
            RecyclerView rows = rows(list);
            // Only the RecyclerView's attached children are scanned, so the order must be laid out
            // on screen; a null list just means the page has not been built yet, and the wait goes
            // on.
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                OrderListAdapter.OrderViewHolder holder = (OrderListAdapter.OrderViewHolder) rows.getChildViewHolder(rows.getChildAt(i));
                if (id.equals(holder.idText.getText().toString())) found[0] = holder;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView rows(GoodsOrderActivity list) {
        // The pager's fragments are looked up by the tag "f" plus the current position, for
        // example "f0" for the first tab; null is returned while that page or its view does not
        // exist yet.
        Fragment page = list.getSupportFragmentManager().findFragmentByTag("f" + list.viewPager.getCurrentItem());
        return page == null || page.getView() == null ? null : find(page.getView());
    }

    /**
     * A depth-first search that returns the first RecyclerView whose adapter is an
     * OrderListAdapter, so other lists inside the page are skipped.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof OrderListAdapter) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's own message dialog (AlertDialogHelper) now showing. */
    private static String message() {
        // Gives "" when no dialog exists or it is hidden, so an assertEquals against the expected
        // text fails with a readable difference instead of a NullPointerException.
        Dialog dialog = AlertDialogHelper.getCurrentDialog();
        return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString();
    }

    private static void confirmSweetDialog() {
        // The latest dialog must be a SweetAlertDialog, otherwise the cast throws; only its
        // confirm button is pressed.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    /**
     * Taps a photo slot, grants each storage permission the screen then asks for (refused once
     * before, so the system asks again), answers the gallery pick with a picture the test made and
     * waits until it lands in that slot.
     */
    private static void pickPhoto(Activity screen, View slot) throws Exception {
        // Setting the rationale flag makes the permissions look refused once before, so the screen
        // asks again.
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        slot.performClick();
        ShadowActivity.PermissionsRequest answered = null;
        // Answers requests until none is new: if the screen asks for READ and then for WRITE, the
        // loop answers both, and on the third pass the last request equals the one just answered,
        // so it stops.
        for (ShadowActivity.PermissionsRequest asked; (asked = shadowOf(screen).getLastRequestedPermission()) != answered; answered = asked) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, which is PERMISSION_GRANTED, one entry for each
            // permission asked for.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // all PERMISSION_GRANTED (0)
        }
        pickPicture(screen);
        // The slot's tag is set once the picture has been uploaded; the next line checks that the
        // slot can be tapped again.
        waitUntil("photo uploaded", () -> slot.getTag() != null);
        assertTrue(slot.isEnabled());
    }

    /** A slow network: the app's requests (AsyncTasks) wait until the returned latch is counted down. */
    private static CountDownLatch slowNetwork() {
        // A task that blocks on the latch occupies the serial executor, so AsyncTasks queued on it
        // behind this task cannot run until countDown is called.
        CountDownLatch answers = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                answers.await();
            } catch (InterruptedException ignored) {
            }
        });
        return answers;
    }

    @Test
    public void followAnOrderWaitingForMeasurement() throws Exception {
        signIn(newTel());
        // goodsAttr is sent as a JSON string nested inside the line, with its quotes escaped
        // twice.
        String id = place("{\"goodsId\":\"1001\",\"goodsQuantity\":1,\"userDefined\":true,\"goodsAttr\":\"{\\\"name\\\":\\\"定制平板门\\\"}\"}", "W1");
        pay(id);
        assertEquals("M1", order(id).getString("status"));

        GoodsOrderActivity list = orders(R.id.btnWaitMeasure);
        OrderListAdapter.OrderViewHolder row = row(list, id);
        CountDownLatch slow = slowNetwork();
        GoodsOrderWaitMeasureActivity screen;
        // The latch is released in finally, so a failing assertion cannot leave the executor
        // blocked for the tests that follow.
        try {
            row.detailLayout.performClick();
            screen = next(list, GoodsOrderWaitMeasureActivity.class);
            // the installer's map tapped before the order's detail came: nothing to show yet
            screen.findViewById(R.id.layoutMap).performClick();
            // The map tap before the detail arrives must start no activity.
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            slow.countDown();
        }
        waitUntil("order detail", () -> id.equals(text(screen, R.id.tvId)));
        snap(screen, "orders2-measure");
        assertEquals("待测量", text(screen, R.id.tvStatusName));
        assertEquals("王师傅", text(screen, R.id.tvWorkerNick));
        assertEquals("建国路1号院2单元301", text(screen, R.id.tvReceiverAddress));
        assertEquals("500.00", text(screen, R.id.tvPayPriceOne));

        // a detail whose goods list comes back empty still shows the order
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("lines", new ArrayList<>()));
        GoodsOrderWaitMeasureActivity empty = recreate(screen);
        waitUntil("order detail without goods", () -> id.equals(text(empty, R.id.tvId)));
    }

    @Test
    public void viewTheMeasurementDataOfAnOrderedDoor() throws Exception {
        signIn(newTel());
        // A door record with two measured parameters is saved first; the order line then points at
        // it through doorId.
        Map<String, String> door = new HashMap<>();
        door.put("token", AccountApi.accountModel.getToken());
        door.put("title", "主卧门");
        door.put("address", ADDRESS);
        door.put("parameter", "[{\"key\":\"h\",\"name\":\"门洞高\",\"value\":2050},{\"key\":\"w\",\"name\":\"门洞宽\",\"value\":860}]");
        door.put("floor", "木地板");
        String doors = new HttpUtil().postRequest(ApiEndpoints.doorUpdate(), HttpUtil.getRequestData(door), "PUT");
        // The door answer's data is a JSON array string; the first door's id is taken.
        String doorId = JSON.parseArray(JSON.parseObject(doors).getString("data")).getJSONObject(0).getString("id");
        String id = place("{\"goodsId\":\"1001\",\"goodsQuantity\":1,\"userDefined\":true,\"doorId\":\"" + doorId + "\"}", "W1");
        pay(id);

        GoodsOrderActivity list = orders(R.id.btnWaitMeasure);
        row(list, id).detailLayout.performClick();
        GoodsOrderWaitMeasureActivity screen = next(list, GoodsOrderWaitMeasureActivity.class);
        RecyclerView goods = screen.findViewById(R.id.listOrder);
        waitUntil("goods of the order", () -> goods.getChildCount() > 0);
        goods.getChildAt(0).findViewById(R.id.layoutMeasure).performClick();
        OrderGoodsMeasureDataActivity data = next(screen, OrderGoodsMeasureDataActivity.class);
        waitUntil("measurement data", () -> "主卧门".equals(text(data, R.id.tvSizeName)));
        snap(data, "orders2-measure-data");
        assertEquals("北京市北京市朝阳区建国路1号院2单元301", text(data, R.id.tvSizeAddr));
        assertEquals("木地板", text(data, R.id.tvFloor));
        // Two parameters were saved, so the size list shows two rows.
        assertEquals(2, ((RecyclerView) data.findViewById(R.id.listSize)).getAdapter().getItemCount());
    }

    @Test
    public void followAClosedOrder() throws Exception {
        signIn(newTel());
        String id = place(WARDROBE, "W1");
        // The order is closed without ever being paid; the cancel text goes into its status log.
        move(id, "C1", "取消原因：不想要了");

        GoodsOrderActivity list = orders(R.id.btnAllOrder);
        row(list, id).detailLayout.performClick();
        GoodsOrderDetailCloseActivity screen = next(list, GoodsOrderDetailCloseActivity.class);
        waitUntil("closed order", () -> id.equals(text(screen, R.id.tvOCOrderId)));
        assertEquals("王师傅", text(screen, R.id.tvOCAMaster));
        assertEquals("2999.00", text(screen, R.id.tvOCTotalPrice));
        RecyclerView hot = screen.findViewById(R.id.listHot);
        waitUntil("goods you may like", () -> hot.getAdapter().getItemCount() > 0);
        snap(screen, "orders2-closed");
    }

    @Test
    public void followAFinishedOrderAndCall() throws Exception {
        signIn(newTel());
        String id = paidOrder();
        // The paid order is jumped straight to K1, with no states in between.
        move(id, "K1", "评价完成，交易成功");

        GoodsOrderActivity list = orders(R.id.btnAllOrder);
        row(list, id).detailLayout.performClick();
        PublicOrderFinishActivity screen = next(list, PublicOrderFinishActivity.class);
        waitUntil("finished order", () -> id.equals(text(screen, R.id.tvOrderId)));
        snap(screen, "orders2-finished");
        assertEquals("王师傅", text(screen, R.id.tvTakerNick));
        assertEquals("2999.00", text(screen, R.id.tvTotalPrice));
        assertEquals("不开发票", text(screen, R.id.tvBill));
        // the contact line: name, phone, then the address
        assertEquals("小安，13800000000，北京市北京市朝阳区建国路1号院2单元301", text(screen, R.id.tvInfo));

        // The call goes through a confirm dialog, and only confirming starts the dial intent.
        screen.findViewById(R.id.btnPhone).performClick();
        confirmSweetDialog();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // the screen dials the order's contact phone
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void trackTheDeliveryOnAMapThenItsExpressDetails() throws Exception {
        // The position is fixed through system properties, and clearPosition removes it after the
        // test; the latitude check below compares against 39.9042 within 1e-6.
        System.setProperty("anjia.location.lat", "39.9042");
        System.setProperty("anjia.location.lng", "116.4074");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(newTel());
        String id = paidOrder();
        // S2 records the delivery company and number, and I1 then puts the order under the
        // wait-setup button.
        move(id, "S2", "厂家已发货：顺丰速运 SF1234567890");
        move(id, "I1", "已确认收货");

        GoodsOrderActivity list = orders(R.id.btnWaitSetup);
        // The express button on the row, not the row itself, opens the delivery map.
        row(list, id).expressButton.performClick();
        GoodsOrderMapNavigationActivity map = next(list, GoodsOrderMapNavigationActivity.class);
        waitUntil("my position on the map", () -> map.baiduMap.getLocationData() != null);
        assertEquals(39.9042, map.baiduMap.getLocationData().latitude, 1e-6);
        RecyclerView lines = map.findViewById(R.id.listMap);
        // One goods line was sent, so the map's list should hold exactly one row.
        waitUntil("goods sent", () -> lines.getChildCount() == 1);
        snap(map, "orders2-delivery-map");

        lines.getChildAt(0).performClick();
        GoodsOrderMapNavigationDetailActivity express = next(map, GoodsOrderMapNavigationDetailActivity.class);
        // A fixed 300 ms wait lets the express screen load before the snapshot and checks.
        idle(300);
        snap(express, "orders2-express");
        assertEquals("顺丰速运", text(express, R.id.tvExpressName));
        assertEquals("SF1234567890", text(express, R.id.tvExpressId));
        assertEquals("北欧三门衣柜", text(express, R.id.tvGoodsName));
        assertTrue(((RecyclerView) express.findViewById(R.id.listOrder)).getAdapter().getItemCount() >= 3);
    }

    @Test
    public void trackTheInstallerOnAMapThenCall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        signIn(newTel());
        String id = paidOrder();
        move(id, "S2", "厂家已发货");
        move(id, "I1", "已确认收货");

        GoodsOrderActivity list = orders(R.id.btnWaitSetup);
        row(list, id).detailLayout.performClick();
        GoodsOrderWaitSRUActivity install = next(list, GoodsOrderWaitSRUActivity.class);
        waitUntil("order to install", () -> id.equals(text(install, R.id.tvId)));
        snap(install, "orders2-install");
        assertEquals("待安装", text(install, R.id.tvStatusName));
        install.findViewById(R.id.layoutWorkerMap).performClick();
        WorkerOrderMapNavigationActivity map = next(install, WorkerOrderMapNavigationActivity.class);
        waitUntil("the installer on the map", () -> !map.baiduMap.getOverlays().isEmpty());
        // The first overlay is cast to MarkerOptions; its latitude comes from the server's
        // installer data and not from a device position.
        MarkerOptions marker = (MarkerOptions) map.baiduMap.getOverlays().get(0);
        assertEquals(39.9219, marker.getPosition().latitude, 1e-6);
        assertEquals("王师傅", text(map, R.id.takerNick));
        snap(map, "orders2-installer-map");

        map.findViewById(R.id.layoutPhone).performClick();
        confirmSweetDialog();
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // This screen dials the installer's number, not the order's contact number that the
        // finished screen dials.
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void confirmReceiptFromTheList() throws Exception {
        signIn(newTel());
        String id = paidOrder();
        move(id, "S2", "厂家已发货");

        GoodsOrderActivity list = orders(R.id.btnWaitReceive);
        row(list, id).confirmButton.performClick();
        confirmSweetDialog();
        // Confirming receipt moves the server order from S2 to I1.
        waitUntil("order received", () -> "I1".equals(order(id).getString("status")));
        // After the change the open tab refreshes and is left with no rows.
        waitUntil("the list without it", () -> rows(list).getAdapter().getItemCount() == 0);
    }

    @Test
    public void confirmTheInstallDoneThenEvaluate() throws Exception {
        signIn(newTel());
        String id = paidOrder();
        move(id, "S2", "厂家已发货");
        move(id, "I1", "已确认收货");

        GoodsOrderActivity list = orders(R.id.btnWaitSetup);
        row(list, id).completeButton.performClick();
        confirmSweetDialog();
        // The result screen opens at once; the status check and the done title are awaited
        // separately.
        OrderRefundCancelDeleteSuccessActivity done = next(list, OrderRefundCancelDeleteSuccessActivity.class);
        waitUntil("order done", () -> "E1".equals(order(id).getString("status")));
        waitUntil("done shown", () -> "订单已完成".equals(text(done, R.id.tvTitle)));
        snap(done, "orders2-done");
        // below it, goods one may like, a page at a time
        RecyclerView hot = done.findViewById(R.id.listHot);
        // The suggested goods load 20 at a time; scrolling to index 19, the last row, asks for the
        // next page.
        waitUntil("goods you may like", () -> hot.getAdapter().getItemCount() == 20);
        hot.scrollToPosition(19);
        waitUntil("their next page", () -> hot.getAdapter().getItemCount() > 20);
        // The wait of 500 ms lets any further page arrive; the count of 38 means the second page
        // added 18 and no third one came.
        idle(500);
        assertEquals(38, hot.getAdapter().getItemCount());
        done.findViewById(R.id.btnEvaluate).performClick();
        PublicOrderWaitEvaluateActivity evaluate = next(done, PublicOrderWaitEvaluateActivity.class);
        assertEquals(id, evaluate.getIntent().getStringExtra("id"));
        assertEquals("G", evaluate.getIntent().getStringExtra("type"));
    }

    @Test
    public void anInstallDoneTheServerRefusesIsNotShownAsDone() throws Exception {
        signIn(newTel());
        String id = paidOrder();
        move(id, "S2", "厂家已发货");
        move(id, "I1", "已确认收货");

        GoodsOrderActivity list = orders(R.id.btnWaitSetup);
        OrderListAdapter.OrderViewHolder shown = row(list, id);
        // The refund is asked after the row is already shown, so the list still offers completion
        // while the server now refuses it.
        askRefund(id);
        shown.completeButton.performClick();
        confirmSweetDialog();
        OrderRefundCancelDeleteSuccessActivity done = next(list, OrderRefundCancelDeleteSuccessActivity.class);
        // The result screen shows the server's refusal text instead of the done title, and hides
        // the evaluate button.
        waitUntil("the refusal", () -> "当前订单状态不能完成".equals(text(done, R.id.tvDetail)));
        assertFalse("订单已完成".equals(text(done, R.id.tvTitle)));
        assertEquals(View.GONE, done.findViewById(R.id.btnEvaluate).getVisibility());
    }

    @Test
    public void applyForARefundWithAPhoto() throws Exception {
        signIn(newTel());
        String id = paidOrder();

        GoodsOrderActivity list = orders(R.id.btnWaitSend);
        OrderListAdapter.OrderViewHolder row = row(list, id);
        CountDownLatch slow = slowNetwork();
        GoodsOrderWaitSRUActivity waiting;
        try {
            row.detailLayout.performClick();
            waiting = next(list, GoodsOrderWaitSRUActivity.class);
            // refund tapped before the order's detail came: nothing to refund yet
            waiting.findViewById(R.id.btnRefund).performClick();
            assertNull(shadowOf(waiting).getNextStartedActivity());
        } finally {
            slow.countDown();
        }
        waitUntil("order waiting to be sent", () -> id.equals(text(waiting, R.id.tvId)));
        waiting.findViewById(R.id.btnRefund).performClick();
        PublicOrderApplyRefundActivity refund = next(waiting, PublicOrderApplyRefundActivity.class);
        waitUntil("order to refund", () -> id.equals(text(refund, R.id.tvOrderId)));
        assertEquals("北欧三门衣柜", text(refund, R.id.tvServiceName));

        refund.findViewById(R.id.btnNotWork).performClick();
        refund.findViewById(R.id.layoutReceiveReason).performClick();
        // The reason dialog is read from the screen's refundDialog field; choosing a reason closes
        // it, as the next line checks.
        RadioButton reason = refund.refundDialog.findViewById(R.id.radioReason2);
        reason.performClick();
        assertFalse(refund.refundDialog.isShowing());
        ((EditText) refund.findViewById(R.id.editRefundDetail)).setText("等太久了");
        pickPhoto(refund, refund.findViewById(R.id.ivLoading1));
        snap(refund, "orders2-refund");
        refund.findViewById(R.id.btnSubmitRefund).performClick();
        waitUntil("refund asked", refund::isFinishing);
        OrderRefundCancelDeleteSuccessActivity done = next(refund, OrderRefundCancelDeleteSuccessActivity.class);
        assertEquals("refund", done.getIntent().getStringExtra("result"));
        // The order's refundId points into the state's refunds map, where the submitted form is
        // kept.
        JSONObject applied = state().getJSONObject("refunds").getJSONObject(order(id).getString("refundId"));
        assertEquals(reason.getText().toString(), applied.getString("refundReason"));
        assertEquals("等太久了", applied.getString("note"));
        assertFalse(applied.getBooleanValue("done"));
        // The pattern matches one uploaded image id made of digits between two @ signs, followed
        // by a single |.
        assertTrue(applied.getString("imgs").matches("@\\d+@\\|"));
        assertEquals("R1", order(id).getString("status"));
    }

    /** A refund asked for order id (setup), as the refund screen sends it. */
    private static void askRefund(String id) {
        Map<String, String> p = new HashMap<>();
        p.put("token", AccountApi.accountModel.getToken());
        p.put("orderId", id);
        p.put("type", "G");
        p.put("refundReason", "不想要了");
        p.put("note", "尺寸不合适");
        // done is sent as "true"; the progress test below expects the screen to show the goods as
        // received.
        p.put("done", "true");
        new HttpUtil().postRequest(ApiEndpoints.payRefund(), HttpUtil.getRequestData(p), "PUT");
    }

    @Test
    public void followTheRefundAskThePlatformToStepInThenWithdraw() throws Exception {
        signIn(newTel());
        String id = paidOrder();
        askRefund(id);

        GoodsOrderActivity list = orders(R.id.btnAftermarket);
        row(list, id).detailLayout.performClick();
        PublicOrderApplyRefundResultActivity progress = next(list, PublicOrderApplyRefundResultActivity.class);
        waitUntil("refund progress", () -> "不想要了".equals(text(progress, R.id.tvRefundReason)));
        snap(progress, "orders2-refund-progress");
        assertEquals("尺寸不合适", text(progress, R.id.tvRefundDesc));
        assertEquals("已收货", text(progress, R.id.tvRefundReceive));
        assertTrue(text(progress, R.id.tvRefundPrice).endsWith("2999.00"));

        // The refund id is read before the dispute actions so the refund record can be checked
        // after each one.
        String refundId = order(id).getString("refundId");
        progress.findViewById(R.id.btnBobo).performClick();
        // Asking the platform swaps the visible button; disputesId then is no longer "0".
        waitUntil("platform asked", () -> progress.findViewById(R.id.btnBoboCancel).getVisibility() == View.VISIBLE);
        assertFalse("0".equals(state().getJSONObject("refunds").getJSONObject(refundId).getString("disputesId")));

        progress.findViewById(R.id.btnBoboCancel).performClick();
        waitUntil("request withdrawn", () -> progress.findViewById(R.id.btnBobo).getVisibility() == View.VISIBLE);
        // Withdrawing brings back the ask button and resets disputesId to "0".
        assertEquals("0", state().getJSONObject("refunds").getJSONObject(refundId).getString("disputesId"));
    }

    @Test
    public void sendTheGoodsBackWithTheirExpressNumber() throws Exception {
        signIn(newTel());
        String id = paidOrder();
        askRefund(id);

        GoodsOrderActivity list = orders(R.id.btnAftermarket);
        row(list, id).detailLayout.performClick();
        PublicOrderApplyRefundResultActivity progress = next(list, PublicOrderApplyRefundResultActivity.class);
        waitUntil("refund progress", () -> "不想要了".equals(text(progress, R.id.tvRefundReason)));
        progress.findViewById(R.id.btnRefund).performClick();
        // The intent is peeked before next consumes it, because receiveResult below needs the same
        // request intent.
        Intent ask = shadowOf(progress).peekNextStartedActivityForResult().intent;
        PublicOrderApplyRefundResultFeedBackGoodsActivity back = next(progress, PublicOrderApplyRefundResultFeedBackGoodsActivity.class);

        ((EditText) back.findViewById(R.id.editCompany)).setText("中通快递");
        ((EditText) back.findViewById(R.id.editExpress)).setText("ZT778899");
        back.findViewById(R.id.btnConfirm).performClick();
        // Sending hides the confirm button and locks the number field.
        waitUntil("express sent", () -> back.findViewById(R.id.btnConfirm).getVisibility() == View.GONE);
        snap(back, "orders2-return-goods");
        assertFalse(back.findViewById(R.id.editExpress).isEnabled());
        assertEquals("ZT778899", order(id).getJSONObject("returnInfo").getString("deliveryId"));

        back.finish();
        // The returned result is handed back to the progress screen, which copies the delivery
        // company into its order model.
        shadowOf(progress).receiveResult(ask, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals("中通快递", progress.orderDetailModel.getReturnInfo().getDeliveryCompany());
    }

    /** The evaluation of kind type (G goods, A installer) made for order id. */
    private static JSONObject evaluation(String id, String type) {
        // Scans every stored evaluation and returns the first that matches both order and kind, or
        // null; exceptions become an AssertionError so the method can be used in lambdas.
        try {
            for (Object e : state().getJSONObject("evaluations").values()) {
                JSONObject ev = (JSONObject) e;
                if (id.equals(ev.getString("orderId")) && type.equals(ev.getString("type"))) return ev;
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void evaluateTheGoodsAndTheInstallerWithAPhoto() throws Exception {
        signIn(newTel());
        String id = paidOrder();
        // E1 puts the paid order under the wait-evaluate button.
        move(id, "E1", "订单已完成，等待评价");

        GoodsOrderActivity list = orders(R.id.btnWaitEvaluate);
        row(list, id).evaluateButton.performClick();
        PublicOrderWaitEvaluateActivity screen = next(list, PublicOrderWaitEvaluateActivity.class);
        waitUntil("installer shown", () -> "王师傅".equals(text(screen, R.id.tvWorkerNick)));
        ((RatingBar) screen.findViewById(R.id.rgbGoodTotal)).setRating(4);
        ((RatingBar) screen.findViewById(R.id.rgbGoodsSpeed)).setRating(3);
        ((EditText) screen.findViewById(R.id.editGoods)).setText("衣柜很结实");
        ((RatingBar) screen.findViewById(R.id.rgbAttitude)).setRating(2);
        ((EditText) screen.findViewById(R.id.editNeedEv)).setText("师傅很准时");
        pickPhoto(screen, screen.findViewById(R.id.ivLoading1));
        snap(screen, "orders2-evaluate");
        screen.findViewById(R.id.btnSubEvaluate).performClick();

        // Submitting hides the bottom bar. The order reaches K1 only after both evaluations are
        // stored, and the fixed wait of 500 ms comes before their fields are read.
        waitUntil("form locked", () -> screen.findViewById(R.id.layoutBottom).getVisibility() == View.GONE);
        waitUntil("order finished", () -> "K1".equals(order(id).getString("status")));
        waitUntil("both evaluations", () -> evaluation(id, "G") != null && evaluation(id, "A") != null);
        idle(500);
        JSONObject goods = evaluation(id, "G"), installer = evaluation(id, "A");
        assertEquals("衣柜很结实", goods.getString("content"));
        assertEquals(4, goods.getIntValue("overallRating"));
        assertEquals(3, goods.getIntValue("expressRating"));
        assertTrue(goods.getString("images").matches("@\\d+@\\|"));
        // The installer evaluation names W1, the workerId the order was placed with, as the one
        // assessed.
        assertEquals("W1", installer.getString("assesseeId"));
        assertEquals("师傅很准时", installer.getString("content"));
        assertEquals(2, installer.getIntValue("overallRating"));
    }

    @Test
    public void theRefundFormAsksForAReasonThenWhetherTheGoodsCame() throws Exception {
        signIn(newTel());
        String id = paidOrder();
        // The screen is started directly with the id and type extras, skipping the order list.
        Intent intent = new Intent().putExtra("id", id).putExtra("type", "G");
        PublicOrderApplyRefundActivity refund = start(PublicOrderApplyRefundActivity.class, intent);
        waitUntil("order to refund", () -> id.equals(text(refund, R.id.tvOrderId)));

        refund.findViewById(R.id.btnSubmitRefund).performClick();
        // The checks run in order: first a missing reason, then a missing answer on whether the
        // goods came; each refusal starts no activity and leaves the order at S1.
        assertEquals("请选择退款原因", message());
        refund.findViewById(R.id.layoutReceiveReason).performClick();
        ((RadioButton) refund.refundDialog.findViewById(R.id.radioReason1)).performClick();
        refund.findViewById(R.id.btnSubmitRefund).performClick();
        assertEquals("请选择是否收到货", message());
        assertNull(shadowOf(refund).getNextStartedActivity());
        assertEquals("S1", order(id).getString("status"));
    }

    @Test
    public void theReturnFormAsksForCompanyAndNumberAndShowsASentOneReadOnly() throws Exception {
        signIn(newTel());
        // Without delivery extras the return form is editable and checks that company and number
        // are filled, company first.
        Intent intent = new Intent().putExtra("orderId", "G1");
        PublicOrderApplyRefundResultFeedBackGoodsActivity back = start(PublicOrderApplyRefundResultFeedBackGoodsActivity.class, intent);
        back.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入物流公司", message());
        ((EditText) back.findViewById(R.id.editCompany)).setText("中通快递");
        back.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入物流单号", message());

        // With both delivery extras, a newly started form shows them read-only and hides the
        // confirm button.
        intent.putExtra("deliveryCompany", "中通快递").putExtra("deliveryId", "ZT778899");
        PublicOrderApplyRefundResultFeedBackGoodsActivity sent = start(PublicOrderApplyRefundResultFeedBackGoodsActivity.class, intent);
        assertEquals("ZT778899", text(sent, R.id.editExpress));
        assertFalse(sent.findViewById(R.id.editCompany).isEnabled());
        assertEquals(View.GONE, sent.findViewById(R.id.btnConfirm).getVisibility());
    }

    @Test
    public void anOrderWithNoInstallerYetSaysSoAndHasNoMapToShow() throws Exception {
        signIn(newTel());
        // An empty workerId sends needWorker false, so the order has no installer.
        String id = place("{\"goodsId\":\"1001\",\"goodsQuantity\":1,\"userDefined\":true}", "");
        pay(id);
        GoodsOrderWaitMeasureActivity screen = start(GoodsOrderWaitMeasureActivity.class, new Intent().putExtra("id", id).putExtra("type", "G"));
        waitUntil("order detail", () -> id.equals(text(screen, R.id.tvId)));
        assertEquals("等待师傅接单", text(screen, R.id.tvWorkerNick));
        screen.findViewById(R.id.layoutMap).performClick();
        // The map tap shows the waiting text as a message, starts nothing and leaves the map row
        // enabled.
        assertEquals("等待师傅接单", message());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.findViewById(R.id.layoutMap).isEnabled());
    }

    @Test
    public void anOrderToSendWithNoInstallerHasNoInstallerPageToOpen() throws Exception {
        signIn(newTel());
        String id = place(WARDROBE, "");
        pay(id);
        // The extra SRU "S" opens the screen for an order still to be sent.
        GoodsOrderWaitSRUActivity screen = start(GoodsOrderWaitSRUActivity.class, new Intent().putExtra("id", id).putExtra("SRU", "S"));
        waitUntil("order detail", () -> id.equals(text(screen, R.id.tvId)));
        // With no installer, tapping the installer name starts no page.
        screen.findViewById(R.id.tvWorkerNick2).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.layoutWorkerMap).performClick();
        assertEquals("等待师傅接单", message());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.findViewById(R.id.layoutWorkerMap).isEnabled());
    }

    @Test
    public void theRefundProgressShowsTheFactorysDecision() throws Exception {
        signIn(newTel());
        String id = paidOrder();
        askRefund(id);
        String refundId = order(id).getString("refundId");
        // Both refund results are set to -1, and the factory's description is stored with them.
        editState(s -> s.getJSONObject("refunds").getJSONObject(refundId).fluentPut("refundResult", -1)
                .fluentPut("factoryResult", -1).fluentPut("factoryDescription", "商品已使用，不予退款"));
        PublicOrderApplyRefundResultActivity progress = start(PublicOrderApplyRefundResultActivity.class,
                new Intent().putExtra("id", id).putExtra("type", "G"));
        waitUntil("the decision", () -> "商品已使用，不予退款".equals(text(progress, R.id.tvBus)));
        assertEquals("商家拒绝退款", text(progress, R.id.tvState));
        // On this decision the send-back button is hidden and the factory block is shown.
        assertEquals(View.GONE, progress.findViewById(R.id.btnRefund).getVisibility());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.layoutFactoryState).getVisibility());
        // a goods order has no installer's page to open from the installer row
        progress.findViewById(R.id.layoutWorker).performClick();
        assertNull(shadowOf(progress).getNextStartedActivity());
    }
}
