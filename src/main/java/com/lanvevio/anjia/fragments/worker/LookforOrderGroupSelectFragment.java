/*
 * Shows a one-shot list of work groups for picking, taking a name string from the host activity's
 * intent and handing it to the adapter. onCreateView builds the adapter and creates the static
 * Handler if none exists. It then asks a Worker holding that handler for the group list, with no
 * page number. The handler's WORKER_LIST branch fills the adapter from the reply, and its
 * GROUP_STAR branch marks the adapter's current position as starred. onDestroyView empties and
 * nulls the handler so a later view gets a fresh one.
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
import com.lanvevio.anjia.adapters.parentViewAdapters.WorkerGroupListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Worker;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.worker.GroupModel;

import java.util.List;

public class LookforOrderGroupSelectFragment extends Fragment {

    private RecyclerView listGroup;

    private WorkerGroupListAdapter adapter;

    /**
     * Static and shared by all instances; it captures the adapter and page of the instance that
     * created it. getStaticHandler returns it to outside code, or null when no view exists.
     */
    private static Handler handler = null;
    public static Handler getStaticHandler() {
        return handler;
    }

    public static LookforOrderGroupSelectFragment newInstance() {
        return new LookforOrderGroupSelectFragment();
    }

    /**
     * Never changed in this class, so every successful reply takes the page-1 path and is read as
     * an object.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lookfor_order_group_select,container,false);
        initView(view);
        // Reads the host activity's intent, so the fragment must be attached; name is null when
        // the extra is absent and is stored on the adapter as is.
        Intent intent = getActivity().getIntent();
        String name = intent.getStringExtra("name");

        adapter = new WorkerGroupListAdapter(getContext());
        adapter.named=name;
        listGroup.setAdapter(adapter);
        adapter.notifyDataSetChanged();
//用handler 消息更新UI
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_LIST)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            if (page == 1) {
                                try {
                                    // Expects an object with a groups array; if the object or the
                                    // array is missing, the exception is caught and the
                                    // format-error alert shows instead.
                                    JSONObject resData = JSONObject.parseObject(result.getData());
                                    List<GroupModel> list = resData.getJSONArray("groups").toJavaList(GroupModel.class);
                                    adapter.set(list);
                                    if (adapter.getItemCount() != 0) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception ex) {
                                    Alert.show(LookforOrderGroupSelectFragment.this.getActivity(),
                                        R.string.response_format_error, 2000L);
                                }
                            } else {
                                List<GroupModel> list = JSON.parseArray(result.getData(), GroupModel.class);
                                adapter.set(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (result != null) {
                            // A failed status shows the server message; a null result shows
                            // nothing here, unlike LookforGroupFragment.
                            Alert.show(LookforOrderGroupSelectFragment.this.getActivity(), result.getMessage(), 2000L);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_LIST)) {
                        int pos = adapter.getPosition();
                        adapter.setStared(pos);
                        adapter.notifyItemRangeChanged(pos, 1);
                    } else if (what ==  HandlerManager.getWhat(HandlerManager.MsgWhat.GROUP_STAR)){
                        // Star finished: marks the adapter's remembered position and redraws just
                        // that row.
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
        // Requests the whole list at once; no page number is passed.
        worker.getGroupList();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping queued messages keeps them from reaching the old adapter; nulling the field
        // makes the next onCreateView create a handler for the new instance.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    private void initView(View view){
        listGroup = (RecyclerView) view.findViewById(R.id.listGroup);
    }
}
