/*
 * Shows one shared post fetched by the "id" intent extra and lets the user like it, favorite it,
 * follow its author, open the author's page, and browse its linked goods in a bottom dialog.
 * onCreate binds views, wires click listeners, builds a single Handler, and only then sends the
 * detail request, whose reply fills model and drives refresh(). Every server reply returns as a
 * Message on that Handler, keyed by a HandlerManager.MsgWhat code. Like, favorite and follow
 * replies patch model and the matching views in place. Each change also sends REFRESH to
 * FindFragment's static handler so the list behind this screen reloads.
 */
package com.lanvevio.anjia.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.FindDetailGoodsListAdapter;
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgShowAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Find;
import com.lanvevio.anjia.fragments.find.FindFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

/**
 * Detail screen for one post; it depends on the caller passing "id" and, optionally, "style".
 */
public class FindDetailActivity extends MyAppCompatActivity {
    private Handler handler;
    private BroadcastReceiver receiverDetail;
    private final String actionDetail = "ACTION.FIND.DETAIL";

    /**
     * Null until the FIND_DETAIL reply arrives; that is why most click listeners check it first
     * and show an alert instead of acting.
     */
    private FindListModel model;

    private ViewGroup layoutUserInfo;
    private RecyclerView listImg;
    private TextView tvTitle;
    private TextView tvTag;
    private TextView tvNick;
    private TextView tvLike;
    private TextView tvStar;
    private TextView tvComment;
    private TextView tvContent;
    private ImageViewEx ivHeadIcon;
    private ImageView ivLike;
    private ImageView ivStar;
    private ImageView ivComment;
    private ImageButton btnBack;
    private Button btnFocus;
    private Button btnFindGoods;

