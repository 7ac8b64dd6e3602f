/*
 * Stores chat conversations of one message user as a JSON array in an internal file and drives the
 * chat screens through Android Handlers. Each change runs as load, modify, then save inside the
 * shared lock, so every operation works on the file as last written. Poll data enters through
 * onMessagesReceived, outgoing messages go sendText, sendImage or sendVoice into sendMessage, and
 * reads come from requestPage and requestHistory. Results reach the list handler or the static
 * detail handler through send, and conversations are kept most recent first.
 */
package app.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.message.MsgBaseModel;
import com.lanvevio.anjia.models.message.MsgUQueryModel;
import com.lanvevio.anjia.models.message.Recorder;
import com.lanvevio.anjia.utils.ApiClient;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.utils.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.ApiEndpoints;
import app.data.AppConfig;
import app.util.DateUtils;

/**
 * The chat client. It keeps the conversations of one message user, each partner with all its
 * messages, as JSON in an internal file, adds what the message poll brings in and sends messages
 * through /api/msg/send (images and voice are uploaded first through AccountApi). The conversation
 * list goes to the handler given to setHandler (MSG_GROUP_LIST); the open conversation gets new,
 * sent and paged messages through the handler it registered (MSG_SINGLE, MSG_SEND, MSG_HISTORY,
 * MSG_IMAGES, MSG_VOICE_DOWNLOADED).
 */
public class MessageClient {

    /**
     * Page n ends (n - 1) * PAGE_SIZE messages before the newest one.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * All clients share the store file, and the poll writes from its own thread.
     */
    public static final Object lock = new Object();

    /**
     * The partner and handler of the conversation that is open; one at a time, for all clients.
     */
    public static String detailUser;
    /**
     * Every reply to the open screen reads this field, so after unregisterHandler those replies
     * are dropped by send's null check.
     */
    public static Handler detailHandler;

    public Context context;

    /**
     * Null follows the signed-in account.
     */
    public String msgUser;

    /**
     * Receives the conversation list; while it is null, sendGroupList does nothing.
     */
    public Handler handler;

    public MessageClient(Context context) {
        this(context, null);
    }

    /**
     * With a null msgUser, getUser resolves the account on each call, so the store file follows a
     * change of account.
     */
    public MessageClient(Context context, String msgUser) {
        this.context = context;
        this.msgUser = msgUser;
        // The first client made serves the conversation screen until one connects.
        if (AccountApi.messageClient == null) {
            AccountApi.messageClient = this;
        }
    }

    /**
     * Makes this the client the conversation screen sends and pages through.
     */
    public void connect() {
        AccountApi.messageClient = this;
        sendGroupList();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
        // The current list is pushed at once, so a new handler does not wait for the next poll.
        sendGroupList();
    }

    /**
     * Once these static fields are set, later polls for this partner go to the screen as
     * MSG_SINGLE instead of raising the new count.
     */
    public void registerHandler(String fromUser, Handler handler) {
        detailUser = fromUser;
        detailHandler = handler;
        // Opening a conversation reads its new messages.
        synchronized (lock) {
            List<MsgUQueryModel> list = load();
            MsgUQueryModel conversation = findConversation(list, fromUser);
            // The file is rewritten only when there was something to clear.
            if (conversation != null && conversation.getNewCount() != 0) {
                conversation.setNewCount(0);
                save(list);
            }
        }
    }

    public void unregisterHandler() {
        // Both static fields are cleared whichever client registered them.
        detailUser = null;
        detailHandler = null;
    }

    public String getUser() {
        if (msgUser != null) {
            return msgUser;
        }
        if (AccountApi.accountModel != null && AccountApi.accountModel.getMsgUser() != null) {
            return AccountApi.accountModel.getMsgUser();
        }
        // Without msgUser or an account user, every such client shares the one "anonymous" store.
        return "anonymous";
    }

    public String getStoreName() {
        // For example, user "u1" stores to messages_u1.json, so each user has a separate file.
        return "messages_" + getUser() + ".json";
    }

