package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.common.MessageDetailActivity;
import com.lanvevio.anjia.activities.common.SearchOtherActivity;
import com.lanvevio.anjia.activities.common.SearchResultActivity;
import com.lanvevio.anjia.activities.mine.AccountSafetyRealNameCertActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderWorkerSelectActivity;
import com.lanvevio.anjia.activities.order.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.activities.order.PlaceAppointmentWorkerTimeActivity;
import com.lanvevio.anjia.activities.order.PlaceWorkerActivity;
import com.lanvevio.anjia.activities.order.PublicOrderApplyRefundActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderDetailActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderDetailCloseActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderMapNavigationActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderWaitMakeActivity;
import com.lanvevio.anjia.activities.worker.LocationCityActivity;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.activities.worker.WorkerGroupDetailActivity;
import com.lanvevio.anjia.activities.worker.WorkerPublishServiceActivity;
import com.lanvevio.anjia.fragments.worker.WorkerFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.message.MsgUQueryModel;
import com.lanvevio.anjia.models.order.ServiceOrderListModel;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.utils.HttpUtil;

import app.account.AccountApi;
import app.adapters.WorkerListAdapter;
import app.adapters.WorkerOrderListAdapter;
import app.data.ApiEndpoints;
import app.data.AppPrefs;
import app.dialog.AlertDialogHelper;
import app.worker.LookforGroupFragment;
import app.worker.LookforWorkerFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Workers, installers and service orders (jobs.md §2 F). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class WorkerJobsTest extends JobTest {

    private static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String nick(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNick)).getText().toString();
    }

    /** The main screen, once the requests its tabs make at start are answered (no late answer reaches a later test). */
    private static MainActivity main() {
        MainActivity main = start(MainActivity.class, new Intent());
        View ads = main.findViewById(R.id.viewPagerAds);
        waitUntil("the main screen's lists", () -> ((ViewGroup) ads).getChildCount() > 0 && rows(main, 0, R.id.listHot) > 0
                && rows(main, 1, R.id.listWorker) > 0 && rows(main, 2, R.id.listFind) > 0 && rows(main, 3, R.id.listHot) > 0);
        return main;
    }

    private static int rows(MainActivity main, int page, int listId) {
        Fragment tab = MainActivity.getPagerAdapter(main).getFragment(page);
        return tab == null || tab.getView() == null ? 0 : rows(tab.getView(), listId);
    }

    /** The main screen on its Workers tab; returns the view of its page (0 workers, 1 teams). */
    /** The page of that type among the main screen's fragments, as the system restores them. */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    private static View workersTab(MainActivity main, int page) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_worker);
        WorkerFragment workers = (WorkerFragment) MainActivity.getPagerAdapter(main).getFragment(1);
        ((TabLayout) workers.getView().findViewById(R.id.tabs)).getTabAt(page).select();
        waitUntil("workers page", () -> workers.adapter.fragments.size() > page && workers.adapter.fragments.get(page).getView() != null);
        return workers.adapter.fragments.get(page).getView();
    }

    @Test
    public void browseWorkersByCity() throws Exception {
        MainActivity main = main();
        View tab = workersTab(main, 0);
        waitUntil("workers", () -> rows(tab, R.id.listWorker) == 20);
        snap(main, "workers-list");
        tab.findViewById(R.id.layoutLocate).performClick();
        LocationCityActivity city = next(main, LocationCityActivity.class);
        snap(city, "workers-city");
        ((EditText) city.findViewById(R.id.editSearch)).setText("shanghai");
        ListView found = city.findViewById(R.id.listSearch);
        idle(100);
        snap(city, "workers-city-search");
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(city.isFinishing());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        waitUntil("Shanghai workers", () -> rows(tab, R.id.listWorker) == 2);
        assertEquals("上海市", ((TextView) tab.findViewById(R.id.tvLocation)).getText().toString());
        snap(main, "workers-list-sh");
    }

    @Test
    public void workersLoadWhenLocatingWasAllowedBeforeButFindsNoPlace() {
        AppPrefs.setGps(RuntimeEnvironment.getApplication(), 2);
        View tab = workersTab(main(), 0);
        waitUntil("workers", () -> rows(tab, R.id.listWorker) == 20);
    }

    @Test
    public void locateThenSortWorkersByDistance() throws Exception {
        // nearer 李师傅 by kilometres, nearer 王师傅 by squared degrees
        System.setProperty("anjia.location.lat", "39.976");
        System.setProperty("anjia.location.lng", "116.382");
        System.setProperty("anjia.location.province", "北京市");
        System.setProperty("anjia.location.city", "北京市");
        System.setProperty("anjia.location.district", "海淀区");
        System.setProperty("anjia.location.adcode", "110108");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            MainActivity main = main();
            View tab = workersTab(main, 0);
            waitUntil("workers", () -> rows(tab, R.id.listWorker) == 20);
            // the banner asks to turn location on; agreeing locates and shows the district's workers
            tab.findViewById(R.id.ivOpen).performClick();
            ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
            TextView location = tab.findViewById(R.id.tvLocation);
            waitUntil("located", () -> "海淀区".equals(location.getText().toString()));
            waitUntil("Beijing workers", () -> rows(tab, R.id.listWorker) == 2);
            assertEquals(View.GONE, tab.findViewById(R.id.layoutGPS).getVisibility());

            tab.findViewById(R.id.layoutSecond).performClick();
            AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(sort).clickOnItem(1);
            RecyclerView list = tab.findViewById(R.id.listWorker);
            waitUntil("sorted", () -> "按距离排序".equals(((TextView) tab.findViewById(R.id.tvSecond)).getText().toString()));
            idle(1000);
            snap(main, "workers-by-distance");
            // the nearer worker first, each row with its distance
            TextView first = list.getChildAt(0).findViewById(R.id.tvNick);
            assertEquals("李师傅", first.getText().toString());
            assertEquals("距离：7公里", ((TextView) list.getChildAt(0).findViewById(R.id.tvGPS)).getText().toString());
        } finally {
            for (String key : new String[]{"lat", "lng", "province", "city", "district", "adcode"}) System.clearProperty("anjia.location." + key);
        }
    }

    @Test
    public void signingInAfterARotationReloadsWorkersAndTeamsWithTheAccountsFollows() throws Exception {
        MainActivity first = main();
        workersTab(first, 0);
        workersTab(first, 1);
        // turned while the teams load, the system brings the pages back itself
        MainActivity main = recreate(first);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_worker);
        waitUntil("teams again", () -> page(main, LookforGroupFragment.class) != null
                && rows(page(main, LookforGroupFragment.class).getView(), R.id.listGroup) == 2);
        View teams = page(main, LookforGroupFragment.class).getView();
        AccountModel me = signIn(newTel());
        editState(s -> s.getJSONObject("accounts").getJSONObject(me.getId()).getJSONObject("stars").put("WorkerStar", new String[]{"W1", "T1"}));
        // the sign-in screen tells the app that someone signed in
        main.sendBroadcast(new Intent("COM.BOBO.ANJIA.LOGIN.LOGIN"));
        RecyclerView teamList = teams.findViewById(R.id.listGroup);
        waitUntil("followed team marked", () -> teamList.getChildCount() == 2
                && teamList.getChildAt(0).findViewById(R.id.ivStared).getVisibility() == View.VISIBLE);
        ((TabLayout) page(main, WorkerFragment.class).getView().findViewById(R.id.tabs)).getTabAt(0).select();
        waitUntil("workers page", () -> page(main, LookforWorkerFragment.class) != null && page(main, LookforWorkerFragment.class).getView() != null);
        RecyclerView workerList = page(main, LookforWorkerFragment.class).getView().findViewById(R.id.listWorker);
        waitUntil("followed worker marked", () -> workerList.getChildCount() > 0
                && workerList.getChildAt(0).findViewById(R.id.ivStared).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, workerList.getChildAt(1).findViewById(R.id.ivStared).getVisibility());
    }

    @Test
    public void browseTeamsFollowOneAndBookIt() throws Exception {
        String me = signIn(newTel()).getId();
        MainActivity main = main();
        View tab = workersTab(main, 1);
        waitUntil("teams", () -> rows(tab, R.id.listGroup) == 2);
        snap(main, "workers-teams");
        RecyclerView list = tab.findViewById(R.id.listGroup);
        list.getChildAt(0).performClick();
        WorkerGroupDetailActivity detail = next(main, WorkerGroupDetailActivity.class);
        TextView name = detail.findViewById(R.id.tvName);
        waitUntil("team info", () -> "京安装修服务队".equals(name.getText().toString()));
        assertEquals("王师傅、李师傅", ((TextView) detail.findViewById(R.id.tvMembers)).getText().toString());
        snap(detail, "workers-team");

        Button star = detail.findViewById(R.id.btnStared);
        star.performClick();
        waitUntil("followed", () -> detail.getString(R.string.already_focus).equals(star.getText().toString()));
        assertTrue(account(me).getJSONObject("stars").getJSONArray("WorkerStar").contains("T1"));

        // book: pick the team's service in the sheet and confirm
        detail.findViewById(R.id.btnOrderDetail).performClick();
        idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup labels = sheet.findViewById(R.id.layoutTypeLabel);
        assertEquals(1, labels.getChildCount());
        // a service picked, then the sheet closed and opened again: none is picked, confirm books nothing
        labels.getChildAt(0).performClick();
        sheet.dismiss();
        detail.findViewById(R.id.btnOrderDetail).performClick();
        idle(100);
        sheet.findViewById(R.id.btnConfirm).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        labels.getChildAt(0).performClick();
        sheet.findViewById(R.id.btnConfirm).performClick();
        PlaceWorkerActivity place = next(detail, PlaceWorkerActivity.class);
        snap(place, "workers-team-place");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void workerProfileWithEvaluationsFollowShareAndChat() throws Exception {
        String me = signIn(newTel()).getId();
        WorkerDetailActivity detail = firstWorker(main());
        assertEquals("139****0001", ((TextView) detail.findViewById(R.id.tvTel)).getText().toString());
        assertEquals("王师傅", ((TextView) detail.findViewById(R.id.tvRealName)).getText().toString());
        waitUntil("certificates and portfolio", () -> rows(detail.getWindow().getDecorView(), R.id.listCert) == 1
                && rows(detail.getWindow().getDecorView(), R.id.listWorkerImgs) == 2);
        snap(detail, "workers-worker");

        Button star = detail.findViewById(R.id.btnStared);
        star.performClick();
        waitUntil("followed", () -> detail.getString(R.string.already_focus).equals(star.getText().toString()));
        assertTrue(account(me).getJSONObject("stars").getJSONArray("WorkerStar").contains("W1"));

        detail.findViewById(R.id.layoutShare).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        detail.findViewById(R.id.layoutMessage).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("W1", ((MsgUQueryModel) chat.getSerializableExtra("group")).getFromUser());

        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(1).select();
        waitUntil("evaluations", () -> rows(detail.getWindow().getDecorView(), R.id.listEvaluate) == 1);
        snap(detail, "workers-worker-evaluations");
    }

    @Test
    public void workerProfileShowsTheWorkerAgainAfterARotation() throws Exception {
        WorkerDetailActivity detail = recreate(firstWorker(main()));
        waitUntil("worker info again", () -> "王师傅".equals(((TextView) detail.findViewById(R.id.tvNick)).getText().toString()));
    }

    @Test
    public void aWorkerWhoseProfileDidNotLoadShowsNoPicture() throws Exception {
        // a link to a worker the server no longer knows
        WorkerDetailActivity detail = start(WorkerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkerDetailActivity.class).putExtra("id", "W404"));
        idle(1000);
        detail.findViewById(R.id.ivHeadIcon).performClick();
        assertEquals(detail.getString(R.string.no_model), message());
    }

    @Test
    public void searchWorkersAndPosts() throws Exception {
        String me = signIn(newTel()).getId();
        MainActivity main = main();
        workersTab(main, 0);
        MainActivity.getPagerAdapter(main).getFragment(1).getView().findViewById(R.id.layoutSearch).performClick();
        SearchOtherActivity search = next(main, SearchOtherActivity.class);
        SearchView query = search.findViewById(R.id.svSearch);
        query.setQuery("窗帘", false);
        ListView matches = search.findViewById(R.id.lvList);
        waitUntil("matching keywords", () -> matches.getAdapter().getCount() > 0);
        snap(search, "workers-search");
        query.setQuery("窗帘", true);
        SearchResultActivity result = next(search, SearchResultActivity.class);
        waitUntil("found workers", () -> rows(result.getWindow().getDecorView(), R.id.list) == 1);
        snap(result, "workers-search-result");
        assertEquals(View.GONE, result.findViewById(R.id.tvNoSearch).getVisibility());
        RecyclerView list = result.findViewById(R.id.list);
        assertEquals("张师傅", ((TextView) list.getChildAt(0).findViewById(R.id.tvNick)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("W3", next(result, WorkerDetailActivity.class).getIntent().getStringExtra("id"));
        // the search is kept in the account's history
        assertEquals("窗帘", account(me).getJSONArray("searchKeyw").getJSONObject(0).getString("name"));

        // posts: the Find tab's search, a word no post has shows the notice above all posts
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_find);
        idle(300);
        MainActivity.getPagerAdapter(main).getFragment(2).getView().findViewById(R.id.ivSearch).performClick();
        SearchOtherActivity posts = next(main, SearchOtherActivity.class);
        ((SearchView) posts.findViewById(R.id.svSearch)).setQuery("静音", true);
        SearchResultActivity found = next(posts, SearchResultActivity.class);
        waitUntil("found posts", () -> rows(found.getWindow().getDecorView(), R.id.list) == 1);
        long approved = state().getJSONObject("posts").values().stream()
                .filter(p -> "A".equals(((JSONObject) p).getString("verifyStatus"))).count();
        found.searchView.setQuery("没有这个词", true);
        waitUntil("all posts", () -> rows(found.getWindow().getDecorView(), R.id.list) == Math.min(20, approved));
        assertEquals(View.VISIBLE, found.findViewById(R.id.tvNoSearch).getVisibility());
        snap(found, "workers-search-posts");
    }

    @Test
    public void workerListAndWorkerSearchPageOnToTheEnd() {
        MainActivity main = main();
        View tab = workersTab(main, 0);
        waitUntil("first page of workers", () -> rows(tab, R.id.listWorker) == 20);
        NestedScrollView scroll = tab.findViewById(R.id.scroll);
        // a small scroll far from the end loads nothing yet
        scroll.scrollTo(0, 10);
        idle(200);
        assertEquals(20, rows(tab, R.id.listWorker));
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // the seed has 26 workers: the second page brings the last 6, after the first 20
        waitUntil("second page of workers", () -> rows(tab, R.id.listWorker) == 26);
        List<WorkerModel> workers = ((WorkerListAdapter) ((RecyclerView) tab.findViewById(R.id.listWorker)).getAdapter()).getWorkers();
        assertEquals("W1", workers.get(0).getId());
        assertEquals("W21", workers.get(20).getId());

        MainActivity.getPagerAdapter(main).getFragment(1).getView().findViewById(R.id.layoutSearch).performClick();
        SearchOtherActivity search = next(main, SearchOtherActivity.class);
        ((SearchView) search.findViewById(R.id.svSearch)).setQuery("家具安装", true);
        SearchResultActivity result = next(search, SearchResultActivity.class);
        waitUntil("first page found", () -> rows(result.getWindow().getDecorView(), R.id.list) == 20);
        ((RecyclerView) result.findViewById(R.id.list)).scrollToPosition(19);
        // 23 workers of the seed fit furniture: the second page brings the last 3
        waitUntil("second page found", () -> rows(result.getWindow().getDecorView(), R.id.list) == 23);
        idle(500);
        assertEquals(23, rows(result.getWindow().getDecorView(), R.id.list));
        assertEquals("W24", result.workerAdapter.getWorkers().get(20).getId());
    }

    @Test
    public void bookAWorkerWithAddressTimeAndPhotoThenPay() throws Exception {
        AccountModel me = signInCertified();
        WorkerDetailActivity detail = firstWorker(main());
        detail.findViewById(R.id.btnOrderDetail).performClick();
        idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup labels = sheet.findViewById(R.id.layoutTypeLabel);
        assertEquals(2, labels.getChildCount());
        // a service picked, then the sheet closed and opened again: none is picked, confirm books nothing
        labels.getChildAt(1).performClick();
        sheet.dismiss();
        detail.findViewById(R.id.btnOrderDetail).performClick();
        idle(100);
        sheet.findViewById(R.id.btnConfirm).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        labels.getChildAt(0).performClick();
        assertEquals("150.00", ((TextView) sheet.findViewById(R.id.tvWorkerAttrPrice)).getText().toString());
        sheet.findViewById(R.id.btnConfirm).performClick();
        PlaceWorkerActivity place = next(detail, PlaceWorkerActivity.class);
        assertEquals("木门安装", ((TextView) place.findViewById(R.id.tvOrderName)).getText().toString());
        assertEquals("30.00", ((TextView) place.findViewById(R.id.tvPayPrice)).getText().toString());

        // no address yet: the order is not sent
        place.findViewById(R.id.btnPayAll).performClick();
        assertEquals("请选择收货地址", message());
        idle(500);
        assertTrue(ordersOf(me.getId()).isEmpty());

        place.findViewById(R.id.layoutSelAddr).performClick();
        Intent pickAddress = shadowOf(place).getNextStartedActivityForResult().intent;
        shadowOf(place).receiveResult(pickAddress, Activity.RESULT_OK, new Intent().putExtra("addr", address()));
        assertEquals("建国路2号", ((TextView) place.findViewById(R.id.tvDetailAddress)).getText().toString());

        place.findViewById(R.id.layoutAppointment).performClick();
        answerAppointment(place, 9);
        String when = ((TextView) place.findViewById(R.id.tvAppointment)).getText().toString();
        assertTrue(when, when.matches("\\S+ 09:30\n\\S+ 11:30"));

        // a slot tapped before the storage permissions are granted gets its picture once they are
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            shadowOf(place.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        place.findViewById(R.id.ivLoading1).performClick();
        ShadowActivity.PermissionsRequest answered = null;
        for (ShadowActivity.PermissionsRequest asked; (asked = shadowOf(place).getLastRequestedPermission()) != answered; answered = asked) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            place.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        pickPicture(place);
        waitUntil("photo uploaded to the tapped slot", () -> place.findViewById(R.id.ivLoading1).getTag() != null);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        place.findViewById(R.id.ivLoading0).performClick();
        pickPicture(place);
        waitUntil("photo uploaded", () -> place.findViewById(R.id.ivLoading0).getTag() != null);
        ((EditText) place.findViewById(R.id.editNote)).setText("请带好工具");
        snap(place, "workers-place");

        place.findViewById(R.id.btnPayAll).performClick();
        waitUntil("pay sheet", () -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().findViewById(R.id.btnAlipay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        snap(place, "workers-place-pay");
        JSONObject order = ordersOf(me.getId()).get(0);
        assertEquals("W1", order.getString("takerId"));
        assertEquals("W1-S1", order.getString("wServiceId"));
        assertEquals("建国路2号", order.getJSONObject("address").getString("detailAddress"));
        assertEquals("请带好工具", order.getString("note"));
        assertTrue(order.getString("imgs").startsWith("@"));
        assertEquals(when, order.getJSONObject("appointment").getString("start") + "\n" + order.getJSONObject("appointment").getString("end"));
        assertEquals("30.00", ((TextView) pay.findViewById(R.id.amountValue)).getText().toString());

        // no Alipay app here: the app says so and the order stays unpaid
        pay.findViewById(R.id.btnAlipay).performClick();
        assertEquals(place.getString(R.string.no_alipay), ShadowToast.getTextOfLatestToast());
        pay.cancel();
        idle(100);
        assertEquals(1, next(place, WorkerOrderActivity.class).getIntent().getIntExtra("index", -1));
        assertTrue(place.isFinishing());
        assertEquals("P1", state().getJSONObject("orders").getJSONObject(order.getString("id")).getString("status"));
    }

    @Test
    public void theInstallerPickerOpensProfilesWithoutTheOrderBarAfterARotation() throws Exception {
        signInCertified();
        MainActivity main = main();
        workersTab(main, 0);
        main.findViewById(R.id.btnPublish).performClick();
        WorkerPublishServiceActivity publish = next(main, WorkerPublishServiceActivity.class);
        publish.findViewById(R.id.layoutWorker).performClick();
        GoodsOrderWorkerSelectActivity select = recreate(next(publish, GoodsOrderWorkerSelectActivity.class));
        waitUntil("workers to choose", () -> rows(select.getWindow().getDecorView(), R.id.listWorker) == 20);
        ((RecyclerView) select.findViewById(R.id.listWorker)).getChildAt(0).performClick();
        assertFalse(next(select, WorkerDetailActivity.class).getIntent().getBooleanExtra("full", true));
    }

    @Test
    public void publishAServiceRequestWithAChosenWorkerThenPay() throws Exception {
        AccountModel me = signInCertified();
        MainActivity main = main();
        workersTab(main, 0);
        main.findViewById(R.id.btnPublish).performClick();
        WorkerPublishServiceActivity publish = next(main, WorkerPublishServiceActivity.class);
        ((EditText) publish.findViewById(R.id.tvSOrderName)).setText("修门锁");

        publish.findViewById(R.id.layoutClassify).performClick();
        waitUntil("categories", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.layoutLabel) != null);
        ViewGroup categories = ShadowDialog.getLatestDialog().findViewById(R.id.layoutLabel);
        assertEquals(3, categories.getChildCount());
        categories.getChildAt(2).performClick();
        assertEquals("维修", ((TextView) publish.findViewById(R.id.tvClassify)).getText().toString());
        assertEquals("80.00", ((TextView) publish.findViewById(R.id.editPrice)).getText().toString());
        ((EditText) publish.findViewById(R.id.editPrice)).setText("120000");

        publish.findViewById(R.id.layoutAddr).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("addr", address()));
        publish.findViewById(R.id.layoutTime).performClick();
        answerAppointment(publish, 9);

        // the installer is chosen from the list of the selection screen
        publish.findViewById(R.id.layoutWorker).performClick();
        GoodsOrderWorkerSelectActivity select = next(publish, GoodsOrderWorkerSelectActivity.class);
        waitUntil("workers to choose", () -> rows(select.getWindow().getDecorView(), R.id.listWorker) == 20);
        snap(select, "workers-select");
        RecyclerView workers = select.findViewById(R.id.listWorker);
        // at its end the list brings the seed's last 6 workers, each once, after the first 20
        workers.scrollToPosition(19);
        waitUntil("second page to choose from", () -> rows(select.getWindow().getDecorView(), R.id.listWorker) == 26);
        idle(500);
        assertEquals(26, rows(select.getWindow().getDecorView(), R.id.listWorker));
        String[] lastNicks = {"郑师傅", "梁师傅", "谢师傅", "宋师傅", "唐师傅", "许师傅", "韩师傅"};
        for (int i = 0; i < lastNicks.length; i++) {
            workers.scrollToPosition(19 + i);
            idle(100);
            assertEquals(lastNicks[i], nick(workers, 19 + i));
        }
        workers.findViewHolderForAdapterPosition(25).itemView.findViewById(R.id.btnOrder).performClick();
        assertTrue(select.isFinishing());
        shadowOf(publish).receiveResult(select.getIntent().setComponent(select.getComponentName()), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("韩师傅", ((TextView) publish.findViewById(R.id.tvWorker)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        publish.findViewById(R.id.ivPhoto1).performClick();
        pickPicture(publish);
        waitUntil("photo uploaded", () -> publish.findViewById(R.id.ivPhoto1).getTag() != null);
        ((EditText) publish.findViewById(R.id.editDetail)).setText("卧室门锁坏了，需要更换");
        snap(publish, "workers-publish");

        publish.findViewById(R.id.btnPublish).performClick();
        waitUntil("pay sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnAlipay) != null);
        JSONObject order = ordersOf(me.getId()).get(0);
        assertEquals("修门锁", order.getString("name"));
        assertEquals("REPAIR", order.getString("category"));
        assertEquals("W26", order.getString("takerId"));
        assertEquals(12000000, order.getIntValue("payable"));
        assertEquals("卧室门锁坏了，需要更换", order.getString("desc"));
        assertTrue(order.getString("imgs").startsWith("@"));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("20.00", ((TextView) pay.findViewById(R.id.amountValue)).getText().toString());

        // Alipay answers unpaid here and the app says so; the order waits for its deposit
        pay.findViewById(R.id.btnAlipay).performClick();
        waitUntil("Alipay's answer: not paid (the app's string id as text)", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d ->
                d instanceof AlertDialog && "2131755639".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
        assertEquals("P1", state().getJSONObject("orders").getJSONObject(order.getString("id")).getString("status"));
    }

    @Test
    public void serviceOrdersByTab() throws Exception {
        AccountModel me = signIn(newTel());
        String unpaid = bookW1(me), paid = bookW1(me), done = bookW1(me), cancelled = bookW1(me);
        editState(s -> {
            JSONObject orders = s.getJSONObject("orders");
            orders.getJSONObject(paid).put("paid", true);
            orders.getJSONObject(unpaid).put("realPrice", 1000);
            orders.getJSONObject(done).put("status", "E1");
            orders.getJSONObject(cancelled).put("status", "C1");
        });
        WorkerOrderActivity orders = serviceOrders(R.id.btnWorkerAllOrder, 4);
        snap(orders, "workers-orders-all");
        RecyclerView all = orders.findViewById(R.id.listOrderWorker);
        assertEquals("已取消", ((TextView) all.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("30.00", ((TextView) all.getChildAt(0).findViewById(R.id.tvPayPrice)).getText().toString());
        assertEquals("待评价", ((TextView) all.getChildAt(1).findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.VISIBLE, all.getChildAt(1).findViewById(R.id.btnEvaluate).getVisibility());

        // each other tab lists the orders of its state: wait pay, wait make, wait evaluate
        String[] expected = {unpaid, paid, done};
        for (int tab = 1; tab <= 3; tab++) {
            ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(tab).select();
            String id = expected[tab - 1];
            waitUntil("tab " + tab, () -> {
                RecyclerView list = visibleList(orders);
                return list != null && list.getAdapter().getItemCount() == 1
                        && id.equals(((ServiceOrderListModel) ((WorkerOrderListAdapter) list.getAdapter()).orders.get(0)).getId());
            });
            if (tab == 1) {
                // 10.00 of the 30.00 deposit is paid: the rest of the deposit is due
                idle(100);
                View row = visibleList(orders).getChildAt(0);
                assertEquals("20.00", ((TextView) row.findViewById(R.id.tvPayPrice)).getText().toString());
                assertEquals("待付订金：", ((TextView) row.findViewById(R.id.tvWaitPay)).getText().toString());
            }
        }
        snap(orders, "workers-orders-evaluate");
    }

    @Test
    public void editPayAndCancelAPendingServiceOrder() throws Exception {
        AccountModel me = signIn(newTel());
        String first = bookW1(me), second = bookW1(me);
        WorkerOrderActivity orders = serviceOrders(R.id.btnWorkerWaitPayment, 2);
        RecyclerView list = visibleList(orders);
        list.getChildAt(1).findViewById(R.id.btnDeposit).performClick();
        WorkerOrderDetailActivity detail = next(orders, WorkerOrderDetailActivity.class);
        assertEquals(first, detail.getIntent().getStringExtra("id"));
        TextView minutes = detail.findViewById(R.id.tvMinutes);
        waitUntil("order and its pay countdown", () -> minutes.getText().toString().matches("2\\d"));
        assertEquals("30.00", ((TextView) detail.findViewById(R.id.tvPayPrice)).getText().toString());
        assertEquals("建国路2号", ((TextView) detail.findViewById(R.id.tvDetailAddress)).getText().toString());

        // another address, another time and a note, then pay: the stand-in keeps them, Alipay is not installed
        detail.findViewById(R.id.layoutSelAddr).performClick();
        AddressModel home = address();
        home.setDetailAddress("望京街9号");
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("addr", home));
        detail.findViewById(R.id.layoutAppointment).performClick();
        answerAppointment(detail, 10);
        ((EditText) detail.findViewById(R.id.editNote)).setText("下午在家");
        snap(detail, "workers-order-detail");
        detail.findViewById(R.id.btnPay).performClick();
        waitUntil("pay sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnAlipay) != null);
        JSONObject order = state().getJSONObject("orders").getJSONObject(first);
        assertEquals("望京街9号", order.getJSONObject("address").getString("detailAddress"));
        assertEquals("2030/1/2 10:30", order.getJSONObject("appointment").getString("start"));
        assertEquals("下午在家", order.getString("note"));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("定金", ((TextView) pay.findViewById(R.id.tvAmountTitle)).getText().toString());
        pay.findViewById(R.id.btnAlipay).performClick();
        assertEquals(detail.getString(R.string.no_alipay), ShadowToast.getTextOfLatestToast());
        pay.cancel();
        idle(100);
        assertTrue(detail.isFinishing());

        // the second order is cancelled with a reason
        idle(500);
        RecyclerView again = visibleList(orders);
        again.getChildAt(0).findViewById(R.id.layoutWorkerDetail).performClick();
        WorkerOrderDetailActivity other = next(orders, WorkerOrderDetailActivity.class);
        assertEquals(second, other.getIntent().getStringExtra("id"));
        waitUntil("second order", () -> second.equals(((TextView) other.findViewById(R.id.tvOrderId)).getText().toString()));
        // a time picked, then "another time" chosen instead: the picked time is not sent
        other.findViewById(R.id.layoutAppointment).performClick();
        answerAppointment(other, 14);
        other.findViewById(R.id.layoutAppointment).performClick();
        PlaceAppointmentWorkerTimeActivity time = next(other, PlaceAppointmentWorkerTimeActivity.class);
        time.findViewById(R.id.tvOther).performClick();
        shadowOf(other).receiveResult(time.getIntent().setComponent(time.getComponentName()), shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        other.findViewById(R.id.btnPay).performClick();
        waitUntil("pay sheet", () -> ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().findViewById(R.id.btnAlipay) != null);
        assertEquals("2030/1/2 09:30", stateOf(second).getJSONObject("appointment").getString("start"));
        ShadowDialog.getLatestDialog().dismiss();
        // the deposit was paid elsewhere meanwhile: the refused edit is told
        editState(s -> s.getJSONObject("orders").getJSONObject(second).put("status", "W1"));
        other.findViewById(R.id.btnPay).performClick();
        waitUntil("refused", () -> "订单状态已变化，不能修改".equals(message()));
        other.findViewById(R.id.btnCancel).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.radioReason2).performClick();
        reasons.findViewById(R.id.btnConfirm).performClick();
        waitUntil("cancelled", () -> other.isFinishing());
        assertEquals("CancelD", next(other, OrderRefundCancelDeleteSuccessActivity.class).getIntent().getStringExtra("result"));
        assertEquals("C1", state().getJSONObject("orders").getJSONObject(second).getString("status"));
    }

    @Test
    public void serviceInProgressCallMapRefundAndConfirmFinished() throws Exception {
        AccountModel me = signIn(newTel());
        // a published request whose deposit is paid waits for a worker to accept it
        String id = book(me, "0");
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("paid", true));
        WorkerOrderActivity orders = serviceOrders(R.id.btnWorkerWaitMake, 1);
        visibleList(orders).getChildAt(0).findViewById(R.id.layoutWorkerDetail).performClick();
        WorkerOrderWaitMakeActivity waiting = next(orders, WorkerOrderWaitMakeActivity.class);
        TextView time = waiting.findViewById(R.id.tvSLNTime);
        waitUntil("order", () -> waiting.getString(R.string.wait_worker_order).equals(time.getText().toString()));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.layoutNoMaster).getVisibility());
        assertFalse(waiting.findViewById(R.id.btnFinishMake).isEnabled());

        // worker W1 accepts it and comes: the order is in service
        editState(s -> s.getJSONObject("orders").getJSONObject(id).fluentPut("takerId", "W1").put("status", "W2"));
        WorkerOrderWaitMakeActivity making = start(WorkerOrderWaitMakeActivity.class, new Intent().putExtra("id", id));
        waitUntil("order in service", () -> "王师傅".equals(((TextView) making.findViewById(R.id.tvWorkerNick)).getText().toString()));
        assertEquals("30.00", ((TextView) making.findViewById(R.id.tvPayPrice)).getText().toString());
        snap(making, "workers-wait-make");

        making.findViewById(R.id.btnPhone).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent dial = shadowOf(making).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        making.findViewById(R.id.layoutMap).performClick();
        String[] map = next(making, WorkerOrderMapNavigationActivity.class).getIntent().getStringArrayExtra("map");
        assertEquals("W1", map[4]);

        making.findViewById(R.id.btnRefund).performClick();
        Intent refund = shadowOf(making).getNextStartedActivity();
        assertEquals(PublicOrderApplyRefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(id, refund.getStringExtra("id"));

        // the user confirms the work is done: the balance is due next
        assertEquals(View.VISIBLE, making.findViewById(R.id.btnFinishMake).getVisibility());
        assertTrue(making.findViewById(R.id.btnFinishMake).isEnabled());
        making.findViewById(R.id.btnFinishMake).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(making.isFinishing());
        OrderRefundCancelDeleteSuccessActivity done = next(making, OrderRefundCancelDeleteSuccessActivity.class);
        waitUntil("finished", () -> done.getString(R.string.order_done).equals(((TextView) done.findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals("P2", state().getJSONObject("orders").getJSONObject(id).getString("status"));
    }

    @Test
    public void workConfirmedFromTheListLeavesTheRowOpeningTheOrder() throws Exception {
        AccountModel me = signIn(newTel());
        String id = bookW1(me);
        editState(s -> s.getJSONObject("orders").getJSONObject(id).fluentPut("paid", true).put("status", "W2"));
        WorkerOrderActivity orders = serviceOrders(R.id.btnWorkerWaitMake, 1);
        View row = visibleList(orders).getChildAt(0);
        row.findViewById(R.id.btnMake).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Intent done = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderRefundCancelDeleteSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("done", done.getStringExtra("result"));

        // back on the list before it is read again, the same row opens the order, not the success screen
        row.findViewById(R.id.layoutWorkerDetail).performClick();
        assertEquals(id, next(orders, WorkerOrderWaitMakeActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void balanceIsPaidOnceTheWorkIsConfirmed() throws Exception {
        AccountModel me = signIn(newTel());
        String id = bookW1(me);
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("paid", true));
        new HttpUtil().postRequest(ApiEndpoints.serviceOrderDone(), "token=" + me.getToken() + "&id=" + id, "PUT");
        WorkerOrderActivity orders = serviceOrders(R.id.btnWorkerWaitPayment, 1);
        visibleList(orders).getChildAt(0).findViewById(R.id.btnPayOff).performClick();
        WorkerOrderDetailActivity detail = next(orders, WorkerOrderDetailActivity.class);
        waitUntil("balance", () -> "120.00".equals(((TextView) detail.findViewById(R.id.tvPayPrice)).getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutLastPrice).getVisibility());
        detail.findViewById(R.id.btnPayAll).performClick();
        waitUntil("pay sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnAlipay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("尾款", ((TextView) pay.findViewById(R.id.tvAmountTitle)).getText().toString());
        assertEquals("120.00", ((TextView) pay.findViewById(R.id.amountValue)).getText().toString());

        // the payment service reports it paid: the order waits for its evaluation
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("paid", true));
        pay.cancel();
        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(3).select();
        waitUntil("to evaluate", () -> visibleList(orders) != null && visibleList(orders).getAdapter().getItemCount() == 1);
        assertEquals("E1", stateOf(id).getString("status"));
    }

    @Test
    public void closedServiceOrder() throws Exception {
        AccountModel me = signIn(newTel());
        String id = bookW1(me);
        new HttpUtil().postRequest(ApiEndpoints.serviceOrderCancel(), "token=" + me.getToken() + "&id=" + id + "&reason=x", "PUT");
        WorkerOrderActivity orders = serviceOrders(R.id.btnWorkerAllOrder, 1);
        visibleList(orders).getChildAt(0).findViewById(R.id.layoutWorkerDetail).performClick();
        WorkerOrderDetailCloseActivity closed = next(orders, WorkerOrderDetailCloseActivity.class);
        waitUntil("closed order and hot goods", () -> id.equals(((TextView) closed.findViewById(R.id.tvOrderId)).getText().toString())
                && rows(closed.getWindow().getDecorView(), R.id.listHot) > 0);
        assertEquals("王师傅", ((TextView) closed.findViewById(R.id.tvTakerNick)).getText().toString());
        assertEquals("王建国", ((TextView) closed.findViewById(R.id.tvTakerRealName)).getText().toString());
        assertEquals("150.00", ((TextView) closed.findViewById(R.id.tvTotalPrice)).getText().toString());
        assertEquals("30.00", ((TextView) closed.findViewById(R.id.tvServiceDeposit)).getText().toString());
        snap(closed, "workers-closed");
    }

    @Test
    public void aServiceOrderThatDoesNotLoadIgnoresTheWorkerPanelAndTheFinishButton() throws Exception {
        signIn(newTel());
        WorkerOrderWaitMakeActivity waiting = start(WorkerOrderWaitMakeActivity.class, new Intent().putExtra("id", "S-gone"));
        waitUntil("refused", () -> message() != null);
        waiting.findViewById(R.id.layoutMaster).performClick();
        waiting.findViewById(R.id.btnFinishMake).performClick();
        assertNull(shadowOf(waiting).getNextStartedActivity());
        assertFalse(waiting.isFinishing());
    }

    @Test
    public void mapOfAnInstallerWithoutANameOpens() throws Exception {
        signIn(newTel());
        // as a goods order hands it over: icon, name (none here), phone, an empty fourth entry, id
        WorkerOrderMapNavigationActivity map = start(WorkerOrderMapNavigationActivity.class,
                new Intent().putExtra("map", new String[]{"worker_1.png", null, "13900000001", "", "W1"}));
        assertEquals("安装师傅", ((TextView) map.findViewById(R.id.takerNick)).getText().toString());
    }

    // ---------------------------------------------------------------- rules and refusals

    @Test
    public void publishingAndPayingAServiceNeedSignInAndRealName() throws Exception {
        MainActivity main = main();
        workersTab(main, 0);
        Button publish = main.findViewById(R.id.btnPublish);
        publish.performClick();
        next(main, PwdLoginActivity.class);

        signIn(newTel());
        publish.setEnabled(true);
        publish.performClick();
        SweetAlertDialog verify = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.please_verify), ((TextView) verify.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        verify.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        next(main, AccountSafetyRealNameCertActivity.class);

        // booking a worker: the order is not sent without real name
        WorkerDetailActivity detail = firstWorker(main);
        detail.findViewById(R.id.btnOrderDetail).performClick();
        idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.layoutTypeLabel)).getChildAt(0).performClick();
        sheet.findViewById(R.id.btnConfirm).performClick();
        PlaceWorkerActivity place = next(detail, PlaceWorkerActivity.class);
        place.findViewById(R.id.layoutSelAddr).performClick();
        shadowOf(place).receiveResult(shadowOf(place).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("addr", address()));
        place.findViewById(R.id.btnPayAll).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        next(place, AccountSafetyRealNameCertActivity.class);
        idle(500);
        assertTrue(ordersOf(AccountApi.accountModel.getId()).isEmpty());
    }

    @Test
    public void aPhotoPickedOnceStorageIsGrantedLandsInTheSlotTapped() throws Exception {
        signInCertified();
        MainActivity main = main();
        workersTab(main, 0);
        main.findViewById(R.id.btnPublish).performClick();
        WorkerPublishServiceActivity publish = next(main, WorkerPublishServiceActivity.class);
        waitUntil("upload category", () -> !publish.mediaCategory.isEmpty());
        shadowOf(publish.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        View third = publish.findViewById(R.id.ivPhoto3);
        third.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(publish).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        publish.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        pickPicture(publish);
        waitUntil("photo uploaded", () -> third.getTag() != null);
        assertNull(publish.findViewById(R.id.ivPhoto1).getTag());
    }

    @Test
    public void publishFormAsksForEachMissingFieldInTurn() throws Exception {
        AccountModel me = signInCertified();
        main();
        WorkerPublishServiceActivity publish = start(WorkerPublishServiceActivity.class, new Intent());
        Button send = publish.findViewById(R.id.btnPublish);
        send.performClick();
        assertEquals(publish.getString(R.string.please_enter_service_name), message());
        ((EditText) publish.findViewById(R.id.tvSOrderName)).setText("装窗帘");
        send.performClick();
        assertEquals(publish.getString(R.string.please_choice_service_sort), message());
        publish.findViewById(R.id.layoutClassify).performClick();
        waitUntil("categories", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.layoutLabel) != null);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layoutLabel)).getChildAt(0).performClick();
        ((EditText) publish.findViewById(R.id.editPrice)).setText("0");
        send.performClick();
        assertEquals(publish.getString(R.string.please_enter_service_price), message());
        ((EditText) publish.findViewById(R.id.editPrice)).setText("99.5");
        send.performClick();
        assertEquals(publish.getString(R.string.please_choice_service_addr), message());
        idle(500);
        assertTrue(ordersOf(me.getId()).isEmpty());
    }

    @Test
    public void signedOutVisitorIsSentToSignInFromAWorkerProfile() throws Exception {
        WorkerDetailActivity detail = firstWorker(main());
        detail.findViewById(R.id.btnStared).performClick();
        next(detail, PwdLoginActivity.class);
        detail.findViewById(R.id.layoutShare).performClick();
        assertEquals("请先登录", message());
        detail.findViewById(R.id.layoutMessage).performClick();
        assertEquals(detail.getString(R.string.please_login), message());

        // booking: a service must be chosen first, then the visitor signs in
        detail.findViewById(R.id.btnOrderDetail).performClick();
        idle(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnConfirm).performClick();
        assertEquals(detail.getString(R.string.no_selectTextView), message());
        ((ViewGroup) sheet.findViewById(R.id.layoutTypeLabel)).getChildAt(1).performClick();
        assertEquals("50.00", ((TextView) sheet.findViewById(R.id.tvWorkerAttrPrice)).getText().toString());
        sheet.findViewById(R.id.btnConfirm).performClick();
        next(detail, PwdLoginActivity.class);
        assertTrue(sheet.isShowing());
    }

    @Test
    public void pendingOrderClosesItsPayWindowAfterThirtyMinutesAndNeedsACancelReason() throws Exception {
        AccountModel me = signIn(newTel());
        String id = bookW1(me);
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("createTime", "2020/01/01 08:00:00"));
        main();
        WorkerOrderDetailActivity detail = start(WorkerOrderDetailActivity.class, new Intent().putExtra("id", id).putExtra("payType", "P1"));
        waitUntil("time over", () -> detail.findViewById(R.id.tvTimeOver).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.btnPay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnPayAll).getVisibility());
        assertFalse(detail.findViewById(R.id.layoutSelAddr).isEnabled());

        detail.findViewById(R.id.btnCancel).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.btnConfirm).performClick();
        assertEquals(detail.getString(R.string.please_choice_cancel_reason), message());
        idle(500);
        assertEquals("P1", state().getJSONObject("orders").getJSONObject(id).getString("status"));
        // a reason checked and then unchecked again is no reason
        reasons.findViewById(R.id.radioReason1).performClick();
        reasons.findViewById(R.id.radioReason1).performClick();
        reasons.findViewById(R.id.btnConfirm).performClick();
        idle(500);
        assertEquals("P1", state().getJSONObject("orders").getJSONObject(id).getString("status"));
    }

    @Test
    public void refusedOrderIsDispatchedAgainThroughTheSystem() throws Exception {
        AccountModel me = signIn(newTel());
        String id = bookW1(me);
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("paid", true));
        new HttpUtil().postRequest(ApiEndpoints.serviceOrder(), "token=" + me.getToken() + "&id=" + id, "GET");
        editState(s -> s.getJSONObject("orders").getJSONObject(id).put("status", "W3"));
        WorkerOrderActivity orders = serviceOrders(R.id.btnWorkerAllOrder, 1);
        visibleList(orders).getChildAt(0).findViewById(R.id.layoutWorkerDetail).performClick();
        SweetAlertDialog rebook = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        rebook.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        waitUntil("dispatched again", () -> "W1".equals(stateOf(id).getString("status")));
        assertEquals("0", stateOf(id).getString("takerId"));
        // the list is read again from its first page and shows the order waiting for an installer
        waitUntil("the list shows it dispatched again", () -> visibleList(orders).getChildCount() == 1
                && "待接单".equals(((TextView) visibleList(orders).getChildAt(0).findViewById(R.id.tvStatus)).getText().toString()));
        idle(500);
        assertEquals(id, next(orders, WorkerOrderWaitMakeActivity.class).getIntent().getStringExtra("id"));
    }

    /** The text of the app's latest message dialog (AlertDialogHelper). */
    private static String message() {
        androidx.appcompat.app.AlertDialog dialog = AlertDialogHelper.getCurrentDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString();
    }

    /** An order in the stand-in's state. */
    private static JSONObject stateOf(String id) {
        try {
            return state().getJSONObject("orders").getJSONObject(id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen's Orders tab and the service orders screen that one of its worker buttons opens, with its rows. */
    private static WorkerOrderActivity serviceOrders(int button, int rows) {
        MainActivity main = main();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_order);
        idle(300);
        MainActivity.getPagerAdapter(main).getFragment(3).getView().findViewById(button).performClick();
        WorkerOrderActivity orders = next(main, WorkerOrderActivity.class);
        waitUntil("service orders", () -> visibleList(orders) != null && visibleList(orders).getAdapter().getItemCount() == rows);
        return orders;
    }

    /** The order list on the shown page of the service orders screen. */
    private static RecyclerView visibleList(WorkerOrderActivity orders) {
        androidx.viewpager2.widget.ViewPager2 pager = orders.findViewById(R.id.viewPager);
        Fragment page = orders.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.listOrderWorker);
    }

    /** Books W1's door fitting (deposit 30.00 of 150.00) through the stand-in as the booking screen does. */
    private static String bookW1(AccountModel me) throws Exception {
        return book(me, "W1");
    }

    /** A service order through the stand-in, for W1's door fitting or (worker "0") a published fitting request. */
    private static String book(AccountModel me, String worker) throws Exception {
        String answer = new HttpUtil().postRequest(ApiEndpoints.serviceOrderPlace(), "token=" + me.getToken()
                + "&workerId=" + worker + "&wServiceId=W1-S1&name=" + URLEncoder.encode("木门安装", "UTF-8") + "&category=INSTALL&address="
                + URLEncoder.encode(JSON.toJSONString(address()), "UTF-8") + "&appointment="
                + URLEncoder.encode("{\"start\":\"2030/1/2 09:30\",\"end\":\"2030/1/2 11:30\"}", "UTF-8"), "PUT");
        return JSON.parseObject(JSON.parseObject(answer, Result.class).getData()).getString("id");
    }

    /** An address as the address list hands it back. */
    private static AddressModel address() {
        AddressModel address = new AddressModel();
        address.setName("张三");
        address.setPhone("13912345678");
        address.setProvince("北京市");
        address.setCity("北京市");
        address.setRegion("朝阳区");
        address.setDetailAddress("建国路2号");
        return address;
    }

    /** Opens the time screen the caller started, picks hour:30 (to two hours later) and hands the result back. */
    private static void answerAppointment(Activity caller, int hour) {
        PlaceAppointmentWorkerTimeActivity time = next(caller, PlaceAppointmentWorkerTimeActivity.class);
        time.findViewById(R.id.tvTimeStart).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.npHours)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.npMinutes)).setValue(30);
        picker.findViewById(R.id.btnConfirm).performClick();
        time.findViewById(R.id.btnConfirm).performClick();
        shadowOf(caller).receiveResult(time.getIntent().setComponent(time.getComponentName()), shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
    }

    /** The main screen's Workers tab, and the profile of the first worker in the list (王师傅). */
    private static WorkerDetailActivity firstWorker(MainActivity main) {
        View tab = workersTab(main, 0);
        waitUntil("workers", () -> rows(tab, R.id.listWorker) == 20);
        ((RecyclerView) tab.findViewById(R.id.listWorker)).getChildAt(0).performClick();
        WorkerDetailActivity detail = next(main, WorkerDetailActivity.class);
        waitUntil("worker info", () -> "王师傅".equals(((TextView) detail.findViewById(R.id.tvNick)).getText().toString()));
        return detail;
    }

    /** The stand-in's orders of an account. */
    private static List<JSONObject> ordersOf(String accountId) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : state().getJSONObject("orders").values()) {
            if (accountId.equals(((JSONObject) o).getString("accountId"))) list.add((JSONObject) o);
        }
        return list;
    }

    /** Signs in a new account whose real-name certification the stand-in holds. */
    private static AccountModel signInCertified() throws Exception {
        AccountModel me = signIn(newTel());
        editState(s -> s.getJSONObject("accounts").getJSONObject(me.getId()).put("cert", JSON.parseObject("{\"realName\":\"张三\",\"status\":\"P\"}")));
        String answer = new HttpUtil().postRequest(ApiEndpoints.accountRelogin(), "token=" + me.getToken(), "POST");
        AccountApi.accountModel = JSON.parseObject(JSON.parseObject(answer, Result.class).getData(), AccountModel.class);
        return AccountApi.accountModel;
    }

    /** An account in the stand-in's state. */
    private static JSONObject account(String id) throws Exception {
        return state().getJSONObject("accounts").getJSONObject(id);
    }
}
