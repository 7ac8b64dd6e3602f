/*
 * Shows one discovery post in full and lets a signed-in user like it, favourite it, follow its
 * author, share it, report it, browse its goods and read or post comments. onCreate binds the
 * views, builds the adapters, wires the click listeners and creates one Handler, then loadDetail
 * asks FindRepository for the post. Each network reply comes back to that Handler as a Message,
 * and its what code picks a branch. The FIND_DETAIL branch stores the parsed post in find, which
 * later branches and most click handlers read; until it arrives those handlers stop with a
 * no_model message. Results from child screens come back through replyLauncher and
 * onActivityResult and patch find and the on-screen counters in place.
 */
package com.lanvevio.anjia.activities.find;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.SearchResultActivity;
import com.lanvevio.anjia.activities.home.HomeQuanActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.find.FindFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.account.EvaluationRepository;
import app.account.FindRepository;
import app.adapters.EvaluateAdapter;
import app.data.ApiEndpoints;
import app.data.AppConfig;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.dialog.ShareDialog;
import app.gallery.adapter.MediaThumbAdapter;
import app.worker.LookforWorkerFragment;
import app.util.DateUtils;
import app.util.TouchUtils;

import adapter.FindDetailGoodsAdapter;

import app.listing.FindMineStarContentFragment;

import java.util.List;

public class FindDetailActivity extends MyAppCompatActivity {

    // Model
    public FindListModel find;

    // Handler
    public Handler handler;

    // View
    public ViewGroup layoutUserInfo;
    /**
     * layoutLike and layoutStar are disabled on each tap and enabled again only when the FIND_LIKE
     * or FIND_STAR reply reaches the handler, so each toggle has at most one request in flight.
     */
    public ViewGroup layoutLike;
    public ViewGroup layoutStar;
    public ViewGroup layoutEvaluate;
    /**
     * layoutOther and btnEval swap places: while a comment is being typed, btnEval shows and
     * layoutOther hides. dispatchTouchEvent or a successful post swaps them back.
     */
    public ViewGroup layoutOther;
    /**
     * layoutEval holds the comment list, and tvNoEval stands in for it when there are no comments;
     * the code switches the two as a pair.
     */
    public ViewGroup layoutEval;

    public ImageViewEx ivHeadIcon;
    public ImageView ivLike;
    public ImageView ivStar;
    public ImageView ivComment;
    public ImageView ivShare;
    public ImageView ivReport;
    public ImageButton btnBack;

    public TextView tvTitle;
    public TextView tvTag;
    public TextView tvNick;
    public TextView tvLike;
    public TextView tvStar;
    public TextView tvComment;
    public TextView tvContent;
    public TextView tvEval;
    public TextView tvNoEval;
    /**
     * tvNoGoods and listView are not in the activity layout; they are looked up from the goods
     * dialog's window each time that dialog opens.
     */
    public TextView tvNoGoods;
    public EditText editEval;
    /**
     * btnFocus is shown only when the intent's style extra is "list"; its label and tint come from
     * find.isuStared() in fillViews and from setFocusState after that.
     */
    public Button btnFocus;
    public Button btnFindGoods;
    public Button btnEval;

    /**
     * recyclerViewContent shows the post's images through goodsImageAdapter;
     * recyclerViewContentEvaluate shows the comments through evaluateAdapter.
     */
    public RecyclerView recyclerViewContent;
    public RecyclerView recyclerViewContentEvaluate;
    public RecyclerView listView;

    // Adapter
    public MediaThumbAdapter goodsImageAdapter;
    /**
     * findDetailGoodsAdapter is filled by the FIND_DETAIL_GOODS_LIST reply, which can arrive
     * before any goods dialog exists. Each dialog attaches this same adapter, so goods loaded
     * earlier appear as soon as it opens.
     */
    public FindDetailGoodsAdapter findDetailGoodsAdapter;
    public EvaluateAdapter evaluateAdapter;

    //保存发现id
    public String findId;

    //评价分页
    public int pageIndex = 1;

    public final String ACTION = "ACTION.FIND.DETAIL";

