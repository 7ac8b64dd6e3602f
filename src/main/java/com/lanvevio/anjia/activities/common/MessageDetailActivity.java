/*
 * Runs the chat screen for one conversation, whose MsgUQueryModel arrives as the intent extra
 * "group". The single Handler built in onCreate is registered with AccountApi.messageClient and
 * handed to every upload or category request, so all asynchronous replies come back through its
 * switch on HandlerManager message codes. Text is sent directly, while images and voice clips are
 * first uploaded and then sent using the server path parsed from the upload reply. Voice clips
 * wait in the recorders list until their upload reply is matched by file name. The handler must be
 * registered before the first page is requested, and finish unregisters it.
 */
package com.lanvevio.anjia.activities.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.find.FindReportActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.AudioRecorderButton;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.message.MsgBaseModel;
import com.lanvevio.anjia.models.message.MsgUQueryModel;
import com.lanvevio.anjia.models.message.Recorder;

import app.account.AccountApi;
import app.account.AudioPlayer;
import app.account.MediaCategoryRepository;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.MediaUtils;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.util.TouchUtils;

import adapter.MessageDetailAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen state lives in fields shared by the listeners and the handler: voiceMode and
 * addPanelVisible drive the input area, pageNo drives history paging, and imagePath carries a
 * camera file from takePhoto to onActivityResult.
 */
public class MessageDetailActivity extends MyAppCompatActivity {

    private RecyclerView messageList;
    private EditText messageEditText;
    private TextView sendButton;
    private AudioRecorderButton audioRecorderButton;
    private Handler handler;

    private TextView nickText;
    private ViewGroup addLayout;
    private ViewGroup cameraLayout;
    private ViewGroup photoLayout;
    private ImageButton backButton;

    private ImageView voiceButton;
    private ImageView reportButton;
    private ImageView addButton;

    private MsgUQueryModel group;
    private MessageDetailAdapter messageAdapter;

    private boolean hasPending = false;
    private String fromTag = "";
    /**
     * When true, the recorder button is shown instead of the text field; updateInputMode applies
     * it to the views.
     */
    private boolean voiceMode = false;
    /**
     * Whether the camera/photo panel (addLayout) should be shown; refreshAddPanel applies it, and
     * onPause and the text field's click reset it.
     */
    private boolean addPanelVisible = false;
    /**
     * Holds the FileProvider URI for the camera or the URI returned by the gallery picker.
     */
    private Uri captureUri;
    /**
     * Kept as a field because the camera writes to the file created in takePhoto and its result
     * intent is not read for a path; request code 1 uploads this path.
     */
    private String imagePath;

    // 对发的语音文件列表
    List<Recorder> recorders = new ArrayList<>();

    /**
     * Must run after setContentView and before onCreate attaches any listener, since every
     * listener uses these fields.
     */
    private void initViews() {
        messageList = (RecyclerView) findViewById(R.id.listMessage);
        messageEditText = (EditText) findViewById(R.id.editMessage);
        sendButton = (TextView) findViewById(R.id.tvSend);
        audioRecorderButton = (AudioRecorderButton) findViewById(R.id.id_recorder_button);
        nickText = (TextView) findViewById(R.id.tvNick);
        addButton = (ImageView) findViewById(R.id.ivAdd);
        voiceButton = (ImageView) findViewById(R.id.ivVoice);
        reportButton = (ImageView) findViewById(R.id.ivReport);

        addLayout = (ViewGroup) findViewById(R.id.layoutAdd);
        cameraLayout = (ViewGroup) findViewById(R.id.layoutCamera);
        photoLayout = (ViewGroup) findViewById(R.id.layoutPhoto);

        backButton = (ImageButton) findViewById(R.id.btnBack);
    }

