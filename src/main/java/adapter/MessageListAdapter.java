package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.MessageDetailActivity;
import com.lanvevio.anjia.controls.MessageUnreadBtnControl;
import com.lanvevio.anjia.models.message.MsgBaseModel;
import com.lanvevio.anjia.models.message.MsgUQueryModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.data.ApiEndpoints;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表页面适配器
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ConversationViewHolder> {
    public List<MsgUQueryModel> conversations = new ArrayList<>();
    public Context context;
    /**
     * Blocks a second open while the detail page is starting. It stays false until
     * setClickEnabled(true) is called.
     */
    public boolean clickEnabled = true;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, final int position) {
        final MsgUQueryModel conversation = conversations.get(position);
        holder.bindConversation(conversation);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    clickEnabled = false;
                    Intent intent = new Intent();
                    // The unread count is zeroed before opening, so the rebind from
                    // notifyDataSetChanged clears the badge.
                    conversation.setNewCount(0);
                    notifyDataSetChanged();
                    // This extra only compiles because MsgUQueryModel is Serializable or
                    // Parcelable.
                    intent.putExtra("group", conversation);
                    intent.setClass(context, MessageDetailActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PopupMenu popup = new PopupMenu(context, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.msg_list_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.del:
                                // The deletion is reported through loginCallback by conversation
                                // id. The row is then removed locally by matching fromUser.
                                AccountApi.loginCallback.deleteConversation(conversation.getId());
                                removeConversation(conversation.getFromUser() + "");
                                break;
                            case R.id.unread:
                                // Only the badge changes; the model's newCount is untouched. The
                                // next bind shows the model value again.
                                holder.unreadButton.setUnread(1);
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
                return true;
            }
        });
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_message_list_item, parent, false));
    }

    /**
     * Removes only the first conversation whose fromUser equals userNo. No match leaves the list
     * unchanged.
     */
    public void removeConversation(String userNo) {
        MsgUQueryModel found = null;
        int index = -1;
        for (int i = 0; i < conversations.size(); i++) {
            MsgUQueryModel item = conversations.get(i);
            if (item.getFromUser().equals(userNo)) {
                found = item;
                index = i;
                break;
            }
        }
        if (index > -1) {
            conversations.remove(found);
            // A range of one, which is equivalent to notifyItemRemoved(index).
            notifyItemRangeRemoved(index, 1);
        }
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        public ImageViewEx icon;
        public TextView nickText;
        public TextView timeText;
        public TextView factoryText;
        public TextView previewText;
        public MessageUnreadBtnControl unreadButton;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.ivIcon);
            this.nickText = itemView.findViewById(R.id.tvNick);
            this.previewText = itemView.findViewById(R.id.tvText);
            this.timeText = itemView.findViewById(R.id.tvTime);
            this.factoryText = itemView.findViewById(R.id.tvFactory);
            this.unreadButton = itemView.findViewById(R.id.newNumber);
        }

        /**
         * Every view is set on each bind because holders are recycled. The only exception is the
         * time and preview, which keep their old text when there is no last message.
         */
        public void bindConversation(MsgUQueryModel conversation) {
            //渲染icon
            icon.loadImage(ApiEndpoints.buildUrl("anjia", conversation.getFromIcon(),
                    "!user_head"), "head_icon", R.drawable.ctrl_default_head_128px, R.drawable.ctrl_default_head_128px);

            //渲染昵称
            nickText.setText(conversation.getFromNick() != null ? conversation.getFromNick() : context.getString(R.string.no_nick));

            //是否有未读
            unreadButton.setUnread(conversation.getNewCount());

            //是否是工厂
            if (!DateUtils.isBlank(conversation.getFromType()) && conversation.getFromType().equals("F")){
                // The factory label appears only when fromType is exactly "F".
                factoryText.setVisibility(View.VISIBLE);
            }else{
                factoryText.setVisibility(View.GONE);
            }

            MsgBaseModel lastMsg = conversation.getLastMsg();
            if (lastMsg != null) {
                String timeSub = "";
                // For today's messages the text from the first space on is shown, and the preview
                // is capped at 10 ems. For older messages the text before the first space is
                // shown, with 18 ems. createTime must contain a space.
                if (DateUtils.isToday(lastMsg.getCreateTime())) {
                    timeSub = lastMsg.getCreateTime().substring(lastMsg.getCreateTime().indexOf(" "));
                    previewText.setMaxEms(10);
                }else{
                    timeSub = lastMsg.getCreateTime().substring(0, lastMsg.getCreateTime().indexOf(" "));
                    previewText.setMaxEms(18);
                }
                timeText.setText(timeSub);
                //最后一条消息预览
                String holdString = "";
                // The count prefix appears only for more than one new message. For example,
                // newCount 3 gives "[3]hello", and newCount 1 gives "hello".
                if (conversation.getNewCount() > 1){
                    holdString = "[" + conversation.getNewCount() + "]";
                }
                String preview = "";
                if (lastMsg.getType().equals("V")) {
                    preview = holdString + "[语音信息]";
                } else if (lastMsg.getType().equals("T")) {
                    preview = holdString + lastMsg.getText();
                } else {
                    preview = holdString + "[图片信息]";
                }
                previewText.setText(preview);
            }
        }
    }

    public void setClickEnabled(boolean isEnabled) {
        this.clickEnabled = isEnabled;
    }

    /**
     * Keeps the caller's list object. A null or empty list clears the current conversations. The
     * caller must notify the adapter afterwards.
     */
    public void set(List<MsgUQueryModel> list) {
        if (list != null && list.size() > 0) {
            this.conversations = list;
        }else{
            this.conversations.clear();
        }
    }
}
