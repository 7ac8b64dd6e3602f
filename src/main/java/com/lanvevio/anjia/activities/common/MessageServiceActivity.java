/*
 * Screen with no layout that turns a tab index from the "data" bundle extra into either a
 * broadcast or a fresh MainActivity launch, and finishes itself on both paths. The index is read
 * with a default of 0. The bundle itself must be present, because getInt is called on it directly.
 * A fresh launch passes the whole bundle on to MainActivity, while the broadcast carries only the
 * index.
 */
package com.lanvevio.anjia.activities.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevio.anjia.activities.MainActivity;

//应用进程已在运行时切到前台并广播要显示的页签，否则启动主页
public class MessageServiceActivity extends AppCompatActivity{
    /**
     * Receivers registered for this action read the tab to show from the frag_index extra.
     */
    public final void sendFragIndex(int index){
        Intent intent = new Intent("COM.BOBO.ANJIA.SERVICE.MSG");
        intent.putExtra("frag_index",index);
        sendBroadcast(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=this.getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        int idx = bundle.getInt("frag_index",0);
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // If a task rooted at MainActivity exists, bring it forward and broadcast the tab.
        // Otherwise start MainActivity with the tab index.
        for(ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(Integer.MAX_VALUE)){
            if(taskInfo.baseActivity != null && taskInfo.baseActivity.getClassName().equals(MainActivity.class.getName())){
                activityManager.moveTaskToFront(taskInfo.id, 0);
                sendFragIndex(idx);
                finish();
                return;
            }
        }

        Intent mainIntent = new Intent();
        mainIntent.setClass(MessageServiceActivity.this, MainActivity.class);
        mainIntent.putExtra("data",bundle);
        startActivity(mainIntent);
        finish();
    }
}
