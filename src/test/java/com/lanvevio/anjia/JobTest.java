package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.utils.HttpUtil;

import android.os.AsyncTask;

import app.account.AccountApi;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.util.PermissionUtils;
import app.util.PushHelper;
import app.data.ApiEndpoints;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's jobs under Robolectric against the backend stand-in that Maven starts
 * (stubs/server, at the address of the anjia.server setting). AsyncTask work runs on real threads,
 * so the tests run the main looper until each answer lands.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        String server = System.getProperty("anjia.server", "http://127.0.0.1:8765");
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                new URL(server + "/api/home/GetStatusConst").openStream().close();
                return;
            } catch (java.io.IOException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(100);
            }
        }
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();
    private static int telCount = 0;

    /**
     * Frames come at a device's pace, so a view that asks for layout again waits for the next one.
     * The app's process-wide fields start empty, as in a new process.
     */
    @Before
    public void freshProcess() {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        AccountApi.accountModel = null;
        AccountApi.localAccount = null;
        AccountApi.messageClient = null;
        AccountApi.loginCallback = null;
        AccountApi.uploadCallback = null;
        MainActivity.appContext = null;
        AlertDialogHelper.currentDialog = null;
        KeyValueStore.entries.clear();
        ReflectionHelpers.setStaticField(PushHelper.class, "instance", null);
        ((java.util.Set<?>) ReflectionHelpers.getStaticField(PermissionUtils.class, "requested")).clear();
    }

    /**
     * Answers still on their way land while the screens that asked are alive: once the app's
     * requests (AsyncTasks) have been quiet for a while, the screens the test opened are destroyed,
     * as the system would, so their static handlers go.
     */
    @After
    public void closeScreens() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            idle(20);
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
        }
        Collections.reverse(started);
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself may refuse a second lifecycle step
            }
        }
        started.clear();
    }

    /** Runs the main looper, a frame at a time, for about ms of real time. */
    protected static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("waited in vain for: " + what);
            idle(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle(50);
        return activity;
    }

    /** Starts the activity that from asked for last, with the intent it gave. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + " instead of " + type.getName());
        }
        return start(type, intent);
    }

    /** Recreates a started activity from its saved state, as after a rotation; returns the new one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.recreate();
                idle(50);
                return (T) controller.get();
            }
        }
        throw new AssertionError("not started here: " + activity);
    }

    /** Draws the activity's window into target/<name>.png, for a person to look at. */
    protected static void snap(Activity activity, String name, android.app.Dialog... dialogs) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (android.app.Dialog dialog : dialogs) { // a dialog is its own window, drawn dimmed and centred over the screen
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Answers the screen's gallery pick (ACTION_PICK) with a picture the media store knows by its
     * path, once the screen's own requests (such as its upload category) are answered, as while a
     * person picks.
     */
    protected static void pickPicture(Activity activity) throws Exception {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil("the screen's requests answered", () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        idle(100);
        answerPick(activity);
    }

    /** Answers the screen's gallery pick at once, while its requests may still be running. */
    protected static void answerPick(Activity activity) throws Exception {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "pick" + System.nanoTime() + ".png");
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A phone number no other test of this run uses. */
    protected static String newTel() {
        return String.format("139%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++telCount);
    }

    /** The stand-in's state (the file its --state option names). */
    protected static JSONObject state() throws Exception {
        File file = new File(System.getProperty("anjia.state", "target/server-state.json"));
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Changes the stand-in's state as the parts that are not rebuilt (factories, workers, the
     * payment service) would; the server reads the file again on its next request.
     */
    protected static void editState(Consumer<JSONObject> change) throws Exception {
        File file = new File(System.getProperty("anjia.state", "target/server-state.json"));
        JSONObject state = state();
        change.accept(state);
        File temp = new File(file.getPath() + ".test");
        // null fields stay: the stand-in reads them
        Files.write(temp.toPath(), JSON.toJSONString(state, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** The SMS code the stand-in "sent" to tel. */
    protected static String smsCode(String tel) throws Exception {
        return state().getJSONObject("sms").getJSONObject(tel).getString("code");
    }

    /**
     * Registers tel (password 123456) with the stand-in and keeps the account as the app does after
     * a login: in AccountApi and in its local account file.
     */
    protected static AccountModel signIn(String tel) throws Exception {
        HttpUtil http = new HttpUtil();
        http.postRequest(ApiEndpoints.accountRegister(), "tel=" + tel, "POST");
        Result result = JSON.parseObject(http.postRequest(ApiEndpoints.accountRegister(),
                "tel=" + tel + "&smscode=" + smsCode(tel) + "&pwd=123456", "POST"), Result.class);
        AccountApi.accountModel = JSON.parseObject(result.getData(), AccountModel.class);
        AccountApi.localAccount = AccountApi.accountModel.toLocal();
        new AccountApi(RuntimeEnvironment.getApplication()).saveLocalAccount();
        return AccountApi.accountModel;
    }
}