    /**
     * Post id from the launching intent; it is used for the detail request and for like and
     * favorite, while follow uses the author id from model.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);
        id = getIntent().getStringExtra("id");

        initView();

        // Both adapters live as long as the activity, so goods loaded before the goods dialog
        // opens are already there when it binds goodsAdapter.
        imgAdapter = new MediaImgShowAdapter(this);
        goodsAdapter = new FindDetailGoodsListAdapter(this);

        listImg.setAdapter(imgAdapter);

        // Only a caller that passes style "list" gets the follow button; a missing or different
        // style hides it.
        String style = getIntent().getStringExtra("style");
        if (style != null && style.equals("list")) {
            btnFocus.setVisibility(View.VISIBLE);
        } else {
            btnFocus.setVisibility(View.GONE);
        }

        layoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail loads there is no author id to pass on, so the tap only shows
                // an alert.
                if (model == null) {
                    Alert.show(FindDetailActivity.this, R.string.no_model, 2000);
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(FindDetailActivity.this, FindUserDetailActivity.class);
                intent.putExtra("id", model.getAuthorID());
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    Alert.show(FindDetailActivity.this, R.string.no_model, 2000);
                    return;
                }
                // A non-null current account counts as logged in; otherwise the tap opens password
                // login and sends nothing.
                if (Account.currentAccount != null) {
                    Account account = new Account(FindDetailActivity.this);
                    account.setHandler(handler);
                    // The listener reads the handler field when tapped, not when created, so
                    // assigning it later in onCreate still works; the reply comes back as
                    // FIND_USTAR.
                    account.star(model.getAuthorID(), AccountModel.AccountFieldType.UserStar, HandlerManager.MsgWhat.FIND_USTAR);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FindDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnFindGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    Alert.show(FindDetailActivity.this, R.string.no_model, 2000);
                    return;
                }
                // A new dialog is built on each tap, so its views are found again every time.
                final Dialog dialog = new Dialog(FindDetailActivity.this);
                Window window = dialog.getWindow();
                LayoutInflater inflater = LayoutInflater.from(FindDetailActivity.this);
                View v1 = inflater.inflate(R.layout.activity_find_detail_goods_list, null);
                window.setContentView(v1);
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(getDrawable(R.drawable.shape_corner_radius_page));

                //设置弹出动画
                window.setWindowAnimations(R.style.bottom_pop_anim);
                //设置对话框大小
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

                // listGoods and tvNoGoods point to the views of the newest dialog, replacing those
                // of any earlier one.
                listGoods = window.findViewById(R.id.list);
                tvNoGoods = window.findViewById(R.id.tvNoGoods);

                // Binding the shared adapter shows whatever FIND_DETAIL_GOODS_LIST has already put
                // into it.
                listGoods.setAdapter(goodsAdapter);
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    Alert.show(FindDetailActivity.this, "数据加载未完成，请稍后再试", 2000);
                    return;
                }
                if (Account.currentAccount != null) {
                    Account account = new Account(FindDetailActivity.this);
                    account.setHandler(handler);
                    // Like targets the post id, not the author id; the reply is FIND_LIKE.
                    account.star(id, AccountModel.AccountFieldType.ShareLike, HandlerManager.MsgWhat.FIND_LIKE);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FindDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == null) {
                    Alert.show(FindDetailActivity.this, "数据加载未完成，请稍后再试", 2000);
                    return;
                }
                if (Account.currentAccount != null) {
                    Account account = new Account(FindDetailActivity.this);
                    account.setHandler(handler);
                    // Favorite also targets the post id; the reply is FIND_STAR.
                    account.star(id, AccountModel.AccountFieldType.ShareStar, HandlerManager.MsgWhat.FIND_STAR);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FindDetailActivity.this, PwdLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other actions, this dialog needs no loaded model; it only shows the
                // comment layout from the bottom.
                final Dialog dialog = new Dialog(FindDetailActivity.this);
                Window window = dialog.getWindow();
                LayoutInflater inflater = LayoutInflater.from(FindDetailActivity.this);
                View v1 = inflater.inflate(R.layout.activity_find_comment, null);
                window.setContentView(v1);
                window.setGravity(Gravity.BOTTOM);

                //设置对话框大小
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                //设置弹出动画
                window.setWindowAnimations(R.style.bottom_pop_anim);
                window.setBackgroundDrawableResource(R.color.white);
                dialog.show();
            }
        });

        // One Handler serves the whole screen; onDestroy sets it to null after removing its queued
        // messages.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Detail reply: status 1 means success. Its data is parsed into model, and a
                    // failed reply shows the server message.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            model = JSON.parseObject(result.getData(), FindListModel.class);

                            // Goods are requested only when the post reports some; with zero goods
                            // the goods button is hidden and no request is sent.
                            if (model.getGoodsCount() > 0) {
                                Find find = new Find(this);
                                find.setHandler(handler);
                                find.getGoods(model.getId());

                                btnFindGoods.setVisibility(View.VISIBLE);
                            } else {
                                btnFindGoods.setVisibility(View.GONE);
                            }

                            // Tells the list screen to reload once a detail loads.
                            FindFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));

                            // refresh() runs after model is set, so every view shows the new data.
                            refresh();
                        } else if (result != null) {
                            Alert.show(FindDetailActivity.this, result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_LIKE)) {
                        Result result = (Result) msg.obj;

                        if (result != null && result.getStatus() == 1) {
                            // c is the change to the like count. For data "1" (now liked) and a
                            // count of 10, c = 1 and the count becomes 11. Any other data means
                            // unliked, so 10 becomes 9.
                            int c = 0;
                            if (result.getData().equals("1")) {
                                c = 1;
                                setArticleGood(true);
                                model.setLiked(true);
                            } else {
                                c = -1;
                                setArticleGood(false);
                                model.setLiked(false);
                            }
                            // The count is changed on the device from the reply's direction
                            // instead of being fetched again, so model and tvLike stay in step.
                            model.setLike(model.getLike() + c);
                            tvLike.setText(model.getLike() + "");

                            FindFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_STAR)) {
                        Result result = (Result) msg.obj;

                        if (result != null && result.getStatus() == 1) {
                            // Same pattern as likes, applied to the favorite count: data "1" adds
                            // one and any other value takes one away.
                            int c = 0;
                            if (result.getData().equals("1")) {
                                c = 1;
                                setArticleStar(true);
                                model.setStared(true);
                            } else {
                                c = -1;
                                setArticleStar(false);
                                model.setStared(false);
                            }
                            model.setFavoriteCount(model.getFavoriteCount() + c);
                            tvStar.setText(model.getFavoriteCount() + "");
                            FindFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));

                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_USTAR)) {
                        Result result = (Result) msg.obj;

                        if (result != null && result.getStatus() == 1) {
                            // Data "1" means the author is now followed; any other data means no
                            // longer followed. setFocus updates both model and the button.
                            if (result.getData().equals("1")) {
                                setFocus(true);
                            } else {
                                setFocus(false);
                            }
                        } else if (result != null) {
                            // A failed follow shows the server message briefly, for 800 ms, not
                            // the 2000 ms used elsewhere.
                            Alert.show(FindDetailActivity.this, result.getMessage(), 800);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_DETAIL_GOODS_LIST)) {
                        Result result = (Result) msg.obj;

                        if (result != null && result.getStatus() == 1) {
                            // Successful goods replies fill the shared adapter; an empty list
                            // leaves the adapter as it was.
                            List<GoodsModel> models = JSON.parseArray(result.getData(), GoodsModel.class);

                            if (models.size() > 0) {
                                goodsAdapter.set(models);
                                goodsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            };
        }

        // The detail request is sent last, once the handler exists to receive its reply.
        Find find = new Find(this);
        find.setHandler(handler);
        find.getDetail(id);
    }

    private void initView() {
        layoutUserInfo = findViewById(R.id.layoutUserInfo);
        listImg = findViewById(R.id.listImg);
        tvTitle = findViewById(R.id.tvTitle);
        tvTag = findViewById(R.id.tvTag);
        tvNick = findViewById(R.id.tvNick);
        tvLike = findViewById(R.id.tvLike);
        tvStar = findViewById(R.id.tvStar);
        tvComment = findViewById(R.id.tvComment);
        tvContent = findViewById(R.id.tvContent);
        ivHeadIcon = findViewById(R.id.ivHeadIcon);
        ivLike = findViewById(R.id.ivLike);
        ivStar = findViewById(R.id.ivStar);
        ivComment = findViewById(R.id.ivComment);
        btnBack = findViewById(R.id.btnBack);
        btnFocus = findViewById(R.id.btnFocus);
        btnFindGoods = findViewById(R.id.btnFindGoods);
    }

    /**
     * Copies every field of model into the views; it does nothing while model is null.
     */
    private void refresh() {
        if (model != null) {
            // The head icon loads through RequestPath with the "!user_head" suffix and uses the
            // default head drawable as a fallback.
            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!user_head"), "user_head", R.drawable.ctrl_default_head_128px);

            // A missing title or nick shows a placeholder string, and a missing tag shows empty
            // text.
            tvTitle.setText(model.getTitle() != null ? model.getTitle() : getString(R.string.no_title));
            tvNick.setText(model.getNick() != null ? model.getNick() : getString(R.string.no_nick));
            tvTag.setText(model.getTag() != null ? model.getTag() : "");
            tvContent.setText(model.getContent());

            int goodsCount = model.getGoodsCount();
            // The goods count goes into the button label; with 3 goods the label reads the
            // fine_goods string followed by " ( 3 )".
            btnFindGoods.setText(getResources().getString(R.string.fine_goods) + " ( " + goodsCount + " )");

            if (model.isLiked()) {
                ivLike.setImageResource(R.drawable.find_after_like_btn_icon);
            } else {
                ivLike.setImageResource(R.drawable.find_like_white_btn_icon);
            }
            if (model.isStared()) {
                ivStar.setImageResource(R.drawable.find_after_star_btn_icon);
            } else {
                ivStar.setImageResource(R.drawable.find_star_white_btn_icon);
            }
            // Followed authors get a grey-tinted button and unfollowed ones a red one; setFocus
            // uses the same pairs.
            if (model.isuStared()) {
                btnFocus.setText("已关注");
                btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            } else {
                btnFocus.setText("关注");
                btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
            }

            // The image list is hidden when the post has no images, whether the list is null or
            // empty.
            if (model.getImg() != null && !model.getImg().isEmpty()) {
                listImg.setVisibility(View.VISIBLE);
                imgAdapter.set(model.getImg());
                imgAdapter.notifyDataSetChanged();
            } else {
                listImg.setVisibility(View.GONE);
            }

            tvLike.setText(model.getLike() + "");
            tvStar.setText(model.getFavoriteCount() + "");
            tvComment.setText(model.getCommentCount() + "");
        }
    }

