/*
 * Shows the detail page of a worker group: it loads the group by id through Worker.getDetail and
 * fills the header, counts, admin, members, addresses, skill tags and author state from the parsed
 * GroupModel. It also offers a button that toggles the user's star on the group. Network replies
 * arrive as Messages on the one Handler that onCreateView creates, and each message's what value
 * picks the branch: group detail, star result or media image list. The group id travels through
 * the constructor and the saved instance state, and model stays null until the detail reply
 * parses. onDestroyView drops the handler, and the handler ignores any message once it is no
 * longer the fragment's current one.
 */
package com.lanvevio.anjia.fragments.worker;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.PwdLoginActivity;
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Worker;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.worker.GroupModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

public class WorkerGroupDetailFragment extends Fragment {

    /**
     * No-argument constructor used by newInstance() and by the system when it recreates the
     * fragment; id then stays null until onCreate reads it back from the saved state.
     */
    public WorkerGroupDetailFragment(){

    }

    /**
     * The id is kept in this field and in the saved state, from which a fragment that the system
     * recreates through the no-argument constructor gets it back.
     */
    public WorkerGroupDetailFragment(String id)
    {
        this.id = id;
    }

    /**
     * Gives a fragment without an id, so the detail request in onCreateView goes out with a null
     * id unless saved state supplies one.
     */
    public static WorkerGroupDetailFragment newInstance() {
        return new WorkerGroupDetailFragment();
    }

    public static WorkerGroupDetailFragment newInstance(String id){
        return new WorkerGroupDetailFragment(id);
    }

    /**
     * Parsed group detail; null until a WORKER_DETAIL reply with status 1 arrives, and the star
     * button refuses to act while it is null.
     */
    private GroupModel model;
    private String id;
    private ImageViewEx ivHeadIcon;
    private TextView tvName;
    private TextView tvLevel ;
    private TextView tvAdminName ;
    private TextView tvServiceIntroduce ;

    private TextView tvOrderCount ;
    private TextView tvFansCount ;
    private TextView tvMembersCount ;
    private TextView tvMembers ; //成员
    private TextView tvAddr ;
    private TextView tvServiceAddr ;
    private TextView tvCreateTime ;
    private TextView tvDesc ;
    private TextView tvAdvert ;

    private Button btnStar ;
    private WrappedLinearLayout layoutSkill;
    private TextView tvTitleImg;
    private RecyclerView listGroupImgs;

    private ImageView ivAuthor;
    private TextView tvAuthor;

    /**
     * Receives every request reply for this fragment; built in onCreateView whenever it is null
     * and set back to null in onDestroyView, which the identity check in handleMessage relies on.
     */
    private Handler handler;

