/*
 * Shows one chat conversation as a RecyclerView list, one row per message, drawn on either the own
 * side or the other side as text, a voice clip or an image. The adapter holds the message list,
 * which callers fill through addMessage, addMessages or setList; none of these refresh the view
 * themselves. onBindViewHolder hands each item to the row's bindMessage, which first hides every
 * content view through applySenderLayout and then shows the part that matches the message type.
 * Binding one of the first rows asks the hosting MessageDetailActivity for another page, gated by
 * loadEnabled, which updateLoadFlag sets again after each page arrives. Tapping an image stores
 * selectedView and selectedId and calls the activity's requestHistory; showPictures reads those
 * two fields when it opens the picture viewer.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.GeneralViewPictureActivity;
import com.lanvevio.anjia.activities.common.MessageDetailActivity;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.message.MsgBaseModel;
import com.lanvevio.anjia.models.message.MsgUQueryModel;
import com.lanvevio.anjia.models.message.Recorder;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.account.AudioPlayer;
import app.data.ApiEndpoints;
import app.data.AppConfig;
import app.data.WeakCache;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pw.xiaohaozi.bubbleview.BubbleView;

/**
 * 消息明细页面适配器
 */
public class MessageDetailAdapter extends RecyclerView.Adapter<MessageDetailAdapter.MessageViewHolder> {
    /**
     * Used to inflate rows, build popup menus and start activities; image taps and showPictures
     * cast it to an activity type without checking, so it has to be the hosting activity.
     */
    public Context context;
    /**
     * Stays null until the first add or setList; getItemCount treats null as zero rows.
     */
    public List<MsgBaseModel> messages;
    /**
     * Supplies the other side's icon; while it is null, applySenderLayout hides the content views
     * but leaves both side layouts as they were.
     */
    public MsgUQueryModel conversation;
    /**
     * Set by the latest image tap on either side; showPictures does nothing while it is still
     * null.
     */
    public View selectedView;
    public long selectedId;
    /**
     * One-shot gate, so binding several of the first five rows asks for only one page; it is
     * cleared when a request is made and set again by updateLoadFlag.
     */
    public boolean loadEnabled = true;

    public MessageDetailAdapter(Context context, MsgUQueryModel conversation) {
        this.context = context;
        this.conversation = conversation;
    }

    /**
     * Appends at the end and ignores null items, creating the list on first use.
     */
    public void addMessage(MsgBaseModel item) {
        if (item != null) {
            if (messages == null) {
                messages = new ArrayList<>();
            }
            messages.add(item);
        }
    }

    /**
     * With insertTop the whole batch goes in front in its given order: a list [c, d] plus items
     * [a, b] becomes [a, b, c, d]. A null or empty batch clears the existing list instead of
     * leaving it unchanged.
     */
    public void addMessages(List<MsgBaseModel> items, boolean insertTop) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (items != null && items.size() > 0) {
            if (insertTop){
                messages.addAll(0, items);
            }else{
                messages.addAll(items);
            }
        }else{
            messages.clear();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A list that was never created counts as zero rows, so the view shows nothing.
        if (messages != null){
            count = messages.size();
        }
        return count;
    }

    public String getLastCreateTime() {
        String createTime = null;
        // Returns the create time of the last element in list order, or null when the list is null
        // or empty.
        if (messages != null && messages.size() > 0) {
            createTime = messages.get(messages.size() - 1).getCreateTime();
        }
        return createTime;
    }