    // 评论详情页返回后，同步更新或删除的评论
    public ActivityResultLauncher<Intent> replyLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        // Runs when a launched comment screen finishes. With RESULT_OK it applies an "update"
        // extra (an edited EvaluateModel) and a "delete" extra (a comment id) to find's comment
        // list, then rewrites both comment counters.
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                EvaluateModel updated = (EvaluateModel) result.getData().getSerializableExtra("update");
                if (updated != null) {
                    List<EvaluateModel> comments = find.getComments();
                    int index = -1;
                    // Replaces the comment that has the same id, keeping its position. With
                    // comments [a, b, c] and an update for b, b is removed and the new copy is
                    // inserted at index 1, giving [a, b', c]. Only the first match is changed.
                    for (int i = 0; i < comments.size(); i++) {
                        EvaluateModel model = comments.get(i);
                        if (model.getId().equals(updated.getId())) {
                            comments.remove(model);
                            comments.add(i, updated);
                            index = i;
                            break;
                        }
                    }
                    find.setComments(comments);
                    // An update leaves the total count as it is; a matched delete lowers it by one.
                    if (index > -1) {
                        evaluateAdapter.notifyDataSetChanged();
                    }
                }

                String deletedId = result.getData().getStringExtra("delete");
                if (!DateUtils.isBlank(deletedId)) {
                    List<EvaluateModel> comments = find.getComments();
                    int index = -1;
                    // Removes the first comment whose id equals the returned id. With three
                    // comments and a delete of the second, two remain and the count drops from 3
                    // to 2. An id that isn't found leaves both the list and the count unchanged.
                    for (int i = 0; i < comments.size(); i++) {
                        EvaluateModel model = comments.get(i);
                        if (model.getId().equals(deletedId)) {
                            comments.remove(model);
                            index = i;
                            break;
                        }
                    }
                    find.setComments(comments);
                    find.setCommentCount(find.getCommentCount() - (index > -1 ? 1 : 0));
                    if (index > -1) {
                        evaluateAdapter.notifyDataSetChanged();
                    }
                    // Once the last comment is gone, the list area is swapped for the empty
                    // message.
                    if (find.getComments() == null || find.getComments().size() <= 0) {
                        layoutEval.setVisibility(View.GONE);
                        tvNoEval.setVisibility(View.VISIBLE);
                    }
                }

