package com.lanvevio.anjia.fragments.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.MineWorkerFocusAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.worker.WorkerModel;

import java.util.List;

/**
 * Lists the workers the signed-in account follows, fetched once each time the view is created.
 */
public class MineWorkerFocusFragment extends Fragment {

    /**
     * Shared across instances; it holds the adapter of the instance that created it, so
     * onDestroyView clears it and the next view makes its own.
     */
    private static Handler handler;

    private RecyclerView listWorker;
    private MineWorkerFocusAdapter adapter;

    public MineWorkerFocusFragment() {
        // Required empty public constructor
    }

    public static MineWorkerFocusFragment newInstance(Bundle bundle) {
        MineWorkerFocusFragment fragment = new MineWorkerFocusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MineWorkerFocusFragment newInstance() {
        return new MineWorkerFocusFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewGroup = inflater.inflate(R.layout.fragment_mine_worker_focus, container, false);
        initView(viewGroup);

        // A fresh, empty adapter per view, so the reply can be announced as an insert from
        // position 0.
        adapter = new MineWorkerFocusAdapter(getActivity());
        listWorker.setAdapter(adapter);

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only ACCOUNT_LIKE replies are handled; status 1 fills the list, any other
                    // status shows the server's message.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LIKE)) {
                        Result result = (Result) msg.obj;
                        if (result == null || result.getStatus() != 1) {
                            Alert.show(getActivity(), result.getMessage());
                        } else {
                            String data = result.getData();
                            try {
                                List<WorkerModel> list = JSON.parseArray(data, WorkerModel.class);
                                adapter.setList(list);
                                // Position 0 is the insert start because nothing was in the
                                // adapter before.
                                adapter.notifyItemRangeInserted(0, adapter.getItemCount());
                            } catch (Exception ex) {
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                        }
                    }
                }
            };
        }

        // Nothing is requested when no account is signed in.
        if (Account.currentAccount != null) {
            Account account = new Account(getActivity());
            account.setHandler(handler);
            account.getMineLike("WorkerStar", 1);
        }

        return viewGroup;
    }


    private void initView(View view) {
        listWorker = (RecyclerView) view.findViewById(R.id.listWorker);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Removes pending replies so none arrives after the view is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