    /**
     * Intercepts only ACTION_DOWN at the activity level so that taps outside the text field
     * dismiss the keyboard; other actions and unmatched touches follow normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getRawX();
            float y = ev.getRawY();

            // Checked first, so a tap on the send button while the keyboard is up sends the text
            // instead of only hiding the keyboard; the touch is consumed so the button gets no
            // second click.
            if(TouchUtils.isPointInView(sendButton, x, y)) {
                sendButton.performClick();
                return true;
            }

            View v = getCurrentFocus();
            // isTouchOutsideEditText2 returns true only for a non-null EditText, so v is safe to
            // use below. When the keyboard really was hidden, the touch is consumed so it does not
            // also act on the view underneath.
            if (isTouchOutsideEditText2(v, ev)) {
                if(hideKeyboard(v.getWindowToken())) {
                    messageEditText.clearFocus();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Stops the shared message client from posting replies to this screen's handler once it is
        // closing.
        if(AccountApi.messageClient != null) {
            AccountApi.messageClient.unregisterHandler();
        }

        super.finish();
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen box. For example, a field at left 20, top 1500, 800 wide and 120 high covers
     * (20,1500) to (820,1620), so a touch at y 1400 returns true. The comparisons are strict, so a
     * touch exactly on an edge counts as outside.
     */
    private boolean isTouchOutsideEditText2(View v, MotionEvent ev) {

        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};

            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first queued Recorder whose file name contains the given name, or null when the
     * list is empty or nothing matches; the voice-upload branch uses it to find the clip that a
     * reply belongs to.
     */
    private Recorder findRecorderByFileName(String fileName) {

        if(recorders != null && recorders.size() > 0) {

            for(int m = 0; m < recorders.size(); m++) {
                if(recorders.get(m).getFileName().contains(fileName)) {
                    return recorders.get(m);
                }
            }
        }

        return null;
    }

    /**
     * Starts at 0 and is incremented before each request, so the first request asks for page 1,
     * which the MSG_HISTORY branch treats as a full reload rather than older messages to prepend.
     */
    private int pageNo = 0;

    /**
     * Requests the conversation history by group id with no paging; it does nothing unless a user
     * is logged in and a group was passed in.
     */
    public void requestHistory() {
        if(AccountApi.accountModel != null &&
                group != null) {

            AccountApi.messageClient.requestHistory(group.getId());
        }
    }

    /**
     * Advances the page counter and asks the client for that page; the reply reaches the handler's
     * MSG_HISTORY branch.
     */
    public void requestPagedMessages(){

        if(AccountApi.accountModel != null && group != null) {
            pageNo++;
            AccountApi.messageClient.requestPage(group.getId(), pageNo);
        }
    }

