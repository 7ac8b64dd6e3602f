/*
 * Shows the signed-in account's receive addresses in a RecyclerView, with the default address
 * moved to the top and an empty-state layout when the adapter has no items. The list comes from
 * AccountApi.accountModel, which refreshList reads on create and after each reply. Replies for
 * fetching or modifying addresses arrive as Messages on the static handler. It parses the JSON
 * data into AddressModel objects, stores them back on the account model and redraws. The add
 * button opens the edit screen in add mode, and onResume turns the add button and the adapter's
 * clicks back on.
 */
package com.lanvevio.anjia.activities.mine;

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
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.account.AddressModel;

import java.util.List;

import adapter.ReceiveAddressAdapter;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.ToastUtils;

public class ReceiveAddressListActivity extends MyAppCompatActivity{

    public ImageButton btnBack;
    public RecyclerView listAddr;
    public TextView tvAdd;//添加
    public TextView tvNone;//列表为空提示
    public ViewGroup layoutNone;

    public ReceiveAddressAdapter receiveAddressAdapter;

    /**
     * Static so AccountApi replies can reach it through getHandler(). Each new instance builds its
     * own; onDestroy clears it only if it is still this instance's.
     */
    public static Handler handler;
    /**
     * Handler this instance created, kept so onDestroy can tell whether the static field still
     * points at it.
     */
    private Handler ownHandler;

    public static TextView getAddButton(ReceiveAddressListActivity activity){return activity.tvAdd;}
    public static Handler getHandler() {return handler;}


    public final void initViews() {
        this.btnBack = findViewById(R.id.btnBack);
        this.listAddr = findViewById(R.id.listReceiveAddr);
        this.tvAdd = findViewById(R.id.tvAdd);
        this.tvNone = findViewById(R.id.tvNone);
        this.layoutNone = findViewById(R.id.layoutNone);
    }

    /**
     * Rebuilds the adapter from AccountApi.accountModel; when no account is loaded it returns
     * without touching the adapter or the empty-state view.
     */
    public void refreshList() {
        AccountModel accountModel = AccountApi.accountModel;
        if(accountModel==null) return;
        List<AddressModel> addrList = accountModel.getRecvAddrs();
        //默认地址排到最前
        if(addrList!=null && addrList.size()>1){
            // Index 0 is never tested. Moving a default at i to the front shifts the earlier items
            // right by one, so the next index still holds the next unchecked item: [a,b,c,d] with
            // c default becomes [c,a,b,d] and the scan goes on at d. With several defaults, the
            // last one found ends up first.
            for(int i=1; i<addrList.size(); i++){
                if(addrList.get(i).isDeft()) {
                    AddressModel addr = addrList.get(i);
                    addrList.remove(i);
                    addrList.add(0, addr);
                }
            }
        }
        this.receiveAddressAdapter.set(addrList);
        this.receiveAddressAdapter.notifyDataSetChanged();
        // Visibility follows the adapter's count rather than the list, so it reflects whatever
        // set() kept.
        if(this.receiveAddressAdapter.getItemCount() > 0){
            this.layoutNone.setVisibility(View.GONE);
        }else{
            this.layoutNone.setVisibility(View.VISIBLE);
        }
    }

    public AddressModel addr;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address_list);
        initViews();
        this.receiveAddressAdapter = new ReceiveAddressAdapter(this);
        this.listAddr.setAdapter(this.receiveAddressAdapter);
        this.addr = new AddressModel();

        this.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiveAddressListActivity.this.finish();
            }
        });
        this.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot launch another edit screen; onResume turns it
                // back on when this screen returns to the front.
                getAddButton(ReceiveAddressListActivity.this).setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(ReceiveAddressListActivity.this, ReceiveAddressEditActivity.class);
                intent.putExtra("type", "add");
                startActivityForResult(intent, 9);
            }
        });

        {
            // Created without a Looper argument, so it binds to the looper of the thread running
            // onCreate, the main thread, and its replies touch views there.
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(msg.what== HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_GET_RECVADDRS)){
                        Result result = (Result) msg.obj;
                        // Only status 1 counts as success; a null result or any other status shows
                        // an error message and leaves the stored list as it was.
                        if(result!=null && result.getStatus()==1) {
                            List<AddressModel> addrList = JSON.parseArray(result.getData(), AddressModel.class);
                            AccountApi.accountModel.setRecvAddrs(addrList);
                            ReceiveAddressListActivity.this.refreshList();
                        }else{
                            AlertDialogHelper.showMessageDelayed(ReceiveAddressListActivity.this, "获取地址列表错误", 2000);
                        }
                    }else if(msg.what==HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MODIFY_RECADDR)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<AddressModel> addrList = JSON.parseArray(result.getData(), AddressModel.class);
                            AccountApi.accountModel.setRecvAddrs(addrList);
                            ToastUtils.showToastText(ReceiveAddressListActivity.this, "操作成功", 3000);
                            ReceiveAddressListActivity.this.refreshList();
                        }else{
                            AlertDialogHelper.showMessageDelayed(ReceiveAddressListActivity.this, "操作失败", 2000);
                        }
                    }
                }
            };
        }
        ownHandler = handler;
        refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(ownHandler!=null) {
            ownHandler.removeCallbacksAndMessages(null);
            // A newer instance may already have replaced the static handler; clearing it only when
            // it matches keeps that newer one reachable.
            if(handler==ownHandler) handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the clicks that were turned off before another screen was opened.
        this.receiveAddressAdapter.setClickEnabled(true);
        this.tvAdd.setEnabled(true);
    }
}
