/*
 * Shows a paged list of workers with a row of top workers above it, fed by replies that a Worker
 * request posts to a static Handler. Building the view creates the adapter, installs the handler
 * if none exists, resets page to 0 and calls dataLoading, which advances page before requesting,
 * so the first request asks for page 1. Pull-to-refresh and loginRefresh repeat that reset. A
 * reply whose message is "1" replaces both the top row and the list, and any other successful
 * reply is appended as a further page. Destroying the view clears and drops the handler.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.WorkerDetailActivity;
import com.lanvevio.anjia.adapters.parentViewAdapters.WorkerListBySearchAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Worker;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

public class LookforWorkerFragment extends Fragment {

    private TextView tvTitleBest;
    private RecyclerView listWorker;
    private WorkerListBySearchAdapter adapterWorkerList;
    private LinearLayout layoutTop;
    private SwipeRefreshLayout srWorker;

    public LookforWorkerFragment() {
        // Required empty public constructor
    }

    /**
     * Holds the last page requested. Every load path sets it to 0 first, because dataLoading
     * pre-increments, so the starting value of 1 is never sent.
     */
    private int page = 1;

    /**
     * Static, so one handler serves every instance of this class, and getStaticHandler lets other
     * code post to it. It is null before the first view is built and after any onDestroyView.
     */
    private static Handler handler;

    public static Handler getStaticHandler() {
        return handler;
    }

    public static LookforWorkerFragment newInstance() {
        LookforWorkerFragment fragment = new LookforWorkerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lookfor_worker, container, false);
        initView(view);
        adapterWorkerList = new WorkerListBySearchAdapter(this);
        listWorker.setAdapter(adapterWorkerList);
        adapterWorkerList.notifyDataSetChanged();

        srWorker.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srWorker.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes dataLoading ask for page 1, whose reply replaces the list
                // instead of appending to it.
                page = 0;
                dataLoading();
            }
        });

        // Because the field is static, a handler is built only when none exists, and its
        // handleMessage uses the views and adapter of the instance that built it.
        if (handler == null) {
            handler = new Handler() {

                @SuppressWarnings("unchecked")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_LIST)) {
                        // The spinner is stopped on any list reply, whether it succeeded, failed
                        // or could not be parsed.
                        srWorker.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        // Status 1 marks success. A failed reply shows its server message, and a
                        // null result shows nothing.
                        if (result != null && result.getStatus() == 1) {
                            // Page 1 answers with an object holding "wtop" for the top row and
                            // "workers" for the list. Later pages answer with a bare array of
                            // workers. The reply's message names the page it answers.
                            if("1".equals(result.getMessage())) {
                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(result.getData());
                                    // A null or empty object leaves both the top row and the list
                                    // untouched.
                                    if (jsonObject != null && jsonObject.size() > 0) {
                                        JSONArray jsonWTArray = jsonObject.getJSONArray("wtop");
                                        if (jsonWTArray != null && jsonWTArray.size() > 0) {
                                            List<WorkerModel> wtModels = jsonWTArray.toJavaList(WorkerModel.class);
                                            setTopData(wtModels);
                                        } else {
                                            // With no top workers, the row from an earlier reply
                                            // is cleared instead of left stale.
                                            layoutTop.removeAllViews();
                                        }
                                        JSONArray jsonWArray = jsonObject.getJSONArray("workers");
                                        if (jsonWArray != null && jsonWArray.size() > 0) {
                                            List<WorkerModel> workerModels = jsonWArray.toJavaList(WorkerModel.class);
                                            adapterWorkerList.set(workerModels);
                                            if (adapterWorkerList.getItemCount() != 0) {
                                                adapterWorkerList.notifyDataSetChanged();
                                            }
                                            // Hands the adapter the size of this page, as the
                                            // append branch below also does.
                                            adapterWorkerList.setNext(workerModels.size());
                                        } else {
                                            // An empty first page empties the list, so old workers
                                            // do not linger after a refresh.
                                            adapterWorkerList.clear();
                                            adapterWorkerList.notifyDataSetChanged();
                                        }
                                    }
                                }catch (Exception ex){
                                    // Each parse is guarded. A malformed object shows a
                                    // format error and stops the update at the step that failed.
                                    Alert.show(getActivity(), R.string.response_format_error, 2000L);
                                }
                            }else{
                                try {
                                    List<WorkerModel> workerModels = (List<WorkerModel>) JSON.parseArray(result.getData(), WorkerModel.class);
                                    // If the parse yields null, nothing changes. An empty list
                                    // adds nothing, notifies a zero-length range and passes 0 to
                                    // setNext.
                                    if (workerModels != null) {
                                        // The old count is taken before adding, so the inserted
                                        // range starts at the old end. For example, 20 shown plus
                                        // 10 new notifies positions 20 to 29.
                                        int start = adapterWorkerList.getItemCount();
                                        adapterWorkerList.add(workerModels);
                                        adapterWorkerList.notifyItemRangeInserted(start,workerModels.size());
                                        adapterWorkerList.setNext(workerModels.size());
                                    }
                                }catch (Exception ex){
                                    Alert.show(getActivity(), R.string.response_format_error, 2000L);
                                }
                            }
                        }else if (result != null){
                            Alert.show(getActivity(), result.getMessage(), 2000L);
                        }
                    }else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_STAR)){
                        // The row to mark comes from the adapter's stored position, not from the
                        // message, and only that one row is redrawn.
                        int pos = adapterWorkerList.getPosition();
                        adapterWorkerList.setStared(pos);
                        adapterWorkerList.notifyItemRangeChanged(pos, 1);
                    }
                }

            };
        }

        page = 0;
        dataLoading();
        return view;
    }

    public void dataLoading() {
        // Each call builds a new Worker and gives it the current static handler, so the reply
        // reaches whichever handler exists at that moment.
        Worker worker = new Worker(getActivity());
        worker.setHandler(handler);
        // Pre-increment: after a reset to 0 this requests page 1, and each later call requests the
        // next page.
        worker.getWorkerList(++page);
    }

    private void setTopData(List<WorkerModel> wtModels) {
        // Clearing first stops a repeated first-page reply from stacking duplicate entries.
        layoutTop.removeAllViews();
        for(int i = 0; i < wtModels.size(); i ++){
            View view = View.inflate(getContext(), R.layout.view_worker_best,null);
            ImageViewEx imgHead = (ImageViewEx) view.findViewById(R.id.imgHead);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Width 0 with weight 1 gives each entry an equal share of the row's width. With four
            // top workers, each gets a quarter.
            layoutParams.width = 0;
            layoutParams.weight = 1.0f;
            view.setLayoutParams(layoutParams);
            WorkerModel model = wtModels.get(i);
            imgHead.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!worker_head"), "worker_head", R.drawable.ctrl_default_head_128px);
            tvName.setText(model.getNick());
            layoutTop.addView(view);
            // Each listener captures its own model, so a tap opens the detail screen for that
            // worker with full set to true.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WorkerDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("full", true);
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending messages keeps replies from reaching views that are gone. Nulling the
        // field lets the next onCreateView build a handler bound to the new views; since the field
        // is static, this affects every instance.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void loginRefresh(){
        // When signed out, the list is kept and only the star marks are cleared. When signed in,
        // the list is rebuilt from the server.
        if(Account.currentAccount == null){
            adapterWorkerList.setAllUnStared();
            adapterWorkerList.notifyDataSetChanged();
        }else{
            adapterWorkerList.clear();
            // Reload from the first page after clearing the list
            page = 0;
            dataLoading();
        }
    }
    
    /**
     * Must run before the adapter, refresh listener and handler are set up, since they all read
     * these fields.
     */
    private void initView(View view) {
        tvTitleBest = (TextView) view.findViewById(R.id.tvTitleBest);
        listWorker = (RecyclerView) view.findViewById(R.id.listWorker);
        layoutTop = (LinearLayout) view.findViewById(R.id.layoutTop);
        srWorker = (SwipeRefreshLayout) view.findViewById(R.id.srWorker);
    }
}
