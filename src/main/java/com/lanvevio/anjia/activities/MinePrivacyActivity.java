/*
 * Displays one of two bundled HTML pages in a WebView, chosen by the "name" extra: "privacy" loads
 * privacy.html, and "useAccess" loads useAccess.html and sets the matching title.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class MinePrivacyActivity extends MyAppCompatActivity {

    private WebView webView;
    private ImageButton btnBack;
    private TextView tvTitle;

    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_privacy);

        initView();

        name = getIntent().getStringExtra("name");

        // Setting a WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        // The privacy page keeps the title from the layout; only the use-access page replaces it.
        if (name != null && name.equals("privacy")) {
            webView.loadUrl("file:///android_asset/privacy.html");
        } else if (name != null && name.equals("useAccess")) {
            webView.loadUrl("file:///android_asset/useAccess.html");
            tvTitle.setText(getResources().getText(R.string.use_access));
        } else {
            // A missing or other name loads no page and returns here.
            return;
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }
}
