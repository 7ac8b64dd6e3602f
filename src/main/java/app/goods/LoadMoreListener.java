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
import com.lanvevio.anjia.adapters.childViewAdapters.MineFactoryStarAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.factory.FactoryModel;

import java.util.List;

/**
 * Lists the factories the signed-in account has liked, fetched once each time the view is created.
 */
public class MineFactoryStarFragment extends Fragment {

    /**
     * Shared by every instance of this class. The anonymous subclass below captures the instance
     * that created it, so onDestroyView resets it to null and the next view builds a handler bound
     * to its own adapter.
     */
    private static Handler handler;

    private RecyclerView listFactory;
    private MineFactoryStarAdapter adapter;

    public MineFactoryStarFragment() {
        // Required empty public constructor
    }

    public static MineFactoryStarFragment newInstance(Bundle bundle) {
        MineFactoryStarFragment fragment = new MineFactoryStarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MineFactoryStarFragment newInstance() {
        return new MineFactoryStarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewGroup = inflater.inflate(R.layout.fragment_mine_factory_star, container, false);
        initView(viewGroup);

        // A new, empty adapter per view; the insert notification below relies on it starting
        // empty.
        adapter = new MineFactoryStarAdapter(getActivity());
        listFactory.setAdapter(adapter);

        if (handler == null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only ACCOUNT_LIKE replies are handled; status 1 means success, any other
                    // status shows the server's message.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LIKE)) {
                        Result result = (Result) msg.obj;
                        if (result == null || result.getStatus() != 1) {
                            Alert.show(getActivity(), result.getMessage());
                        } else {
                            String data = result.getData();
                            try {
                                List<FactoryModel> list = JSON.parseArray(data, FactoryModel.class);
                                adapter.setList(list);
                                // Items are reported as inserted from position 0 because the
                                // adapter held nothing before this reply.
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
        // Without a signed-in account no request is sent and the list stays empty.
        if (Account.currentAccount != null) {
            Account account = new Account(getActivity());
            account.setHandler(handler);
            account.getMineLike("Factory", 1);
        }

        return viewGroup;
    }


    private void initView(View view) {
        listFactory = (RecyclerView) view.findViewById(R.id.listFactory);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops pending replies so none reaches a handler whose view is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
