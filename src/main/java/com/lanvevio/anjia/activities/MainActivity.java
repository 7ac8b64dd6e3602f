/*
 * Hosts the app's bottom-navigation tabs in a ViewPager2 and coordinates login state, message
 * routing and QR scanning around them. onCreate initialises the map SDK and config and links the
 * nav bar and pager to each other. It then builds the shared handler that applies relogin and
 * logout results, starts the message service, registers a receiver for its broadcasts, and finally
 * triggers a relogin. With location permission, the relogin waits for a location fix and sends it;
 * without it, the relogin sends an empty string. onActivityResult sends scanned links to detail
 * pages and chains the login screens under request code 17.
 */
package com.lanvevio.anjia.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.pager.MainTabAdapter;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.MessageActivity;
import com.lanvevio.anjia.activities.find.FindDetailActivity;
import com.lanvevio.anjia.activities.find.FindUserDetailActivity;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.activities.home.FactoryDetailActivity;
import com.lanvevio.anjia.activities.mine.ForgetPwdActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.mine.RegisterActivity;
import com.lanvevio.anjia.activities.mine.SmsLoginActivity;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.order.LocationModel;
import com.lanvevio.anjia.services.MessageService;
import com.lanvevio.anjia.utils.FileUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import app.account.AccountApi;
import app.account.MessageClient;
import app.data.AppConfig;
import app.data.AppPrefs;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.LocationHelper;
import app.util.PermissionUtils;
import app.util.PushHelper;
import app.util.StatusBarUtil;

/**
 * The handler is static and shared, so later instances reuse what the first onCreate built
 * until onDestroy clears the handler. The static app context holds the latest instance.
 */
public class MainActivity extends MyAppCompatActivity {
    /**
     * Listens for message-service broadcasts; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver receiver;
    /**
     * Static, so it outlives one instance; onCreate builds it only when it is null, and onDestroy
     * resets it to null.
     */
    public static Handler mainHandler;
    public BottomNavigationView navView;
    public ViewPager2 viewPager;
    public MainTabAdapter pagerAdapter;
    /**
     * Only this request code, with the first permission granted, launches the QR scanner in
     * onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 34;
    /**
     * Stays null unless a stored account exists at onCreate; then it carries mainHandler so that
     * relogin results arrive there.
     */
    public AccountApi accountHelper = null;
    /**
     * Both the scanner launch and the scan-result branch of onActivityResult use this code.
     */
    public final int scanRequestCode = 1;
    /**
     * Replaced on each location callback with a thread that only posts the relogin back to the
     * main handler.
     */
    public Thread locationThread;

    public static Context appContext;

    /**
     * Both getters return the same static handler; each returns null between onDestroy and the
     * next onCreate.
     */
    public static Handler getHandler(){
        return mainHandler;
    }
    public static Handler getMainHandler(){
        return mainHandler;
    }

    public static Context getAppContext(){
        return appContext;
    }

    /**
     * Read from the default preferences key personalize (default true) in onCreate, and
     * overwritten from the account model after a successful relogin.
     */
    public static boolean personalize = false;

//region 登录与注册

    /**
     * 检查是否已登录
     */
    public final boolean hasLoggedInAccount(){
        // Loads the stored account into the static AccountApi.localAccount first, so the check
        // reflects persisted state; a null or empty account counts as not logged in.
        AccountApi api = new AccountApi(this);
        api.loadAccount();

        return AccountApi.localAccount != null && !AccountApi.localAccount.isEmpty();
    }