    public List<MsgUQueryModel> load() {
        String text = FileUtil.readInternalFile(context, getStoreName());
        List<MsgUQueryModel> list = null;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // Malformed text is caught and yields an empty list, which the next save writes
                // over the file.
                list = JSON.parseArray(text, MsgUQueryModel.class);
            } catch (Exception ex) {
                list = null;
            }
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // After this every conversation has a message list, so callers iterate getMsgs without
        // null checks.
        for (MsgUQueryModel conversation : list) {
            if (conversation.getMsgs() == null) {
                conversation.setMsgs(new ArrayList<MsgBaseModel>());
            }
        }
        return list;
    }

    public void save(List<MsgUQueryModel> list) {
        // The whole list is serialized and written on every save.
        FileUtil.writeInternalFile(context, getStoreName(), JSON.toJSONString(list));
    }

    public static MsgUQueryModel findConversation(List<MsgUQueryModel> list, String fromUser) {
        for (MsgUQueryModel conversation : list) {
            // The first match wins, and a conversation with a null partner never matches.
            if (conversation.getFromUser() != null && conversation.getFromUser().equals(fromUser)) {
                return conversation;
            }
        }
        return null;
    }

    public static MsgUQueryModel findConversationById(List<MsgUQueryModel> list, long id) {
        for (MsgUQueryModel conversation : list) {
            if (conversation.getId() == id) {
                return conversation;
            }
        }
        return null;
    }

    public static MsgBaseModel findMessage(List<MsgUQueryModel> list, long id) {
        for (MsgUQueryModel conversation : list) {
            // Every conversation is searched, so an id already stored under any partner counts as
            // found.
            for (MsgBaseModel message : conversation.getMsgs()) {
                if (message.getId() == id) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * One more than the highest conversation id, 1 for an empty list.
     */
    public static long nextId(List<MsgUQueryModel> list) {
        long id = 1;
        for (MsgUQueryModel conversation : list) {
            // Starting at 1 makes the result at least 1; ids 3 and 7 give 8.
            id = Math.max(id, conversation.getId() + 1);
        }
        return id;
    }

    /**
     * A copy without the message list, carrying the last message, as the screens show it.
     */
    public static MsgUQueryModel summary(MsgUQueryModel conversation) {
        // A fresh model is built so the full message list is not handed to the screens.
        MsgUQueryModel model = new MsgUQueryModel();
        model.setId(conversation.getId());
        model.setFromUser(conversation.getFromUser());
        model.setFromNick(conversation.getFromNick());
        model.setFromIcon(conversation.getFromIcon());
        model.setFromType(conversation.getFromType());
        model.setNewCount(conversation.getNewCount());
        List<MsgBaseModel> msgs = conversation.getMsgs();
        if (msgs != null && msgs.size() > 0) {
            // The last element is the latest, because messages are appended in arrival order.
            model.setLastMsg(msgs.get(msgs.size() - 1));
        }
        return model;
    }

    /**
     * The conversation with this partner and partner type, or null.
     */
    public MsgUQueryModel findByUser(String fromUser, String fromType) {
        synchronized (lock) {
            MsgUQueryModel conversation = findConversation(load(), fromUser);
            // Only the first conversation with this partner is checked, so a type mismatch returns
            // null.
            if (conversation != null && conversation.getFromType() != null && conversation.getFromType().equals(fromType)) {
                return summary(conversation);
            }
            return null;
        }
    }

    /**
     * Stores a new conversation first in the list and returns the id given to it.
     */
    public long insert(MsgUQueryModel model) {
        long id;
        synchronized (lock) {
            List<MsgUQueryModel> list = load();
            id = nextId(list);
            // Any id the caller set is replaced.
            model.setId(id);
            if (model.getMsgs() == null) {
                model.setMsgs(new ArrayList<MsgBaseModel>());
            }
            list.add(0, model);
            save(list);
        }
        return id;
    }

    public void deleteConversation(long id) {
        synchronized (lock) {
            List<MsgUQueryModel> list = load();
            MsgUQueryModel conversation = findConversationById(list, id);
            if (conversation != null) {
                list.remove(conversation);
                save(list);
            }
        }
    }

    public void markMessageRead(long id) {
        synchronized (lock) {
            List<MsgUQueryModel> list = load();
            MsgBaseModel message = findMessage(list, id);
            if (message != null) {
                message.setStatus(1);
                save(list);
            }
        }
    }

    public MsgBaseModel getMessage(long id) {
        synchronized (lock) {
            // The message comes from a freshly loaded list, so changes to it are not saved.
            return findMessage(load(), id);
        }
    }

    /**
     * Adds what the poll brought in, one entry per sender. Messages of the open conversation go to
     * its screen; the others count as new. Voice files are fetched afterwards.
     */
    public void onMessagesReceived(List<MsgUQueryModel> models) {
        List<MsgBaseModel> voices = new ArrayList<>();
        synchronized (lock) {
            List<MsgUQueryModel> list = load();
            for (MsgUQueryModel model : models) {
                // Such entries create no conversation and add nothing to the new count.
                if (model.getFromUser() == null || model.getMsgs() == null || model.getMsgs().isEmpty()) {
                    continue;
                }
                MsgUQueryModel conversation = findConversation(list, model.getFromUser());
                if (conversation == null) {
                    conversation = new MsgUQueryModel();
                    conversation.setId(nextId(list));
                    conversation.setFromUser(model.getFromUser());
                    conversation.setMsgs(new ArrayList<MsgBaseModel>());
                } else {
                    // An existing conversation is taken out here so the insert below moves it to
                    // the front.
                    list.remove(conversation);
                }
                // The conversation with the latest message comes first.
                list.add(0, conversation);
                // Only non-null fields overwrite, so partial poll data keeps the stored nick, icon
                // and type.
                if (model.getFromNick() != null) conversation.setFromNick(model.getFromNick());
                if (model.getFromIcon() != null) conversation.setFromIcon(model.getFromIcon());
                if (model.getFromType() != null) conversation.setFromType(model.getFromType());

                List<MsgBaseModel> added = new ArrayList<>();
                for (MsgBaseModel message : model.getMsgs()) {
                    // Messages whose id is already stored, including ones added earlier in this
                    // loop, are skipped.
                    if (findMessage(list, message.getId()) == null) {
                        conversation.getMsgs().add(message);
                        added.add(message);
                        if ("V".equals(message.getType())) {
                            voices.add(message);
                        }
                    }
                }
                // For example, three incoming messages of which one is already stored raise a
                // closed conversation's new count by 2, or reach the open screen as a JSON array
                // of 2.
                if (detailHandler != null && model.getFromUser().equals(detailUser)) {
                    if (added.size() > 0) {
                        send(detailHandler, HandlerManager.MsgWhat.MSG_SINGLE, JSON.toJSONString(added));
                    }
                } else {
                    conversation.setNewCount(conversation.getNewCount() + added.size());
                }
            }
            // One save covers every entry of the batch.
            save(list);
        }
        // Voice files are handled after the save, because markVoiceDownloaded reloads the file and
        // must find these messages there; the network request also runs outside the lock.
        for (MsgBaseModel voice : voices) {
            downloadVoice(voice);
        }
        // The list is pushed even when nothing was added.
        sendGroupList();
    }

    /**
     * A push notification is kept as a platform notice.
     */
    public void onNotificationArrived(String title, String description, String customContentString) {
        MsgBaseModel message = new MsgBaseModel();
        // Negative ids keep local notices apart from the server's message ids.
        message.setId(-System.currentTimeMillis());
        // Type "T" makes the notice show like a text message.
        message.setType("T");
        message.setTitle(title);
        message.setText(description);
        message.setShowTime(1);
        message.setCreateTime(DateUtils.formatDateTime(new Date()));
        List<MsgBaseModel> msgs = new ArrayList<>();
        msgs.add(message);
        MsgUQueryModel notice = new MsgUQueryModel();
        // Every notice uses partner "system", so they gather in one conversation.
        notice.setFromUser("system");
        notice.setFromNick("平台通知");
        notice.setFromType("S");
        notice.setMsgs(msgs);
        List<MsgUQueryModel> models = new ArrayList<>();
        models.add(notice);
        onMessagesReceived(models);
    }

    public String getRecorderDir() {
        // Without a configured folder, files go to "recorder_audios" under the external cache
        // directory.
        return DateUtils.isBlank(AppConfig.recorderDir) ?
                (context.getExternalCacheDir() + File.separator + "recorder_audios") : AppConfig.recorderDir;
    }

    /**
     * Fetches a received voice file to the recorder folder under its stored path, where
     * MessageDetailAdapter plays it from.
     */
    public void downloadVoice(final MsgBaseModel message) {
        // The voice field holds a Recorder as JSON, as sendVoice writes it.
        Recorder recorder = JSON.parseObject(message.getVoice(), Recorder.class);
        if (recorder == null || DateUtils.isBlank(recorder.getFilePath())) {
            return;
        }
        final File file = new File(getRecorderDir(), recorder.getFilePath());
        // A stored path that resolves outside the recorder folder, for example through "..", is
        // not fetched.
        if (!isInside(new File(getRecorderDir()), file)) {
            return;
        }
        // A file already on disk is only marked, with no request.
        if (file.exists()) {
            markVoiceDownloaded(message.getId());
            return;
        }
        // The stored path may contain subfolders, so they are created first.
        file.getParentFile().mkdirs();
        new ApiClient(context).downloadFile(ApiEndpoints.buildUrl("anjia", recorder.getFilePath(), "!origin"),
                file.getParent(), new ApiClient.ResponseCallback() {
                    @Override
                    public void onResult(String response) {
                        // The message is marked only if the file is then found at the expected
                        // path; otherwise it stays not downloaded.
                        if (file.exists()) {
                            markVoiceDownloaded(message.getId());
                        }
                    }
                });
    }

    private static boolean isInside(File dir, File file) {
        try {
            // The trailing separator keeps a sibling such as "recorder_audios2" from counting as
            // inside.
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException ex) {
            return false;
        }
    }

    public void markVoiceDownloaded(long id) {
        synchronized (lock) {
            List<MsgUQueryModel> list = load();
            MsgBaseModel message = findMessage(list, id);
            if (message != null) {
                message.setDownloaded(1);
                save(list);
            }
        }
        // The notice goes to the open screen even when the message was not found in the store.
        Result result = new Result();
        result.setStatus(1);
        result.setData(String.valueOf(id));
        send(detailHandler, HandlerManager.MsgWhat.MSG_VOICE_DOWNLOADED, result);
    }

    /**
     * Hands one page of the conversation to the open screen, oldest first; page 1 holds the latest
     * PAGE_SIZE messages.
     */
    public void requestPage(long groupId, int pageNo) {
        List<MsgBaseModel> page = new ArrayList<>();
        synchronized (lock) {
            MsgUQueryModel conversation = findConversationById(load(), groupId);
            if (conversation != null) {
                List<MsgBaseModel> msgs = conversation.getMsgs();
                // With 45 messages, page 1 takes 25 to 45, page 2 takes 5 to 25, page 3 takes 0 to
                // 5, and page 4 has end -15 and stays empty.
                int end = msgs.size() - (pageNo - 1) * PAGE_SIZE;
                if (end > 0) {
                    page.addAll(msgs.subList(Math.max(0, end - PAGE_SIZE), end));
                }
            }
        }
        send(detailHandler, HandlerManager.MsgWhat.MSG_HISTORY, JSON.toJSONString(page));
    }

    /**
     * Hands the images of the conversation to the open screen, each with its message id.
     */
    public void requestHistory(long groupId) {
        List<MediaCenterModel.MediaInfo> images = new ArrayList<>();
        synchronized (lock) {
            MsgUQueryModel conversation = findConversationById(load(), groupId);
            if (conversation != null) {
                for (MsgBaseModel message : conversation.getMsgs()) {
                    // Only "I" messages are collected, each carrying its images field as the
                    // value.
                    if ("I".equals(message.getType())) {
                        MediaCenterModel.MediaInfo info = new MediaCenterModel.MediaInfo();
                        info.setId(message.getId());
                        info.setValue(message.getImages());
                        images.add(info);
                    }
                }
            }
        }
        send(detailHandler, HandlerManager.MsgWhat.MSG_IMAGES, JSON.toJSONString(images));
    }

    public void sendText(long groupId, String text, int showTime) {
        MsgBaseModel message = newMessage("T");
        message.setText(text);
        sendMessage(groupId, message, showTime);
    }

    public void sendImage(long groupId, String imagePath, int showTime) {
        MsgBaseModel message = newMessage("I");
        message.setImages(imagePath);
        sendMessage(groupId, message, showTime);
    }

    public void sendVoice(long groupId, Recorder recorder, int showTime) {
        MsgBaseModel message = newMessage("V");
        message.setVoice(JSON.toJSONString(recorder));
        sendMessage(groupId, message, showTime);
    }

    /**
     * Unused fields are set to "" so sendMessage posts empty values rather than nulls.
     */
    public MsgBaseModel newMessage(String type) {
        MsgBaseModel message = new MsgBaseModel();
        message.setType(type);
        message.setTitle("");
        message.setText("");
        message.setImages("");
        message.setVoice("");
        return message;
    }

    /**
     * Sends the message to the partner of the conversation. Once the server has taken it, it is
     * stored under the id the server gave it; the answer goes to the open screen as MSG_SEND.
     */
    public void sendMessage(final long groupId, final MsgBaseModel message, int showTime) {
        MsgUQueryModel conversation;
        synchronized (lock) {
            // The conversation is read under the lock, but the request is made outside it so the
            // lock is not held during network I/O.
            conversation = findConversationById(load(), groupId);
        }
        if (conversation == null || AccountApi.accountModel == null) {
            // With no conversation or no signed-in account nothing is posted and no MSG_SEND reply
            // is sent.
            return;
        }
        message.setShowTime(showTime);

        Map<String, String> params = new HashMap<>();
        params.put("token", AccountApi.accountModel.getToken());
        params.put("toUser", conversation.getFromUser());
        params.put("toType", conversation.getFromType());
        params.put("type", message.getType());
        params.put("text", message.getText());
        params.put("images", message.getImages());
        params.put("voice", message.getVoice());
        params.put("showTime", String.valueOf(showTime));

        new ApiClient(context).post(ApiEndpoints.msgSend(), HttpUtil.getRequestData(params), new ApiClient.ResponseCallback() {
            @Override
            public void onResult(String response) {
                Result result = JSON.parseObject(response, Result.class);
                if (result != null && result.getStatus() == 1) {
                    // The server's id, parsed from the result data, replaces the message id so
                    // later polls can recognize it as already stored.
                    message.setId(DateUtils.parseLong(result.getData()));
                    message.setMine(1);
                    message.setStatus(2);
                    message.setDownloaded(1);
                    message.setCreateTime(DateUtils.formatDateTime(new Date()));
                    synchronized (lock) {
                        List<MsgUQueryModel> list = load();
                        // The conversation is looked up again because the file may have changed
                        // during the request; if it was deleted meanwhile, the message is not
                        // stored.
                        MsgUQueryModel stored = findConversationById(list, groupId);
                        if (stored != null) {
                            stored.getMsgs().add(message);
                            list.remove(stored);
                            list.add(0, stored);
                            save(list);
                        }
                    }
                }
                // MSG_SEND is sent whether or not the server accepted the message, so the screen
                // must check the status.
                send(detailHandler, HandlerManager.MsgWhat.MSG_SEND, result);
            }
        });
    }

    public void sendGroupList() {
        if (handler == null) {
            return;
        }
        List<MsgUQueryModel> groups = new ArrayList<>();
        synchronized (lock) {
            for (MsgUQueryModel conversation : load()) {
                groups.add(summary(conversation));
            }
        }
        send(handler, HandlerManager.MsgWhat.MSG_GROUP_LIST, groups);
    }

    public static void send(Handler target, HandlerManager.MsgWhat what, Object obj) {
        if (target != null) {
            Message msg = Message.obtain();
            // Message.obtain takes a message from the platform pool, and the code from
            // HandlerManager tells the receiver how to read obj.
            msg.what = HandlerManager.getMsgCode(what);
            msg.obj = obj;
            target.sendMessage(msg);
        }
    }
}
