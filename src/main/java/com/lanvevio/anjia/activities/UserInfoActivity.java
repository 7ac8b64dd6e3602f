/*
 * Lets the current user view and edit the profile held in Account.currentAccount: avatar, birth
 * date, sex, user name, nick, personality line, address and description. onCreate fills the labels
 * through refresh and copies the editable fields into a ModifyInfoModel. Each row's click handler
 * either opens a dialog or starts an editor activity under its own request code, and
 * onActivityResult writes returned text into both the model and the label. Edits reach the account
 * and the server only in finish, and only when infoModified is set. The avatar path runs gallery
 * pick, system crop and then upload, and the upload reply arrives on the shared handler.
 */
package com.lanvevio.anjia.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.MediaCenter;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private ImageViewEx imgHead;
    private ViewGroup layoutHeadImg;
    private ViewGroup layoutSelDate;
    private ViewGroup layoutSelSex;
    private ViewGroup layoutUserName;
    private ViewGroup layoutNick;
    private ViewGroup layoutPersonality;
    private ViewGroup layoutAddr;
    private ViewGroup layoutDesc;
    private TextView tvDate;
    private TextView tvSex;
    private TextView tvUserName;
    private TextView tvNick;
    private TextView tvPersonality;
    private TextView tvAddr;
    private TextView tvDesc;
    private ImageView imgUserName;
    /**
     * Receives replies from the MediaCenter and Account requests started here; built once in
     * onCreate, then emptied and set to null in onDestroy.
     */
    private Handler handler;
    /**
     * Category sent with avatar uploads; it starts empty and is set when the reply for the "Icon"
     * category arrives, so an upload made before that reply sends an empty string.
     */
    private String iconCategory;

    /**
     * Pattern for dates shown in tvDate, while serverFormat is the pattern stored in the account
     * and in the model; dates move between the two by parse and format.
     */
    private SimpleDateFormat format;
    private SimpleDateFormat serverFormat;
    /**
     * Display names in the order male, female, other; an item's index plus one is the sex code
     * stored in the model, matching the 1/2/3 mapping in refresh.
     */
    private final List<String> sexs = new ArrayList<>();
    /**
     * Target file for the crop output, replaced on each crop; imageUri points at it and is the
     * path that gets uploaded.
     */
    private File imageFile = null;
    private Uri imageUri = null;
    private String path="";

    /**
     * Set by any edit that reaches the model; finish saves only when it is true, so leaving
     * without edits sends nothing.
     */
    private boolean infoModified;
    private ModifyInfoModel modifyModel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // An empty category means it has not been fetched yet; the check at the end of onCreate
        // requests it.
        iconCategory = "";
        serverFormat = new SimpleDateFormat(getResources().getString(R.string.server_date_format));
        format=new SimpleDateFormat(getResources().getString(R.string.date_format));

        sexs.add(getResources().getString(R.string.male));
        sexs.add(getResources().getString(R.string.female));
        sexs.add(getResources().getString(R.string.other));

        initView();
        refresh();
        // The model must be seeded from the account before any editor opens, because the editors
        // receive the model's current values and finish writes every model field back, including
        // fields never touched.
        modifyModel = new ModifyInfoModel();
        modifyModel.setNick(Account.currentAccount.getNick());
        modifyModel.setSex(Account.currentAccount.getSex());
        modifyModel.setBirth(Account.currentAccount.getBirth());
        modifyModel.setAddr(Account.currentAccount.getAddr());
        modifyModel.setDesc(Account.currentAccount.getDesc());
        modifyModel.setPersonality(Account.currentAccount.getPersonality());

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery();
            }
        });
        layoutSelDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the picker at the shown date, or twenty years before the current date
                // when no date is shown; a label that format cannot parse throws ParseException,
                // which is printed, and no dialog opens.
                String value = tvDate.getText().toString();
                try {
                    final Calendar calendar= Calendar.getInstance();
                    if (StringUtil.isEmpty(value)) {
                        calendar.setTime(new Date());
                        calendar.add(Calendar.YEAR, -20);
                    } else {
                        calendar.setTime(format.parse(value));
                    }

                    DatePickerDialog dialog = new DatePickerDialog(UserInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            // The listener reuses the calendar that seeded the dialog, so only
                            // year, month and day change; the chosen day is shown in display
                            // format but stored in the model in server format.
                            calendar.set(year, month, dayOfMonth);
                            Date date = calendar.getTime();
                            tvDate.setText(format.format(date));
                            infoModified = true;
                            modifyModel.setBirth(serverFormat.format(date));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                    dialog.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        layoutSelSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertBuilder=new AlertDialog.Builder(UserInfoActivity.this);
                alertBuilder.setTitle(R.string.please_sel_sex);

                // Preselects the shown sex; -1 leaves nothing checked when the label is empty or
                // matches no name, as with the label refresh shows for a code other than 1 to 3.
                String value=tvSex.getText().toString();
                int lastIndex=-1;
                if(!StringUtil.isEmpty(value)){
                    for(int i=0;i<sexs.size();i++){
                        if(sexs.get(i).equals(value)){
                            lastIndex=i;
                        }
                    }
                }

                final String[] sexArray=new String[sexs.size()];
                sexs.toArray(sexArray);

                alertBuilder.setSingleChoiceItems(sexArray, lastIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String sex = sexArray[which];
                        tvSex.setText(sex);
                        infoModified = true;
                        // Turns the list index into the stored code, so choosing female at index 1
                        // stores 2.
                        modifyModel.setSex(which+1);
                        dialog.dismiss();
                    }
                });
                alertBuilder.show();
            }
        });
        layoutUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warning and the name editor (request code 2) open only when isUnamed()
                // returns false; when it returns true the click does nothing.
                if(!Account.currentAccount.isUnamed()){
                    SweetAlertDialog dialog = new SweetAlertDialog(UserInfoActivity.this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText("用户名只可修改一次，请谨慎填写");
                    dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            Intent intent=new Intent();
                            intent.setClass(UserInfoActivity.this,UserInfoNameActivity.class);
                            startActivityForResult(intent,2);
                        }
                    });
                    dialog.show();
                }
            }
        });
        layoutNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four text rows all open UserInfoEditTextActivity with the model's current
                // value as data; their request codes are 3 nick, 4 personality, 5 address and 6
                // description, and onActivityResult uses them to pick the field to update.
                Intent intent=new Intent();
                intent.setClass(UserInfoActivity.this,UserInfoEditTextActivity.class);
                intent.putExtra("title","修改昵称");
                intent.putExtra("data",modifyModel.getNick());
                intent.putExtra("singleLine",true);
                intent.putExtra("hint","昵称");
                // With allowNull false the editor refuses to save empty text, and maxLength 20
                // becomes an input length filter there.
                intent.putExtra("allowNull",false);
                intent.putExtra("comment","昵称最多20字");
                intent.putExtra("maxLength",20);
                startActivityForResult(intent,3);
            }
        });
        layoutPersonality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(UserInfoActivity.this,UserInfoEditTextActivity.class);
                intent.putExtra("title","编辑个性签名");
                intent.putExtra("data",modifyModel.getPersonality());
                intent.putExtra("hint","这家伙很懒，什么都没有留下");
                intent.putExtra("allowNull",false);
                intent.putExtra("comment","个性签名最多80字");
                intent.putExtra("maxLength",80);
                startActivityForResult(intent,4);
            }
        });
        layoutAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No allowNull or maxLength extras are sent, so the editor accepts empty text and
                // sets no length limit.
                Intent intent=new Intent();
                intent.setClass(UserInfoActivity.this,UserInfoEditTextActivity.class);
                intent.putExtra("title","编辑联系地址");
                intent.putExtra("data",modifyModel.getAddr());
                intent.putExtra("hint","联系地址");
                startActivityForResult(intent,5);
            }
        });
        layoutDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(UserInfoActivity.this,UserInfoEditTextActivity.class);
                intent.putExtra("title","编辑个人简介");
                intent.putExtra("data",modifyModel.getDesc());
                intent.putExtra("hint","这家伙很懒，什么都没有留下");
                intent.putExtra("comment","个人简介最多500字");
                intent.putExtra("maxLength",500);
                startActivityForResult(intent,6);
            }
        });

        if(handler==null){
            // The no-argument Handler binds to the looper of the thread running onCreate, the main
            // thread, so handleMessage runs on the UI thread.
            handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what=msg.what;

                    // Upload reply: on status 1 the cropped image is shown, the cached head folder
                    // is emptied and the account icon is taken from the first returned media
                    // entry; on another status its message is shown; a null result is ignored.
                    if(what==HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)){
                        Result result=(Result)msg.obj;
                        if(result!=null && result.getStatus()==1){
                            displayImage(imageUri);

                            // Empties the head_icon folder, the same local path that refresh
                            // passes to loadImage.
                            String folderPath = getExternalFilesDir("head_icon").getPath();
                            FileUtil.clearFileWithPath(folderPath);

                            List<MediaCenterModel.MediaInfo> list = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                            if(list!=null && list.size()>0){
                                // The icon path follows the first ':' of the returned value
                                String value = list.get(0).getValue();
                                // Without a ':' indexOf gives -1 and substring(0) keeps the whole
                                // value; with one, "x:a/b.jpg" yields "a/b.jpg".
                                int index = value.indexOf(":");
                                String icon = value.substring(index + 1);
                                Account.currentAccount.setIcon(icon);
                            }
                            // displayImage already sent MineFragment one REFRESH before the icon
                            // changed; this one follows the new icon value on the account.
                            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                            Alert.show(UserInfoActivity.this,R.string.modify_head_icon_success,2000);
                        }else if(result!=null){
                            Alert.show(UserInfoActivity.this,result.getMessage(),2000);
                        }
                    }else if(what==HandlerManager.getWhat(HandlerManager.MsgWhat.MEDIA_GET_Category)){
                        Result result=(Result)msg.obj;
                        if(result!=null && result.getStatus()==1){
                            String category=result.getData();
                            // Stored for later uploads; a failed category reply leaves it empty.
                            iconCategory = category;
                        }else if(result!=null){
                            Alert.show(UserInfoActivity.this,result.getMessage(),2000);
                        }
                    }
                }
            };
        }

        // The category is requested only when none is stored, and the reply comes back through the
        // handler above.
        if(iconCategory.equals("")){
            MediaCenter mediaCenter = new MediaCenter(this);
            mediaCenter.setHandler(handler);
            mediaCenter.getCategory("Icon");
        }
    }

    /**
     * Opens the system image picker on external media; the picked image returns under request code
     * 254, which starts the crop step.
     */
    private void gallery() {

        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 254);
    }

    /**
     * Fills every label from Account.currentAccount and does nothing when no account is set. Sex
     * codes 1, 2 and 3 map to male, female and other, and any other code to the empty string
     * resource. A birth date that serverFormat cannot parse leaves tvDate unchanged.
     */
    private void refresh(){
        AccountModel model = Account.currentAccount;
        if(model!=null){
            // The head image address is built from the account icon, and loadImage gets the
            // head_icon folder as its local path; a successful upload empties that folder.
            String headName = RequestPath.getImagePath("anjia", model.getIcon(), "!user_head");
            String localPath = getExternalFilesDir("head_icon").getPath();
            imgHead.loadImage(headName,localPath,R.drawable.ctrl_default_head_128px);

            tvSex.setText(model.getSex()==1?R.string.male:(model.getSex()==2?R.string.female:(model.getSex()==3?R.string.other:R.string.empty)));
            String date = model.getBirth();
            if(!StringUtil.isEmpty(date)){
                try {
                    Date dateTime = serverFormat.parse(date);
                    tvDate.setText(format.format(dateTime));
                } catch (ParseException e) { }
            }
            // When isUnamed() is true the stored name is shown and the arrow hidden; otherwise a
            // prompt to set the name is shown with the arrow.
            if(model.isUnamed()){
                tvUserName.setText(model.getName());
                imgUserName.setVisibility(View.GONE);
            }else{
                tvUserName.setText(R.string.click_set_user_name);
                imgUserName.setVisibility(View.VISIBLE);
            }
            tvNick.setText(model.getNick());
            tvPersonality.setText(model.getPersonality());
            tvAddr.setText(model.getAddr());
            tvDesc.setText(model.getDesc());
        }
    }

    /**
     * Binds views by id; it must run before refresh and the listener setup in onCreate, which use
     * these fields.
     */
    private void initView() {
        btnBack=(ImageButton)findViewById(R.id.btnBack);
        imgHead=(ImageViewEx)findViewById(R.id.imgHead);
        layoutHeadImg=(ViewGroup)findViewById(R.id.layoutHeadImg);
        layoutSelDate=(ViewGroup)findViewById(R.id.layoutSelDate);
        layoutSelSex=(ViewGroup)findViewById(R.id.layoutSelSex);
        layoutUserName=(ViewGroup)findViewById(R.id.layoutUserName);
        layoutNick=(ViewGroup)findViewById(R.id.layoutNick);
        layoutPersonality=(ViewGroup)findViewById(R.id.layoutPersonality);
        layoutAddr=(ViewGroup)findViewById(R.id.layoutAddr);
        layoutDesc=(ViewGroup)findViewById(R.id.layoutDesc);
        imgUserName=(ImageView)findViewById(R.id.imgUserName);
        tvDate=(TextView)findViewById(R.id.tvDate);
        tvSex=(TextView)findViewById(R.id.tvSex);
        tvUserName=(TextView)findViewById(R.id.tvUserName);
        tvNick=(TextView)findViewById(R.id.tvNick);
        tvPersonality=(TextView)findViewById(R.id.tvPersonality);
        tvAddr=(TextView)findViewById(R.id.tvAddr);
        tvDesc=(TextView)findViewById(R.id.tvDesc);
    }

    /**
     * Routes results by request code. Codes 3 to 6 copy the returned data extra into the model and
     * label and mark the info modified; the editor returns RESULT_OK only when the trimmed text
     * changed, so unchanged text alters nothing. Codes 254 and 255 drive the crop and upload
     * steps.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==2){
            if(resultCode==RESULT_OK){
                // Code 2 leaves the model alone; the screen is rebuilt from the account and
                // MineFragment is told to refresh.
                refresh();
                MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
            }
        }else if(requestCode==3){
            if(resultCode==RESULT_OK){
                infoModified=true;
                String value=data.getStringExtra("data");
                modifyModel.setNick(value);
                tvNick.setText(modifyModel.getNick());
            }
        }else if(requestCode==4){
            if(resultCode==RESULT_OK){
                infoModified=true;
                String value=data.getStringExtra("data");
                modifyModel.setPersonality(value);
                tvPersonality.setText(modifyModel.getPersonality());
            }
        }else if(requestCode==5){
            if(resultCode==RESULT_OK){
                infoModified=true;
                String value=data.getStringExtra("data");
                modifyModel.setAddr(value);
                tvAddr.setText(modifyModel.getAddr());
            }
        }else if(requestCode==6){
            if(resultCode==RESULT_OK){
                infoModified = true;
                String value=data.getStringExtra("data");
                modifyModel.setDesc(value);
                tvDesc.setText(modifyModel.getDesc());
            }
        }else if (254 == requestCode && resultCode == RESULT_OK) {
            // Crop the picked image to a square file before uploading it
            Uri uri = data.getData();

            // The crop request asks for a 1:1 area scaled to 400 by 400 pixels, written as JPEG to
            // imageUri rather than returned inside the result (return-data false).
            Intent cropintent = new Intent("com.android.camera.action.CROP");
            cropintent.setDataAndType(uri, "image/*");
            cropintent.putExtra("crop", "true");
            cropintent.putExtra("scale", true);
            cropintent.putExtra("aspectX", 1);
            cropintent.putExtra("aspectY", 1);
            cropintent.putExtra("outputX", 400);
            cropintent.putExtra("outputY", 400);

            cropintent.putExtra("return-data", false);
            // createImageFile must run before Uri.fromFile, because it deletes the previous crop
            // file and points imageFile at a new one.
            createImageFile();
            imageUri = Uri.fromFile(imageFile);
            if (imageUri != null) {
                cropintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cropintent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            }
            // The crop result returns under code 255.
            startActivityForResult(cropintent, 255);
        } else {
            try {
                // After a successful crop, the file at imageUri is uploaded with the stored
                // category and the reply goes to handler; a cancelled crop or any unknown code
                // does nothing.
                if (255 == requestCode && resultCode == RESULT_OK) {
                    if (imageUri != null) {
                        Account account = new Account(this);
                        account.setHandler(handler);
                        account.uploadFile(imageUri.getPath(), iconCategory);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the previous crop file if it exists and names a new one in the external cache after
     * the current time in milliseconds; this method does not create the file, the crop step writes
     * it.
     */
    private void createImageFile() {
        try {
            if (imageFile != null && imageFile.exists()) {
                imageFile.delete();
            }
            imageFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the cropped image into imgHead with Glide, skipping the disk cache, and shows the
     * launcher icon while loading and on error; it then sends MineFragment a REFRESH. Exceptions
     * are printed and otherwise ignored.
     */
    private void displayImage(Uri uri){
        try {
            Glide.with(this)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(imgHead);

            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saving happens here, so the back button and any other call to finish send the edits. When
     * infoModified is set and an account exists, every model field is copied into the account and
     * sent with modifyInfo, with the sex code as a string such as "2". The reply goes to
     * MineFragment's handler because this activity is closing.
     */
    @Override
    public void finish() {
        super.finish();

        if(infoModified &&Account.currentAccount!=null){
            Account.currentAccount.setNick(modifyModel.getNick());
            Account.currentAccount.setSex(modifyModel.getSex());
            Account.currentAccount.setBirth(modifyModel.getBirth());
            Account.currentAccount.setAddr(modifyModel.getAddr());
            Account.currentAccount.setDesc(modifyModel.getDesc());
            Account.currentAccount.setPersonality(modifyModel.getPersonality());

            Account account=new Account(this);
            account.setHandler(MineFragment.getHandler());
            account.modifyInfo(modifyModel.getNick(),modifyModel.getSex()+"",modifyModel.getBirth(),modifyModel.getAddr(),modifyModel.getDesc(),modifyModel.getPersonality());
        }
    }

    /**
     * Removes messages already queued on the handler and drops this activity's reference to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }

    /**
     * Holds pending profile values edited on this screen: sex is the 1/2/3 code and birth the
     * server-format date string. It is an inner, non-static class, so each instance belongs to an
     * activity instance.
     */
    public class ModifyInfoModel{
        private String nick;
        private int sex;
        private String birth;
        private String addr;
        private String desc;
        private String personality;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPersonality() {
            return personality;
        }

        public void setPersonality(String personality) {
            this.personality = personality;
        }
    }
}
