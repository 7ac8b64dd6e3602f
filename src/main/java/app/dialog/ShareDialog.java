/*
 * Presents a share card with a QR code, a head image and nickname, and a body image and text, and
 * saves a screenshot of the card to the pictures directory. The six-argument constructor first
 * delegates to the two-argument one. That constructor inflates the layout into the window, binds
 * the views and wires the close and save clicks. Only after that does the six-argument constructor
 * generate the QR bitmap and fill in the images and texts, because those steps write into the
 * bound view fields.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;

import java.io.File;

import app.util.MediaUtils;
import app.util.QrCodeUtils;
import app.util.ScreenCapture;
import app.util.ToastUtils;

@SuppressWarnings("ALL")
public class ShareDialog extends Dialog {
    /**
     * The constructor's Context is cast to Activity, so any other Context type fails with a
     * ClassCastException; it supplies the fallback strings in fillContent.
     */
    public Activity activity;
    public ImageViewEx headImage;
    public ImageViewEx qrCodeImage;
    public ImageView closeButton;
    public ImageView downloadButton;
    public ImageViewEx bodyIcon;
    public TextView nickText;
    public TextView contentText;
    public ViewGroup downloadLayout;

    /**
     * Cached from getWindow() and used for every view lookup and for the screenshot.
     */
    public Window window;

    public ShareDialog(Activity context, String qrCodeContent, String headImageId, String nick, String content, String bodyImageId) {
        // Theme id 0 asks Dialog for its default dialog theme.
        this(context, 0);
        // The QR code is rendered at 800 by 800 pixels.
        loadQrCode(qrCodeContent, 800, 800);
        fillContent(headImageId, nick, content, bodyImageId);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;

        window = getWindow();
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_share_dialog_label, null);
        // The content is set on the window itself, so bindViews finds the views through
        // window.findViewById and must run after this line.
        window.setContentView(rootView);
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_frame_none_transparent));


        bindViews();

        closeButton.setOnClickListener(v -> dismiss());

        // The whole download layout handles the save click, not only downloadButton.
        downloadLayout.setOnClickListener(v -> {

            // The name includes the current time in milliseconds, so each save gets its own file
            // inside a demoapp subfolder.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "demoapp/share_" + System.currentTimeMillis() + ".jpg");
            String fileName = file.getAbsolutePath();

            // The dialog window's decor view is captured as a bitmap, so the saved image is the
            // card as it is currently drawn.
            Bitmap bitmap = ScreenCapture.captureView(getDialogWindow(ShareDialog.this).getDecorView());
            // The path returned by saveBitmapToPictures replaces the planned path and is the one
            // handed to the media scan.
            fileName = MediaUtils.saveBitmapToPictures(context, bitmap, fileName);
            MediaUtils.scanFilePath(context, fileName);
            ToastUtils.showShortText(context, "保存图片成功");
        });
    }

    public static Window getDialogWindow(ShareDialog dialog) {
        return dialog.window;
    }

    /**
     * Fills every view field by id from the window; fillContent, loadQrCode and the click
     * listeners all depend on these fields.
     */
    public final void bindViews() {
        headImage = (ImageViewEx) window.findViewById(R.id.ivHead);
        qrCodeImage = (ImageViewEx) window.findViewById(R.id.ivDQRCode);
        closeButton = (ImageView) window.findViewById(R.id.ivClose);
        // 保存按钮
        downloadButton = (ImageView) window.findViewById(R.id.ivDownload);
        bodyIcon = (ImageViewEx) window.findViewById(R.id.ivBodyIcon);
        // 头像昵称文本
        nickText = (TextView) window.findViewById(R.id.tvHead);
        contentText = (TextView) window.findViewById(R.id.tvBody);
        // 保存点击图层
        downloadLayout = (ViewGroup) window.findViewById(R.id.layoutDownload);
    }

    /**
     * Both ids are turned into image URLs by ApiEndpoints.buildUrl with the same "!user_head"
     * suffix; a null nick or content is replaced by a string resource.
     */
    public void fillContent(String headImageId, String nick, String content, String bodyImageId) {
        String imageInfo = ApiEndpoints.buildUrl("anjia", headImageId, "!user_head");
        headImage.loadImage(imageInfo, "user_head", R.drawable.ctrl_default_head_128px, R.drawable.ctrl_default_head_128px);
        nickText.setText(nick == null ? activity.getString(R.string.no_nick) : nick);
        contentText.setText(content == null ? activity.getString(R.string.no_goods_name) : content);
        imageInfo = ApiEndpoints.buildUrl("anjia", bodyImageId, "!user_head");
        // The body image has separate placeholder and error drawables, whereas the head image uses
        // the default head drawable for both.
        bodyIcon.loadImage(imageInfo, "user_head", R.drawable.ic_no_img, R.drawable.ic_img_error);
    }

    /**
     * 创建二维码
     *
     * @param content 二维码内容
     */
    public void loadQrCode(String content, int width, int height) {
        Bitmap bitmap = QrCodeUtils.createQrCode(content, width, height);
        qrCodeImage.setImageBitmap(bitmap);
    }
}
