/*
 * Shows one bundled HTML page in a WebView, chosen by the "name" intent extra, with a back button
 * that closes the screen.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

/*
* 隐私权
*
*/
public class MinePrivacyActivity extends MyAppCompatActivity {
    public WebView webView;
    public ImageButton backButton;
    public TextView titleText;// 标题

    // 初始化控件
    public final void initViews() {
        this.webView = findViewById(R.id.webView);
        this.backButton = findViewById(R.id.btnBack);
        this.titleText = findViewById(R.id.tvTitle);
    }

    /**
     * 活动创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_privacy);

        this.initViews();

        Intent intent = getIntent();
        String pageName = intent.getStringExtra("name");

        // With a WebViewClient set, pages the WebView navigates to load inside it instead of being
        // handed to another app.
        this.webView.setWebViewClient(new WebViewClient());
        // A missing or unknown name loads no page and keeps the title from the layout.
        if (pageName != null) {
            switch (pageName) {
                case "privacy":
                    // "privacy" keeps the title from the layout; the other two cases set the title
                    // from string resources.
                    webView.loadUrl("file:///android_asset/privacy.html");
                    break;
                case "authed":
                    webView.loadUrl("file:///android_asset/authed.html");
                    this.titleText.setText(getResources().getText(R.string.authed_access));
                    break;
                case "useAccess":
                    webView.loadUrl("file:///android_asset/useAccess.html");
                    this.titleText.setText(getResources().getText(R.string.use_access));
                    break;
            }
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
