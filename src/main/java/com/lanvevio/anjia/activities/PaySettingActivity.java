/*
 * Pay settings screen. It only inflates its layout and makes the back button close the activity.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

public class PaySettingActivity extends MyAppCompatActivity {
  private ImageButton btnBack;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_setting);
    initView();

    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Only the back button is looked up, because it is the only view the activity uses.
   */
  private void initView() {
    btnBack = (ImageButton) findViewById(R.id.btnBack);
  }
}
