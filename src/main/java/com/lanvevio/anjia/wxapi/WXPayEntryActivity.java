/*
 * Shows the outcome of a WeChat payment on the payment-result layout, with a single button that
 * closes the screen. WeChat responses are delivered through handleIntent, both in onCreate and in
 * onNewIntent, and end up in onResp. A successful payment sets a refresh flag for three order-list
 * fragments in KeyValueStore and sends a REFRESH message to OrderFragment's shared handler. Two
 * failure codes show the SDK error text and a fixed message.
 */
package com.lanvevio.anjia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.data.AppConfig;
import app.data.KeyValueStore;

import app.order.list.WaitPayOrderFragment;
import app.order.list.WorkerAllOrderFragment;
import app.order.list.WorkerWaitPayOrderFragment;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public Button homeButton, orderButton;

    public ImageView statusImage;
    public TextView statusText, messageText;

    /**
     * Uses findViewById, so it must run after setContentView.
     */
    public final void bindViews() {
        homeButton = (Button) findViewById(R.id.btnHome);
        orderButton = (Button) findViewById(R.id.btnOrder);

        statusImage = (ImageView) findViewById(R.id.img_Payed_Status);
        statusText = (TextView) findViewById(R.id.tvPay_Status);
        messageText = (TextView) findViewById(R.id.tvPay_Message);

    }

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_pay_success);


        bindViews();

        homeButton.setText(R.string.confirm);
        orderButton.setVisibility(View.GONE);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPayEntryActivity.this.finish();
            }
        });

        // Unlike WXEntryActivity, each instance creates its own API object instead of sharing a
        // static one.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.getAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * setIntent makes getIntent return the newest intent; the response is then handled with the
     * views already bound in onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        int errCode = baseResp.errCode;

        // Only pay responses are handled; any other response type leaves the screen unchanged.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d("TAG", "onPayFinish,errCode=" + baseResp.errCode);

            if (errCode == 0) {
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.pay_success_128));

                // Stores "REFRESH" in KeyValueStore under each order-list fragment's canonical
                // class name, one entry per fragment.
                KeyValueStore.putByName(WorkerAllOrderFragment.class.getCanonicalName(), "REFRESH");
                KeyValueStore.putByName(WorkerWaitPayOrderFragment.class.getCanonicalName(), "REFRESH");
                KeyValueStore.putByName(WaitPayOrderFragment.class.getCanonicalName(), "REFRESH");

                Message uMsg = Message.obtain();
                uMsg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
                uMsg.obj = "";

                // The REFRESH message carries an empty string as its object; on this branch the
                // status and message texts keep the layout's own content.
                OrderFragment.getSharedHandler().sendMessage(uMsg);

            } else if (errCode == -1) {
                // Both error branches show the SDK's errStr with a fixed message; any other
                // errCode leaves the screen as the layout set it.
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_common_attention_icon_128px));

                statusText.setText(baseResp.errStr);
                messageText.setText("平台支付系统配置错误，请联系平台支付系统！");

            } else if (errCode == -2) {
                statusImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_common_attention_icon_128px));

                statusText.setText(baseResp.errStr);
                messageText.setText("您未能完成支付！");

            }
        }
    }
}
