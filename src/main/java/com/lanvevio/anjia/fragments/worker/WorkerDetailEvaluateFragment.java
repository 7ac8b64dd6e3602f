/*
 * Loads one worker's evaluations page by page into a list and shows a notice when the list is
 * empty. onCreateView takes the worker id from the hosting activity's intent, builds the adapter
 * and handler, resets page to 0 and calls dataLoading. dataLoading sends a request through an
 * Evaluate object only when an account is signed in, and replies arrive on this fragment's
 * handler. A page-1 reply replaces the list and later pages are appended.
 */
package com.lanvevio.anjia.fragments.worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.WorkerEvaluateListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Evaluate;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;

import java.util.List;

public class WorkerDetailEvaluateFragment extends Fragment {

    private TextView tvNoEvaluate;
    private RecyclerView listEvaluate;
    private String id;
    private WorkerEvaluateListAdapter adapter;
    /**
     * The last page requested. 0 means nothing has been requested yet.
     */
    private int page = 0;

    public WorkerDetailEvaluateFragment() {
        // Required empty public constructor
    }

    public WorkerDetailEvaluateFragment (String id) {
        this.id =id;
    }

    public static WorkerDetailEvaluateFragment newInstance() {
        WorkerDetailEvaluateFragment fragment = new WorkerDetailEvaluateFragment();
        return fragment;
    }

    public static WorkerDetailEvaluateFragment newInstance(String id) {
        WorkerDetailEvaluateFragment fragment = new WorkerDetailEvaluateFragment(id);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worker_detail_evaluate, container, false);
        initView(view);
        // Overwrites any id passed to the constructor with the activity intent's "id" extra, so
        // the intent decides which worker's evaluations load.
        id = getActivity().getIntent().getStringExtra("id");

        adapter = new WorkerEvaluateListAdapter(this);
        listEvaluate.setAdapter(adapter);

        // Unlike the worker list, this handler belongs to the instance. It is null on the first
        // view and again after onDestroyView, so each new view builds a fresh one.
        if (handler == null){
            handler = new Handler(){

                @SuppressWarnings("unchecked")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.EVALUATE)){
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1){
                            List<EvaluateModel> models = (List<EvaluateModel>) JSON.parseArray(result.getData(), EvaluateModel.class);
                            // A null or empty page leaves the adapter and its next-page count
                            // untouched.
                            if(models != null && models.size() > 0) {
                                if(page == 1){
                                    adapter.set(models);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    adapter.add(models);
                                    // The start is computed after adding. For example, 10 shown
                                    // plus 5 new gives a count of 15 and notifies 5 items from
                                    // position 10.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - models.size(),models.size());
                                }
                                adapter.setNext(models.size());
                            }
                            // This check runs on every successful reply, even an empty one, so an
                            // empty first page shows the notice.
                            if(adapter.getItemCount() > 0){
                                tvNoEvaluate.setVisibility(View.GONE);
                            }else{
                                tvNoEvaluate.setVisibility(View.VISIBLE);
                            }
                        }else if(result != null){
                            Alert.show(getActivity(), result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }

        page = 0;
        dataLoading();
        return view;
    }

    private void initView(View view) {
        tvNoEvaluate = (TextView) view.findViewById(R.id.tvNoEvaluate);
        listEvaluate = (RecyclerView) view.findViewById(R.id.listEvaluate);
    }

    public void dataLoading() {
        // When signed out, a fixed notice is shown and page does not advance, so no request is
        // made and the empty-state text keeps its layout visibility.
        if(Account.currentAccount == null){
            Alert.show(getActivity(), "登录查看更多评论", 2000L);
        }else {
            // Pre-incrementing makes the first call request page 1, which the handler treats as a
            // replacement.
            ++ page;
            Evaluate evaluate = new Evaluate(getActivity());
            evaluate.setHandler(handler);
            // Only page and the worker id vary between calls; the other arguments are fixed.
            evaluate.getEvaluate(page, "", id, "A", "", "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(handler != null){
            // With null as the token, all pending callbacks and messages are removed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
