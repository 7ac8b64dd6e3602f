/*
 * Loads a payment page, taken from the "url" extra, in a full-screen WebView and lets the Alipay
 * SDK's PayTask intercept payment links. When the SDK takes a link, its callback loads the
 * returned URL back into the same WebView on the UI thread. Links it declines are loaded directly.
 * Back walks the WebView history before finishing, and onDestroy releases the WebView.
 */
package com.lanvevio.anjia.activities.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.lanvevio.anjia.R;

import com.alipay.sdk.util.H5PayResultModel;

public class H5PayDemoActivity extends Activity {

    private WebView mWebView;

    private class H5PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Any URL not starting with "http" (which also covers "https") is swallowed: returning
            // true with no load keeps the WebView from opening other schemes.
            if (!(url.startsWith("http") || url.startsWith("https"))) {
                return true;
            }

            // 交给支付SDK拦截支付链接
            final PayTask task = new PayTask(H5PayDemoActivity.this);
            boolean intercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    // 支付结束，通知重定向
                    final String url = result.getReturnUrl();
                    // The SDK callback may run off the main thread, and WebView calls must be made
                    // on the UI thread, hence runOnUiThread; an empty return URL leaves the page
                    // as it is.
                    if (!TextUtils.isEmpty(url)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl(url);
                            }
                        });
                    }
                }
            });

            // 判断是否成功拦截
            if (!intercepted) {
                // Returning true in every case stops the WebView's own navigation, so this
                // explicit load is what opens links the SDK declined.
                view.loadUrl(url);
            }
            return true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = null;
        try {
            // A missing extras bundle or any failure reading it finishes the activity before any
            // view is built.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                url = bundle.getString("url");
            } else {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            return;
        }

        // An empty URL shows an error dialog, but setup still continues below; the dialog's
        // confirm button is what finishes the activity.
        if (TextUtils.isEmpty(url)) {
            new AlertDialog.Builder(this).setTitle(R.string.error)
                    .setMessage(R.string.error_missing_h5_pay_url)
                    .setPositiveButton(R.string.confirm, new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    H5PayDemoActivity.this.finish();
                                }
                            }).show();
        }

        // Window features must be requested before setContentView, which Android enforces by
        // throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        this.setContentView(layout, layoutParam);

        mWebView = new WebView(getApplicationContext());
        // Weight 1 makes the WebView take all the vertical space in the layout.
        layoutParam.weight = 1;
        mWebView.setVisibility(View.VISIBLE);
        layout.addView(mWebView, layoutParam);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        settings.setDomStorageEnabled(true);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebViewClient(new H5PayWebViewClient());
        mWebView.loadUrl(url);
        // Remote debugging of page contents is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Child views are removed before destroy, any throwable from destroy is ignored, and
            // the field is nulled so later calls see no WebView.
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable e) {
            }
            mWebView = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
