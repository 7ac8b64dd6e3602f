/*
 * Decides how the app starts. On first launch it shows a consent dialog: agree stores
 * isFirstStart=false in default shared preferences and opens MainActivity, while disagree closes
 * every activity. On later launches, a background thread waits three seconds and then opens
 * MainActivity, passing on the "data" bundle from the launching intent, and the skip view does the
 * same at once. The finish override sets finishRequested and interrupts that thread, so whichever
 * path finishes first stops the other from starting MainActivity again.
 */
package com.lanvevio.anjia.activities.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.mine.MinePrivacyActivity;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.MyApplication;

public class SplashActivity extends MyAppCompatActivity {
    public TextView skipView;
    public Thread timerThread;
    public SharedPreferences prefs;
    /**
     * Set by finish so the timer thread does not open MainActivity after the activity has already
     * been finished.
     */
    public boolean finishRequested = false;

    public final void showPrivacyDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(SplashActivity.this);
        // Not cancelable, so the user must pick agree or disagree.
        dialog.setCancelable(false);
        dialog.setTitleText("欢迎使用示例应用！");
        TextView textView = new TextView(SplashActivity.this);
        SpannableString spannableString = new SpannableString("请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：" +
                "为了更好的向你提供服务,我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n"+
                "您可以通过阅读《用户须知和使用协议》和《隐私政策》了解详细信息。如果你同意，请点击下面按钮开始接受我们的提供的服务。");
        // Span bounds are fixed character offsets into the text above, so rewording the message
        // means recomputing both ranges.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Both links open MinePrivacyActivity and differ only in the "name" extra.
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "useAccess");
                startActivity(intent);
            }
        },89,100,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "privacy");
                startActivity(intent);
            }
        },101,107,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setCustomView(textView);
        dialog.setConfirmText(getString(R.string.agree_accept));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isFirstStart", false);
                // commit writes synchronously, so the flag is stored before MainActivity starts
                // and the dialog is not shown on the next launch.
                editor.commit();

                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.setCancelText(getString(R.string.disagree));
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                MyApplication.finishAllActivities();
            }
        });
        try {
            dialog.show();
        } catch (Exception ex) {
        }
    }

    public final void initViews()
    {
        skipView = findViewById(R.id.tvSkip);
    }

    @Override
    public void finish() {
        super.finish();

        finishRequested = true;
        // Interrupting wakes the sleeping timer thread with InterruptedException, which ends it
        // without starting MainActivity.
        if(timerThread!=null && timerThread.isAlive()){
            timerThread.interrupt();
            timerThread = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initViews();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so a fresh install shows the dialog.
        boolean isFirstStart = prefs.getBoolean("isFirstStart", true);

        if(isFirstStart)
            showPrivacyDialog();
        else {
            //延时后进入主界面
            timerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);

                        // finishRequested catches a finish that came after the sleep had already
                        // returned, when an interrupt would no longer throw.
                        if (!finishRequested) {
                            if (!Thread.currentThread().isInterrupted()) {
                                // This call interrupts the running thread itself and clears
                                // timerThread. The startActivity below still runs because nothing
                                // after this point checks either state.
                                finish();

                                Intent intent = new Intent();
                                intent.setClass(SplashActivity.this, MainActivity.class);
                                if (getIntent() != null) {
                                    Bundle data = getIntent().getBundleExtra("data");
                                    if (data != null)
                                        intent.putExtra("data", data);
                                }
                                startActivity(intent);
                            }
                        }
                    } catch (InterruptedException e) {

                    }
                }
            });
            timerThread.start();
        }
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled on the first tap so the jump cannot run twice.
                view.setEnabled(false);
                // timerThread is only set on later launches, so skip does nothing on first launch.
                // Here finish interrupts the timer before MainActivity is started.
                if(timerThread != null) {
                    finish();

                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    // Forwards the "data" bundle as the timer does.
                    intent.putExtra("data", getIntent().getBundleExtra("data"));
                    startActivity(intent);
                }
            }
        });
    }
}
