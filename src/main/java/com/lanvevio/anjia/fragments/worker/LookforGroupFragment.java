/*
 * Lists work groups page by page in a pull-to-refresh list, with a row of featured groups above it
 * that open a detail screen when tapped. onCreateView builds the adapter and creates the static
 * Handler if none exists. It then calls dataLoading, which advances page and asks a Worker holding
 * that handler for that page. The handler's WORKER_LIST branch fills the featured row and replaces
 * the list for page 1, and appends for later pages; its GROUP_STAR branch marks the adapter's
 * current position as starred. onDestroyView clears and nulls the handler so the next view
 * creation builds a fresh one.
 */
package com.lanvevio.anjia.fragments.worker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.WorkerGroupDetailActivity;
import com.lanvevio.anjia.adapters.parentViewAdapters.WorkerGroupListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Worker;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.worker.GroupModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

public class LookforGroupFragment extends Fragment {

    private TextView tvTitleBest;
    private RecyclerView listGroup;
    private SwipeRefreshLayout srGroup;

    private WorkerGroupListAdapter adapterWorkerGroupList;
    private LinearLayout layoutTop;

    /**
     * Shared by every instance through the static field, yet it reads the views and page of the
     * instance that created it; getStaticHandler hands it to other code. It is null before the
     * first view is created and after onDestroyView.
     */
    private static Handler handler = null;
    public static Handler getStaticHandler() {
        return handler;
    }

    public static LookforGroupFragment newInstance() {
        return new LookforGroupFragment();
    }

    /**
     * Number of the page last requested. dataLoading increments it before requesting, so callers
     * reset it to 0 to fetch page 1; the handler treats page 1 as a fresh load and any higher page
     * as an append.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lookfor_group,container,false);
        initView(view);

        adapterWorkerGroupList =new WorkerGroupListAdapter(getContext());
        listGroup.setAdapter(adapterWorkerGroupList);
        adapterWorkerGroupList.notifyDataSetChanged();

        srGroup.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srGroup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to 0 so dataLoading's increment requests page 1, which makes the handler
                // replace the list rather than append to it.
                page = 0;
                dataLoading();
            }
        });
//用handler 消息更新UI
        if (handler == null) {
            // The no-argument Handler constructor binds to the looper of the current thread, here
            // the main thread running onCreateView, so handleMessage may touch views directly.
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_LIST)) {
                        // Stops the refresh spinner for every list reply, whether it succeeded,
                        // failed or could not be parsed.
                        srGroup.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            if (page == 1) {
                                try {
                                    // Page 1 replies carry an object: gtop holds the featured
                                    // groups for the top row and groups holds the first page of
                                    // the list. A parse failure lands in the catch and shows the
                                    // format-error alert.
                                    JSONObject jsonObject = JSONObject.parseObject(result.getData());
                                    if(jsonObject!=null && jsonObject.size()>0){
                                        JSONArray jsonArrayTop = jsonObject.getJSONArray("gtop");
                                        if(jsonArrayTop != null && jsonArrayTop.size()>0){
                                            List<GroupModel> listTop = jsonArrayTop.toJavaList(GroupModel.class);
                                            setTopData(listTop);
                                        }
                                    }
                                    JSONArray jsonArrayGroup = jsonObject.getJSONArray("groups");
                                    if(jsonArrayGroup != null) {
                                        List<GroupModel> groupList = jsonArrayGroup.toJavaList(GroupModel.class);
                                        adapterWorkerGroupList.set(groupList);
                                        adapterWorkerGroupList.notifyDataSetChanged();
                                        adapterWorkerGroupList.setNext(groupList.size());
                                    }
                                } catch (Exception ex) {
                                    Alert.show(LookforGroupFragment.this.getActivity(),
                                        R.string.response_format_error, 2000L);
                                }
                            } else {
                                // Later pages carry a bare array of groups, which is appended
                                // after the rows already shown.
                                List<GroupModel> list = JSON.parseArray(result.getData(), GroupModel.class);
                                adapterWorkerGroupList.add(list);
                                adapterWorkerGroupList.notifyDataSetChanged();
                                adapterWorkerGroupList.setNext(list.size());
                            }
                        } else if (result != null) {
                            // A status other than 1 shows the server's own message for two
                            // seconds.
                            Alert.show(LookforGroupFragment.this.getActivity(), result.getMessage(), 2000L);
                        } else {
                            Alert.show(LookforGroupFragment.this.getActivity(),
                                R.string.response_format_error, 2000L);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_LIST)) {
                        int pos = adapterWorkerGroupList.getPosition();
                        adapterWorkerGroupList.setStared(pos);
                        adapterWorkerGroupList.notifyItemRangeChanged(pos, 1);
                    } else if (what ==  HandlerManager.getWhat(HandlerManager.MsgWhat.GROUP_STAR)){
                        // A star action finished: the adapter's remembered position is marked
                        // starred and only that one row is redrawn.
                        int pos = adapterWorkerGroupList.getPosition();
                        adapterWorkerGroupList.setStared(pos);
                        adapterWorkerGroupList.notifyItemRangeChanged(pos, 1);
                    }
                }
            };
        }

//自动加载数据
        page = 0;
        // Loads the first page as soon as the view exists; page was just reset to 0, so the
        // request is for page 1.
        dataLoading();
        return view;
    }

    /**
     * Each call advances page by one and requests that page. For example, after pages 1 and 2 have
     * loaded, a call fetches page 3 and the handler appends it. A new Worker is made per call and
     * given the static handler.
     */
    public void dataLoading(){
        Worker worker=new Worker(getActivity());
        worker.setHandler(handler);
        page++;
        worker.getGroupList(page);
    }

    /**
     * Rebuilds the featured row from scratch: old entries are removed, then one view per group is
     * added with width 0 and weight 1 so entries split the row evenly, e.g. three groups take a
     * third each. Tapping an entry opens WorkerGroupDetailActivity with the group's id in the
     * extra named id.
     */
    private void setTopData(List<GroupModel> listTop){
        layoutTop.removeAllViews();
        for (int i = 0;i<listTop.size();i++){
            View view = View.inflate(getContext(),R.layout.view_worker_best,null);
            ImageViewEx imgHead = (ImageViewEx) view.findViewById(R.id.imgHead);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = 0;
            params.weight = 1;
            view.setLayoutParams(params);
            final GroupModel model = listTop.get(i);
            imgHead.loadImage(RequestPath.getImagePath("anjia",model.getLogo(),"!worker_head"),"worker_head",R.drawable.ctrl_default_head_128px);
            tvName.setText(model.getName());
            layoutTop.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(LookforGroupFragment.this.getActivity(), WorkerGroupDetailActivity.class);
                    intent.putExtra("id",model.getId());
                    LookforGroupFragment.this.getActivity().startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending messages drops queued replies that would otherwise touch the destroyed
        // views; nulling the field lets the next onCreateView build a handler tied to the new
        // instance.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Called after a login change: when no account is signed in, every group loses its starred
     * mark, and the list is redrawn either way. It uses the adapter, so it must come after
     * onCreateView.
     */
    public void LoginRefresh(){
        if(Account.currentAccount==null){
            adapterWorkerGroupList.setAllUnStared();
        }
        adapterWorkerGroupList.notifyDataSetChanged();
    }

    private void initView(View view){
        tvTitleBest = (TextView) view.findViewById(R.id.tvTitleBest);
        listGroup = (RecyclerView) view.findViewById(R.id.listGroup);
        srGroup = (SwipeRefreshLayout) view.findViewById(R.id.srGroup);
        layoutTop = (LinearLayout) view.findViewById(R.id.layoutTop);
    }
}
