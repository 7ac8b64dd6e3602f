/*
 * Shows another account's profile and its list of shares, then lets the signed-in user follow or
 * unfollow that account. onCreate wires the views and click listeners, builds the Handler, then
 * asks FindRepository for the detail; the reply arrives as FIND_USER_DETAIL and fills
 * accountModel, the list adapter and the header. The focus button sends AccountApi.star through
 * the same Handler, and its FIND_USTAR reply restyles the button, alerts other screens and records
 * starResult and resultCode. finish() hands those two values back to the caller. The Handler must
 * exist before loadUserDetail runs, because the repository gets it through setHandler.
 */
package com.lanvevio.anjia.activities.find;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.GeneralViewPictureActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.account.FindRepository;
import app.data.ApiEndpoints;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.listing.FindMineStarUserFragment;
import app.worker.LookforWorkerFragment;

import adapter.FindListAdapter;

import java.util.List;

public class FindUserDetailActivity extends MyAppCompatActivity {

    /**
     * Shows the shares parsed from the "shareList" array of the detail reply.
     */
    public RecyclerView textListView;
    public Handler handler;
    public TextView titleView;
    public TextView nickView;
    public TextView descView;
    public TextView textCountView;
    public TextView fansCountView;
    /**
     * Stays null until a successful FIND_USER_DETAIL reply, so the focus button and the head icon
     * check it before using it.
     */
    public AccountModel accountModel;
    public ImageButton backButton;
    public Button focusButton;

    public FindListAdapter listAdapter;
    public ImageViewEx headIcon;
    public ImageView reportIcon;
    /**
     * The page number passed to loadUserDetail; this activity only ever asks for this one page.
     */
    public final int firstPage = 1;
    /**
     * Holds the data of the last successful star reply, where "1" means now followed; it stays
     * null if no star call succeeded.
     */
    public String starResult = null;
    /**
     * Becomes RESULT_OK only after a successful star reply, which tells the caller the follow
     * state may have changed.
     */
    public int resultCode=Activity.RESULT_CANCELED;


    @Override
    public void finish() {
        // Always returns an intent, so the caller gets the "uStar" extra even when it is null and
        // resultCode is still RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("uStar",starResult);
        setResult(resultCode, intent);
        super.finish();
    }

    public final void initViews() {

        backButton  = findViewById(R.id.btnBack);
        focusButton = findViewById(R.id.btnFocus);
        textListView = findViewById(R.id.listText);

        titleView = findViewById(R.id.tvTitle);
        nickView = findViewById(R.id.tvNick);
        descView = findViewById(R.id.tvDesc);
        textCountView = findViewById(R.id.tvTextCount);
        fansCountView = findViewById(R.id.tvFansCount);
        headIcon = findViewById(R.id.ivHeadIcon);

        reportIcon = findViewById(R.id.ivReport);
    }

