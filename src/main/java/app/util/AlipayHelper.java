/*
 * Runs Alipay payment and authorization calls on background threads and handles their results on a
 * Handler created with this helper. pay and auth each start a new thread that runs the blocking
 * SDK task against the hosting Activity. Each thread posts the result map to the shared handler
 * field, with what 1 for payment and 2 for authorization. On a successful payment the handler
 * opens the pay-success screen for the stored orderId and finishes the Activity. On a successful
 * authorization it passes the auth code to AccountApi with the caller's handler and tag; any other
 * outcome shows an alert, and the context must be an Activity because the SDK tasks and finish
 * cast it.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.order.OrderPaySuccessActivity;
import com.lanvevio.anjia.models.AuthResult;
import com.lanvevio.anjia.models.PayResult;

import app.account.AccountApi;

import java.util.Map;

// 支付宝
public class AlipayHelper {

    private Context context = null;
    /**
     * Set by pay and read only when the payment result arrives, so a second pay call made before
     * the first result is handled replaces the order that gets opened.
     */
    private String orderId;

    public AlipayHelper(Context context) {
        this.context = context;
    }

    private static void showMessage(Context context,String message) {
        showAlert(context,message);
    }

    public static void showAlert(Context context,String message) {
        showAlert(context, message, null);
    }

    /**
     * The dialog has only a confirm button and an optional dismiss listener, which may be null;
     * any exception while building or showing it is printed and swallowed, so callers never see a
     * failure.
     */
    public static void showAlert(Context context,String message,DialogInterface.OnDismissListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(R.string.confirm, null);
            builder.setOnDismissListener(listener);
            builder.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saved by auth and handed to AccountApi once authorization succeeds, so the login response
     * reaches the caller of auth rather than this helper.
     */
    private Handler authHandler;

    private int authTag = 0;

    /**
     * Blank authInfo returns without posting anything. Otherwise the handler and tag are stored
     * before the thread starts, so they are in place when message 2 arrives.
     */
    public void auth(final String authInfo, Handler handler, int authTag) {

        if (DateUtils.isBlank(authInfo)) {
            return;
        }

        this.authHandler = handler;
        this.authTag = authTag;

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                AuthTask authTask = new AuthTask((Activity) context);
                // authV2 blocks until the Alipay flow ends, which is why it runs on its own thread
                // rather than the UI thread.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                // Posting through the handler moves the result map back to the handler's looper
                // thread, where dialogs and AccountApi can be used.
                AlipayHelper.this.handler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    public void pay(final String orderInfo, String orderId) {

        // orderId is stored even when orderInfo is blank and the method returns early.
        this.orderId = orderId;

        if (DateUtils.isBlank(orderInfo)) {
            return;
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // what 1 sends the result to the payment branch of the handler.
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs this
     * helper, so the helper should be created on the UI thread.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();

					// Only status "9000" counts as paid; a successful payment with a blank orderId
					// does nothing at all.
					if (TextUtils.equals(resultStatus, "9000")) {

						if(!DateUtils.isBlank(orderId)) {
                            Intent intent = new Intent();
                            intent.setClass(context, OrderPaySuccessActivity.class);
                            intent.putExtra("orderId", orderId);
                            context.startActivity(intent);
                            ((Activity)context).finish();
                        }

                    } else {
                        showMessage(context,"2131755639");
                    }

                    break;
                }
                case 2: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    String resultStatus = authResult.getResultStatus();
                    // Authorization needs both status "9000" and result code "200"; failing either
                    // one shows the alert instead of logging in.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {

                        AccountApi api = new AccountApi(context);
                        api.setHandler(authHandler);
                        api.requestAlipayLogin(authResult.getAuthCode(), authTag);

                    } else {
                        showMessage(context,"2131755094");
                    }

                    break;
                }
                default:
                    break;
            }
        };
    };

}
