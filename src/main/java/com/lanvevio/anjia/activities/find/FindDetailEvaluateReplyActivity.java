/*
 * Shows one comment with its replies and lets the user reply, quote a reply, or delete the
 * comment. onCreate reads the comment and its like state from the intent, binds the views, fills
 * the reply list and wires the buttons. The send and delete buttons hand requests to Order along
 * with this activity's Handler, and handleMessage applies each result by message code: it adds a
 * new reply, drops deleted replies, or finishes after the comment itself is deleted. replyTarget
 * is shared state that decides who a reply addresses, and it is reset to the main comment after
 * each send. Each handled change sets dataChanged and a RESULT_OK intent for the previous screen.
 */
package com.lanvevio.anjia.activities.find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.find.FindFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.adapters.EvaluateAdapter;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.util.TouchUtils;
import app.util.ToastUtils;

import java.util.ArrayList;

/**
 * 发现评价回复
 */
public class FindDetailEvaluateReplyActivity extends MyAppCompatActivity {
    public RecyclerView replyList;
    public EvaluateAdapter replyAdapter;

    public TextView replyCountView;            //条回复
    public TextView nickView;                  //昵称
    public TextView timeView;                  //时间
    public TextView likeCountView;             //点赞数
    public TextView contentView;               //内容
    public TextView deleteView;
    public ImageViewEx avatarView;             //头像
    public ImageView likeIcon;                 //点赞图标
    public TextView noEvalView;                //暂无点评

    public EditText replyInput;                //回复输入框

    /**
     * The main comment, taken from the intent; its sub-list is the reply list and is changed in
     * place as replies are added or removed.
     */
    public EvaluateModel model;
    /**
     * Starts as the same object as model; the identity check in buildReplyModel uses this to tell
     * a direct reply from a quoted one.
     */
    public EvaluateModel replyTarget;          //回复目标

    public int page = 1;
    public Handler handler;
    public ImageButton backButton;             //返回按钮
    public Button replyButton;                 //回复按钮
    public boolean liked;                      //是否点赞

    //数据是否已修改，返回时通知上一页面
    public boolean dataChanged = false;

    /**
     * 回复某人
     */
    public void replyTo(EvaluateModel model){
        // The target stays set until the send button resets it to the main comment, so the next
        // buildReplyModel quotes this reply.
        replyTarget = model;
        // The hint is a fixed string literal followed by the target's nickname; the input then
        // takes focus and the keyboard opens on it.
        replyInput.setHint("2131755846" + model.getUserNick());
        replyInput.requestFocus();
        showKeyboard(replyInput);
    }

    /**
     * Must run before the send button resets replyTarget, because the parent id, assessee id and
     * quoting all come from the current target.
     */
    public final EvaluateModel buildReplyModel(){
        EvaluateModel replyModel = new EvaluateModel();
        replyModel.setId("0");
        replyModel.setParentId(replyTarget.getId());
        replyModel.setAssesseeId(replyTarget.getAssesseeId());
        replyModel.setType("S");

        //如果是回复主评论，即回复自己
        if(replyTarget == model){
            replyModel.setContent(replyInput.getText().toString());
        }else{
            // A quoted reply is the prefix, the target's nickname, a full-width colon, the
            // target's text, a blank line, then the input; for nickname "A", content "ok" and
            // input "thx" this gives prefix + "A：ok\n\nthx".
            String original = "\u56de\u590d@" + replyTarget.getUserNick() +
                    "\uff1a" + replyTarget.getContent() + "\n\n" + replyInput.getText().toString();
            replyModel.setContent(original);
        }

        // Images, ratings and order fields are filled with empty strings or zero, so the request
        // carries no order data.
        replyModel.setImages("");
        replyModel.setOverallRating(0);
        replyModel.setServiceRating(0);
        replyModel.setExpressRating(0);
        replyModel.setOrderId("");
        replyModel.setOrderType("");
        return replyModel;
    }

