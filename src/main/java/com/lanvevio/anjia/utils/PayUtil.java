/*
 * Drives an in-app payment through the IWXAPI client. registerWx or registerAli creates the client
 * and registers it under the configured app id. prepay posts an XML order request on a background
 * AsyncTask and hands the raw response to a Callback on the main thread. wxPay builds a PayReq,
 * signs it with signNum and sends it. wxPay does nothing until a register method has set wxapi,
 * and signNum reads the payReq field, so it only works after wxPay has filled that field.
 */
package com.lanvevio.anjia.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayUtil {

    /**
     * Last request built by wxPay; it stays null until wxPay runs, and signNum reads from it.
     */
    private PayReq payReq;
    private Context context;
    private IWXAPI wxapi;

    public PayUtil(Context context){
        this.context = context;
    }

    /**
     * Creates and registers the client only once; repeated calls keep the existing instance.
     */
    public void registerWx(){
        if(wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(context, null);
            wxapi.registerApp(Constants.getWechatAppId(context));
        }
    }

    public void prepay(String url, final Callback callback){
        // doInBackground runs off the main thread so the network post does not block the UI, and
        // onPostExecute then runs back on the main thread.
        new AsyncTask<String, Void, String>(){
            @Override
            protected String doInBackground(String... strings) {
                // 微信支付统一下单请求参数
                Map params = new HashMap();
                params.put("appid",Constants.getWechatAppId(context));
                params.put("mch_id","YOUR_WECHAT_MCH_ID");
                params.put("device_info","WEB");
                // The nonce is RandomUtil.getRandom(32) converted to upper case.
                params.put("nonce_str", RandomUtil.getRandom(32).toUpperCase());
                params.put("sign","");
                params.put("sign_type","HMAC-SHA256");
                try {
                    // If encoding fails, the body key is simply left out of the map.
                    params.put("body", URLEncoder.encode(context.getString(R.string.app_name) + "-订单支付", "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put("out_trade_no","FDAADSGWAERFDADSA");
                params.put("fee_type","CNY");
                params.put("total_fee","100");
                params.put("spbill_create_ip","127.0.0.1");
                params.put("notify_url","https://www.weixin.qq.com/wxpay/pay.php");
                params.put("trade_type","APP");
                params.put("limit_pay","no_credit");
                params.put("receipt","Y");

                // MapUtil.toXml serialises the map into the request body, and the response string
                // becomes the task result passed to onPostExecute.
                return new HttpUtil().postString("https://api.mch.weixin.qq.com/pay/unifiedorder",MapUtil.toXml(params));
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A null callback is allowed; the response is then dropped.
                if(callback != null){
                    callback.callback(s);
                }
            }

        }.execute();
    }

    public void wxPay(){
        if(wxapi != null){
            payReq = new PayReq();
            payReq.appId = Constants.getWechatAppId(context);
            payReq.partnerId = "YOUR_WECHAT_MCH_ID";
            payReq.prepayId = payReq.prepayId;
            payReq.packageValue = "WXPay";
            payReq.nonceStr = RandomUtil.getRandom(32).toUpperCase();
            // The timestamp is seconds since the epoch as a decimal string: 1700000000123 ms
            // becomes "1700000000".
            payReq.timeStamp = System.currentTimeMillis() / 1000 + "";
            payReq.extData = "";
            // Signing has to come after appId, partnerId and nonceStr are set, because signNum
            // reads them from this field.
            payReq.sign = signNum();

            wxapi.sendReq(payReq);
        }
    }

    /**
     * Joins the field's appId, partnerId and nonceStr into a query-style string, appends a key
     * parameter, and returns the uppercase SHA-256 hex of the result.
     */
    public String signNum(){
        String src = "appid="+payReq.appId+
                "&mch_id="+payReq.partnerId+
                "&body="+payReq.nonceStr+
                "&noncestr="+payReq.nonceStr;
        src = src + "&key=YOUR_WECHAT_PAY_KEY";
        return HashUtil.getSha256Hash(src).toUpperCase();
    }

    /**
     * Unlike registerWx, this always creates and registers a new client, replacing any existing
     * one.
     */
    public void registerAli(){
        wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp(Constants.getWechatAppId(context));
    }

    /**
     * Sends a PayReq with fixed field values through wxapi, so a register method must have run
     * first or the send throws.
     */
    public void aliPay(){
        PayReq payReq = new PayReq();
        payReq.appId = Constants.getWechatAppId(context);
        payReq.partnerId = "后台返回的partnerId";
        payReq.prepayId = "后台返回的prepayId";
        payReq.packageValue = "后台返回的package";
        payReq.nonceStr = "后台返回的nonceStr";
        payReq.timeStamp = "后台返回的timeStamp";
        payReq.signType = "后台返回的signType";
        payReq.sign = signNum();

        wxapi.sendReq(payReq);
    }

    /**
     * Receives the raw response text of prepay on the main thread.
     */
    public interface Callback{
        public void callback(String content);
    }
}
