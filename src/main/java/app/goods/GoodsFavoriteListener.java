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
import com.lanvevio.anjia.adapters.childViewAdapters.MineGoodsFavoriteAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;

import java.util.List;

/**
 * Lists the goods the signed-in account has marked as favorite, fetched once each time the view is
 * created.
 */
public class MineGoodsFavoriteFragment extends Fragment {

    /**
     * One handler for all instances. It captures the creating instance's adapter, so it is nulled
     * in onDestroyView and the next view creates a fresh one.
     */
    private static Handler handler;

    private RecyclerView listGoods;
    private MineGoodsFavoriteAdapter adapter;

    public MineGoodsFavoriteFragment() {
        // Required empty public constructor
    }

    /**
     * Lets other classes post to this screen; returns null between onDestroyView and the next
     * onCreateView.
     */
    public static Handler getStaticHandler() {
        return handler;
    }

    public static MineGoodsFavoriteFragment newInstance(Bundle bundle) {
        MineGoodsFavoriteFragment fragment = new MineGoodsFavoriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MineGoodsFavoriteFragment newInstance() {
        return new MineGoodsFavoriteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewGroup = inflater.inflate(R.layout.fragment_mine_goods_favorite, container, false);
        initView(viewGroup);

        // Each view starts with an empty adapter, which the position-0 insert below depends on.
        adapter = new MineGoodsFavoriteAdapter(getActivity());
        listGoods.setAdapter(adapter);

        if (handler == null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Status 1 is success; anything else shows the server's message instead of
                    // touching the list.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LIKE)) {
                        Result result = (Result) msg.obj;
                        if (result == null || result.getStatus() != 1) {
                            Alert.show(getActivity(), result.getMessage());
                        } else {
                            String data = result.getData();
                            try {
                                List<GoodsModel> list = JSON.parseArray(data, GoodsModel.class);
                                adapter.setList(list);
                                // Reported as inserted from position 0 since the adapter was empty
                                // until now.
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

        // No request is made without a signed-in account, leaving the list empty.
        if (Account.currentAccount != null) {
            Account account = new Account(getActivity());
            account.setHandler(handler);
            account.getMineLike("Favorite", 1);
        }
        return viewGroup;
    }


    private void initView(View view) {
        listGoods = (RecyclerView) view.findViewById(R.id.listGoods);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Discards queued replies before the handler is dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