    /**
     * 打开信息（消息推送）页面
     * @param fragIndex 来源索引
     */
    public final void openMessageIfRequested(int fragIndex){
        // A negative index means no request. The page is also not opened when MessageActivity is
        // reported as the top activity, so repeated broadcasts or resumes do not stack copies of
        // it.
        if (fragIndex > -1 && !StatusBarUtil.isTopActivity(this, getPackageName(), MessageActivity.class.getName())){
            Intent intent = new Intent();
            intent.setClass(this, MessageActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 注销账号
     */
    public final void performLogout(){
        // The logout broadcast is sent only after the push-unbinding and account-clearing calls
        // return.
        AccountApi api = new AccountApi(this);
        api.unbindBaiduPush();
        api.clearAccount();

        sendBroadcast(new Intent("COM.BOBO.ANJIA.LOGIN.LOGOUT") );
    }


    // 登录成功后初始化会话
    public final void initSession(){
        // The message client is created and connected only once; while AccountApi.loginCallback is
        // set, later calls do nothing. Without an account model, the user name falls back to
        // anonymous.
        if (AccountApi.loginCallback == null){
            String user = AccountApi.accountModel != null ? AccountApi.accountModel.getMsgUser() : "anonymous";
            AccountApi.loginCallback = new MessageClient(this, user);
            AccountApi.loginCallback.connect();
        }
    }

  //region 登录与注册 end


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // status stays 0 unless the request-17 switch matches one of its four result codes; it
        // decides whether the next screen is launched.
        int status = 0;

        // A cancelled scan returns no data and is ignored.
        if (requestCode == scanRequestCode) {
            if (data == null) return;

            HmsScan scan = data.getParcelableExtra(ScanUtil.RESULT);
            if (!TextUtils.isEmpty(scan.getOriginalValue())) {
                String scanText = scan.getOriginalValue();
                if (!DateUtils.isBlank(scanText)) {
                    // Only text starting with AppConfig.downloadUrl is parsed as a link; any other
                    // text is just shown in a toast.
                    if (scanText.startsWith(AppConfig.downloadUrl)) {
                        // The text is split on each literal '?' and the part after the first one
                        // is the query; for example, downloadUrl + "?id=7&referee=3&target=G"
                        // gives "id=7&referee=3&target=G".
                        String[] urlParts = scanText.split("\\?");
                        String query = null;
                        if (urlParts != null && urlParts.length > 1) {
                            query = urlParts[1];
                        }

                        String[] params = query != null ? query.split("&") : new String[0];
                        String id = null, referee = null, target = null;
                        for (String s: params){
                            // Keys match case-insensitively, so ID=7 sets id to "7". A pair like
                            // "referee=" splits into one element and is skipped. A repeated key
                            // overwrites the earlier value.
                            String[] pair = s.split("=");
                            if (pair != null && pair.length > 1){
                                switch (pair[0].toLowerCase()){
                                    case "id":
                                        id = pair[1];
                                        break;
                                    case "referee":
                                        referee = pair[1];
                                        break;
                                    case "target":
                                        target = pair[1];
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }


                        // target is compared case-sensitively, and each of U, W, G, F and A opens
                        // one detail activity. Any other letter, or no target at all, opens
                        // nothing.
                        if (target != null) {
                            if (target.equals("U")){
                                Intent intent = new Intent();
                                intent.setClass(this, FindUserDetailActivity.class);
                                // The "" + prefix turns a missing id or referee into the string
                                // "null" rather than a null extra.
                                intent.putExtra("id", "" + id);
                                intent.putExtra("referee", "" + referee);
                                startActivity(intent);
                            } else if (target.equals("W")){
                                Intent intent = new Intent();
                                intent.setClass(this, WorkerDetailActivity.class);
                                intent.putExtra("id", "" + id);
                                intent.putExtra("referee", "" + referee);
                                startActivity(intent);
                            } else if (target.equals("G")){
                                Intent intent = new Intent();
                                intent.setClass(this, GoodsDetailActivity.class);
                                intent.putExtra("id", "" + id);
                                intent.putExtra("referee", "" + referee);
                                startActivity(intent);
                            } else if (target.equals("F")){
                                Intent intent = new Intent();
                                intent.setClass(this, FactoryDetailActivity.class);
                                intent.putExtra("id", "" + id);
                                intent.putExtra("referee", "" + referee);
                                startActivity(intent);
                            } else if (target.equals("A")){
                                Intent intent = new Intent();
                                intent.setClass(this, FindDetailActivity.class);
                                intent.putExtra("id", "" + id);
                                intent.putExtra("referee", "" + referee);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(this, "" + scanText, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == 17) {
            Intent intent = new Intent();
            switch (resultCode){
                case 241:
                    intent.setClass(this, SmsLoginActivity.class);
                    status = resultCode;
                    break;
                case 242:
                    intent.setClass(this, PwdLoginActivity.class);
                    status = resultCode;
                    break;
                case 243:
                    intent.setClass(this, ForgetPwdActivity.class);
                    status = resultCode;
                    break;
                case 240:
                    // The registration screen is started with an empty pwd extra.
                    intent.putExtra("pwd", "");
                    intent.setClass(this, RegisterActivity.class);
                    status = resultCode;
                    break;
            }

            if (status > 0)
                startActivityForResult(intent, 17);
        }

        // This runs after both branches and for any request code: result 160 asks the page at
        // position 4 to refresh through MineFragment's static handler.
        if (resultCode == 160) {
            Fragment fragment = pagerAdapter.getFragment(4);
            if (fragment != null && fragment instanceof MineFragment) {
                MineFragment frag = (MineFragment)fragment;
                MineFragment.getHandlerInstance().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The map SDK is initialised with the application context and set to BD09LL coordinates
        // before LocationHelper is started further down.
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        AppConfig.applyContext(this);

        FileUtil.clearExternalCache(this);
        setFontScaleSetting(true);

        String release = Build.VERSION.RELEASE;

        // Views must be bound before the listeners below use navView and viewPager.
        bindViews();

        // The latest instance is stored. The uploadCallback client is built from it.
        appContext = this;

        // Built only when it is absent, so a later instance keeps the existing client.
        if (AccountApi.uploadCallback == null)
            AccountApi.uploadCallback = new MessageClient(appContext);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        personalize = sp.getBoolean("personalize", true);

        FileUtil.clearExternalCache(this);

        // Each menu id maps to a page index 0 to 4, and the page changes without animation.
        // Returning false leaves checking the item to the page callback below, which keeps the
        // menu and the pager in step.
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener(){
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.navigation_worker:
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.navigation_find:
                        viewPager.setCurrentItem(2, false);
                        break;
                    case R.id.navigation_order:
                        viewPager.setCurrentItem(3, false);
                        break;
                    case R.id.navigation_mine:
                        viewPager.setCurrentItem(4, false);
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        // Swiping is disabled, so pages change only through the nav bar.
        viewPager.setUserInputEnabled(false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position is used as the menu index, so the menu order must match the adapter's
                // page order.
                navView.getMenu().getItem(position).setChecked(true);
            }
        });

        pagerAdapter = new MainTabAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count makes ViewPager2 create and keep every page alongside
        // the current one.
        viewPager.setOffscreenPageLimit(pagerAdapter.getItemCount());

        // A handler left by an earlier instance is reused, and its callbacks still refer to that
        // instance.
        if (mainHandler == null) {
            mainHandler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    Result result;

                    // Relogin results come from accountHelper, which was given this handler.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_RELOGIN)) {
                        result = (Result)msg.obj;
                        if (result != null && !result.isEmpty()) {
                            // On status 1, the static account fields are assigned before
                            // saveLocalAccount and initSession run, since both take no arguments
                            // and initSession reads AccountApi.accountModel for the message user.
                            if (result.getStatus() == 1) {
                                AccountApi.accountModel = JSON.parseObject(result.getData(), AccountModel.class);
                                AccountApi.localAccount = AccountApi.accountModel.toLocal();

                                new AccountApi(MainActivity.this).saveLocalAccount();
                                personalize = AccountApi.accountModel.isPersonalize();

                                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                                // commit writes the preference synchronously, so the stored flag
                                // matches the static field before the session starts.
                                sp.edit().putBoolean("personalize", AccountApi.accountModel.isPersonalize()).commit();

                                initSession();

                                Fragment fragment = getPagerAdapter(MainActivity.this).getFragment(4);
                                if (fragment != null && fragment instanceof MineFragment) {
                                    MineFragment frag = (MineFragment)fragment;
                                    MineFragment.getHandlerInstance().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                                }

                                loadOrders(MainActivity.this, getHandler());

                                // baidu推送
                                if (AppPrefs.getBaiduPush(MainActivity.this) == 0)
                                    PushHelper.getInstance(getAppContext()).showPushDialog();
                            } else {
                                // Any other status clears both static account fields before
                                // saving, then shows the server message after a 2000 ms delay.
                                AccountApi.accountModel = null;
                                AccountApi.localAccount = null;

                                new AccountApi(MainActivity.this).saveLocalAccount();
                                AlertDialogHelper.showMessageDelayed(MainActivity.this, result.getMessage(), 2000L);
                            }
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LOG_OUT)) {
                        result = (Result)msg.obj;
                        // Logout happens only when the server reports status 1.
                        if (result != null && result.getStatus() == 1){
                            performLogout();
                        }
                    }
                }
            };
        }

        Intent intent = getIntent();
        // onResume repeats this check; the extra is removed once used, so the page opens once.
        if (intent != null) {
            Bundle data = intent.getBundleExtra("data");
            if (data != null) {
                // frag_index defaults to -1, which openMessageIfRequested treats as no request.
                int index = data.getInt("frag_index", -1);
                openMessageIfRequested(index);
                intent.removeExtra("data");
            }
        }

        // 运行后台通信模块
        startService(new Intent(this, MessageService.class));
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without frag_index reads as -1 and opens nothing.
                openMessageIfRequested(intent.getIntExtra("frag_index", -1));
            }
        };
        registerReceiver(receiver, new IntentFilter("COM.BOBO.ANJIA.SERVICE.MSG") );

        // Without a stored account, accountHelper stays null, so neither relogin path below runs.
        if (hasLoggedInAccount()){
            accountHelper = new AccountApi(this);
            accountHelper.setHandler(mainHandler);
        }

        // indexOfDeniedPermission returning -1 is treated as granted; both coarse and fine
        // location must pass.
        if (PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == -1
            && PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == -1
        ){
            LocationHelper.LocationCallback callback = new LocationHelper.LocationCallback() {
                @Override
                public void callback() {
                    // Runs when LocationHelper reports a location; the cached location model is
                    // read here, at callback time, and later sent as JSON.
                    if (getAccountHelper(MainActivity.this) != null){
                        LocationModel locationModel = LocationHelper.getLocationModelCache();

                        // The thread only posts to the main handler, so accountRelogin runs on the
                        // thread whose Looper that handler was created on, here the main thread.
                        // If the thread is interrupted or the handler is null after onDestroy,
                        // nothing is sent.
                        locationThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Handler handler = getHandler();
                                if (!Thread.currentThread().isInterrupted() && handler != null){
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getAccountHelper(MainActivity.this).accountRelogin(JSON.toJSONString(locationModel));
                                        }
                                    });
                                }
                            }
                        });

                        locationThread.start();
                    }

                }
            };


            LocationHelper helper = LocationHelper.create(this);
            helper.startLocationClient(true, callback);
        } else {
            // Without location permission, relogin still happens, with an empty location string.
            if (accountHelper != null){
                accountHelper.accountRelogin("");
            }
        }
    }

