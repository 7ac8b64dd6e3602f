/*
 * Shows the signed-in account's profile header and a paged list of that account's shares. Each
 * loadShares call asks FindRepository for the next page, and the reply comes back as a
 * FIND_MINE_STAR_LIST message on this instance's handler. The first page replaces the adapter's
 * list and later pages are appended. After each successful reply the empty-list label is updated
 * and the header is redrawn from the static AccountApi.accountModel. onDestroy removes pending
 * messages and drops the handler reference.
 */
package com.lanvevio.anjia.activities.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.account.FindRepository;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;

import adapter.MyShareAdapter;

import java.util.List;

/**
 * Shows the signed-in account's profile header and a paged list of that account's shares. The page
 * number is kept in page.
 */
public class MyShareActivity extends MyAppCompatActivity {

    public ImageViewEx headIcon;
    public ImageButton btnBack;
    public RecyclerView listShare;
    public TextView nickView;
    public TextView personalityView;
    public TextView shareCountView;
    public TextView fansCountView;
    public TextView noShareView;
    public ViewGroup layoutFansCount;
    public MyShareAdapter shareAdapter;
    public Handler handler;
    /**
     * Starts at 0 because loadShares increments before it requests, so the first request asks for
     * page 1, and the handler uses page == 1 to choose replace over append.
     */
    public int page = 0;

    /**
     * Does nothing and leaves page unchanged when no account is signed in. The handler field must
     * already be set, because it is passed to the repository; onCreate builds it before the first
     * call. For example, the second call with an account present requests page 2.
     */
    public void loadShares() {
        if (AccountApi.accountModel != null) {
            page++;
            FindRepository findRepository = new FindRepository(this);
            findRepository.setHandler(handler);
            findRepository.loadMineStarList("ShareId", page);
        }
    }

    public final void bindViews() {
        headIcon = findViewById(R.id.ivHeadIcon);
        btnBack = findViewById(R.id.btnBack);
        listShare = findViewById(R.id.listShare);
        layoutFansCount = findViewById(R.id.layoutFansCount);
        nickView = findViewById(R.id.tvNick);
        personalityView = findViewById(R.id.tvPersonality);
        shareCountView = findViewById(R.id.tvShareCount);
        fansCountView = findViewById(R.id.tvFansCount);
        noShareView = findViewById(R.id.tvNoShare);
    }

    /**
     * Skipped when no account is signed in. The counts have "" appended so setText gets a String;
     * passing a bare int to setText would treat it as a string resource id.
     */
    public void refreshProfile() {
        if (AccountApi.accountModel != null) {
            headIcon.loadImage(ApiEndpoints.buildUrl("anjia", AccountApi.accountModel.getIcon(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
            nickView.setText(AccountApi.accountModel.getNick());
            shareCountView.setText(AccountApi.accountModel.getShareCount() + "");
            fansCountView.setText(AccountApi.accountModel.getFansCount() + "");
            personalityView.setText(AccountApi.accountModel.getPersonality());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);

        bindViews();

        shareAdapter = new MyShareAdapter(this);
        listShare.setAdapter(shareAdapter);

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Only FIND_MINE_STAR_LIST messages are handled; other codes are ignored.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_MINE_STAR_LIST)) {
                        Result result = (Result) msg.obj;
                        // Status 1 counts as success. A null result shows nothing, and any other
                        // status shows the server's message for 2000 ms.
                        if (result != null && result.getStatus() == 1) {
                            List<FindListModel> models = JSON.parseArray(result.getData(), FindListModel.class);

                            // A null or empty page leaves the list as it is, but page has already
                            // been incremented.
                            if (models != null && models.size() > 0) {
                                if (getPage() == 1) {
                                    getShareAdapter().setList(models);
                                    getShareAdapter().notifyDataSetChanged();
                                } else {
                                    // The insert range starts at the old item count; for example,
                                    // 20 items plus a page of 10 notifies positions 20 to 29.
                                    int start = getShareAdapter().getItemCount();
                                    getShareAdapter().add(models);
                                    getShareAdapter().notifyItemRangeInserted(start, models.size());
                                }

                                // Receives the size of the page just received, not the total item
                                // count.
                                getShareAdapter().updateLoadState(models.size());
                            }

                            // Uses the total count after merging, so an empty first page shows the
                            // no-share label and an empty later page leaves existing items
                            // visible.
                            if (getShareAdapter().getItemCount() > 0)
                                getNoShareView().setVisibility(View.GONE);
                            else
                                getNoShareView().setVisibility(View.VISIBLE);


                            refreshProfile();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(MyShareActivity.this, result.getMessage(), 2000);
                        }
                    }
                }
            };
        }

        // Resets paging so the first request below asks for page 1.
        page = 0;
        loadShares();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // A null token removes every pending message and callback on this handler, so queued
            // replies are not handled after the screen is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public int getPage() {
        return page;
    }

    public MyShareAdapter getShareAdapter() {
        return shareAdapter;
    }

    public TextView getNoShareView() {
        return noShareView;
    }
}