                // Both counters are rewritten on every RESULT_OK result, even when neither extra
                // was present, so they show find.getCommentCount() as just adjusted.
                tvComment.setText("" + find.getCommentCount());
                tvEval.setText("" + find.getCommentCount());
            }
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);

        // findId comes from the launching intent's "id" extra and keys loadDetail, like,
        // favourite, report and comment paging. Sharing, goods and new comments use the post's own
        // id from find.getId() instead.
        findId = getIntent().getStringExtra("id");

        // initViews must run after setContentView, since it looks up views in that layout, and
        // before the adapters are attached to the RecyclerViews it returns.
        initViews();

        // Init adapter
        goodsImageAdapter = new MediaThumbAdapter(this);
        findDetailGoodsAdapter = new FindDetailGoodsAdapter(this);
        recyclerViewContent.setAdapter(goodsImageAdapter);

        // Init evaluate adapter
        evaluateAdapter = new EvaluateAdapter(this);
        recyclerViewContentEvaluate.setAdapter(evaluateAdapter);

        final String style = getIntent().getStringExtra("style");
        if(style != null && style.equals("list")) {
            btnFocus.setVisibility(View.VISIBLE);
        } else {
            btnFocus.setVisibility(View.GONE);
        }

        layoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防快速重复点击
                v.setEnabled(false);

                if (find == null) {
                    AlertDialogHelper.showResMessageDelayed(FindDetailActivity.this, R.string.no_model, 2000);
                    v.setEnabled(true);
                    return;
                }

                // 跳转用户详情
                Intent intent = new Intent();
                intent.setClass(FindDetailActivity.this, FindUserDetailActivity.class);
                intent.putExtra("id", find.getAuthorID());
                // Request code 103 routes the user screen's reply to onActivityResult, which reads
                // the follow state back from it.
                startActivityForResult(intent, 103);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(FindDetailActivity.this, view);
                //加载菜单文件到popup menu
                popup.getMenuInflater().inflate(R.menu.find_list_menu, popup.getMenu());
                //弹出式菜单的菜单项点击事件
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the report item does anything. A signed-in user with a findId opens
                        // FindReportActivity with type "content"; a signed-out user goes to the
                        // password login screen. Returning false leaves the click unconsumed.
                        if (item.getItemId() == R.id.report) {
                            if (AccountApi.accountModel != null) {
                                if (findId != null) {
                                    Intent intent = new Intent();
                                    intent.setClass(FindDetailActivity.this, FindReportActivity.class);
                                    intent.putExtra("id", findId);
                                    intent.putExtra("type", "content");
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(FindDetailActivity.this, PwdLoginActivity.class);
                                startActivity(intent);//跳转
                            }
                        }
                        return false;
                    }
                });

                //显示弹出式菜单
                popup.show();
            }
        });

        // Follow/ Unfollow
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (find == null) {
                    AlertDialogHelper.showResMessageDelayed(FindDetailActivity.this, R.string.no_model, 2000);
                    return;
                }

                if (AccountApi.accountModel != null) {
                    //防快速重复点击
                    v.setEnabled(false);

                    // A new AccountApi is made on each tap and given this handler. The FIND_USTAR
                    // code it receives marks the reply for the follow branch, and the star field
                    // chosen depends on whether the author type is "W".
                    AccountApi accountApi = new AccountApi(FindDetailActivity.this);
                    accountApi.setHandler(handler);
                    if (find.getuType().equals("W")) {
                        accountApi.star(find.getAuthorID(), AccountModel.AccountFieldType.WorkerStar, HandlerManager.MsgWhat.FIND_USTAR);
                    } else {
                        accountApi.star(find.getAuthorID(), AccountModel.AccountFieldType.UserStar, HandlerManager.MsgWhat.FIND_USTAR);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FindDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);//跳转
                }
            }
        });

        // 实体商品列表
        btnFindGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //----------------------弹框---------------------------
                //获取dialog的Window :
                if (find == null) {
                    AlertDialogHelper.showResMessageDelayed(FindDetailActivity.this, R.string.no_model, 2000);
                    return;
                }

                // Builds a new bottom sheet on every tap: full width, content height, with the
                // slide animation and the goods list layout inflated into its window.
                Dialog dialog = new Dialog(FindDetailActivity.this);
                Window window = dialog.getWindow();

                window.setContentView(LayoutInflater.from(FindDetailActivity.this).inflate(R.layout.activity_find_detail_goods_list, null));  //设置弹出框加载的布局

                //设置Dialog弹出的位置
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(getDrawable(R.drawable.shape_corner_radius_half_top_page));

                //添加动画
                window.setWindowAnimations(R.style.bottom_pop_anim); //添加动画效果

                //设置弹出框的参数
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

                // The list is looked up from the dialog's window after show(), because it exists
                // only in the inflated sheet and not in the activity layout.
                listView = window.findViewById(R.id.list);
                tvNoGoods = (TextView) window.findViewById(R.id.tvNoGoods);

                listView.setAdapter(findDetailGoodsAdapter);
            }
        });

        // Click like/ unlike
        layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (find == null) {
                    AlertDialogHelper.showResMessageDelayed(FindDetailActivity.this, R.string.no_model, 2000);
                    return;
                }

                if (AccountApi.accountModel != null) {
                    //防快速重复点击
                    v.setEnabled(false);

                    AccountApi accountApi = new AccountApi(FindDetailActivity.this);
                    accountApi.setHandler(handler);
                    //调用方法，传入handle的what值
                    accountApi.star(findId, AccountModel.AccountFieldType.ShareLike, HandlerManager.MsgWhat.FIND_LIKE);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FindDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);//跳转
                }
            }
        });

        // Click star/ unstar
        layoutStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (find == null) {
                    AlertDialogHelper.showResMessageDelayed(FindDetailActivity.this, R.string.no_model, 2000);
                    return;
                }

                if (AccountApi.accountModel != null) {
                    //防快速重复点击
                    v.setEnabled(false);

                    AccountApi accountApi = new AccountApi(FindDetailActivity.this);
                    accountApi.setHandler(handler);
                    //调用方法，传入handle的what值
                    accountApi.star(findId, AccountModel.AccountFieldType.ShareStar, HandlerManager.MsgWhat.FIND_STAR);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FindDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);//跳转
                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (find == null) {
                    AlertDialogHelper.showResMessageDelayed(FindDetailActivity.this, R.string.no_model, 2000);
                    return;
                }

                if(AccountApi.accountModel != null){
                    // The share link is AppConfig.downloadUrl with the post id, the current user's
                    // id as referee and target=A appended as query parameters. The sharer's icon
                    // and nick and the post's title and icon fill the card. Signed-out users only
                    // get a short message.
                    ShareDialog shareDialog = new ShareDialog(FindDetailActivity.this,
                            AppConfig.downloadUrl+"?id=" + find.getId() + "&referee=" + AccountApi.accountModel.getId() + "&target=A",
                            AccountApi.accountModel.getIcon(), AccountApi.accountModel.getNick(), find.getTitle(), find.getIcon());
                    shareDialog.show();
                }else{
                    AlertDialogHelper.showMessageDelayed(FindDetailActivity.this,"请先登录",800);
                }
            }
        });

        // Any focus change, gain or loss alike, shows btnEval and hides layoutOther. Code that
        // wants the opposite calls clearFocus first and sets the visibilities after it, so its
        // settings override what this listener just did.
        editEval.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                btnEval.setVisibility(View.VISIBLE);
                layoutOther.setVisibility(View.GONE);
            }
        });
        // Covers taps on a box that already has focus, where no focus change fires.
        editEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnEval.setVisibility(View.VISIBLE);
                layoutOther.setVisibility(View.GONE);
            }
        });

        btnEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signing in is checked before the text. Only a wholly empty text is refused; text
                // made only of spaces passes on to the server.
                if (AccountApi.accountModel == null) {
                    AlertDialogHelper.showMessageDelayed(FindDetailActivity.this, getString(R.string.login_unlock), 2000);
                    return;
                }

                if (editEval.getText().toString().equals("")) {
                    AlertDialogHelper.showMessageDelayed(FindDetailActivity.this, getString(R.string.please_content), 800);
                    return;
                }

                //评价
                Order orderApi = new Order(FindDetailActivity.this);       //实例化一个orderModule对象，然后调用orderModule对象中的各个方法。

                // Order sends the model built by buildEvaluateModel and posts its reply to this
                // activity's handler.
                orderApi.setHandler(getHandler());

                orderApi.evaluateOrder(buildEvaluateModel());
            }
        });

        // Init Handler
        if (this.handler == null) {
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int msgId = msg.what;
                    // msg.obj is cast to Result for every branch; the branches treat a status of 1
                    // as success.
                    Result result = (Result) msg.obj;

                    if (msgId == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_DETAIL)) {
                        if (result != null && result.getStatus() == 1) {
                            // Replaces find wholesale, so any earlier local edits to likes,
                            // favourites or comments are overwritten by the server copy. The
                            // comment count alone decides whether the list or the empty message
                            // shows.
                            find = JSON.parseObject(result.getData(), FindListModel.class);
                            if (find.getCommentCount() == 0) {
                                tvNoEval.setVisibility(View.VISIBLE);
                                layoutEval.setVisibility(View.GONE);
                            } else {
                                tvNoEval.setVisibility(View.GONE);
                                layoutEval.setVisibility(View.VISIBLE);
                            }

                            // 显示评论
                            evaluateAdapter.set(find.getComments());
                            evaluateAdapter.notifyDataSetChanged();
                            // The load-more state is set from the size of the first batch of
                            // comments that came with the detail.
                            evaluateAdapter.updateCanLoadMore(find.getComments().size());

                            // 获取商品列表
                            if (find.getGoodsCount() > 0) {
                                FindRepository repository = new FindRepository(FindDetailActivity.this);
                                repository.setHandler(getHandler());
                                repository.loadDetailGoodsList(find.getId());
                                btnFindGoods.setVisibility(View.VISIBLE);
                            } else {
                                btnFindGoods.setVisibility(View.GONE);
                            }

                            // fillViews runs last, after find has been set, because it reads
                            // nearly every field of the new model.
                            fillViews();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(FindDetailActivity.this, result.getMessage(), 2000);
                        }
                    } else if (msgId == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_LIKE)) {
                        // 喜欢/取消喜欢
                        layoutLike.setEnabled(true);
                        if (result != null && result.getStatus() == 1) {
                            // 根据返回值判断是喜欢还是取消
                            int liked = 1;
                            if (result.getData().equals("1")) {
                                // Liked
                                updateLikeState(true);
                                find.setLiked(true);
                            } else {
                                // Unliked
                                updateLikeState(false);
                                find.setLiked(false);
                                liked = -1;
                            }
                            // 更新喜欢计数
                            find.setLike(find.getLike() + liked);
                            tvLike.setText(find.getLike()+"");

                            // FindFragment's handler is messaged directly so it reloads now, while
                            // SearchResultActivity only gets a "REFRESH" value stored under its
                            // class in KeyValueStore.
                            FindFragment.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                            KeyValueStore.putByClass(SearchResultActivity.class, "REFRESH");
                        }
                    } else if (msgId == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_STAR)) {
                        // 收藏/取消收藏
                        layoutStar.setEnabled(true);
                        if (result != null && result.getStatus() == 1) {
                            // 根据返回判断是收藏还是取消收藏
                            int starCount = 1;
                            if (result.getData().equals("1")) {
                                // Star
                                updateStarState(true);
                                find.setStared(true);
                            } else {
                                // Unstar
                                updateStarState(false);
                                find.setStared(false);
                                starCount = -1;
                            }
                            // 更新收藏计数
                            find.setFavoriteCount(find.getFavoriteCount() + starCount);
                            tvStar.setText(find.getFavoriteCount()+"");

                            FindFragment.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                            KeyValueStore.putByClass(SearchResultActivity.class, "REFRESH");

                            // Unlike FindFragment's handler, FindMineStarContentFragment's handler is checked for
                            // null before use.
                            if(FindMineStarContentFragment.getHandler() != null){
                                FindMineStarContentFragment.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                            }
                        }
                    } else if (msgId == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_USTAR)) {
                        //用户关注
                        btnFocus.setEnabled(true);
                        if (result != null && result.getStatus() == 1) {
                            // 关注用户id
                            int userStarCount = 1;
                            if (result.getData().equals("1")) {
                                // Follow
                                setFocusState(true);
                            } else {
                                // Unfollow
                                // 取消关注用户id

                                setFocusState(false);
                                // Only an unfollow flags HomeQuanActivity for refresh.
                                KeyValueStore.putByClass(HomeQuanActivity.class, "REFRESH");
                                userStarCount = -1;
                            }
                            // When the author's type is "W", the signed-in account's worker follow
                            // count moves by the same +1 or -1, and LookforWorkerFragment is
                            // flagged for refresh.
                            if (find.getuType().equals("W")) {
                                AccountApi.accountModel.setWorkerstarcount(AccountApi.accountModel.getWorkerstarcount() + userStarCount);
                                KeyValueStore.putByClass(LookforWorkerFragment.class, "REFRESH");
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(FindDetailActivity.this, result.getMessage(), 800);
                        }
                    } else if (msgId == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_DETAIL_GOODS_LIST)) {
                        if (result != null && result.getStatus() == 1) {
                            List<GoodsModel> goods = JSON.parseArray(result.getData(), GoodsModel.class);

                            // An empty goods list leaves the adapter with whatever it held before.
                            if (goods.size() > 0) {
                                findDetailGoodsAdapter.set(goods);
                                findDetailGoodsAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (msgId == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH)) {
                        // A REFRESH message reloads the whole detail, which resets find and every
                        // counter from the server.
                        loadDetail();
                    } else if (msgId == HandlerManager.getMsgCode(HandlerManager.MsgWhat.EVALUATE)) {

                        if (result != null && result.getStatus() == 1) {
                            // Handles a further page of comments by appending it to the adapter,
                            // not to find's list.
                            List<EvaluateModel> evaluateModels = JSON.parseArray(result.getData(), EvaluateModel.class);

                            try {
                                if (evaluateModels != null && evaluateModels.size() > 0) {
                                    evaluateAdapter.add(evaluateModels);
                                    // The insert range starts at the old item count. With 10
                                    // comments shown and 5 arriving, the adapter holds 15, and
                                    // items 10 to 14 are announced as inserted.
                                    evaluateAdapter.notifyItemRangeInserted(evaluateAdapter.getItemCount() - evaluateModels.size(), evaluateModels.size());
                                }
                                evaluateAdapter.updateCanLoadMore(evaluateModels.size());
                            } catch (Exception e) {
                                // Any exception while adding the page or updating the load-more
                                // state ends here and shows a response-format error dialog.
                                new SweetAlertDialog(FindDetailActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(getResources().getString(R.string.response_format_error)).show();
                            }
                        }
                    } else if (msgId == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_EVALUATE)) {
                        // The server message is shown for success and failure alike; only status 1
                        // resets the input and inserts the new comment.
                        AlertDialogHelper.showMessageDelayed(FindDetailActivity.this, result.getMessage(), 800);
                        if (result.getStatus() == 1) {
                            editEval.setText("");
                            // clearFocus fires the focus listener, which shows btnEval; the two
                            // visibility lines after it must stay below it to hide the button
                            // again.
                            editEval.clearFocus();
                            btnEval.setVisibility(View.GONE);
                            layoutOther.setVisibility(View.VISIBLE);
                            hideKeyboard(editEval.getWindowToken());

                            EvaluateModel evaluateModel = JSON.parseObject(result.getData(), EvaluateModel.class);

                            // The empty state is switched off before the insert, while the list is
                            // still empty.
                            if (find.getComments().size() == 0) {
                                tvNoEval.setVisibility(View.GONE);
                                layoutEval.setVisibility(View.VISIBLE);
                            }

                            // The new comment goes to the top of find's list, and the adapter is
                            // reset from that list, so the list and both counters change together:
                            // 4 comments become 5.
                            find.getComments().add(0, evaluateModel);
                            find.setCommentCount(find.getCommentCount() + 1);
                            tvEval.setText(find.getCommentCount() + "");
                            tvComment.setText(find.getCommentCount() + "");
                            //刷新评论列表
                            evaluateAdapter.set(find.getComments());
                            evaluateAdapter.notifyDataSetChanged();

                            FindFragment.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                            KeyValueStore.putByClass(SearchResultActivity.class, "REFRESH");
                        }
                    } else if (msgId == HandlerManager.getMsgCode(HandlerManager.MsgWhat.EVALUATE_DEL)) {
                        if (result != null && result.getStatus() == 1) {
                            AlertDialogHelper.showMessageDelayed(FindDetailActivity.this, result.getMessage(), 800);

                            // 从列表中移除被删除的一项, 得到删除个数
                            int deletedCount = evaluateAdapter.removeDeleted();
                            evaluateAdapter.notifyDataSetChanged();

                            if (find.getComments().size() == 0) {
                                tvNoEval.setVisibility(View.VISIBLE);
                                layoutEval.setVisibility(View.GONE);
                            }

                            // 减掉评论总计数
                            find.setCommentCount(find.getCommentCount() - deletedCount);
                            tvEval.setText(find.getCommentCount() + "");
                            tvComment.setText(find.getCommentCount() + "");

                            FindFragment.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                            KeyValueStore.putByClass(SearchResultActivity.class, "REFRESH");
                        }
                    }
                }
            };
        }

        loadDetail();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is inspected here; every other event, and any down that neither branch
        // consumes, goes through normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            float xRaw = event.getRawX();

            float yRaw = event.getRawY();

            //评论按钮
            //判断是否点击在view的区域
            if (TouchUtils.isPointInView(btnEval, xRaw, yRaw)) {
                //触发点击事件
                btnEval.performClick();
                return true;
            }

            View focusView = getCurrentFocus();

            // Uses the inherited helpers: when the touch lands outside the focused edit box and
            // the keyboard was actually hidden, the comment bar collapses and the touch is
            // consumed.
            if (isTouchOutsideEditText(focusView, event)) {

                //利用系统的输入法管理器去隐藏系统输入法

                if (hideKeyboard(focusView.getWindowToken())) {

                    // clearFocus comes before the visibility lines, because the focus listener
                    // would otherwise show btnEval again.
                    editEval.clearFocus();
                    btnEval.setVisibility(View.GONE);
                    layoutOther.setVisibility(View.VISIBLE);

                    // Puts the default hint back.
                    editEval.setHint(R.string.goodwill_comment);

                    return true;
                }

            }

        }

        return super.dispatchTouchEvent(event);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only reply 103 from the user screen is handled, and only with data and RESULT_OK. A
        // "uStar" of "1" shows the author as followed; any other value shows them as not followed.
        if (requestCode == 103 && data != null && resultCode == RESULT_OK) {
            // 返回值不为空,关注用户id
            String starType = data.getStringExtra("uStar");
            if (starType.equals("1")) {
                setFocusState(true);
            } else {
                setFocusState(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Drops the messages already queued on this handler; after this, getHandler returns
            // null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables the user row again; it was disabled on tap to block double opens.
        layoutUserInfo.setEnabled(true);
    }

    // 加载Detail数据
    public void loadDetail() {
        // Requests the post by findId; the reply arrives in the FIND_DETAIL branch, so this also
        // serves as the full refresh for REFRESH messages.
        FindRepository repository = new FindRepository(this);
        repository.setHandler(this.handler);
        repository.loadFindDetail(findId);
    }

    // 加载下一页评论
    public void submitEvaluate() {
        // pageIndex starts at 1 and is bumped before the request, so the first call asks for page
        // 2 and each later call asks for the next page. The "S" type matches the type
        // buildEvaluateModel sets on new comments.
        pageIndex++;
        EvaluationRepository repository = new EvaluationRepository(this);
        repository.setHandler(handler);
        repository.loadEvaluationPage(pageIndex, "", findId, "S", "", "");
    }

    //构建评价发现评论数据模型
    public final EvaluateModel buildEvaluateModel() {

        // Builds a new top-level comment from the edit box. The ids, ratings and order fields are
        // filled with fixed values, and the post is the assessee, so find must already be loaded.
        EvaluateModel model = new EvaluateModel();

        model.setId("0");
        model.setParentId("0");
        model.setAssesseeId(find.getId());
        model.setType("S");
        model.setContent(editEval.getText().toString());
        model.setImages("");
        model.setOverallRating(0);
        model.setServiceRating(0);
        model.setExpressRating(0);
        model.setOrderId("");
        model.setOrderType("");

        return model;
    }


    public Handler getHandler() {
        // Returns null once onDestroy has run.
        return handler;
    }


    public final void initViews() {
        // Binds only the views in the activity layout; the goods dialog's views are looked up when
        // that dialog opens.
        layoutUserInfo = (ViewGroup) findViewById(R.id.layoutUserInfo);
        layoutLike = (ViewGroup) findViewById(R.id.layoutLike);
        layoutStar = (ViewGroup) findViewById(R.id.layoutStar);
        layoutEvaluate = (ViewGroup) findViewById(R.id.layoutEvaluate);
        layoutOther = (ViewGroup) findViewById(R.id.layoutOther);
        layoutEval = (ViewGroup) findViewById(R.id.layoutEval);

        recyclerViewContent = (RecyclerView) findViewById(R.id.listImg);
        recyclerViewContentEvaluate = (RecyclerView) findViewById(R.id.listEval);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTag = (TextView) findViewById(R.id.tvTag);
        tvNick = (TextView) findViewById(R.id.tvNick);
        tvLike = (TextView) findViewById(R.id.tvLike);
        tvStar = (TextView) findViewById(R.id.tvStar);
        tvComment = (TextView) findViewById(R.id.tvComment);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvEval = (TextView) findViewById(R.id.tvEval);
        tvNoEval = (TextView) findViewById(R.id.tvNoEval);

        ivHeadIcon = (ImageViewEx) findViewById(R.id.ivHeadIcon);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        ivStar = (ImageView) findViewById(R.id.ivStar);
        ivComment = (ImageView) findViewById(R.id.ivComment);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivReport = (ImageView) findViewById(R.id.ivReport);

        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnFocus = (Button) findViewById(R.id.btnFocus);
        btnFindGoods = (Button) findViewById(R.id.btnFindGoods);
        btnEval = (Button) findViewById(R.id.btnEval);

        editEval = (EditText) findViewById(R.id.editEval);
    }

    public final void fillViews() {
        if (find != null) {
            // Draws every field of find, with a null check on the whole model. The head icon URL
            // is built through ApiEndpoints with a size suffix and falls back to the default head
            // image.
            ivHeadIcon.loadImage(ApiEndpoints.buildUrl("anjia", find.getIcon(), "!user_head"), "user_head", R.drawable.ctrl_default_head_128px);

            tvTitle.setText(find.getTitle() != null ? find.getTitle() : getString(R.string.no_title));
            tvNick.setText(find.getNick() != null ? find.getNick() : getString(R.string.no_nick));

            tvTag.setText(find.getTag() != null ? find.getTag() : "");
            tvContent.setText(find.getContent());
            tvEval.setText(find.getCommentCount() + "");

            int goodsCount = find.getGoodsCount();
            // The goods button reads like the fine_goods string followed by " ( 3 )" for three
            // goods.
            btnFindGoods.setText(getResources().getString(R.string.fine_goods) + " ( " + goodsCount + " )");
            if (find.isLiked()) {
                ivLike.setImageResource(R.drawable.find_after_like_btn_icon);
            } else {
                ivLike.setImageResource(R.drawable.find_like_white_btn_icon);
            }

            if (find.isStared()) {
                ivStar.setImageResource(R.drawable.find_after_star_btn_icon);
            } else {
                ivStar.setImageResource(R.drawable.find_star_white_btn_icon);
            }

            // Uses the same labels and tints as setFocusState, so the button looks the same
            // whether its state came from the detail or from a later toggle.
            if (find.isuStared()) {
                btnFocus.setText("已关注");
                btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            } else {
                btnFocus.setText("关注");
                btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
            }

            // The image strip is hidden when the post has no images or the image list is null.
            if (find.getImg() != null && !find.getImg().isEmpty()) {
                recyclerViewContent.setVisibility(View.VISIBLE);
                goodsImageAdapter.set(find.getImg());
                goodsImageAdapter.notifyDataSetChanged();
            } else {
                recyclerViewContent.setVisibility(View.GONE);
            }

            tvLike.setText(find.getLike() + "");
            tvStar.setText(find.getFavoriteCount() + "");
            tvComment.setText(find.getCommentCount() + "");
        }
    }

    // 更新喜欢ICON状态
    public final void updateLikeState(boolean like) {
        // Loads the animation again on each call, plays it on the icon and then swaps the icon to
        // the liked or unliked drawable.
        Animation operatingAnim = AnimationUtils.loadAnimation(FindDetailActivity.this, R.anim.goods_detail_opera_btn_anim);
        // 图标的动画
        ivLike.startAnimation(operatingAnim);
        if (like) {
            ivLike.setImageResource(R.drawable.find_after_like_btn_icon);
        } else {
            ivLike.setImageResource(R.drawable.find_like_white_btn_icon);
        }
    }

    // 更新收藏ICON状态
    public final void updateStarState(boolean star) {
        // Works like updateLikeState, and also shows a short toast that confirms the favourite or
        // its removal.
        Animation operatingAnim = AnimationUtils.loadAnimation(FindDetailActivity.this, R.anim.goods_detail_opera_btn_anim);
        // 图标的动画
        ivStar.startAnimation(operatingAnim);
        if (star) {
            ivStar.setImageResource(R.drawable.find_after_star_btn_icon);
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            ivStar.setImageResource(R.drawable.find_star_white_btn_icon);
            Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
        }
    }

    public void setFocusState(boolean focus) {
        // Stores the follow state in find first so later reads match the button, then sets its
        // label and tint. It needs find to be loaded.
        find.setuStared(focus);
        if (focus) {
            btnFocus.setText("已关注");
            btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
        } else {
            btnFocus.setText("关注");
            btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
        }
    }
}
