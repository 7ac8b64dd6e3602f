/*
 * Shows the account's stored delivery addresses and opens the edit screen to add new ones. A
 * static handler, returned by getHandler, receives the address list reply as well as the save and
 * delete replies sent for the edit screen. On success it replaces the account's address list and
 * calls refresh. refresh rebinds the adapter, switches the empty-state layout and moves the
 * default address to the top. getHandler returns null once the instance that created the handler
 * has been destroyed.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.ReceiveAddrAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;

import java.util.List;

public class ReceiveAddressListActivity extends MyAppCompatActivity {

    private ImageButton btnBack;
    private RecyclerView listReceiveAddr;

    private ViewGroup layoutNone;
    private TextView tvNone;
    private TextView tvAdd;

    private AddressModel model;
    private List<AddressModel> list;    //地址列表
    private ReceiveAddrAdapter adapter;

    /**
     * Static so ReceiveAddressEditActivity can reach it through getHandler after it finishes. It
     * is replaced by each new instance and cleared in onDestroy of the instance that set it.
     */
    private static Handler handler;

    /**
     * The handler this instance created. onDestroy compares against it so that destroying an older
     * instance never clears a newer instance's handler.
     */
    private Handler ownHandler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address_list);
        initView();

        //设置列表界面
        adapter = new ReceiveAddrAdapter(this);
        listReceiveAddr.setAdapter(adapter);

        model = new AddressModel();

        //返回点击
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //新增点击
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ReceiveAddressListActivity.this,ReceiveAddressEditActivity.class);
                intent.putExtra("type","add");  //传递过去操作的type
                // Request code 9 is not acted on in onActivityResult. The list updates when the
                // edit screen's request reply reaches the static handler.
                startActivityForResult(intent,9);
            }
        });


        {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_GET_RECVADDRS)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            //将获取到的地址列表存储在本地数据中
                            List<AddressModel> listAddrModel = JSON.parseArray(result.getData(), AddressModel.class);
                            // The account's stored list is replaced, and refresh reloads the
                            // adapter from the account.
                            Account.currentAccount.setRecvAddrs(listAddrModel);
                            //刷新,界面上更新完列表更新本地数据
                            refresh();
                        } else {
                            //请求失败
                            Alert.show(ReceiveAddressListActivity.this, "获取地址列表错误", 2000);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MODIFY_RECADDR)) {
                        Result result = (Result) msg.obj;
                        // A failed save or delete shows nothing here.
                        if (result != null && result.getStatus() == 1) {    //成功
                            List<AddressModel> listAddrModel = JSON.parseArray(result.getData(), AddressModel.class);
                            Account.currentAccount.setRecvAddrs(listAddrModel);
                            // The previously loaded list is emptied before refresh reads the
                            // account's list again.
                            if (list != null && list.size() > 0){
                                list.clear();
                            }
                            refresh();
                        }
                    }
                }
            };
        }
        ownHandler = handler;
        // 刷新
        refresh();
    }

    public static Handler getHandler(){
        return handler;
    }

    private void initView() {
        btnBack = findViewById(R.id.btnBack);
        listReceiveAddr = findViewById(R.id.listReceiveAddr);
        tvAdd = findViewById(R.id.tvAdd);
        tvNone = findViewById(R.id.tvNone);
        layoutNone = findViewById(R.id.layoutNone);
    }

    public void refresh(){
        //刷新
        if (Account.currentAccount != null){
            // Without a current account, refresh leaves the screen unchanged.
            list = Account.currentAccount.getRecvAddrs();
            adapter.set(list);
            adapter.notifyDataSetChanged();

            // layoutNone is shown only when the adapter holds no addresses.
            if (adapter.getItemCount() > 0){
                //有列表数据,隐藏没有的提示
                layoutNone.setVisibility(View.GONE);
            }else{
                layoutNone.setVisibility(View.VISIBLE);
            }

            List<AddressModel> listReceivedAddr = adapter.getList();    //列表界面
            //有默认地址
            if (listReceivedAddr != null && listReceivedAddr.size() > 0){
                // Only the first default entry found is moved to index 0. For example, [A, B, C]
                // with C as the default becomes [C, A, B].
                for (int i=0; i<listReceivedAddr.size(); i++){
                    if (listReceivedAddr.get(i).isDeft()){
                        AddressModel modelTemp = listReceivedAddr.get(i);
                        listReceivedAddr.remove(i);
                        listReceivedAddr.add(0,modelTemp);  //将默认地址放在第一位
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that created the current static handler clears it.
        if (handler != null && handler == ownHandler){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