    /**
     * Created on the first non-empty image reply and reused afterwards, so later replies only
     * replace its list.
     */
    private MediaImgListAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state replaces the constructor's id only when the fragment is being restored; on a
        // fresh start the constructor value is kept.
        if (savedInstanceState != null) {
            id = savedInstanceState.getString("id");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads, so a recreated fragment sends the detail
        // request for the same group.
        outState.putString("id", id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worker_group_detail, container, false);
        // Views must be bound before the handler or the click listener can touch them.
        initView(view);
        if(handler == null)
        {
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A request sent before the view was destroyed still holds this handler.
                    if (WorkerGroupDetailFragment.this.handler != this) {
                        return;
                    }

                    if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_DETAIL))
                    {
                        Result result = (Result) msg.obj;
                        // Status 1 is the only success case; a null result shows nothing, and any
                        // other status shows the server's message for two seconds.
                        if(result != null && result.getStatus() == 1)
                        {
                            model = JSON.parseObject(result.getData(),GroupModel.class);
                            refresh();
                        }
                        else if (result != null)
                        {
                            Alert.show(getActivity(),result.getMessage(),2000L);
                        }
                    }
                    else if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_STAR)){
                        // Re-enabled on every reply, success or not, undoing the lock set when the
                        // click sent the request.
                        btnStar.setClickable(true);
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1)
                        {
                            int ord = 0;
                            // Data "1" means the group is now starred and raises the account's
                            // star count by one; any other data means unstarred and lowers it by
                            // one, so a count of 5 becomes 6 or 4.
                            if(result.getData().equals(Integer.toString(1)))
                            {
                                setBtnStared(true);
                                ord = 1;
                            }
                            else
                            {
                                setBtnStared(false);
                                ord = -1;
                            }
                            //更新个人中心分组关注数
                            Account.currentAccount.setWorkerstarcount(Account.currentAccount.getWorkerstarcount() + ord);

                            // Sends empty messages with the GROUP_STAR and REFRESH codes to the
                            // group list's static handler and the mine page's handler after the
                            // count has changed.
                            LookforGroupFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.GROUP_STAR));
                            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                        }
                        else if (result != null)
                        {
                            Alert.show(getActivity(),result.getMessage(),2000L);
                        }
                    }
                    else if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MEDIA_IMGS))
                    {
                        Result result = (Result) msg.obj;
                        // Unlike the other branches, a null result here also shows the fixed error
                        // text; a successful reply whose data parses to null shows nothing.
                        if(result != null && result.getStatus() == 1)
                        {
                            MediaCenterModel.MediaUrl mediaUrl = JSON.parseObject(result.getData(), MediaCenterModel.MediaUrl.class);
                            if(mediaUrl!=null) {
                                workerImg(mediaUrl);
                            }
                        }else{
                            Alert.show(getActivity(),"请求图片地址错误",2000L);
                        }
                    }
                }
            };
        }

        btnStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks taps before the detail has loaded, since the shown star state is only set
                // from model.
                if(model == null){
                    Alert.show(getActivity(),"数据加载未完成，请稍后再试",2000L);
                    return ;
                }
                // Without a logged-in account the tap opens the password login screen and sends no
                // request.
                if(Account.currentAccount == null)
                {
                    Intent i = new Intent();
                    i.setClass(getActivity(),PwdLoginActivity.class);
                    startActivity(i);
                }
                else {
                    // Stays locked until the WORKER_STAR reply re-enables it, so repeated taps
                    // cannot send overlapping star requests.
                    btnStar.setClickable(false);
                    Account account = new Account(getActivity());
                    account.setHandler(handler);
                    // The request does not say which way to toggle; the reply data tells the
                    // handler whether the group ended up starred.
                    account.star(id, AccountModel.AccountFieldType.WorkerStar, HandlerManager.MsgWhat.WORKER_STAR);
                }
            }
        });

        // The detail request is sent on each view creation, so coming back to this fragment
        // reloads the group.
        Worker worker = new Worker(getActivity());
        worker.setHandler(handler);
        worker.getDetail(this.id);
        return view;
    }

    /**
     * Appends one tag view to layoutSkill; null or empty input adds a single plain placeholder
     * text instead of a styled tag.
     */
    private void addSkill(String skillStr){
        if(StringUtil.isEmpty(skillStr))
        {
            TextView textView = new TextView(getActivity());
            textView.setText("无");
            layoutSkill.addView(textView);
        }
        else
        {
            TextView textView = new TextView(getActivity());
            textView.setText(skillStr);
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            textView.setBackgroundResource(R.drawable.shape_worker_skill_blue);

            textView.setPadding(getResources().getDimensionPixelSize(R.dimen.content_in_space),0,getResources().getDimensionPixelOffset(R.dimen.content_in_space),0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins use the content spacing on left, right and bottom, with the "two" dimension
            // on top.
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.content_in_space)
                    ,getResources().getDimensionPixelSize(R.dimen.two)
                    ,getResources().getDimensionPixelSize(R.dimen.content_in_space)
                    ,getResources().getDimensionPixelSize(R.dimen.content_in_space));
            textView.setLayoutParams(layoutParams);
            layoutSkill.addView(textView);
        }
    }

    /**
     * Shows the image title and list only when imgs2 has entries and hides both otherwise;
     * setAdapter runs on every such reply, so the list rebinds to the reused adapter.
     */
    private void workerImg(MediaCenterModel.MediaUrl mediaUrl){
        if(mediaUrl.getImgs2()!=null && mediaUrl.getImgs2().size()>0){
            tvTitleImg.setVisibility(View.VISIBLE);
            listGroupImgs.setVisibility(View.VISIBLE);
            if(adapter ==null) {
                adapter = new MediaImgListAdapter(getActivity());
            }
            adapter.set(mediaUrl.getImgs2());
            listGroupImgs.setAdapter(adapter);
        }
        else{
            tvTitleImg.setVisibility(View.GONE);
            listGroupImgs.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every view from model and does nothing when model is null.
     */
    private void refresh()
    {
        if(model != null){

            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia",model.getLogo(),"!user_head"),"",R.drawable.ctrl_default_head_128px);
            tvName.setText(model.getName());
            // Concatenation turns each value into a string, so setText never receives a bare int,
            // which it would read as a resource id.
            tvLevel.setText(model.getLevel() + "");
            tvOrderCount.setText(model.getOrderCount() + "");
            tvFansCount.setText(model.getFansCount() + "");
            tvMembersCount.setText(model.getMembersCount() + "");
            String adminName = model.getAdminName();
            // adminName holds a JSON array and only the first object's Name is shown, so
            // [{"Name":"A"},{"Name":"B"}] shows A; a null or unparsable string or an empty array
            // ends in empty text through the catch.
            try{
                JSONArray jsonArray = JSON.parseArray(adminName);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String name = jsonObject.getString("Name");
                if(!StringUtil.isEmpty(name))
                {
                    tvAdminName.setText(name);
                }
                else{
                    tvAdminName.setText("");
                }
            }catch (Exception e){
                tvAdminName.setText("");
            }
            String members = model.getMembers();
            // Same shape as the admin field, reading the Members key of the first array element.
            try{
                JSONArray jsonArray = JSON.parseArray(members);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String mems = jsonObject.getString("Members");
                if(!StringUtil.isEmpty(mems))
                {
                    tvMembers.setText(mems);
                }
                else{
                    tvMembers.setText("");
                }
            }catch (Exception e){
                tvMembers.setText("");
            }

            tvAddr.setText(model.getAddr());
            tvServiceAddr.setText(model.getServiceAddr());
            tvDesc.setText(model.getDesc());
            tvCreateTime.setText(model.getCreateTime());
            tvAdvert.setText(model.getAdvert());

            setAuthored(model.isAuthored());
            setBtnStared(model.isStared());
            // Image URLs come from a separate media request, sent only when the group lists
            // images, whose reply is delivered to the same handler.
            if(model.getImgs() != null && !model.getImgs().isEmpty()){
                Account account = new Account(getActivity());
                account.setHandler(handler);
                account.getMasterMediaInfo(model.getId());
            }
            else{
                //该分组没有上传图片
                tvTitleImg.setVisibility(View.GONE);
                listGroupImgs.setVisibility(View.GONE);
            }

            // An empty introduction falls back to the lazy_leave_nothing string resource.
            tvServiceIntroduce.setText(StringUtil.isEmpty( model.getServiceIntroduce()) ? getResources().getString(R.string.lazy_leave_nothing) : model.getServiceIntroduce());

            String[] skills = null;
            String skillStr = model.getSkills();
            if(!StringUtil.isEmpty(skillStr)) {
                // Removes every "@" and splits on "|", so "@clean@|@cook@" becomes the two tags
                // clean and cook.
                skills = skillStr.replace("@","").split("\\|");
            }
            // A string made only of separators, such as "|", splits into no items and gives one
            // placeholder; an inner empty item, as in "a||b", also becomes a placeholder tag.
            if(skills != null && skills.length >0)
            {
                for(String item : skills)
                {
                    addSkill(item);
                }
            }
            else
            {
                addSkill(null);
            }
            setBtnStared(model.isStared());
        }
    }

    /**
     * Tints the author icon and colors its label with the primary color when authored and grey9
     * otherwise, switching the label text to match.
     */
    private void setAuthored(boolean authored){
        if(authored) {
            ivAuthor.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            tvAuthor.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvAuthor.setText(R.string.already_authored);
        }
        else
        {
            ivAuthor.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            tvAuthor.setTextColor(getResources().getColor(R.color.grey9));
            tvAuthor.setText(R.string.no_authored);
        }
    }

    /**
     * Switches the star button's text and background between the starred and unstarred looks;
     * called from refresh and from each successful star reply.
     */
    private void setBtnStared(boolean staed){
        if(staed) {
            btnStar.setText(R.string.already_focus);
            btnStar.setBackgroundResource(R.drawable.shape_worker_detail_btn_star_stared);
        }
        else{
            btnStar.setText(R.string.focus);
            btnStar.setBackgroundResource(R.drawable.shape_worker_detail_btn_star);
        }
    }

    private void initView(View view)
    {
        ivAuthor = view.findViewById(R.id.ivAuthor);
        tvAuthor = view.findViewById(R.id.tvAuthor);
        ivHeadIcon = view.findViewById(R.id.ivHeadIcon);
        tvName = view.findViewById(R.id.tvName);
        tvLevel = view.findViewById(R.id.tvLevel);
        tvAdminName = view.findViewById(R.id.tvAdminName);
        tvServiceIntroduce = view.findViewById(R.id.tvServiceIntroduce);
        tvOrderCount = view.findViewById(R.id.tvOrderCount);
        tvFansCount = view.findViewById(R.id.tvFansCount);
        tvMembersCount = view.findViewById(R.id.tvMembersCount);
        tvMembers = view.findViewById(R.id.tvMembers);
        tvAddr = view.findViewById(R.id.tvAddr);
        tvServiceAddr = view.findViewById(R.id.tvServiceAddr);
        tvCreateTime = view.findViewById(R.id.tvCreateTime);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvAdvert = view.findViewById(R.id.tvAdvert);

        // The button's layout id is btnStared while the field is btnStar.
        btnStar = view.findViewById(R.id.btnStared);

        layoutSkill = view.findViewById(R.id.layoutSkill);

        tvTitleImg = view.findViewById(R.id.tvTitleImg);
        listGroupImgs = view.findViewById(R.id.listGroupImgs);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping queued messages and the reference keeps stale replies from updating views that
        // no longer exist; the next onCreateView builds a new handler.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