    /**
     * These static accessors take the instance explicitly so that other classes can read or
     * replace its fields; setLocationThread returns the thread it stored.
     */
    public static AccountApi getAccountHelper(MainActivity mainActivity){
        return mainActivity.accountHelper;
    }
    public static Thread getLocationThread(MainActivity mainActivity){
        return mainActivity.locationThread;
    }
    public static Thread setLocationThread(MainActivity mainActivity, Thread thread){
        mainActivity.locationThread = thread;
        return thread;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            unregisterReceiver(receiver);
        }

        // Clearing the shared handler drops pending relogin and logout messages and posted relogin
        // runnables, so the next onCreate builds a fresh handler tied to its own instance.
        if (mainHandler != null){
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        // The reference is cleared only when this instance is the latest; a newer instance keeps
        // its own.
        if (appContext == this) {
            appContext = null;
        }

        // The message service started in onCreate is stopped with the activity.
        stopService(new Intent(this, MessageService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // ready is true only between onResume and onPause.
        AccountApi.ready = false;
    }

    public static BottomNavigationView getNavView(MainActivity mainActivity) {
        return mainActivity.navView;
    }

    public static ViewPager2 getViewPager(MainActivity mainActivity){
        return mainActivity.viewPager;
    }

    public static MainTabAdapter getPagerAdapter(MainActivity mainActivity){
        return mainActivity.pagerAdapter;
    }

    /**
     * The session starts only if no message client exists yet; see initSession.
     */
    public static void startSession(MainActivity mainActivity){
        mainActivity.initSession();
    }

    public static void logout(MainActivity mainActivity){
        mainActivity.performLogout();
    }

    public static void openMessage(MainActivity mainActivity, int fragIndex){
        mainActivity.openMessageIfRequested(fragIndex);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode && permissions != null && grantResults != null) {
            // Only the first grant result is checked. The scan result comes back to
            // onActivityResult under scanRequestCode, limited to QR codes.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ScanUtil.startScan(this, scanRequestCode, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AccountApi.ready = true;

        // This runs on every resume; once the extra has been removed, it finds no data and does
        // nothing.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getBundleExtra("data");
            if (data != null) {
                int index = data.getInt("frag_index", -1);
                openMessageIfRequested(index);
                intent.removeExtra("data");
            }
        }
    }

    /**
     * The handler argument is set on the Order object, while each of the three requests gets
     * OrderFragment's shared handler; the relogin path passes the main handler.
     */
    public static void loadOrders(Context context, Handler handler){
        Order order = new Order(context);
        order.setHandler(handler);
        order.getOrderCount(OrderFragment.getSharedHandler());
        order.getServiceOrderCount(OrderFragment.getSharedHandler());
        order.getOrderStatus(OrderFragment.getSharedHandler());
    }

    /**
     * Must run after setContentView, since both lookups search the activity_main layout.
     */
    public final void bindViews(){
        navView = findViewById(R.id.nav_view);
        viewPager = findViewById(R.id.viewPager);
    }
}