    /**
     * Request code 1 is the camera started by takePhoto: the photo is already at imagePath, so it
     * is scanned into the media store and uploaded. Code 254 is the gallery picker: its URI is
     * converted to a file path first. Code 2 only re-requests storage permission, whatever the
     * result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                MediaUtils.scanFilePath(this, imagePath);
                sendImageMessage(imagePath);
            }
        } else if (requestCode == 254) {
            if (resultCode == RESULT_OK) {
                captureUri = data.getData();
                imagePath = DateUtils.getFilePathFromUri(this, captureUri);
                sendImageMessage(imagePath);
            }
        } else if (requestCode == 2) {
            requestStoragePermission();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        initViews();

        // Without this extra no adapter is set and, below, no handler is registered and no page is
        // requested.
        group = (MsgUQueryModel) getIntent().getSerializableExtra("group");
        if (group != null) {
            nickText.setText("" + group.getFromNick());

            messageAdapter = new MessageDetailAdapter(this, group);
            messageList.setAdapter(messageAdapter);
            // Starts the list at its newest item.
            messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }


        if (handler == null) {
            // Created with the no-argument constructor on the UI thread in onCreate, so replies
            // posted by the client and upload helpers run on the main thread and may touch views.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // New incoming messages arrive as a JSON array and are appended; for example,
                    // with 10 items and 2 new ones the count becomes 12 and rows 10 and 11 are
                    // reported as inserted.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MSG_SINGLE)) {
                        String jsonString = (String)msg.obj;
                        List<MsgBaseModel> thisList = JSON.parseArray(jsonString, MsgBaseModel.class);

                        if (thisList != null && thisList.size() > 0) {
                            messageAdapter.addMessages(thisList, false);
                            messageAdapter.notifyItemRangeInserted(messageAdapter.getItemCount() - thisList.size(), thisList.size());

                            // Jumps to the newest item only when the list cannot scroll further
                            // down, so a user reading older messages is not pulled away.
                            if(!messageList.canScrollVertically(1)){
                                messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
                            }
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MSG_SEND)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {

                            if (result.getStatus() == 1) {

                                long id = DateUtils.parseLong(result.getData());
                                if (id >= 0) {

                                    MsgBaseModel message = AccountApi.messageClient.getMessage(id);
                                    messageAdapter.addMessage(message);
                                    messageAdapter.notifyItemRangeInserted(messageAdapter.getItemCount() - 1, 1);
                                    messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
                                }
                            }
                        }

                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MSG_HISTORY)) {
                        List<MsgBaseModel> thisList = JSON.parseArray((String)msg.obj,MsgBaseModel.class);
                        try {
                            if (thisList != null && thisList.size() > 0) {

                                if (pageNo == 1) {
                                    messageAdapter.setList(thisList);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            messageAdapter.notifyDataSetChanged();
                                            messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
                                        }
                                    });

                                } else {
                                    messageAdapter.addMessages(thisList, true);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            messageAdapter.notifyItemRangeInserted(0, thisList.size());
                                        }
                                    });
                                }
                                // Passes the page size to the adapter, which decides from it
                                // whether more pages can be loaded.
                                messageAdapter.updateLoadFlag(thisList.size());
                            }

                        } catch (Exception ex) {
                            ToastUtils.showToastText(MessageDetailActivity.this,ex.getMessage(),3000);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY)) {
                        // On success the returned category data becomes fromTag, which both upload
                        // helpers send with each file.
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            fromTag = result.getData();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(MessageDetailActivity.this, result.getMessage(),
                                    2000L);
                        }

                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        // Success needs both status 1 and a message of "1". The first MediaInfo
                        // value is expected to look like "name:path", and the text after the first
                        // colon is the server path; for example, "a.jpg:/m/a.jpg" gives
                        // "/m/a.jpg".
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            if (result.getMessage().equals("1")) {
                                List<MediaCenterModel.MediaInfo> infos = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                                if (infos != null && infos.size() > 0) {
                                    MediaCenterModel.MediaInfo info = infos.get(0);
                                    String imageName = info.getValue();
                                    String imagePath = imageName.substring(imageName.indexOf(":") + 1);
                                    if (group != null && !DateUtils.isBlank(imagePath)) {
                                        String lastDateTime = messageAdapter.getLastCreateTime();
                                        // The last argument is 1 when the conversation has no
                                        // messages yet or compareDateTimeStrings ranks the last
                                        // message's time above the current formatted time, and 0
                                        // otherwise. The same rule is used for voice and text.
                                        AccountApi.messageClient.sendImage(group.getId(), imagePath,
                                                (lastDateTime == null || DateUtils.compareDateTimeStrings(lastDateTime, DateUtils.formatDateTime(new Date())) > 0) ? 1 : 0);
                                        messageEditText.setText("");
                                    }
                                }
                            } else {
                                AlertDialogHelper.showMessageDelayed(MessageDetailActivity.this, result.getMessage(),
                                        2000L);
                            }
                        }

                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_VOICE)) {
                        // Uses the same "name:path" value as image uploads: the part before the
                        // first colon identifies the local clip and the part after it is the
                        // server path.
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            if (result.getMessage().equals("1")) {
                                List<MediaCenterModel.MediaInfo> infos = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                                if (infos != null && infos.size() > 0) {
                                    MediaCenterModel.MediaInfo info = infos.get(0);
                                    String voiceName = info.getValue();
                                    String fileName = voiceName.substring(0, voiceName.indexOf(":"));
                                    // Matches the reply to the Recorder queued in onAudioFinished,
                                    // so the clip's duration is sent along with the server path.
                                    Recorder recorder = findRecorderByFileName(fileName);
                                    if(recorder != null) {
                                        String voicePath = voiceName.substring(voiceName.indexOf(":") + 1);
                                        if (group != null && !DateUtils.isBlank(voicePath)) {

                                            String lastDateTime = messageAdapter.getLastCreateTime();
                                            recorder.setFilePath(voicePath);
                                            AccountApi.messageClient.sendVoice(group.getId(), recorder,
                                                    (lastDateTime == null || DateUtils.compareDateTimeStrings(lastDateTime, DateUtils.formatDateTime(new Date())) > 0) ? 1 : 0);
                                        }
                                        // The recorder leaves the queue even when nothing was
                                        // sent, so it is never matched again.
                                        recorders.remove(recorder);
                                    }

                                }
                            } else {
                                AlertDialogHelper.showMessageDelayed(MessageDetailActivity.this, result.getMessage(),
                                        2000L);
                            }
                        }
                    } else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MSG_VOICE_DOWNLOADED)) {
                        // A positive message id in the data marks that voice message as downloaded
                        // in the adapter; any other outcome shows the reply's message for two
                        // seconds.
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            long id = DateUtils.parseLong(result.getData());
                            if(id > 0) {
                                messageAdapter.markDownloaded(id);
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(MessageDetailActivity.this, result.getMessage(),
                                    2000L);
                        }
                    } else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MSG_IMAGES)) {
                        // The parsed image list is handed to the adapter to display.
                        List<MediaCenterModel.MediaInfo> images = JSON.parseArray((String)msg.obj,
                                MediaCenterModel.MediaInfo.class);

                        if(images != null && images.size() >= 0) {

                            messageAdapter.showPictures(images);
                        }
                    }
                }
            };

        }

        // The handler is registered under the other party's user id before page 1 is requested, so
        // the history reply is delivered to this screen.
        if (AccountApi.messageClient != null && group != null) {
            AccountApi.messageClient.registerHandler(group.getFromUser(), handler);
            requestPagedMessages();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Toggles between voice and text input; updateInputMode applies the new mode to the views.
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                voiceMode = !voiceMode;
                updateInputMode();
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The menu's report item opens the report screen for the other user when someone
                // is logged in, and the login screen otherwise; the listener returns false in both
                // cases.
                PopupMenu popup = new PopupMenu(MessageDetailActivity.this, view);
                popup.getMenuInflater()
                        .inflate(R.menu.find_list_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        if(item.getItemId() == R.id.report) {
                            if(AccountApi.accountModel != null) {
                                if (group.getFromUser() != null) {
                                    Intent intent = new Intent();
                                    intent.setClass(MessageDetailActivity.this, FindReportActivity.class);
                                    intent.putExtra("id", group.getFromUser());
                                    intent.putExtra("type", "user");
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(MessageDetailActivity.this, PwdLoginActivity.class);
                                startActivity(intent);
                            }
                        }

                        return false;
                    }
                });
                popup.show();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In voice mode or with the panel open, the click toggles the panel; from text
                // mode with the panel closed, it opens it.
                if(voiceMode || addPanelVisible) {
                    addPanelVisible = !addPanelVisible;
                } else {
                    addPanelVisible = true;
                }

                // Forcing voiceMode to true makes refreshAddPanel switch back to text input. That
                // switch requests focus, and the focus listener hides addLayout, so
                // refreshAddPanel sets the panel's visibility afterwards so that it wins.
                voiceMode = true;
                refreshAddPanel();
            }
        });

        audioRecorderButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On the first touch the app asks for RECORD_AUDIO if it is missing. Returning
                // false lets AudioRecorderButton still handle the touch itself.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    int permission = PermissionUtils.indexOfDeniedPermission(MessageDetailActivity.this,
                            Manifest.permission.RECORD_AUDIO);

                    if (permission != -1) {
                        PermissionUtils.requestPermissions(MessageDetailActivity.this,
                                Manifest.permission.RECORD_AUDIO);
                    }
                }

                return false;
            }
        });

        audioRecorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onAudioFinished(float seconds, String filePath) {

                // A finished clip is kept only if permission is granted at this point. It is
                // queued before the upload starts so that the upload reply can find it by file
                // name.
                int permission = PermissionUtils.indexOfDeniedPermission(MessageDetailActivity.this,
                        Manifest.permission.RECORD_AUDIO);

                if (permission == -1) {
                    Recorder recorder = new Recorder(seconds, filePath);
                    recorders.add(recorder);
                    sendVoiceMessage(filePath);
                }
            }
        });

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 links this to onRequestPermissionsResult, which clicks this
                // layout again once the camera permission is granted.
                int permission = PermissionUtils.indexOfDeniedPermission(MessageDetailActivity.this,
                        Manifest.permission.CAMERA);

                if (permission != -1) {
                    PermissionUtils.checkAndRequestPermissions(MessageDetailActivity.this, 0,
                            Manifest.permission.CAMERA);
                } else {
                    takePhoto();
                }
            }
        });

        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 1 links this to onRequestPermissionsResult. Once permission is
                // granted, the gallery picker uses request code 254, which onActivityResult
                // handles.
                int permission = PermissionUtils.indexOfDeniedPermission(MessageDetailActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

                if (permission != -1) {
                    PermissionUtils.checkAndRequestPermissions(MessageDetailActivity.this, 1,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 254);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input, or a screen without a group, sends nothing and leaves the text in
                // place.
                if (group == null ||
                        DateUtils.isBlank(messageEditText.getText().toString())) {
                    return;
                }

                String editString = messageEditText.getText().toString();
                if (!DateUtils.isBlank(editString)) {
                    String lastDateTime = messageAdapter.getLastCreateTime();
                    AccountApi.messageClient.sendText(group.getId(), editString,
                            (lastDateTime == null || DateUtils.compareDateTimeStrings(lastDateTime, DateUtils.formatDateTime(new Date())) > 0) ? 1 : 0);
                    // Clears the field right after handing off the text; the message only appears
                    // in the list when the client reports the send back to the handler.
                    messageEditText.setText("");
                }
            }
        });

        messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Any editor action, including the keyboard's send or enter key, goes through the
                // send button's checks. Returning false leaves the default action handling in
                // place.
                sendButton.performClick();

                return false;
            }
        });

        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Any focus change of the text field, gained or lost, hides the attachment panel.
                addLayout.setVisibility(View.GONE);
            }
        });

        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceMode = false;
                addPanelVisible = false;
                addLayout.setVisibility(View.GONE);
            }
        });

        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typed or pasted newlines are stripped. The setText call runs this callback again
                // with text that has no newline, so the nesting stops after one level.
                if (s.toString().contains("\n")) {
                    messageEditText.setText(messageEditText.getText().toString().replaceAll("\n", ""));
                }

                // The send button and the add button swap places, so only one of them is visible
                // at a time, based on whether the field is empty.
                if (messageEditText.getText().toString().equals("")) {
                    sendButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.GONE);
                }
            }
        });

        if (fromTag.equals("")) {
            // Loads the "Msg" media category through this screen's handler; its reply sets fromTag
            // in the MEDIA_GET_CATEGORY branch.
            MediaCategoryRepository mediaCategoryRepository = new MediaCategoryRepository(this);
            mediaCategoryRepository.setHandler(handler);
            mediaCategoryRepository.loadMediaByCategory("Msg");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the shared audio player, then drops pending messages and posted runnables such
        // as the history notifications, so nothing runs against this destroyed screen.
        AudioPlayer.release();

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses voice playback and closes the attachment panel whenever the screen leaves the
        // foreground.
        AudioPlayer.pause();
        addLayout.setVisibility(View.GONE);
        addPanelVisible = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, since each request asks for one permission. Clicking
        // the layout again on a grant repeats the original action: 0 for the camera, 1 for the
        // gallery.
        if (grantResults != null && grantResults.length != 0) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 0) {
                    cameraLayout.performClick();
                } else if (requestCode == 1) {
                    photoLayout.performClick();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the shared audio player that onPause paused.
        AudioPlayer.resume();

    }

    private void takePhoto() {

        try {
            // The photo goes to public Pictures/message/<current millis>.jpg. The folder is
            // created if needed, and an empty file is made so that FileProvider can build a
            // content URI the camera app can write to.
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "message" + File.separator + System.currentTimeMillis() + ".jpg");

            imagePath = file.getAbsolutePath();

            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }

            file.createNewFile();
            captureUri = FileProvider.getUriForFile(this,
                    this.getPackageName() + ".fileProvider", file);

            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // Request code 1 makes onActivityResult upload imagePath; if any step throws, the
            // error is only logged and no camera is opened.
            startActivityForResult(intent, 1);

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE only when it is currently denied.
     */
    private void requestStoragePermission(){
        int permission = PermissionUtils.indexOfDeniedPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != -1) {
            PermissionUtils.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Any pending voice mode is first turned back into text mode, and only then is the panel's
     * visibility set, because the text field's focus request inside updateInputMode hides the
     * panel.
     */
    private void refreshAddPanel() {

        if (voiceMode) {
            voiceMode = false;
            updateInputMode();
        }

        if (addPanelVisible) {
            addLayout.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.GONE);
        }
    }