    /**
     * Returns null once onDestroy has run.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial press is intercepted; moves and releases go through the normal
        // dispatch.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            //点击位置
            float x = event.getRawX();
            float y = event.getRawY();
            //如果在按钮内容区域
            if(TouchUtils.isPointInView(replyButton, x, y)){
                replyButton.performClick();
                return true;
            }
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            //判断触摸的区域是否在EditText外部
            if(isTouchOutsideEditText3(v,event)){
                //让EditText失去焦点
                if(hideKeyboard(v.getWindowToken())){
                    replyInput.clearFocus();
                    // This is set after clearFocus, so it replaces the hint that the focus-change
                    // listener writes when focus leaves the input.
                    replyInput.setHint(R.string.goodwill_comment);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public final void initViews(){
        replyCountView = (TextView)findViewById(R.id.tvReply);
        nickView = (TextView)findViewById(R.id.tvEvNick);
        timeView = (TextView)findViewById(R.id.tvEvTime);
        likeCountView = (TextView)findViewById(R.id.tvEvLike);
        contentView = (TextView)findViewById(R.id.tvEvContent);
        deleteView = (TextView)findViewById(R.id.tvDel);
        noEvalView = (TextView)findViewById(R.id.tvNoEval);
        avatarView = (ImageViewEx) findViewById(R.id.ivEvIcon);
        likeIcon = (ImageView)findViewById(R.id.ivLike);
        replyList = (RecyclerView)findViewById(R.id.listReply);
        replyInput = (EditText)findViewById(R.id.editReply);
        replyButton = (Button) findViewById(R.id.btnReply);
        backButton = (ImageButton) findViewById(R.id.btnBack);
    }

    /**
     * 判断点击的区域是否在输入框外
     */
    public final boolean isTouchOutsideEditText3(View v, MotionEvent event) {
        // Only an EditText holding focus can count as touched outside; any other focused view, or
        // none, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on the edge counts as outside; for
            // example, with left 0 and width 100, x 50 is inside and x 100 is outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Needs model and the view fields to be set already, which is why onCreate calls it after
     * initViews.
     */
    public final void bindData(){
        // The reply count is followed by the "条回复" suffix, the same text the Handler rebuilds
        // after each add or delete.
        replyCountView.setText(model.getReplyCount() + "\u6761\u56de\u590d");
        nickView.setText(model.getUserNick());
        timeView.setText(model.getCreateTime());
        likeCountView.setText("" + model.getLike());
        contentView.setText(model.getContent());

        // The icon comes from the liked flag passed in the intent, not from the model.
        if(liked){
            likeIcon.setImageResource(R.drawable.find_after_like_btn_icon);
        }else{
            likeIcon.setImageResource(R.drawable.find_like_white_btn_icon);
        }

        // The delete control appears only on the user's own comment, so only those can reach the
        // delete dialog.
        if(model.isMine()){
            deleteView.setVisibility(View.VISIBLE);
        }else{
            deleteView.setVisibility(View.GONE);
        }

        // The avatar URL is built from the "anjia" prefix, the user's icon path and the
        // "!user_head" suffix; the same default head drawable is passed for both fallback image
        // arguments.
        String url = ApiEndpoints.buildUrl("anjia", model.getUserIcon(), "!user_head");
        avatarView.loadImage(url, "head_icon", R.drawable.ctrl_default_head_128px, R.drawable.ctrl_default_head_128px);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail_evaluate_reply);

        Intent intent = getIntent();
        // The intent must carry a Serializable EvaluateModel under "model", because bindData and
        // the adapter setup dereference it right away.
        model = (EvaluateModel)intent.getSerializableExtra("model");
        liked = intent.getBooleanExtra("liked", false);
        // Every session starts addressed to the main comment.
        replyTarget = model;

        initViews();
        bindData();

        replyAdapter = new EvaluateAdapter(this);
        replyList.setAdapter(replyAdapter);
        replyAdapter.set(model.getSubList());
        replyAdapter.notifyDataSetChanged();


        // The "no comments" text shows when the sub-list is null or empty.
        if(model.getSubList() != null && model.getSubList().size() > 0){
            noEvalView.setVisibility(View.GONE);
        }else{
            noEvalView.setVisibility(View.VISIBLE);
        }



        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RESULT_OK with the updated model is set only if something changed; otherwise
                // the caller receives the default result.
                if(isDataChanged(FindDetailEvaluateReplyActivity.this)){
                    Intent intent = new Intent();
                    intent.putExtra("update", getModelOf(FindDetailEvaluateReplyActivity.this));
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });


