/*
 * Shows one user's profile header and share list and lets the viewer follow or unfollow that user.
 * onCreate takes the user id from the launching intent, sets up the list adapter and buttons,
 * builds one Handler, and then asks Find for page 1 of that user's details. The reply comes back
 * on the handler as FIND_USER_DETAIL: it stores the user, fills the adapter from "shareList" and
 * calls refresh to draw the header. The follow button does nothing useful until that user is
 * stored. Its reply comes back as FIND_USTAR, which updates the button and tells
 * FindMineStarUserFragment to reload.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.FindUserDetailTextAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.ImagePrevManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Find;
import com.lanvevio.anjia.fragments.find.FindMineStarUserFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.find.FindListModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

/**
 * 用户详情
 */
public class FindUserDetailActivity extends MyAppCompatActivity {
    /**
     * Fixed at 1, so only the first page of this user's shares is ever requested.
     */
    private final int page=1;
    private RecyclerView listText;
    /**
     * Stays null until the detail reply arrives; the follow button and refresh both check for
     * that.
     */
    private AccountModel user;
    private FindUserDetailTextAdapter adapter;
    private Handler handler;
    private ImageButton btnBack;
    private TextView tvTitle,tvNick,tvDesc,tvTextCount,tvFansCount;
    private ImageViewEx ivHeadIcon;
    private Button btnFocus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_user_detail);
        initView();
        // The id extra is passed unchanged to getFindUserDetail below.
        String id=getIntent().getStringExtra("id");
        adapter=new FindUserDetailTextAdapter(this);
        listText.setAdapter(adapter);

        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail reply there is no user id to star, so the tap only shows a
                // notice.
                if(user==null){
                    Alert.show(FindUserDetailActivity.this,"数据加载未完成，请稍后再试",2000);
                }else{
                    // Without a logged-in account the tap opens the password login screen instead
                    // of sending a star request.
                    if (Account.currentAccount != null){
                        Account account=new Account(FindUserDetailActivity.this);
                        account.setHandler(handler);
                        // The result comes back on the same handler under FIND_USTAR.
                        account.star(
                                user.getId(),                                                           //被star的对象Id
                                AccountModel.AccountFieldType.UserStar,                                 //star的字段类型
                                HandlerManager.MsgWhat.FIND_USTAR);
                    }else{
                        Intent intent=new Intent();
                        intent.setClass(FindUserDetailActivity.this, PwdLoginActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The handler must exist before find.setHandler below, or the detail request would have
        // nowhere to reply. The click listeners read the field only when tapped, so building it
        // after them still works.
        if(handler==null){
            handler=new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_USER_DETAIL)) {    //获取指定页的发现数据列表
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            JSONObject jsonObject=JSONObject.parseObject(result.getData());

                            // The user is stored before the list is parsed, so the header can
                            // still be drawn when the list fails to parse.
                            user=jsonObject.getObject("uInfo",AccountModel.class);
                            try{
                                List<FindListModel> list = jsonObject.getJSONArray("shareList").toJavaList(FindListModel.class);
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }catch (Exception e){
                                SweetAlertDialog dialog = new SweetAlertDialog(FindUserDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                            refresh();
                        } else {
                            Alert.show(FindUserDetailActivity.this, "获取发现详情文章列表错误", 2000);
                        }
                    }
                    else if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_USTAR)){
                        Result result=(Result)msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // A data value of "1" means the user is now followed; any other value
                            // shows the unfollowed state.
                            if(result.getData().equals("1"))
                                FindUserDetailActivity.this.setFocus(true);
                            else
                                FindUserDetailActivity.this.setFocus(false);
                            // Asks the starred-users fragment to reload so its list matches the
                            // new follow state.
                            FindMineStarUserFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                        } else if (result != null) {
                            Alert.show(FindUserDetailActivity.this, result.getMessage(), 800);
                        }
                    }
                }
            };
        }
        Find find=new Find(this);
        find.setHandler(handler);
        find.getFindUserDetail(page,id);
    }

    private void initView(){
        btnBack=findViewById(R.id.btnBack);
        btnFocus=findViewById(R.id.btnFocus);
        listText=findViewById(R.id.listText);
        tvTitle=findViewById(R.id.tvTitle);
        tvNick=findViewById(R.id.tvNick);
        tvDesc=findViewById(R.id.tvDesc);
        tvTextCount=findViewById(R.id.tvTextCount);
        tvFansCount=findViewById(R.id.tvFansCount);
        ivHeadIcon=findViewById(R.id.ivHeadIcon);
    }

    /**
     * Followed shows "已关注" on a grey tint, and not followed shows "关注" on a red tint; refresh uses
     * the same two states.
     */
    public void setFocus(boolean isFocused){
        if(isFocused) {
            btnFocus.setText("已关注");
            btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
        }
        else {
            btnFocus.setText("关注");
            btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
        }
    }

    /**
     * Does nothing while user is null. Missing nick and title fall back to string resources, and a
     * null description hides its view.
     */
    public void refresh(){
        if(user !=null){
            tvNick.setText(
                    user.getNick()!=null ? user.getNick() : getString(R.string.no_nick)
             );
            if(user.getDesc()!=null){
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(user.getDesc());
            }else {
                tvDesc.setVisibility(View.GONE);
            }
            tvTitle.setText(
                    (user.getNick() != null ? user.getNick() : getString(R.string.no_title))
                            + "的分享");
            // Loads the head icon from the image path with the "!user_head" suffix, using the
            // default head drawable as the fallback.
            ivHeadIcon.loadImage(
                    RequestPath.getImagePath("anjia", user.getIcon(), "!user_head"),
                    "find_head", R.drawable.ctrl_default_head_128px);
            ImagePrevManager.preview(ivHeadIcon, user.getIcon());

            // Appending "" turns each count into text, so it is shown as a number rather than
            // passed to setText as a value.
            tvTextCount.setText(user.getShareCount()+"");
            tvFansCount.setText(user.getFansCount()+"");

            // Follow state here comes from the server's isStared flag; after a tap, setFocus takes
            // over.
            if(user.isStared()){
                btnFocus.setText("已关注");
                btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            }
            else{
                btnFocus.setText("关注");
                btnFocus.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued messages and drops the handler when the screen is destroyed.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }
}