    private RecyclerView listGoods;
    private TextView tvNoGoods;
    private MediaImgShowAdapter imgAdapter;
    private FindDetailGoodsListAdapter goodsAdapter;

    /**
     * Needs a loaded model. It is reached only from the FIND_USTAR reply, which the follow button
     * sends only after checking model.
     */
    public void setFocus(boolean focus) {
        model.setuStared(focus);
        if (focus) {
            btnFocus.setText("已关注");
            btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
        } else {
            btnFocus.setText("关注");
            btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
        }
    }

    /**
     * Changes only the like icon; the caller updates the count and model.
     */
    private void setArticleGood(boolean liked) {
        if (liked) {
            ivLike.setImageResource(R.drawable.find_after_like_btn_icon);
        } else {
            ivLike.setImageResource(R.drawable.find_like_white_btn_icon);
        }
    }

    /**
     * Swaps the favorite icon and shows a short toast telling whether the post was favorited or
     * removed.
     */
    private void setArticleStar(boolean stared) {
        String msg;
        if (stared) {
            ivStar.setImageResource(R.drawable.find_after_star_btn_icon);
            msg = "收藏成功";
        } else {
            ivStar.setImageResource(R.drawable.find_star_white_btn_icon);
            msg = "取消收藏";
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued replies so no message reaches views after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
