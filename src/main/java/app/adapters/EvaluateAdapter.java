/*
 * Displays comments as RecyclerView rows, each showing author, time, text, reply count and like
 * count, with delete and like actions. Items arrive through add or set. While binding, a row
 * within five of the end asks the hosting FindDetailActivity for more, and canLoadMore blocks
 * repeat requests until updateCanLoadMore is called with the next batch size. Row taps and deletes
 * act on the host, so they do something only when it is FindDetailActivity or
 * FindDetailEvaluateReplyActivity. The inner view holders share the adapter's context, the liked
 * flag and the set of models liked here.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.find.FindDetailActivity;
import com.lanvevio.anjia.activities.find.FindDetailEvaluateReplyActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.account.AccountApi;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.util.ToastUtils;

public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.EvaluateViewHolder> {

    /**
     * Backing list. set may replace it with the caller's list, after which add calls append into
     * that same list object.
     */
    public List<EvaluateModel> evaluates = new ArrayList<>();
    public Context context;
    /**
     * Becomes true after any like in this adapter and is sent with every later reply-screen
     * intent; nothing here resets it.
     */
    public boolean liked = false;
    /**
     * Models liked while this adapter lives. bind reads it so a recycled row keeps the liked icon
     * and stays disabled. Lookup relies on EvaluateModel's equals and hashCode.
     */
    private final Set<EvaluateModel> likedEvaluates = new HashSet<>();
    /**
     * Paging guard: cleared as soon as a request is made and set again only by updateCanLoadMore.
     */
    public boolean canLoadMore = true;

    public EvaluateAdapter(Context ctx){
        this.context = ctx;
    }

    /**
     * Appends a non-empty batch, but a null or empty batch clears every item already held. No
     * notify call is made here, so the caller must refresh the view.
     */
    public void add(List<EvaluateModel> models){
        if(models != null && models.size() > 0){
            this.evaluates.addAll(models);
        }else{
            this.evaluates.clear();
        }
    }

    /**
     * Adopts the given list itself rather than copying it; null or empty clears the current list
     * instead.
     */
    public void set(List<EvaluateModel> models){
        if(models != null && models.size() > 0){
            this.evaluates = models;
        }else{
            this.evaluates.clear();
        }
    }

    /**
     * A batch smaller than 20 ends paging: a size of 19 sets false, and 20 or more sets true.
     */
    public void updateCanLoadMore(int size){
        if(size < 20){
            canLoadMore = false;
        }else{
            canLoadMore = true;
        }
    }

    @Override
    public EvaluateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_find_detail_evaluate_list_item, viewGroup, false);
        return new EvaluateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return evaluates.size();
    }

    @Override
    public void onBindViewHolder(EvaluateAdapter.EvaluateViewHolder holder, int position) {
        // The click listener captures this model, so each rebind of the holder replaces it with
        // the current position's model.
        EvaluateModel evaluate = evaluates.get(position);
        holder.bind(evaluate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, FindDetailEvaluateReplyActivity.class);
                intent.putExtra("model", evaluate);
                intent.putExtra("liked", liked);
                // On the detail screen the reply screen is started through its result launcher. On
                // the reply screen itself the tap picks this comment as the reply target. Any
                // other host ignores the tap.
                if(context instanceof FindDetailActivity){
                    ((FindDetailActivity) context).replyLauncher.launch(intent);
                }else if(context instanceof FindDetailEvaluateReplyActivity){
                    ((FindDetailEvaluateReplyActivity) context).replyTo(evaluate);
                }
            }
        });

        // Request the next page when the list is close to its end
        if(context != null && context instanceof FindDetailActivity){
            // With 40 items, binding position 35 gives 5 and triggers, while position 34 gives 6
            // and does not. Clearing canLoadMore first stops the following binds from firing
            // duplicate requests.
            if(canLoadMore && (evaluates.size() - position) <= 5){
                FindDetailActivity detailActivity = (FindDetailActivity) context;
                canLoadMore = false;
                detailActivity.submitEvaluate();
            }
        }
    }

    /**
     * Starts from the top-level list, which is the only list whose removals are announced to the
     * RecyclerView.
     */
    public int removeDeleted(){
        int count = removeDeletedItems(evaluates);
        return count;
    }

    // Removes the first deleted item of the list (sub lists are searched too) and returns how many items were removed
    public final int removeDeletedItems(List<EvaluateModel> evaluates){
        // Sub lists are searched for every item up to and including the first deleted one, so
        // count can include nested removals even when no top-level item is removed.
        int index = -1;
        int count = 0;
        for(int i=0,cnt=evaluates.size();i<cnt;i++){
            EvaluateModel model = evaluates.get(i);
            if(model.getSubList() != null){
                count += removeDeletedItems(model.getSubList());
            }
            if(model.isDeled()){
                index = i;
                evaluates.remove(model);
                count++;
                break;
            }
        }
        // Only a removal from the adapter's own list changes the visible rows; removals inside sub
        // lists are not announced.
        if(index > -1 && evaluates == this.evaluates) {
            notifyItemRangeRemoved(index, 1);
        }
        return count;
    }

    public class EvaluateViewHolder extends RecyclerView.ViewHolder {
        public ImageViewEx iconImage;
        public ImageView likeIcon;
        public TextView nickText;
        public TextView timeText;
        public TextView deleteText;
        public TextView contentText;
        public TextView replyText;
        public TextView authorText;
        public TextView likeText;
        public ViewGroup likeLayout;
        /**
         * Drawable taken from the layout, kept so a recycled row can switch back from the liked
         * icon.
         */
        private final Drawable likeIconDefault;

        public EvaluateViewHolder(View itemView) {
            super(itemView);
            nickText = itemView.findViewById(R.id.tvEvNick);
            timeText = itemView.findViewById(R.id.tvEvTime);
            contentText = itemView.findViewById(R.id.tvEvContent);
            deleteText = itemView.findViewById(R.id.tvDel);
            replyText = itemView.findViewById(R.id.tvReply);
            likeText = itemView.findViewById(R.id.tvEvLike);
            authorText = itemView.findViewById(R.id.tvAuthor);
            iconImage = itemView.findViewById(R.id.ivEvIcon);
            likeIcon = itemView.findViewById(R.id.ivEvLike);
            likeIconDefault = likeIcon.getDrawable();
            likeLayout = itemView.findViewById(R.id.layoutLike);
        }

        /**
         * Sets every view, visibility and listener on each bind, so nothing carries over from the
         * row's previous model.
         */
        public void bind(final EvaluateModel evaluate){
            nickText.setText(evaluate.getUserNick());
            timeText.setText(evaluate.getCreateTime());
            SpannableString spannableString = new SpannableString(evaluate.getContent());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.grey7));
            // Greys everything before the last line break and leaves the final line in the default
            // color; for "ab\ncd" the span covers 0 to 2. Text with no break, or with its only
            // break at index 0, gets no span.
            if(evaluate.getContent().lastIndexOf("\n") > 0){
                spannableString.setSpan(colorSpan, 0, evaluate.getContent().lastIndexOf("\n"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            contentText.setText(spannableString);
            replyText.setText(evaluate.getReplyCount()+"回复");
            likeText.setText(evaluate.getLike()+"");
            iconImage.loadImage(ApiEndpoints.buildUrl("anjia", evaluate.getUserIcon(), "!user_head"), "head_icon", R.drawable.ctrl_default_head_128px, R.drawable.ctrl_default_head_128px);
            if(evaluate.isMine()){
                deleteText.setVisibility(View.VISIBLE);
            }else{
                deleteText.setVisibility(View.GONE);
            }
            // Delete asks for confirmation first. On confirm the model is marked deleted before
            // the request so removeDeletedItems can find it. The message code depends on which
            // screen hosts the list, and other hosts do nothing.
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("是否需要删除此条评论");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ToastUtils.showToastText(context, "已取消", 200);
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(context instanceof FindDetailActivity){
                                FindDetailActivity detailActivity = (FindDetailActivity) context;
                                Order order = new Order(detailActivity);
                                order.setHandler(detailActivity.getHandler());
                                evaluate.setDeled(true);
                                order.deleteEvaluate(evaluate.getId(), HandlerManager.MsgWhat.EVALUATE_DEL);
                            }else if(context instanceof FindDetailEvaluateReplyActivity){
                                FindDetailEvaluateReplyActivity detailEvaluateReplyActivity = (FindDetailEvaluateReplyActivity) context;
                                Order order = new Order(detailEvaluateReplyActivity);
                                order.setHandler(detailEvaluateReplyActivity.getHandler());
                                evaluate.setDeled(true);
                                order.deleteEvaluate(evaluate.getId(), HandlerManager.MsgWhat.EVALUATE_DEL_REPLY);
                            }
                        }
                    });
                    builder.show();
                }
            });
            // Worked out again on every bind because holders are reused across positions.
            boolean likedThis = likedEvaluates.contains(evaluate);
            likeLayout.setEnabled(!likedThis);
            if(likedThis){
                likeIcon.setImageResource(R.drawable.find_after_like_btn_icon);
            }else{
                likeIcon.setImageDrawable(likeIconDefault);
            }
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in account only a message is shown and nothing changes.
                    if(AccountApi.accountModel != null){
                        // Disabled to block repeat likes. Bind enables it again only for items not yet liked.
                        v.setEnabled(false);
                        Animation opLeftInAnim = AnimationUtils.loadAnimation(context, R.anim.goods_detail_opera_btn_anim);
                        likeIcon.startAnimation(opLeftInAnim);

                        AccountApi accountApi = new AccountApi(context);
                        accountApi.star(evaluate.getId(), AccountModel.AccountFieldType.EvaluateLike,
                                HandlerManager.MsgWhat.FIND_EVALUATE_REPLY_LIKE);
                        // The count is raised locally right after the request is sent, without
                        // waiting for its reply, so the shown number goes up at once.
                        evaluate.setLike(evaluate.getLike()+1);
                        liked = true;
                        likedEvaluates.add(evaluate);
                        likeText.setText(evaluate.getLike()+"");
                        likeIcon.setImageResource(R.drawable.find_after_like_btn_icon);
                    }else{
                        AlertDialogHelper.showMessageDelayed(context, context.getString(R.string.login_unlock), 800);
                    }
                }
            });
            // The reply count is hidden on the reply screen and shown elsewhere.
            if(context instanceof FindDetailEvaluateReplyActivity){
                replyText.setVisibility(View.GONE);
            }else{
                replyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