    /**
     * 某条消息的语音下载完成
     */
    public void markDownloaded(long msgId) {
        // Linear search for the first message with the given id; only that one is flagged, and an
        // unknown id changes nothing and triggers no refresh. The voice tap handler reads this
        // flag from the same message object when tapped, so after this call a tap plays the clip
        // instead of showing the not-yet-downloaded notice.
        if (messages != null && messages.size() > 0) {
            int modifyPosition = -1;
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getId() == msgId) {
                    modifyPosition = i;
                    break;
                }
            }
            if (modifyPosition >= 0) {
                messages.get(modifyPosition).setDownloaded(1);
                notifyItemChanged(modifyPosition);
            }
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout holding both sides, so viewType is not consulted; attachToRoot
        // is false because the RecyclerView attaches the row itself.
        return new MessageViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_message_detail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, final int position) {
        // The message is bound only for positions inside the list; the paging check below runs
        // either way.
        if (position < messages.size()) {
            final MsgBaseModel message = messages.get(position);
            holder.bindMessage(message);
        }
        if (context != null && context instanceof MessageDetailActivity){
            // Binding any of positions 0 to 4 while loading is enabled requests one more page:
            // binding position 3 sets the flag false and calls requestPagedMessages once, and
            // later binds at 0 to 4 do nothing until updateLoadFlag sets it again.
            if (loadEnabled && position < 5) {
                loadEnabled = false;
                ((MessageDetailActivity)context).requestPagedMessages();
            }
        }
    }

    public void showPictures(List<MediaCenterModel.MediaInfo> medias){
        if (selectedView != null){
            Intent intent = new Intent();
            intent.setClass(context, GeneralViewPictureActivity.class);
            // The viewer receives only the tapped message id; the media list itself goes through
            // WeakCache under the key "images" rather than inside the intent.
            intent.putExtra("curId", selectedId);
            WeakCache.getInstance().put("images", medias);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.bottom_pop_in_anim, R.anim.bottom_pop_out_anim);
        }
    }

    public void updateLoadFlag(int pageSize) {
        // A page with fewer than 20 items is taken as the last one and stops further requests: a
        // page of 12 sets the flag false, a page of 20 sets it true.
        if (pageSize < 20){
            loadEnabled = false;
        }else{
            loadEnabled = true;
        }
    }

    /**
     * Looks up every view of the row once; each row contains both sides, and bindMessage picks
     * what is visible.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView yoursText;
        public TextView mineText;

        public ViewGroup yoursVoiceLayout;
        public ViewGroup mineVoiceLayout;

        public TextView createTimeText;
        public ImageViewEx yoursIcon;
        public ImageViewEx mineIcon;
        public ImageViewEx yoursImage;
        public ImageViewEx mineImage;

        public BubbleView yoursBubble;
        public BubbleView mineBubble;

        public ViewGroup yoursLayout;
        public ViewGroup mineLayout;

        public TextView yoursVoiceTime;
        public TextView mineVoiceTime;
        public ImageView yoursVoiceDot;
        public ImageView mineVoiceDot;
        public ImageView yoursVoiceIcon;
        public ImageView mineVoiceIcon;

        /**
         * Shows the message menu as a popup anchored at the view given to the constructor.
         */
        public class MessageItemLongClickListener implements View.OnLongClickListener {
            public View anchorView;

            public MessageItemLongClickListener(View itemView) {
                anchorView = itemView;
            }

            @Override
            public boolean onLongClick(View v) {
                PopupMenu popup = new PopupMenu(context, anchorView);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.msg_detail_item_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        item.getItemId();
                        return false;
                    }
                });
                popup.show();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        }

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.yoursText = itemView.findViewById(R.id.tvYours);
            this.mineText = itemView.findViewById(R.id.tvMine);
            this.createTimeText = itemView.findViewById(R.id.tvCreateTime);
            this.yoursIcon = itemView.findViewById(R.id.ivYoursIcon);
            this.mineIcon = itemView.findViewById(R.id.ivMineIcon);
            this.yoursImage = itemView.findViewById(R.id.ivYours);
            this.mineImage = itemView.findViewById(R.id.ivMine);
            this.yoursBubble = itemView.findViewById(R.id.layoutYoursBubble);
            this.mineBubble = itemView.findViewById(R.id.layoutMineBubble);
            this.yoursLayout = itemView.findViewById(R.id.layoutYours);
            this.mineLayout = itemView.findViewById(R.id.layoutMine);

            this.yoursVoiceLayout = itemView.findViewById(R.id.layoutYoursVoice);
            // The voice time, unread dot and playing icon are searched inside their own voice
            // layout, since each side has its own set.
            this.yoursVoiceTime = yoursVoiceLayout.findViewById(R.id.tvYTime);
            this.yoursVoiceDot = yoursVoiceLayout.findViewById(R.id.ivYVoiceNull);
            this.yoursVoiceIcon = yoursVoiceLayout.findViewById(R.id.ivYVoice);

            this.mineVoiceLayout = itemView.findViewById(R.id.layoutMineVoice);
            this.mineVoiceTime = mineVoiceLayout.findViewById(R.id.tvMTime);
            this.mineVoiceDot = mineVoiceLayout.findViewById(R.id.ivMVoiceNull);
            this.mineVoiceIcon = mineVoiceLayout.findViewById(R.id.ivMVoice);

            // Long-press menus go on both bubbles and both text views; images and voice layouts
            // get none.
            yoursBubble.setOnLongClickListener(new MessageItemLongClickListener(yoursBubble));
            mineBubble.setOnLongClickListener(new MessageItemLongClickListener(mineBubble));
            yoursText.setOnLongClickListener(new MessageItemLongClickListener(yoursText));
            mineText.setOnLongClickListener(new MessageItemLongClickListener(mineText));
        }

        public final void applySenderLayout(int mine) {
            // Rows are recycled, so every content view is hidden first; otherwise a row that last
            // showed an image could still show it when bound to a text message.
            mineVoiceLayout.setVisibility(View.GONE);
            yoursVoiceLayout.setVisibility(View.GONE);

            yoursImage.setVisibility(View.GONE);
            yoursText.setVisibility(View.GONE);

            mineImage.setVisibility(View.GONE);
            mineText.setVisibility(View.GONE);

            if (conversation != null) {
                // A value of 1 selects the own side; any other value selects the other side.
                if (mine == 1) {
                    yoursLayout.setVisibility(View.GONE);
                    yoursIcon.setVisibility(View.GONE);
                    yoursBubble.setVisibility(View.GONE);

                    mineLayout.setVisibility(View.VISIBLE);
                    mineBubble.setVisibility(View.VISIBLE);
                    // The own icon comes from the signed-in account, the other side's from the
                    // conversation; a null icon path hides the icon view instead of loading an
                    // image.
                    if (AccountApi.accountModel.getIcon() == null) {
                        mineIcon.setVisibility(View.GONE);
                    } else {
                        mineIcon.setVisibility(View.VISIBLE);
                        mineIcon.loadImage(ApiEndpoints.buildUrl("anjia", AccountApi.accountModel.getIcon(),
                                "!poster"), "poster");
                    }
                } else {
                    mineLayout.setVisibility(View.GONE);
                    mineIcon.setVisibility(View.GONE);
                    mineBubble.setVisibility(View.GONE);

                    yoursLayout.setVisibility(View.VISIBLE);
                    yoursBubble.setVisibility(View.VISIBLE);
                    if (conversation.getFromIcon() == null) {
                        yoursIcon.setVisibility(View.GONE);
                    } else {
                        yoursIcon.setVisibility(View.VISIBLE);
                        yoursIcon.loadImage(ApiEndpoints.buildUrl("anjia", conversation.getFromIcon(),
                                "!poster"), "poster");
                    }
                }
            }
        }

        public void bindMessage(final MsgBaseModel message) {
            // Only messages with showTime equal to 1 get a timestamp. When the comparison returns
            // 2 the full create time is shown; any other result shows the text from the first
            // space onward, space included, so a value of the form "day time" shows as " time".
            if (message.getShowTime() == 1) {
                String nowDateTime = DateUtils.formatDateTime(new Date());
                int flag = DateUtils.compareDateTimeStrings(message.getCreateTime(), nowDateTime);
                createTimeText.setVisibility(View.VISIBLE);
                if (flag == 2) {
                    createTimeText.setText(message.getCreateTime());
                } else {
                    createTimeText.setText(message.getCreateTime().substring(message.getCreateTime().indexOf(" ")));
                }
            } else {
                createTimeText.setVisibility(View.GONE);
            }
            // The reset runs before the type switch, which then makes the one content view for
            // this message visible.
            applySenderLayout(message.getMine());
            if (message.getMine() == 1) {
                // Types "T", "V" and "I" are handled; any other type leaves the bubble empty
                // because applySenderLayout already hid every content view.
                switch (message.getType()) {
                    case "T":
                        mineText.setVisibility(View.VISIBLE);
                        mineText.setText(message.getText());
                        break;
                    case "V":
                        // The voice field holds JSON for a Recorder; when it parses to null the
                        // voice layout stays hidden.
                        final Recorder recorder = JSON.parseObject(message.getVoice(), Recorder.class);
                        if (recorder != null) {
                            mineVoiceLayout.setVisibility(View.VISIBLE);
                            mineVoiceIcon.setVisibility(View.GONE);
                            if (message.getStatus() == 0) { //未读
                                mineVoiceDot.setVisibility(View.VISIBLE);
                            } else {
                                mineVoiceDot.setVisibility(View.GONE);
                            }
                            // The recording time is rounded for display: a time of 3.6 shows as 4
                            // followed by a double quote.
                            mineVoiceTime.setText("语音信息 " + Math.round(recorder.getTime()) + "\"");
                            mineVoiceTime.setVisibility(View.VISIBLE);
                            mineVoiceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mineVoiceIcon.setVisibility(View.VISIBLE);
                                    // Own clips play straight from the recorder's file name, with
                                    // no downloaded check; on completion the message is marked
                                    // read through AccountApi.loginCallback and both the dot and
                                    // the playing icon are hidden.
                                    AudioPlayer.play(recorder.getFileName(), new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            AccountApi.loginCallback.markMessageRead(message.getId());
                                            mineVoiceDot.setVisibility(View.GONE);
                                            mineVoiceIcon.setVisibility(View.GONE);
                                            mineVoiceIcon.setBackgroundResource(R.drawable.ic_news_message_voice_play_128px);
                                        }
                                    });
                                }
                            });
                        }
                        break;
                    case "I":
                        mineImage.setVisibility(View.VISIBLE);
                        // Image messages hide the bubble so the picture stands alone.
                        String imageUrl = ApiEndpoints.buildUrl("anjia", message.getImages(), "!poster");
                        mineImage.loadImage(imageUrl, "poster", R.drawable.ic_no_img, R.drawable.ic_img_error);
                        mineBubble.setVisibility(View.GONE);
                        mineImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // selectedView and selectedId belong to the adapter, not the row,
                                // so the most recent tap on any row wins.
                                selectedView = mineImage;
                                selectedId = message.getId();
                                ((MessageDetailActivity)context).requestHistory();
                            }
                        });
                        break;
                }
            } else {
                switch (message.getType()) {
                    case "T":
                        yoursText.setVisibility(View.VISIBLE);
                        yoursText.setText(message.getText());
                        break;
                    case "V":
                        final Recorder recorder = JSON.parseObject(message.getVoice(), Recorder.class);
                        if (recorder != null) {
                            yoursVoiceLayout.setVisibility(View.VISIBLE);
                            yoursVoiceIcon.setVisibility(View.GONE);
                            if (message.getStatus() == 0) { //未读
                                yoursVoiceDot.setVisibility(View.VISIBLE);
                            } else {
                                yoursVoiceDot.setVisibility(View.GONE);
                            }
                            yoursVoiceTime.setText("语音信息 " + Math.round(recorder.getTime()) + "\"");
                            yoursVoiceTime.setVisibility(View.VISIBLE);
                            yoursVoiceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The other side's clips play only after markDownloaded has
                                    // set downloaded to 1; before that the tap only shows a
                                    // notice.
                                    if (message.getDownloaded() == 1) //语音下载完成
                                    {
                                        yoursVoiceIcon.setVisibility(View.VISIBLE);
                                        // Status becomes 1 on the tap itself, and the unread dot
                                        // is hidden below.
                                        message.setStatus(1);
                                        // The directory is AppConfig.recorderDir unless that is
                                        // blank, else a "recorder_audios" folder under the
                                        // external cache directory; the clip's file path is
                                        // appended to it.
                                        String recorderDir = DateUtils.isBlank(AppConfig.recorderDir) ?
                                                (context.getExternalCacheDir() + File.separator + "recorder_audios") : AppConfig.recorderDir;
                                        String audioPath = recorderDir + File.separator + recorder.getFilePath();
                                        // If the file is missing, nothing plays, but the status
                                        // change and dot hiding below still happen.
                                        if (FileUtil.fileExists(audioPath)) { //语音文件存在
                                            AudioPlayer.play(audioPath, new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    // Reaching the end of playback marks the message
                                                    // read and hides the dot and playing icon.
                                                    AccountApi.loginCallback.markMessageRead(message.getId());
                                                    yoursVoiceDot.setVisibility(View.GONE);
                                                    yoursVoiceIcon.setVisibility(View.GONE);
                                                    yoursVoiceIcon.setBackgroundResource(R.drawable.ic_news_message_voice_play_128px);
                                                }
                                            });
                                        }
                                        yoursVoiceDot.setVisibility(View.GONE);
                                    } else {
                                        // The notice is passed an 800 millisecond delay.
                                        AlertDialogHelper.showMessageDelayed(context, "语音暂未下载完成", 800L);
                                    }
                                }
                            });
                        }
                        break;
                    case "I":
                        yoursImage.setVisibility(View.VISIBLE);
                        // Same display and tap handling as the own image above, but on the other
                        // side's views.
                        String imageUrl = ApiEndpoints.buildUrl("anjia", message.getImages(), "!poster");
                        yoursImage.loadImage(imageUrl, "poster", R.drawable.ic_no_img, R.drawable.ic_img_error);
                        yoursBubble.setVisibility(View.GONE);
                        yoursImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedView = yoursImage;
                                selectedId = message.getId();
                                ((MessageDetailActivity)context).requestHistory();
                            }
                        });
                        break;
                }
            }
        }
    }

    public void setList(List<MsgBaseModel> list) {
        // A non-empty list is kept by reference, so later changes the caller makes to it show up
        // here; a null or empty one clears the current list while keeping the same list object.
        if (list != null && list.size() > 0) {
            this.messages = list;
        }else if (this.messages != null){
            this.messages.clear();
        }
    }
}