    /**
     * Does nothing until accountModel is set; the nick and the title fall back to string resources
     * when the nick is null.
     */
    public void updateUserInfo() {
        if(this.accountModel != null) {
            nickView.setText(accountModel.getNick() != null ? accountModel.getNick() : getString(R.string.no_nick));
            if (accountModel.getDesc() != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(accountModel.getDesc());
            } else
                descView.setVisibility(View.GONE);
            // Builds the title as the nick followed by "的分享", for example "Lee的分享".
            titleView.setText((accountModel.getNick() != null ? accountModel.getNick() : getString(R.string.no_title)) + "的分享");
            headIcon.loadImage(ApiEndpoints.buildUrl("anjia", accountModel.getIcon(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
            // Appending "" turns the counts into text, so a share count of 0 shows as "0".
            textCountView.setText(accountModel.getShareCount() + "");
            fansCountView.setText(accountModel.getFansCount() + "");
            // Applies the same styling as setFocusState, here taken from the stared flag the
            // server sent.
            if (accountModel.isStared()) {
                focusButton.setText(R.string.already_focus);
                focusButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            } else {
                focusButton.setText(R.string.focus);
                focusButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
            }
        }
    }

    /**
     * A followed account gets a grey button tint and the already_focus label; otherwise the button
     * is red with the focus label.
     */
    public void setFocusState(boolean isFocus) {
        if (isFocus) {
            focusButton.setText(R.string.already_focus);
            focusButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
        } else {
            focusButton.setText(R.string.focus);
            focusButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_user_detail);

        initViews();

        // May be null; the report menu then does nothing, but the detail request below is still
        // sent with it.
        final String userId = getIntent().getStringExtra("id");
        //设置RecyclerView组件的适配器
        listAdapter = new FindListAdapter(this);
        textListView.setAdapter(listAdapter);

        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases: no profile loaded yet shows a message, a signed-in user
                // (static AccountApi.accountModel set) sends a star request, and anyone else goes
                // to the password login screen.
                if (accountModel == null) {
                    AlertDialogHelper.showResMessageDelayed(FindUserDetailActivity.this, R.string.no_model, 2000L);
                } else if (AccountApi.accountModel != null) {
                    // Blocks repeated taps until the FIND_USTAR reply comes in, which enables the
                    // button again whether the call worked or not.
                    v.setEnabled(false);
                    AccountApi api = new AccountApi(FindUserDetailActivity.this);
                    api.setHandler(handler);
                    // Type "W" stars the account as a worker, and any other type stars it as a
                    // user; both replies use FIND_USTAR.
                    if(accountModel.getType().equals("W"))
                        api.star(accountModel.getId(),AccountModel.AccountFieldType.WorkerStar,HandlerManager.MsgWhat.FIND_USTAR);
                    else
                        api.star(accountModel.getId(),AccountModel.AccountFieldType.UserStar,HandlerManager.MsgWhat.FIND_USTAR);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(FindUserDetailActivity.this,PwdLoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the profile loads are ignored, since there is no icon to show yet.
                if (accountModel == null)
                    return;
                Intent intent = new Intent();
                intent.setClass(FindUserDetailActivity.this, GeneralViewPictureActivity.class);
                intent.putExtra("file", accountModel.getIcon());
                overridePendingTransition(R.anim.bottom_pop_in_anim,R.anim.bottom_pop_out_anim);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(FindUserDetailActivity.this, view);

                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.find_list_menu, popupMenu.getMenu());

                //添加菜单项的点击事件
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the report item is handled; reporting needs a signed-in user and a
                        // known id, and sends the type "user".
                        if (item.getItemId() == R.id.report) {
                            if (AccountApi.accountModel != null) {
                                if(userId != null) {
                                    Intent intent = new Intent();
                                    intent.setClass(FindUserDetailActivity.this, FindReportActivity.class);
                                    intent.putExtra("id", userId);
                                    intent.putExtra("type","user");
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(FindUserDetailActivity.this, PwdLoginActivity.class);
                                startActivity(intent);
                            }
                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

        // The Handler is created only when none exists, and the click listeners read the field
        // when tapped, so they use whichever Handler is current.
        if (handler == null)
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_USER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        // Status 1 means success; any other status or a null result only shows the
                        // error message.
                        if (result != null && result.getStatus() == 1) {
                            JSONObject jsonObject = JSON.parseObject(result.getData());

                            accountModel = jsonObject.getObject("uInfo",AccountModel.class);

                            // A missing or malformed "shareList" ends up in the catch and shows an
                            // error dialog, but updateUserInfo still runs, so the header shows
                            // even when the list fails.
                            try {
                                List<FindListModel> find_list = jsonObject.getJSONArray("shareList").toJavaList(FindListModel.class);
                                listAdapter.setList(find_list);
                                listAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                new SweetAlertDialog(FindUserDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }

                            updateUserInfo();
                        } else
                            AlertDialogHelper.showMessageDelayed(FindUserDetailActivity.this, "获取发现详情文章列表错误", 2000L);
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_USTAR)) {
                        // Runs first for every star reply, failures included, so the button is
                        // usable again.
                        focusButton.setEnabled(true);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            starResult = result.getData();
                            int reValue = 0;
                            // The reply data says the new state: "1" means followed and gives
                            // reValue +1, any other value means unfollowed and gives -1.
                            if(starResult.equals("1")) {
                                reValue=1;
                                setFocusState(true);
                            }
                            else {
                                reValue=-1;
                                setFocusState(false);
                            }

                            //通知
                            if(FindMineStarUserFragment.getHandler() != null)
                                FindMineStarUserFragment.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));

                            // For a worker, the signed-in user's worker-star count moves by
                            // reValue, for example 5 becomes 6 after a follow, and
                            // LookforWorkerFragment is flagged to refresh through KeyValueStore.
                            if(accountModel.getType().equals("W")) {
                                AccountModel model = AccountApi.accountModel;
                                model.setWorkerstarcount(model.getWorkerstarcount() + reValue);
                                KeyValueStore.putByClass(LookforWorkerFragment.class,"REFRESH");
                            }

                            // A failure with a null result changes nothing and shows no message.
                            resultCode=Activity.RESULT_OK;
                        } else if (result != null)
                            AlertDialogHelper.showMessageDelayed(FindUserDetailActivity.this, result.getMessage(), 800L);
                    }
                }
            };

        // Sent last, after the Handler exists, so its FIND_USER_DETAIL reply has a place to go.
        FindRepository findRepository = new FindRepository(this);
        findRepository.setHandler(handler);
        findRepository.loadUserDetail(firstPage,userId,"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops replies still queued for this Handler, and clearing the field lets a later
            // onCreate build a new one.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns list item clicks back on each time the activity comes back to the front.
        listAdapter.setClickEnabled(true);
    }
}
