/*
 * Shows the app's version and opens MinePrivacyActivity for either the privacy row or the
 * use-access row, passing "privacy" or "useAccess" as the "name" extra. Each row disables itself
 * when tapped, and onResume enables both again.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

import app.util.AppVersionUtils;

public class AboutActivity extends MyAppCompatActivity {

    public ViewGroup useAccessLayout;
    public ViewGroup privacyLayout;
    public TextView versionText;
    public ImageButton backButton;

    public final void bindViews(){
        backButton = (ImageButton)findViewById(R.id.btnBack);
        versionText = (TextView)findViewById(R.id.tvVersion);
        privacyLayout = (ViewGroup)findViewById(R.id.layoutPrivacy);
        useAccessLayout = (ViewGroup)findViewById(R.id.layoutUseAccess);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        bindViews();

        // The version name is appended straight after "version" with no space between them.
        versionText.setText("version"+ AppVersionUtils.getAppVersion(this).getVersionName());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Disabling the row blocks a second tap from starting another page before this
                // screen is resumed.
                privacyLayout.setEnabled(false);

                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, MinePrivacyActivity.class);
                // The "name" extra is the only thing that tells the two rows apart, since both
                // open the same activity.
                intent.putExtra("name", "privacy");
                startActivity(intent);
            }
        });

        useAccessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useAccessLayout.setEnabled(false);

                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "useAccess");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables both rows again once this screen is back in the foreground, undoing the disable
        // done on tap.
        privacyLayout.setEnabled(true);
        useAccessLayout.setEnabled(true);
    }
}
