/*
 * Shows the delivery tracking for one order. onCreateView reads the order id from the hosting
 * activity's intent and asks Order for that order's detail, passing this fragment's handler. When
 * an ORDER_DETAIL reply arrives with status 1, the handler parses it into an OrderDetailModel. It
 * merges the status logs of every goods line into one list for the RecyclerView adapter, then
 * fills the status, carrier and tracking-number text. The request is sent only while an account is
 * logged in, and onDestroyView drops pending messages and the handler itself.
 */
package com.lanvevio.anjia.fragments.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsMapNavigationInfoListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.StaLogModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class OrderMapNavigationFragment extends Fragment {
    private Bundle bundle;
    private Handler handler;

    /**
     * Order id taken from the activity intent's "id" extra and passed to Order.getOrderDetail.
     */
    private String id;
    /**
     * Set by the handler on each successful detail reply; refresh() reads it, so refresh must only
     * run after it is assigned.
     */
    private OrderDetailModel model;

    private RecyclerView listOrder;
    private GoodsMapNavigationInfoListAdapter adapter;

    private ImageViewEx ivGoodsImg;
    private ViewGroup layoutExpressMap;
    private TextView tvStatusName;
    private TextView tvExpressName;
    private TextView tvExpressId;

    public OrderMapNavigationFragment() {
    }

    public static OrderMapNavigationFragment newInstance(Bundle bundle){
        OrderMapNavigationFragment fragment = new OrderMapNavigationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OrderMapNavigationFragment newInstance(){
        OrderMapNavigationFragment fragment = new OrderMapNavigationFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            bundle = getArguments();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_map_navigation,container,false);

        initView(view);

        // The id comes from the activity's intent, not from the fragment arguments, so any
        // activity hosting this fragment must put an "id" extra.
        id = getActivity().getIntent().getStringExtra("id");
        String type = getActivity().getIntent().getStringExtra("type");

        adapter = new GoodsMapNavigationInfoListAdapter(getActivity());
        listOrder.setAdapter(adapter);

        // A handler kept from an earlier view is reused; onDestroyView nulls it, so each new view
        // normally builds a fresh one bound to the current adapter and views.
        if (handler == null) {
            handler = new Handler(){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // Only ORDER_DETAIL replies are handled; any other message is ignored.
                    if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DETAIL)){
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1)
                        {
                            model = JSON.parseObject(result.getData(), OrderDetailModel.class);

                            try{
                                // Flattens the per-goods logs in goods order. For example, two
                                // goods with 3 and 2 logs give a list of 5: the first item's 3,
                                // then the second item's 2.
                                List<GoodsOrderModel> goods = model.getDetailList();
                                List<StaLogModel> allLogs = new ArrayList<>();
                                for (int i = 0; i < goods.size(); i++) {
                                    GoodsOrderModel gm = goods.get(i);

                                    // The inner try is per item. An item whose log list cannot be
                                    // added shows an error dialog, but the loop goes on, so the
                                    // other items' logs still reach the adapter. One dialog can
                                    // appear per failing item.
                                    try{
                                        List<StaLogModel> staLogs = gm.getStaLog();

                                        allLogs.addAll(staLogs);

                                    } catch (Exception ex) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText(getResources().getString(R.string.response_format_error))
                                                .show();
                                    }
                                }
                                // The whole list is replaced on every reply, so a repeated request
                                // does not duplicate logs.
                                adapter.setList(allLogs);
                                adapter.notifyDataSetChanged();
                            } catch (Exception ex) {
                                // Reached when the detail list itself cannot be read. The adapter
                                // keeps its previous contents in that case.
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }

                            // Runs after the list step whether or not it failed, so the header
                            // text is filled from the model even when the logs could not be shown.
                            refresh();
                        } else {
                            // A null result falls back to the generic format-error text; the alert
                            // stays for 2000 ms.
                            Alert.show(getActivity(),result != null ? result.getMessage() : getResources().getString(R.string.response_format_error),2000L);
                        }
                    }
                }
            };
        }

        // With no logged-in account no request is made, and the list and header stay empty.
        if(Account.currentAccount != null){
            Order order = new Order(getActivity());
            order.setHandler(handler);
            order.getOrderDetail(id);
        }

        return view;
    }

    private void initView(View view) {
        ivGoodsImg = (ImageViewEx)view.findViewById(R.id.ivGoodsImg);
        layoutExpressMap = (ViewGroup)view.findViewById(R.id.layoutExpressMap);
        tvStatusName = (TextView)view.findViewById(R.id.tvStatusName);
        tvExpressName = (TextView)view.findViewById(R.id.tvExpressName);
        tvExpressId = (TextView)view.findViewById(R.id.tvExpressId);

        listOrder = (RecyclerView)view.findViewById(R.id.listOrder);
    }

    /**
     * Copies the order's status name, delivery company and delivery id from the model into the
     * header views.
     */
    private void refresh(){
        tvStatusName.setText(model.getStatus().getName());
        tvExpressName.setText(model.getDeliveryCompany());
        tvExpressId.setText(model.getDeliveryId());
    }

    /**
     * Removes queued messages and clears the field, so the next onCreateView creates a new handler
     * instead of reusing one tied to destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
