/*
 * Full-screen picture viewer that puts one ImageViewEx per image into a ViewFlipper, so the user
 * can swipe between images, tap to close or save the shown picture. The images come from a list
 * handed over through WeakCache under the key "images", plus an optional single path from the
 * "file" extra. The cache entry is removed as soon as it is read. Each view's id is its list
 * index, and the fling handler relies on that to stop at the first and last image. The download
 * handler moves the current view's local file into a subfolder of the public Pictures directory
 * and asks the media scanner to index it.
 */
package com.lanvevio.anjia.activities.common;

import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.data.WeakCache;

import app.util.DateUtils;
import app.util.MediaUtils;
import app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GeneralViewPictureActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public ViewFlipper flipper;
    public ViewGroup layoutAll;
    public ViewGroup layoutDownload;
    public GestureDetector gestureDetector;
    public final void initViews(){
        backButton = (ImageButton) findViewById(R.id.btnBack);
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        layoutAll = (ViewGroup) findViewById(R.id.layoutAll);
        layoutDownload = (ViewGroup) findViewById(R.id.layoutDownload);
    }
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0,R.anim.picture_preview_close_anim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_view_picture);
        // This is an unchecked cast, so whoever opens this screen must store a List of MediaInfo
        // under "images". The entry is removed right away so a later opening cannot show a stale
        // list.
        List<MediaCenterModel.MediaInfo> list = (List<MediaCenterModel.MediaInfo>) WeakCache.getInstance().get("images");
        WeakCache.getInstance().remove("images");
        String file = getIntent().getStringExtra("file");
        // A non-blank "file" extra appends one more picture at the end, and creates the list when
        // the cache held none.
        if(!DateUtils.isBlank(file)){
            if(list==null){
                list = new ArrayList<>();
            }
            MediaCenterModel.MediaInfo mediaInfo = new MediaCenterModel.MediaInfo();
            mediaInfo.setValue(file);
            list.add(mediaInfo);
        }
        long curId = getIntent().getLongExtra("curId",0);
        initViews();
        if (list!=null){
            int mChildFocus = 0;
            for (int i = 0; i < list.size(); i++) {
                MediaCenterModel.MediaInfo p = list.get(i);
                ImageViewEx imageView = new ImageViewEx(this);
                imageView.loadImage(ApiEndpoints.buildUrl("anjia",p.getValue(),"!poster"), "poster",R.drawable.ic_no_img,R.drawable.ic_img_error);
                // Every item is checked, so if several items share curId the last one wins. With
                // no match, or no "curId" extra (read as 0) and no item with id 0, index 0 is
                // shown.
                if (p.getId() == curId) {
                    mChildFocus = i;
                }
                // The view id equals the view's position in the flipper. onFling compares it with
                // the child count to decide whether a next or previous picture exists.
                imageView.setId(i);
                flipper.addView(imageView);
                flipper.setDisplayedChild(mChildFocus);
            }
        }
        gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                GeneralViewPictureActivity.this.finish();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The horizontal distance must exceed 200 pixels. A swipe that starts at x=500 and
                // lifts at x=250 gives 250, a leftward swipe that moves to the next picture.
                // Nothing wraps around, because the id checks stop at the last and first index.
                if (flipper.getChildCount()>1) {
                    if (e1.getX() - e2.getX() > 200) {
                        if (flipper.getCurrentView().getId()<(flipper.getChildCount() - 1)) {
                            flipper.setOutAnimation(GeneralViewPictureActivity.this, R.anim.view_img_left_out);
                            flipper.setInAnimation(GeneralViewPictureActivity.this, R.anim.view_img_right_in);
                            flipper.showNext();
                        }
                    } else if (e2.getX() - e1.getX() > 200) {
                        if (flipper.getCurrentView().getId()>0) {
                            flipper.setOutAnimation(GeneralViewPictureActivity.this, R.anim.view_img_right_out);
                            flipper.setInAnimation(GeneralViewPictureActivity.this, R.anim.view_img_left_in);
                            flipper.showPrevious();
                        }
                    }
                }
                return false;
            }
        });
        flipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralViewPictureActivity.this.finish();
            }
        });

        layoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralViewPictureActivity.this.finish();
            }
        });
        layoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving uses the local file behind the displayed view. A view that is not an
                // ImageViewEx returns silently, and a blank path shows the img_not_exist toast.
                if (flipper != null && flipper.getCurrentView() != null) {
                    ImageViewEx img = null;
                    if (flipper.getCurrentView() instanceof ImageViewEx) {
                        img = (ImageViewEx) flipper.getCurrentView();
                    }
                    if (img == null)
                        return;
                    String imgPath = img.getFilePath();
                    if (DateUtils.isBlank(imgPath)){
                        ToastUtils.showShort(GeneralViewPictureActivity.this, R.string.img_not_exist);
                        return;
                    }
                    // A trailing separator is dropped before the last path segment is taken, so
                    // "/cache/a/pic.jpg/" and "/cache/a/pic.jpg" both give "pic.jpg".
                    if (imgPath.endsWith(File.separator)) {
                        imgPath = imgPath.substring(0, imgPath.length() - 1);
                    }
                    String fileName = imgPath.substring(imgPath.lastIndexOf(File.separator) + 1);
                    File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BOBO/ANJIA/DOWNLOAD");
                    if (!download.exists()) {
                        download.mkdirs();
                    } else if (download.isFile()) {
                        download.delete();
                        download.mkdirs();
                    }

                    File newFile = new File(download, fileName);
                    File srcFile = new File(imgPath);
                    // renameTo moves the file rather than copying it, so the cached source is gone
                    // afterwards. A false result is reported with the same toast as a missing
                    // image.
                    if (!srcFile.renameTo(newFile)) {
                        ToastUtils.showShort(GeneralViewPictureActivity.this, R.string.img_not_exist);
                        return;
                    }
                    MediaUtils.scanFile(GeneralViewPictureActivity.this, newFile);
                    ToastUtils.showShort(GeneralViewPictureActivity.this, R.string.already_in_photo);
                }
            }
        });
    }
}
