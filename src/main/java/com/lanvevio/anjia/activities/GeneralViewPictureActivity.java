/*
 * Shows one image full screen and lets the user save it. The image is named by the "file" intent
 * extra and loaded with the "!poster" path suffix, with separate drawables for no image and load
 * errors. Tapping the back button or the whole layout closes the screen, and every close plays the
 * overridden finish animation. The download row moves the image's local file into the
 * BOBO/ANJIA/IMG folder under external storage.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.utils.ToastUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.io.File;

public class GeneralViewPictureActivity extends AppCompatActivity {
    private ImageButton btnBack;
    private ViewGroup layoutAll,layoutDownload;
    private ImageViewEx ivView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_view_picture);
        String img=getIntent().getStringExtra("file");

        initView();
        ivView.loadImage(
                RequestPath.getImagePath("anjia",img,"!poster"),
                "poster",R.drawable.ic_no_img,R.drawable.ic_img_error);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view has no local file path, a toast is shown and nothing is saved.
                final String imgPath=ivView.getFilePath();
                if(imgPath== null){
                    ToastUtil.shortShow(GeneralViewPictureActivity.this,"图片不存在");
                    return;
                }
                String path=imgPath;
                // One trailing separator is stripped so lastIndexOf finds the real name, e.g.
                // "/a/b/c.jpg/" becomes "/a/b/c.jpg", which gives "c.jpg".
                if(path.endsWith(File.separator)){
                    path=imgPath.substring(0,imgPath.length()-1);
                }
                String name=path.substring(path.lastIndexOf(File.separator)+1);
                // Creates the folder when missing. If a plain file already has that name, it is
                // deleted and the folder is created in its place.
                File picturesPath =new File(Environment.getExternalStorageDirectory(), "BOBO/ANJIA/IMG");
                if (!picturesPath.exists()) {
                    picturesPath.mkdirs();
                }
                else if(picturesPath.isFile()){
                    picturesPath.delete();
                    picturesPath.mkdirs();
                }
                // The file keeps its own name in the new folder, and the toast follows without
                // checking the result.
                ivView.moveFileTo(new File(picturesPath.getPath(),name));
                ToastUtil.shortShow(GeneralViewPictureActivity.this,"已添加至相册");
            }
        });

    }

    private void initView(){
        btnBack=findViewById(R.id.btnBack);
        ivView=findViewById(R.id.ivView);
        layoutAll=findViewById(R.id.layoutAll);
        layoutDownload=findViewById(R.id.layoutDownload);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish for every close path, with no enter animation and the
        // picture-preview close animation on exit.
        GeneralViewPictureActivity.this.overridePendingTransition(0,R.anim.picture_preview_close_anim);
    }
}
