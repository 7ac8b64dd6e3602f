/*
 * Tests the app's messaging and push end to end: each test signs in one or two accounts against
 * the test server, has the partner account post messages over HTTP, then starts the main screen
 * and runs the message-polling service it asks for. The app reads only through that poll, so the
 * tests wait on adapter counts or on AccountApi.loginCallback rather than asserting at once.
 * Server-side effects are checked by reading the state file, and senders the app cannot create are
 * added by editing that file. The poller field is set by mainWithPoll and destroyed after each
 * test, so no polling service outlives it.
 */
package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.common.GeneralViewPictureActivity;
import com.lanvevio.anjia.activities.common.MessageActivity;
import com.lanvevio.anjia.activities.common.MessageDetailActivity;
import com.lanvevio.anjia.activities.common.MessageServiceActivity;
import com.lanvevio.anjia.activities.find.FindReportActivity;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.controls.AudioRecorderButton;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.message.MsgUQueryModel;
import com.lanvevio.anjia.services.MessageService;
import com.lanvevio.anjia.utils.HttpUtil;

import adapter.MessageDetailAdapter;
import app.account.AccountApi;
import app.account.AudioPlayer;
import app.data.ApiEndpoints;
import app.data.AppPrefs;
import app.util.PushHelper;

import java.io.File;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** I. Messages and push; a second account writes through the stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class MessageJobsTest extends JobTest {

    /**
     * Holds the MessageService built from the intent MainActivity started; it stays null in tests
     * that never call mainWithPoll.
     */
    private ServiceController<MessageService> poller;

    @After
    public void stopPolling() {
        // Tests without the poll leave the field null, hence the check.
        if (poller != null) poller.destroy();
    }

    /** Registers a second account, then signs the app in as a new first one: {me, other}. */
    private static AccountModel[] twoAccounts() throws Exception {
        // The partner signs in first because signIn keeps the last account in AccountApi; the
        // second call therefore makes the new account the app's own.
        AccountModel other = signIn(newTel());
        // Element 0 is the app's account and element 1 the partner, the order every test indexes
        // by.
        return new AccountModel[] {signIn(newTel()), other};
    }

    /** What the second account sends through the stand-in (type T with text, I with images, V with voice). */
    private static String send(AccountModel from, AccountModel to, String type, String field, String value) throws Exception {
        // Only the value is URL-encoded, so Chinese text and the voice JSON survive the form body;
        // toType=A matches the "A" that polled passes to findByUser.
        String answer = new HttpUtil().postRequest(ApiEndpoints.msgSend(), "token=" + from.getToken() + "&toUser=" + to.getMsgUser()
                + "&toType=A&type=" + type + "&showTime=1&" + field + "=" + URLEncoder.encode(value, "UTF-8"), "POST");
        Result result = JSON.parseObject(answer, Result.class);
        // Status 1 means the server accepted the message; the raw answer is the assertion message,
        // so a rejection shows what the server said.
        assertEquals(answer, 1, result.getStatus());
        return result.getData();
    }

    /** The main screen, signed in, with the message poll that it starts running. */
    private MainActivity mainWithPoll() {
        // start runs the full lifecycle and idles 50 ms, enough for the activity to request its
        // session.
        MainActivity main = start(MainActivity.class, new Intent());
        // loginCallback is set once the session exists; polled and several assertions later query
        // conversations through it.
        waitUntil("the session", () -> AccountApi.loginCallback != null);
        // Robolectric only records a started service, so the test builds MessageService itself
        // from the recorded intent, after checking that intent names that class.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 is the first start a real system would send.
        poller = Robolectric.buildService(MessageService.class, service).create().startCommand(0, 1);
        return main;
    }

    private static void polled(AccountModel from) {
        // Waits until the poll has stored a conversation from this sender of type A, so the
        // message list has data when it opens.
        waitUntil("the poll", () -> AccountApi.loginCallback.findByUser(from.getMsgUser(), "A") != null);
    }

    private static MessageActivity openMessages(MainActivity main) {
        // The first pager fragment holds the message icon; its click records a start of
        // MessageActivity, which next then checks and starts.
        MainActivity.getPagerAdapter(main).getFragment(0).getView().findViewById(R.id.ivMessage).performClick();
        return next(main, MessageActivity.class);
    }

    /**
     * A conversation row shows the sender's nick, the last text and an unread count of 1 for the
     * single message; deleting it by long press clears both the list and the poll's store.
     */
    @Test
    public void conversationListShowsWhoWroteAndDeletesAConversation() throws Exception {
        AccountModel[] ab = twoAccounts();
        send(ab[1], ab[0], "T", "text", "你好，门到了吗");
        MainActivity main = mainWithPoll();
        polled(ab[1]);
        MessageActivity messages = openMessages(main);
        RecyclerView list = messages.messageList;
        waitUntil("the conversation", () -> list.getAdapter().getItemCount() == 1);
        // findViewHolderForAdapterPosition returns null until layout has placed the row, so the
        // looper runs once more first.
        idle(100);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(ab[1].getNick(), ((TextView) row.findViewById(R.id.tvNick)).getText().toString());
        assertEquals("你好，门到了吗", ((TextView) row.findViewById(R.id.tvText)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.newNumber)).getText().toString());
        snap(messages, "msg-list");

        // The long press shows a popup; the test calls its item listener directly with the del
        // item instead of touching the menu.
        row.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.del));
        // Deletion is checked without waiting, so it must finish on the main thread inside the
        // listener.
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(AccountApi.loginCallback.findByUser(ab[1].getMsgUser(), "A"));
    }

    /** Opens the conversation with this partner from the list. */
    private static MessageDetailActivity openChat(MessageActivity messages) {
        RecyclerView list = messages.messageList;
        // The chat opens from the first row, so the list must hold at least one conversation
        // before the click.
        waitUntil("the conversation", () -> list.getAdapter().getItemCount() > 0);
        // Same extra idle as in the list test, so the row has a view holder.
        idle(100);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(messages, MessageDetailActivity.class);
    }

    private static RecyclerView rows(MessageDetailActivity chat) {
        // The chat's message list, read again in each test since the screen offers no field for
        // it.
        return chat.findViewById(R.id.listMessage);
    }

    /** The messages the stand-in holds from one account to another, oldest first. */
    private static List<JSONObject> sent(AccountModel from, AccountModel to) throws Exception {
        // Ids are compared as strings; the result keeps the order of the state file's messages
        // array.
        return state().getJSONArray("messages").toJavaList(JSONObject.class).stream()
                .filter(m -> m.getString("from").equals(from.getId()) && m.getString("to").equals(to.getId())).collect(Collectors.toList());
    }

    @Test
    public void cameraIsAskedForFirstAndOnceRefusedForGoodOpensTheAppSettings() throws Exception {
        // The camera permission is not granted here, unlike the next test, so the first tap must
        // ask for it.
        AccountModel[] ab = twoAccounts();
        send(ab[1], ab[0], "T", "text", "你好，门到了吗");
        MainActivity main = mainWithPoll();
        polled(ab[1]);
        MessageDetailActivity chat = openChat(openMessages(main));
        chat.findViewById(R.id.ivAdd).performClick();
        chat.findViewById(R.id.layoutCamera).performClick();
        // Robolectric records a runtime permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(chat).getNextStartedActivity().getAction());
        // refused with "don't ask again": the system no longer asks, so the next tap opens the settings
        chat.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // After the refusal the same tap is expected to send the person to the app's system
        // settings instead of asking again.
        chat.findViewById(R.id.layoutCamera).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(chat).getNextStartedActivity().getAction());
    }

    @Test
    public void chatSendsTextGalleryAndCameraPicturesAndShowsNewMessages() throws Exception {
        AccountModel[] ab = twoAccounts();
        send(ab[1], ab[0], "T", "text", "你好，门到了吗");
        // Granting storage and camera up front lets the gallery and camera picks proceed without a
        // permission round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = mainWithPoll();
        polled(ab[1]);
        MessageDetailActivity chat = openChat(openMessages(main));
        RecyclerView rows = rows(chat);
        // The history holds just the partner's one message.
        waitUntil("the history", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(ab[1].getNick(), ((TextView) chat.findViewById(R.id.tvNick)).getText().toString());

        EditText edit = chat.findViewById(R.id.editMessage);
        edit.setText("到了，谢谢");
        chat.findViewById(R.id.tvSend).performClick();
        waitUntil("the sent text", () -> rows.getAdapter().getItemCount() == 2);
        // The input box is expected to be empty once the text is sent.
        assertEquals("", edit.getText().toString());

        // a picture from the gallery, then one from the camera through the FileProvider
        waitUntil("the upload category", () -> !"".equals(ReflectionHelpers.getField(chat, "fromTag")));
        // The add button opens the attachment panel, and its photo entry asks the gallery with
        // ACTION_PICK.
        chat.findViewById(R.id.ivAdd).performClick();
        chat.findViewById(R.id.layoutPhoto).performClick();
        // pickPicture waits until no AsyncTask is active or queued, then answers the pick with a
        // 40x30 PNG inserted into the media store.
        pickPicture(chat);
        waitUntil("the gallery picture", () -> rows.getAdapter().getItemCount() == 3);
        // as on a device, the public picture folders lie on the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // With the picture folders on external storage, the camera tap is expected to give a
        // capture intent carrying an output URI.
        chat.findViewById(R.id.layoutCamera).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test acts as the camera, writing a 30x40 JPEG into the URI the app passed as
        // EXTRA_OUTPUT; the result intent is null because the picture lies at that URI.
        try (OutputStream out = chat.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        // Four rows: the received text, the sent text, the gallery picture and the camera picture.
        waitUntil("the camera picture", () -> rows.getAdapter().getItemCount() == 4);

        // In send order: index 0 is the text, 1 the gallery picture of type I, 2 the camera
        // picture whose stored path starts with msg/.
        List<JSONObject> mine = sent(ab[0], ab[1]);
        assertEquals("到了，谢谢", mine.get(0).getString("text"));
        assertEquals("I", mine.get(1).getString("type"));
        assertTrue(mine.get(2).getString("images").startsWith("msg/"));

        // the partner writes while the conversation is open
        send(ab[1], ab[0], "T", "text", "好的");
        // The open chat picks up the partner's new message through the poll, giving five rows
        // without reopening.
        waitUntil("the new message", () -> rows.getAdapter().getItemCount() == 5);
        // Half a second of frames lets images load and layout settle before the snapshot.
        idle(500);
        snap(chat, "msg-chat");

        // a picture opens the viewer over the conversation's pictures
        rows.scrollToPosition(2);
        // Scrolling alone does not lay out the row; idling gives row 2 a view holder.
        idle(100);
        // Row 2 is the gallery picture this account sent, so its image sits in ivMine.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivMine).performClick();
        // peekNextStartedActivity leaves the intent in place, so next can still take it.
        waitUntil("the viewer", () -> shadowOf(chat).peekNextStartedActivity() != null);
        // The viewer is opened at the clicked picture: curId equals the server id of the gallery
        // message.
        assertEquals(mine.get(1).getLongValue("id"), next(chat, GeneralViewPictureActivity.class).getIntent().getLongExtra("curId", 0));

        chat.findViewById(R.id.ivReport).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The report item is chosen through the popup's listener, as in the delete test.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.report));
        FindReportActivity report = next(chat, FindReportActivity.class);
        // The report names the partner's message user id with type user.
        assertEquals(ab[1].getMsgUser(), report.getIntent().getStringExtra("id"));
        assertEquals("user", report.getIntent().getStringExtra("type"));
    }

    @Test
    public void chatOpenedFromGoodsShowsTheFactorysFirstAnswer() throws Exception {
        // Only one account is needed: the other side is a factory written into the state file.
        AccountModel me = signIn(newTel());
        MainActivity main = mainWithPoll();
        // Goods id 1001 must exist in the server's state for the title to fill in.
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(main, GoodsDetailActivity.class).putExtra("id", "1001"));
        waitUntil("the goods", () -> ((TextView) detail.findViewById(R.id.tvTitle)).getText().length() > 0);
        detail.findViewById(R.id.btnMessage).performClick();
        MessageDetailActivity chat = next(detail, MessageDetailActivity.class);
        idle(500);
        // The chat opened from the goods screen starts with no history.
        assertEquals(0, rows(chat).getAdapter().getItemCount());

        // the factory answers first (its sending side is not rebuilt)
        editState(s -> {
            // The message counter is raised first and its new value becomes the message id, as the
            // server numbers its own messages.
            JSONObject seq = s.getJSONObject("seq");
            seq.put("message", seq.getIntValue("message") + 1);
            // The new message goes from F1 to this account with delivered false; the server reads
            // the file again on its next request.
            s.getJSONArray("messages").add(JSON.parseObject("{\"from\":\"F1\",\"type\":\"T\",\"title\":\"\",\"images\":\"\",\"voice\":\"\","
                    + "\"showTime\":1,\"createTime\":\"2024/05/01 10:00:00\",\"delivered\":false,\"text\":\"您好，请问需要什么尺寸\"}")
                    .fluentPut("id", seq.get("message")).fluentPut("to", me.getId()));
        });
        // The open chat's poll shows the factory's message as its first row.
        waitUntil("the factory's answer", () -> rows(chat).getAdapter().getItemCount() == 1);
    }

    private static MotionEvent touch(int action) {
        // A touch at (10, 10) with down time 0 and no meta state, enough for the recorder button's
        // down and up handling.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0);
    }

    @Test
    public void voiceIsRecordedByHoldingTheButtonAndAReceivedOneIsPlayed() throws Exception {
        // The partner needs its own account: it uploads the voice file and sends the message.
        AccountModel[] ab = twoAccounts();
        // the partner's voice message: an uploaded .amr file
        File amr = File.createTempFile("voice", ".amr");
        // The file holds only the AMR header, which is all the test needs the app to download and
        // play.
        Files.write(amr.toPath(), "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        Map<String, String> form = new HashMap<>();
        form.put("token", ab[1].getToken());
        form.put("categoryId", "4");
        // The upload answer's data is a JSON string listing the stored files.
        String stored = JSON.parseObject(new HttpUtil().uploadFile(ApiEndpoints.uploadFile(), form, amr), Result.class).getData();
        // The first entry's Value is split at colons and its second part kept as the stored path,
        // which the message and the download path both use.
        String path = JSON.parseArray(stored).getJSONObject(0).getString("Value").split(":")[1];
        // A length of 2.4 seconds is sent; the row below is expected to show it as 2.
        send(ab[1], ab[0], "V", "voice", "{\"time\":2.4,\"filePath\":\"" + path + "\",\"fileName\":\"" + amr.getName() + "\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = mainWithPoll();
        polled(ab[1]);
        MessageDetailActivity chat = openChat(openMessages(main));
        RecyclerView rows = rows(chat);
        waitUntil("the voice message", () -> rows.getAdapter().getItemCount() == 1);
        idle(100);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("语音信息 2\"", ((TextView) row.findViewById(R.id.tvYTime)).getText().toString());
        // Before playback this indicator is visible on the received voice row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivYVoiceNull).getVisibility());

        // playback of the downloaded file marks it heard
        String file = chat.getExternalCacheDir() + File.separator + "recorder_audios" + File.separator + path;
        // Opening the chat has already downloaded the voice file into the external cache's
        // recorder_audios folder under its stored path.
        assertTrue(new File(file).exists());
        // ShadowMediaPlayer needs media info for a data source before it can play it; here 1000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(1000, 0));
        row.findViewById(R.id.layoutYoursVoice).performClick();
        assertTrue(AudioPlayer.getPlayer().isPlaying());
        // 1500 ms exceeds the 1000 ms length, so playback completes and the message is marked with
        // status 1.
        idle(1500);
        // The last message of the partner's conversation is the voice message just played.
        long id = AccountApi.loginCallback.findByUser(ab[1].getMsgUser(), "A").getLastMsg().getId();
        assertEquals(1, AccountApi.loginCallback.getMessage(id).getStatus());

        // hold to record, the microphone fills the file, release to send
        chat.findViewById(R.id.ivVoice).performClick();
        AudioRecorderButton button = chat.findViewById(R.id.id_recorder_button);
        // Tapping the voice icon shows the hold-to-record button.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertTrue(button.recording);
        // The test writes into the recorder's output file what a microphone would have recorded.
        Files.write(new File(button.recorder.getOutputPath()).toPath(), "#!AMR\nvoice".getBytes(StandardCharsets.US_ASCII));
        // Holding for 1200 ms makes the recorded time reach at least one second, which the
        // assertion on time checks.
        idle(1200);
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        waitUntil("the sent voice", () -> rows.getAdapter().getItemCount() == 2);
        // This account has sent nothing else to the partner, so its first message is the voice
        // one.
        JSONObject voice = JSON.parseObject(sent(ab[0], ab[1]).get(0).getString("voice"));
        assertTrue(voice.getString("filePath").startsWith("msg/"));
        assertTrue(voice.getFloatValue("time") >= 1);
        snap(chat, "msg-voice");
    }

    @Test
    public void newMessageIsNotifiedAndItsTapOpensTheMessages() throws Exception {
        // Two accounts give two senders: the platform notice added to the file and the partner's
        // message.
        AccountModel[] ab = twoAccounts();
        // the platform writes a notice too (its sending side is not rebuilt)
        editState(s -> {
            // The same counter-then-append steps as the factory message, here from system to the
            // app's account.
            JSONObject seq = s.getJSONObject("seq");
            seq.put("message", seq.getIntValue("message") + 1);
            s.getJSONArray("messages").add(JSON.parseObject("{\"from\":\"system\",\"type\":\"T\",\"title\":\"\",\"images\":\"\",\"voice\":\"\","
                    + "\"showTime\":1,\"createTime\":\"2024/05/01 10:00:00\",\"delivered\":false,\"text\":\"您的订单已发货\"}")
                    .fluentPut("id", seq.get("message")).fluentPut("to", ab[0].getId()));
        });
        // The poll starts before the partner writes, so the partner's message arrives as a new
        // one.
        MainActivity main = mainWithPoll();
        send(ab[1], ab[0], "T", "text", "在吗");
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification per sender is expected, two in all.
        waitUntil("a notification per sender", () -> shadowOf(notifications).getAllNotifications().size() == 2);
        // Notifications are keyed by title; toMap throws on a duplicate title, so two
        // notifications sharing one fail the test here.
        Map<String, Notification> shown = shadowOf(notifications).getAllNotifications().stream()
                .collect(Collectors.toMap(n -> shadowOf(n).getContentTitle().toString(), n -> n));
        // The text is the sender's nick, a full-width colon and the message.
        assertEquals(ab[1].getNick() + "：在吗", shadowOf(shown.get("消息")).getContentText().toString());
        Intent tap = shadowOf(shown.get("消息").contentIntent).getSavedIntent();
        // The message notification's tap carries tab index 2 in its data bundle, the platform
        // notice's index 3.
        assertEquals(2, tap.getBundleExtra("data").getInt("frag_index"));
        Intent noticeTap = shadowOf(shown.get("平台通知").contentIntent).getSavedIntent();
        assertEquals(MessageServiceActivity.class.getName(), noticeTap.getComponent().getClassName());
        assertEquals(3, noticeTap.getBundleExtra("data").getInt("frag_index"));

        // the app runs: its main screen is told to open the messages
        running(main);
        // With main's task listed, the tap is expected to tell the open main screen to show the
        // messages.
        start(MessageServiceActivity.class, tap);
        idle(100);
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the app is not running: its main screen starts with the tab to open
        notRunning(main);
        // With no task listed, the tap is expected to start MainActivity, which itself opens the
        // messages.
        MessageServiceActivity opener = start(MessageServiceActivity.class, tap);
        MainActivity started = next(opener, MainActivity.class);
        assertEquals(MessageActivity.class.getName(), shadowOf(started).getNextStartedActivity().getComponent().getClassName());
        // the messages open once, and back from them the main screen stays
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(started);
        // A pause and resume must not start MessageActivity again: the requested tab is used only
        // once.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(started);
        assertNull(shadowOf(started).getNextStartedActivity());
    }

    /** The system lists the task of the app's main screen, as while the app runs. */
    private static void running(MainActivity main) {
        // The task has main's id and main as its base activity, which is what the running check
        // looks for.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.taskId = main.getTaskId();
        task.baseActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * The system lists no task of the app's main screen, as when the app is not running. The app's
     * own process stays listed: the tap itself runs in it.
     */
    private static void notRunning(Context context) {
        // An empty list means the main screen's task is absent.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
    }

    /** A broadcast as the push service sends it to the app's receiver. */
    private static void push(String action, String method, String title, String text) {
        // Setting the package limits delivery to the app's own receivers; text fills both the
        // description and message extras, which differ by action.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).setPackage("com.lanvevio.anjia")
                .putExtra(PushMessageReceiver.EXTRA_METHOD, method).putExtra(PushMessageReceiver.EXTRA_TITLE, title)
                .putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, text).putExtra(PushMessageReceiver.EXTRA_MESSAGE, text));
        // The receiver runs on the main looper, so it is idled before checking.
        idle(100);
    }

    /** The question PushHelper asks after the login, while it shows. */
    private static AlertDialog pushQuestion() {
        // Only showing AlertDialogs whose message starts with the push text match; null lets
        // waitUntil keep polling.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.isShowing() && dialog instanceof AlertDialog ? dialog.findViewById(android.R.id.message) : null;
            if (text != null && text.getText().toString().startsWith("我们需要向您推送消息")) return (AlertDialog) dialog;
        }
        return null;
    }

    @Test
    public void pushIsTurnedOnAtLoginAndItsNoticesAreKeptAndOpened() throws Exception {
        AccountModel me = signIn(newTel());
        MainActivity main = start(MainActivity.class, new Intent());
        waitUntil("the push question", () -> pushQuestion() != null);
        // Agreeing to the question is what registers the push channel.
        pushQuestion().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        String channel = AppPrefs.getPushChannelId(main);
        // The channel id the app keeps in its preferences must be present and not empty.
        assertTrue(channel != null && !channel.isEmpty());
        waitUntil("the channel on the server", () -> {
            // Reading the state file can throw while it is replaced, so any exception counts as
            // not yet stored.
            try { return channel.equals(state().getJSONObject("accounts").getJSONObject(me.getId()).getString("pushChannel")); }
            catch (Exception e) { return false; } });

        // a notice that arrives is kept as a platform notice in the message list
        push(PushMessageReceiver.ACTION_RECEIVE, "arrived", "订单通知", "您的订单已发货");
        MessageActivity messages = openMessages(main);
        waitUntil("the notice", () -> messages.messageList.getAdapter().getItemCount() == 1);
        // The kept notice is the only conversation, under the platform's notice nick.
        MsgUQueryModel notice = messages.adapter.conversations.get(0);
        assertEquals("平台通知", notice.getFromNick());
        assertEquals("您的订单已发货", notice.getLastMsg().getText());

        // tapping a push notification opens the messages
        running(main);
        // Clicks carry no method; with the app running they open the messages from the main
        // screen.
        push(PushMessageReceiver.ACTION_CLICK, null, "订单通知", "您的订单已发货");
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // and while the app is not running, it starts the app on the messages
        notRunning(main);
        push(PushMessageReceiver.ACTION_CLICK, null, "订单通知", "您的订单已发货");
        // With no task listed the click starts a new MainActivity, which then opens the messages.
        MainActivity started = next(main, MainActivity.class);
        assertEquals(MessageActivity.class.getName(), shadowOf(started).getNextStartedActivity().getComponent().getClassName());

        // a pass-through message brings the open main screen forward; the system makes no second one
        push(PushMessageReceiver.ACTION_MESSAGE, null, null, "新订单");
        // The pass-through message is logged into PushHelper.cachedValue with its text and a null
        // custom content.
        assertTrue(PushHelper.cachedValue.endsWith(": 透传消息 onMessage=\"新订单\" customContentString=null"));
        // The main screen is started through the application context.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The manifest declares MainActivity singleTask, so the system brings the open one forward
        // rather than making a second.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().resolveActivity(open, 0).activityInfo.launchMode);
    }

    @Test
    public void chatHistoryPagesBackTwentyMessagesAtATime() throws Exception {
        AccountModel[] ab = twoAccounts();
        // 25 messages, more than one page of 20.
        for (int i = 1; i <= 25; i++) send(ab[1], ab[0], "T", "text", "第" + i + "条");
        MainActivity main = mainWithPoll();
        polled(ab[1]);
        MessageDetailActivity chat = openChat(openMessages(main));
        RecyclerView rows = rows(chat);
        MessageDetailAdapter adapter = (MessageDetailAdapter) rows.getAdapter();
        waitUntil("the latest page", () -> adapter.getItemCount() > 0);
        idle(500);
        // The first page holds the newest 20, with message 25 last at index 19.
        assertEquals(20, adapter.getItemCount());
        assertEquals("第25条", adapter.messages.get(19).getText());

        // Scrolling to the top is expected to load the older page, leaving all 25 with message 1
        // first.
        rows.scrollToPosition(0);
        waitUntil("the older page", () -> adapter.getItemCount() == 25);
        assertEquals("第1条", adapter.messages.get(0).getText());
    }
}
