/*
 * Shows a list of workers for picking. It takes a name string from the host activity's intent and
 * a full flag set at construction, and passes both to the adapter. onCreateView builds the
 * adapter, creates the static Handler if none exists and asks a Worker holding that handler for
 * the worker list. The handler's WORKER_LIST branch fills the adapter from a workers array, and
 * its WORKER_STAR branch marks the adapter's current position as starred. onDestroyView empties
 * and nulls the handler.
 */
package com.lanvevio.anjia.fragments.worker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.parentViewAdapters.WorkerListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Worker;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.worker.WorkerModel;

import java.util.List;

public class LookforOrderWorkerSelectFragment extends Fragment {

    private RecyclerView listWorker;

    private WorkerListAdapter adapter;

    /**
     * Shared through a static field and tied to whichever instance created it; getStaticHandler
     * returns null when no view exists.
     */
    private static Handler handler = null;
    public static Handler getStaticHandler() {
        return handler;
    }

    public static LookforOrderWorkerSelectFragment newInstance() {
        return new LookforOrderWorkerSelectFragment();
    }
    public static LookforOrderWorkerSelectFragment newInstance(boolean full) {
        return new LookforOrderWorkerSelectFragment(full);
    }

    private int page = 1;
    /**
     * Passed to WorkerListAdapter's constructor; stays true unless newInstance(false) or the
     * boolean constructor sets it.
     */
    private boolean full=true;
    public LookforOrderWorkerSelectFragment(boolean full){
        this.full=full;
    }
    /**
     * The framework re-creates fragments through the no-argument constructor, so after such a
     * re-creation full is back to true, whatever the boolean constructor had set.
     */
    public LookforOrderWorkerSelectFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lookfor_order_worker_select,container,false);
        initView(view);

        // Needs an attached activity; name is null if the intent carries no such extra.
        Intent intent = getActivity().getIntent();
        String name = intent.getStringExtra("name");

        adapter = new WorkerListAdapter(getActivity(),full);
        adapter.named=name;
        listWorker.setAdapter(adapter);

//用handler 消息更新UI
        if (handler == null) {
            // Created on the main thread in onCreateView, so the no-argument constructor binds it
            // to the main looper and it can update the list directly.
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_LIST)) {
                        Result result = (Result) msg.obj;

                        if (result != null && result.getStatus() == 1) {
                            // page stays 1 here, so replies are read as an object holding a
                            // workers array; a missing object or array throws into the catch and
                            // shows the format-error alert.
                            if (page == 1) {
                                try {
                                    JSONObject resData = JSONObject.parseObject(result.getData());

                                    List<WorkerModel> list = resData.getJSONArray("workers").toJavaList(WorkerModel.class);
                                    adapter.set(list);
                                    if (adapter.getItemCount() != 0) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception ex) {
                                    Alert.show(LookforOrderWorkerSelectFragment.this.getActivity(),
                                        R.string.response_format_error, 2000L);
                                }
                            } else {
                                List<WorkerModel> list = JSON.parseArray(result.getData(), WorkerModel.class);
                                adapter.set(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (result != null) {
                            // A failed status shows the server message for two seconds; a null
                            // result is ignored.
                            Alert.show(LookforOrderWorkerSelectFragment.this.getActivity(), result.getMessage(), 2000L);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_STAR)) {
                        // Star action finished: only the adapter's remembered position is marked
                        // and redrawn.
                        int pos = adapter.getPosition();
                        adapter.setStared(pos);
                        adapter.notifyItemRangeChanged(pos, 1);
                    }
                }
            };
        }

//自动加载数据
        Worker worker=new Worker(getActivity());
        worker.setHandler(handler);
        // Requests the full list once when the view is built; nothing here asks for further pages.
        worker.getWorkerList();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing queued messages keeps late replies off the destroyed view; nulling the field
        // lets the next view build a handler for its own instance.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    private void initView(View view){
        listWorker = (RecyclerView) view.findViewById(R.id.listWorker);
    }
}
