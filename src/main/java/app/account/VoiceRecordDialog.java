/*
 * Shows a small translucent square dialog while voice is recorded and switches its icon, volume
 * meter and hint text between recording, release-to-cancel and too-short states. show must run
 * first: it builds the dialog, finds the three views and saves voiceImage's starting icon. Every
 * state method does nothing unless the dialog is showing, and dismiss clears the dialog so later
 * state calls are ignored until show runs again.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.anjia.R;

/**
 * Dialog shown during voice recording with volume visualisation.
 */
public class VoiceRecordDialog {
    public Context context;
    public Dialog  dialog;
    public ImageView voiceImage;
    public ImageView volumeImage;
    public TextView  cancelText;
    /**
     * Captured in show so showSwipeUpCancel can put the recording icon back after other states
     * replaced it.
     */
    private Drawable recordingIcon;

    public VoiceRecordDialog(Context context) {
        this.context = context;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the field makes the state methods no-ops; the next show creates a new
            // Dialog.
            dialog = null;
        }
    }

    /**
     * Makes all three views visible and restores the icon voiceImage had when shown.
     */
    public void showSwipeUpCancel() {
        if (dialog != null && dialog.isShowing()) {
            voiceImage.setVisibility(View.VISIBLE);
            volumeImage.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.VISIBLE);
            voiceImage.setImageDrawable(recordingIcon);
            cancelText.setText("上划取消发送");
        }
    }

    public void show() {
        dialog = new Dialog(context, R.style.Theme_AudioDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(LayoutInflater.from(context)
                .inflate(R.layout.view_news_message_detail_voicing_bkg, null));
        // The side is 30% of display width, e.g. 1080 px gives 324, and the dialog is made square
        // with 0.6 opacity.
        int side = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * 0.3);
        params.width  = side;
        params.height = side;
        params.alpha  = 0.6f;
        dialog.getWindow().setAttributes(params);
        voiceImage  = window.findViewById(R.id.ivVoice);
        volumeImage = window.findViewById(R.id.ivVolume);
        cancelText  = window.findViewById(R.id.tvCancel);
        // Read before any state method runs, so it holds the layout's own icon.
        recordingIcon = voiceImage.getDrawable();
        dialog.show();
    }

    public void showRecordTooShort() {
        if (dialog != null && dialog.isShowing()) {
            voiceImage.setVisibility(View.VISIBLE);
            // The volume meter is hidden because the recording is being rejected.
            volumeImage.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
            voiceImage.setImageResource(R.drawable.ic_common_attention_128px);
            cancelText.setText("录音时间过短");
        }
    }

    public void setVolumeLevel(int level) {
        if (dialog != null && dialog.isShowing()) {
            // Looks up a drawable named "v" plus the level, e.g. level 3 finds "v3"; getIdentifier
            // returns 0 when no such drawable exists.
            int resId = context.getResources().getIdentifier(
                    "v" + level, "drawable", context.getPackageName());
            volumeImage.setImageResource(resId);
        }
    }

    public void showReleaseToCancel() {
        if (dialog != null && dialog.isShowing()) {
            voiceImage.setVisibility(View.VISIBLE);
            volumeImage.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
            // Unlike too-short, this state uses the close icon.
            voiceImage.setImageResource(R.drawable.ic_common_close_128px);
            cancelText.setText("松开取消发送");
        }
    }
}