    private void updateInputMode() {

        // Voice mode hides the text field and the panel and clears addPanelVisible. Text mode
        // shows the field and gives it focus, which also triggers the focus listener that hides
        // the panel.
        if (voiceMode) {
            audioRecorderButton.setVisibility(View.VISIBLE);
            voiceButton.setImageDrawable(getDrawable(R.drawable.ic_news_message_edit));
            addLayout.setVisibility(View.GONE);
            messageEditText.setVisibility(View.GONE);
            addPanelVisible = false;
        } else {
            audioRecorderButton.setVisibility(View.GONE);
            voiceButton.setImageDrawable(getDrawable(R.drawable.ic_news_message_voice));
            messageEditText.setVisibility(View.VISIBLE);
            messageEditText.requestFocus();
        }
    }

    /**
     * Each call makes a fresh AccountApi bound to this screen's handler, so the upload reply
     * reaches the handler, which sends the image once the server path is known.
     */
    private void sendImageMessage(String filePath){

        try {

            if (!DateUtils.isBlank(filePath)){
                AccountApi accountClient = new AccountApi(this);
                accountClient.setHandler(handler);
                accountClient.uploadFile(filePath, fromTag);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works like sendImageMessage but through uploadVoice. The matching Recorder must already be
     * queued, which onAudioFinished does before calling this.
     */
    private void sendVoiceMessage(String filePath){

        try {

            if (!DateUtils.isBlank(filePath)){

                AccountApi accountClient = new AccountApi(this);
                accountClient.setHandler(handler);
                accountClient.uploadVoice(filePath, fromTag);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