        //删除按钮
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除此条信息
                AlertDialog.Builder builder = new AlertDialog.Builder(FindDetailEvaluateReplyActivity.this);
                builder.setMessage(R.string.del_this_comment);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtils.showToast(FindDetailEvaluateReplyActivity.this, R.string.cancelled, 200);
                    }
                });
                builder.setPositiveButton(R.string.delete_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request reports back through this activity's Handler under
                        // EVALUATE_DEL, which is the branch that finishes the screen.
                        Order order = new Order(FindDetailEvaluateReplyActivity.this);
                        order.setHandler(getHandlerOf(FindDetailEvaluateReplyActivity.this));
                        // The deleted flag is set on the shared model before the server result
                        // arrives.
                        getModelOf(FindDetailEvaluateReplyActivity.this).setDeled(true);
                        order.deleteEvaluate(getModelOf(FindDetailEvaluateReplyActivity.this).getId(), HandlerManager.MsgWhat.EVALUATE_DEL);
                    }
                });
                builder.show();
            }
        });

        replyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (getReplyTargetOf(FindDetailEvaluateReplyActivity.this) != null) {
                    //避免空指针
                    getReplyInputOf(FindDetailEvaluateReplyActivity.this).setHint("2131755176" + getReplyTargetOf(FindDetailEvaluateReplyActivity.this).getUserNick());
                }
            }
        });

        //提交回复按钮
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否登录
                if(AccountApi.accountModel == null){
                    // Replying needs a logged-in account; with none, a delayed message is shown
                    // and nothing is sent.
                    AlertDialogHelper.showMessageDelayed(FindDetailEvaluateReplyActivity.this, getString(R.string.login_unlock), 2000L);
                    return;
                }
                //回复内容不能为空
                if(getReplyInputOf(FindDetailEvaluateReplyActivity.this).getText().toString().equals("")){
                    AlertDialogHelper.showMessageDelayed(FindDetailEvaluateReplyActivity.this, getString(R.string.please_content), 800L);
                    return;
                }
                //回复此条评论
                Order order = new Order(FindDetailEvaluateReplyActivity.this);
                order.setHandler(getHandlerOf(FindDetailEvaluateReplyActivity.this));
                // The reply model is built from the current target before the target is reset on
                // the next line, so this order must stay.
                order.evaluateOrder(buildReplyModelOf(FindDetailEvaluateReplyActivity.this));
                // The reset happens right after the request is sent, not when the result arrives,
                // so a later reply goes to the main comment unless replyTo is called again.
                setReplyTargetOf(FindDetailEvaluateReplyActivity.this, getModelOf(FindDetailEvaluateReplyActivity.this));
            }
        });


        //处理请求结果
        if(handler == null) {
            // The no-argument Handler constructor binds to the looper of the thread running
            // onCreate, so results are applied on the UI thread where the views can be touched.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    Result result = (Result) (msg.obj);

                    //点评删除
                    if(what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.EVALUATE_DEL)){
                        // A missing result or a status other than 1 is ignored, and the screen
                        // stays open.
                        if (result == null || result.getStatus() != 1) {
                            return;
                        }
                        // 删除成功
                        ToastUtils.showShortText(FindDetailEvaluateReplyActivity.this, result.getMessage());
                        //通知刷新列表
                        FindFragment.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                        setDataChanged(FindDetailEvaluateReplyActivity.this, true);

                        if(isDataChanged(FindDetailEvaluateReplyActivity.this)){
                            Intent intent = new Intent();
                            // Deletion sends the comment id under "delete" rather than the model
                            // under "update", and the screen closes at once.
                            intent.putExtra("delete", getModelOf(FindDetailEvaluateReplyActivity.this).getId());
                            setResult(RESULT_OK, intent);
                        }

                        finish();

                    }//点评回复
                    else if(what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_EVALUATE)) {
                        //消息提示
                        AlertDialogHelper.showMessageDelayed(FindDetailEvaluateReplyActivity.this, result.getMessage(), 800L);

                        if (result.getStatus() == 1) {
                            getReplyInputOf(FindDetailEvaluateReplyActivity.this).setText("");             //清空输入框
                            getReplyInputOf(FindDetailEvaluateReplyActivity.this).clearFocus();
                            hideKeyboard(getReplyInputOf(FindDetailEvaluateReplyActivity.this).getWindowToken());           //隐藏键盘

                            // The new reply is parsed from the result's data so that it holds the
                            // server's fields.
                            EvaluateModel reply = JSON.parseObject(result.getData(), EvaluateModel.class);

                            if(getModelOf(FindDetailEvaluateReplyActivity.this).getSubList() == null){
                                getModelOf(FindDetailEvaluateReplyActivity.this).setSubList(new ArrayList<EvaluateModel>());
                            }

                            //更新子评论
                            if(getModelOf(FindDetailEvaluateReplyActivity.this).getSubList() != null){
                                getNoEvalViewOf(FindDetailEvaluateReplyActivity.this).setVisibility(View.GONE);
                            }else{
                                getNoEvalViewOf(FindDetailEvaluateReplyActivity.this).setVisibility(View.VISIBLE);
                            }

                            // Inserting at index 0 puts the newest reply at the top of the list.
                            getModelOf(FindDetailEvaluateReplyActivity.this).getSubList().add(0, reply);
                            //获得评价条数+1
                            getModelOf(FindDetailEvaluateReplyActivity.this).setReplyCount(getModelOf(FindDetailEvaluateReplyActivity.this).getReplyCount() + 1);

                            //更新回复条数
                            getReplyCountViewOf(FindDetailEvaluateReplyActivity.this).setText(getModelOf(FindDetailEvaluateReplyActivity.this).getReplyCount() + "\u6761\u56de\u590d");
                            //更新评论列表
                            getAdapterOf(FindDetailEvaluateReplyActivity.this).set(getModelOf(FindDetailEvaluateReplyActivity.this).getSubList());
                            getAdapterOf(FindDetailEvaluateReplyActivity.this).notifyDataSetChanged();

                            setDataChanged(FindDetailEvaluateReplyActivity.this, true);

                            if(isDataChanged(FindDetailEvaluateReplyActivity.this)){
                                Intent intent = new Intent();
                                intent.putExtra("update", getModelOf(FindDetailEvaluateReplyActivity.this));
                                setResult(RESULT_OK, intent);
                            }
                        }
                    }//评论删除
                    else if(what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.EVALUATE_DEL_REPLY)){
                        if(result == null || result.getStatus() != 1){
                            return;
                        }

                        AlertDialogHelper.showMessageDelayed(FindDetailEvaluateReplyActivity.this, result.getMessage(), 800L);

                        //移除已删除的评论
                        int numberRemoved = getAdapterOf(FindDetailEvaluateReplyActivity.this).removeDeleted();

                        getAdapterOf(FindDetailEvaluateReplyActivity.this).notifyDataSetChanged();

                        if(getModelOf(FindDetailEvaluateReplyActivity.this).getSubList().size() == 0 ||
                                getModelOf(FindDetailEvaluateReplyActivity.this).getSubList() == null){
                            getNoEvalViewOf(FindDetailEvaluateReplyActivity.this).setVisibility(View.VISIBLE);
                        }else{
                            getNoEvalViewOf(FindDetailEvaluateReplyActivity.this).setVisibility(View.GONE);
                        }

                        //更新评论数
                        getModelOf(FindDetailEvaluateReplyActivity.this).setReplyCount(getModelOf(FindDetailEvaluateReplyActivity.this).getReplyCount() - numberRemoved);
                        getReplyCountViewOf(FindDetailEvaluateReplyActivity.this).setText(getModelOf(FindDetailEvaluateReplyActivity.this).getReplyCount() + "\u6761\u56de\u590d");

                        setDataChanged(FindDetailEvaluateReplyActivity.this, true);

                        if(isDataChanged(FindDetailEvaluateReplyActivity.this)){
                            Intent intent = new Intent();
                            intent.putExtra("update", getModelOf(FindDetailEvaluateReplyActivity.this));
                            setResult(RESULT_OK, intent);
                        }

                    }
                }
            };
        }

    }

    /**
     * 移除Handler的回调和消息
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending messages are dropped so that no late result touches views after destruction;
        // clearing the field makes getHandlerOf return null afterwards.
        if(handler != null){
            //删除所有回调和消息
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * These static accessors let the anonymous listeners and the Handler read and write the
     * activity's fields through an explicit instance.
     */
    public static EvaluateModel getReplyTargetOf(FindDetailEvaluateReplyActivity activity){
        return activity.replyTarget;
    }

    public static EvaluateModel setReplyTargetOf(FindDetailEvaluateReplyActivity activity, EvaluateModel replyTarget){
        return activity.replyTarget = replyTarget;
    }

    public static EditText getReplyInputOf(FindDetailEvaluateReplyActivity activity){
        return activity.replyInput;
    }

    public static EvaluateModel buildReplyModelOf(FindDetailEvaluateReplyActivity activity){
        return activity.buildReplyModel();
    }

    public static TextView getNoEvalViewOf(FindDetailEvaluateReplyActivity activity){
        return activity.noEvalView;
    }

    public static TextView getReplyCountViewOf(FindDetailEvaluateReplyActivity activity){
        return activity.replyCountView;
    }

    public static EvaluateAdapter getAdapterOf(FindDetailEvaluateReplyActivity activity){
        return activity.replyAdapter;
    }

    public static EvaluateModel getModelOf(FindDetailEvaluateReplyActivity activity){
        return activity.model;
    }

    public static Handler getHandlerOf(FindDetailEvaluateReplyActivity activity){
        return activity.handler;
    }

    /**
     * Returns the value it assigns, which is the same as the passed flag.
     */
    public static boolean setDataChanged(FindDetailEvaluateReplyActivity activity, boolean changed){
        return activity.dataChanged = changed;
    }

    public static boolean isDataChanged(FindDetailEvaluateReplyActivity activity){
        return activity.dataChanged;
    }
}
