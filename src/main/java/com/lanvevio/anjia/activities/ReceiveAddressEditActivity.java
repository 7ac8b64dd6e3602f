/*
 * Lets the user create or change one delivery address and sends it to the server through Account,
 * with save and delete replies going to the address list screen's static handler rather than to
 * this screen. The intent decides the mode: type "add" starts from a blank form with index -1;
 * otherwise the serialized model fills the fields, and its index and default flag are carried into
 * newModel. The region is chosen in a bottom dialog that walks up to three area levels. Each pick
 * requests the next level through getCity, replies arrive at this screen's own handler, and an
 * empty reply or a third-level pick copies the chosen names into the form. A current-location
 * shortcut instead fills province, city and district from one Baidu location fix, after GPS and
 * permission checks.
 */
package com.lanvevio.anjia.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.CityAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.controls.SwitchButton;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.CityModel;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.List;

public class ReceiveAddressEditActivity extends MyAppCompatActivity implements TextWatcher {

    private ImageButton btnBack;
    private ImageView ivLocation;
    private Button btnSave;
    private TextView tvTitle;
    /**
     * tvProvince, tvCity and tvRegion are the area labels on the form; tvCity1 to tvCity3 are the
     * three level tabs in the area dialog, and each tab's tag holds its picked CityModel or an
     * empty string.
     */
    private TextView tvRegion, tvProvince, tvCity, tvCity1, tvCity2, tvCity3;
    private EditText editDetAddr, editName, editTel, editPostCode;

    private TextView tvDel;

    private AddressModel model;  //主界面中传递过来的model
    private String type;    //传递过来的操作type
    private AddressModel newModel;  //修改好的新地址model

    private SwitchButton switchDefault;

    private ViewGroup layoutArea;
    private RecyclerView listArea;
    private Dialog dialogArea;

    private Handler handler;
    private CityAdapter adapter;

    /**
     * Level of the area list most recently requested: 1 for the top level, then 2 and 3. It is
     * passed to adapter.set with each city list reply.
     */
    private int level;  //三级城市级别

    /**
     * setNewModel always sets this to true; only an edit whose fields equal the original model
     * resets it, which blocks the submit.
     */
    private boolean edited = false; //与原地址相比判断是否有更改
    private boolean isFirstLocate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address_edit);
        // Views must be bound before the listeners below are attached. The dialog built next
        // assigns listArea, so getArea has to run before listArea.setAdapter.
        initView();

        //初始化适配器
        adapter = new CityAdapter(this);
        //初始化弹出框
        dialogArea = getArea();
        //城市列表绑定适配器
        listArea.setAdapter(adapter);

        //获取地址列表传递过来的信息
        Intent intent = getIntent();    //是新增还是修改地址
        type = intent.getStringExtra("type");
        // newModel is always a fresh object. Only the default flag and index are carried over from
        // the passed model; every other field is read from the views at save time.
        newModel = new AddressModel();
        if (type != null && type.equals("add")){
            //新增地址
            tvTitle.setText("新增收货地址");
            tvDel.setVisibility(View.GONE);
            // A new address carries index -1 into modifyRecAddr, whereas an edit keeps the index
            // of the existing entry.
            newModel.setIndex(-1);
        }else {
            //修改
            model = (AddressModel) intent.getSerializableExtra("model");    //修改时获取model
            if (model != null){
                newModel.setDeft(model.isDeft());
                newModel.setIndex(model.getIndex());
                // refresh reads the model field, so it can only run after model is assigned.
                refresh();
            }
        }

        editName.requestFocus();
        //默认地址点击操作事件
        switchDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newModel's flag comes from the original address and is overwritten from the
                // switch on each save attempt. So a save stopped by validation while the switch
                // was on also locks the switch on the next tap.
                if (newModel.isDeft()){
                    //原本就是默认地址
                    switchDefault.setClickable(false);
                    Alert.show(ReceiveAddressEditActivity.this,"默认地址不可直接更改，您可以选择其他地址设为默认地址",2000);
                }
                else {
                    // The switch is toggled by hand here; its value only reaches newModel through
                    // setNewModel when Save is pressed.
                    switchDefault.setChecked(!switchDefault.getChecked());
                }
            }
        });

        //删除操作
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹框提醒是否删除
                SweetAlertDialog dialog = new SweetAlertDialog(ReceiveAddressEditActivity.this,SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText("是否删除？");
                dialog.setConfirmText("确定");
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        //发送请求删除地址
                        Account account = new Account(ReceiveAddressEditActivity.this);
                        // The delete reply goes to the list screen's handler, because this screen
                        // finishes immediately and never receives it.
                        account.setHandler(ReceiveAddressListActivity.getHandler());
                        // The delete button is hidden in add mode, so this path only runs with the
                        // model taken from the intent.
                        account.recAddrDel(model.getIndex()); //按序号删除
                        sweetAlertDialog.dismissWithAnimation();
                        finish();   //整个页面关闭
                    }
                });
                dialog.setCancelText("取消");
                dialog.show();
            }
        });

        //区域选择
        layoutArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //传递给服务器上的是等级和编码
                level = 1;
                getCity("");
                dialogArea.show();
            }
        });

        //返回点击
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //保存点击
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setNewModel sets edited to true, so the check below can only turn it off through
                // the equals test.
                setNewModel();  //设置新model

                if (tvTitle.getText() == "新增收货地址") {
                } else {
                    // An unchanged edit resets edited, so nothing is sent and the screen stays
                    // open.
                    if (newModel.equals(model)) {
                        edited = false;
                    }
                }

                if (edited){
                    // Checks run in form order and stop at the first empty value, each with its
                    // own 2000 ms toast; the three area fields share one message.
                    if (StringUtil.isEmpty(newModel.getName())) {
                        Alert.show(ReceiveAddressEditActivity.this, "请输入收货人姓名", 2000);
                        return;
                    } else if (StringUtil.isEmpty(newModel.getPhone())) {
                        Alert.show(ReceiveAddressEditActivity.this, "请输入手机号码", 2000);
                        return;
                    } else if (StringUtil.isEmpty(newModel.getPostCode())) {
                        Alert.show(ReceiveAddressEditActivity.this, "请输入邮政编码", 2000);
                        return;
                    } else if (StringUtil.isEmpty(newModel.getProvince())) {
                        Alert.show(ReceiveAddressEditActivity.this, "请选择所在地区", 2000);
                        return;
                    } else if (StringUtil.isEmpty(newModel.getCity())) {
                        Alert.show(ReceiveAddressEditActivity.this, "请选择所在地区", 2000);
                        return;
                    } else if (StringUtil.isEmpty(newModel.getRegion())) {
                        Alert.show(ReceiveAddressEditActivity.this, "请选择所在地区", 2000);
                        return;
                    } else if (StringUtil.isEmpty(newModel.getDetailAddress())) {
                        Alert.show(ReceiveAddressEditActivity.this, "请输入详细地址", 2000);
                        return;
                    }

                    //向服务器提交新地址
                    if (Account.currentAccount != null) {
                        Account account = new Account(ReceiveAddressEditActivity.this);
                        account.setHandler(ReceiveAddressListActivity.getHandler());
                        // modifyRecAddr is used in both modes; it receives the index that was set
                        // in onCreate.
                        account.modifyRecAddr(newModel);
                        finish();
                    }
                }
            }
        });

        //收到城市列表
        if (handler == null) {
            // The handler is created at the end of onCreate. Every getCity call comes from a later
            // click, so it exists before any city list request is sent.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_CITY_LIST)) {
                        //设置城市列表
                        Result result = (Result)msg.obj;
                        // Status 1 means success; a null result is dropped without a message.
                        if (result != null && result.getStatus() == 1) {
                            //正常
                            List<CityModel> listCity = JSON.parseArray(result.getData(), CityModel.class);
                            //刷新界面
                            adapter.set(listCity,level);
                            adapter.notifyDataSetChanged();
                            // An empty list means the last picked entry has no children. The form
                            // is filled from the tabs and the dialog closes; for example, a
                            // level-2 pick with no districts ends the walk at two levels.
                            if (listCity == null || listCity.size() == 0) {
                                //说明是最后一级
                                setArea();
                            }
                        } else if (result != null) {
                            //网络错误等问题
                            Alert.show(ReceiveAddressEditActivity.this, result.getMessage(), 2000);
                        }
                    }

                }
            };
        }
    }

    private void initView() {
        btnBack = findViewById(R.id.btnBack);
        btnSave = findViewById(R.id.btnSave);
        tvTitle = findViewById(R.id.tvTitle);
        tvDel = findViewById(R.id.tvDel);
        tvProvince = findViewById(R.id.tvProvince);
        tvCity = findViewById(R.id.tvCity);
        tvRegion = findViewById(R.id.tvRegion);
        editDetAddr = findViewById(R.id.editDetAddr);
        editPostCode = findViewById(R.id.editPostCode);
        editName = findViewById(R.id.editName);
        editTel = findViewById(R.id.editTel);
        editDetAddr.addTextChangedListener(this);editPostCode.addTextChangedListener(this);editName.addTextChangedListener(this);editTel.addTextChangedListener(this);
        ivLocation = findViewById(R.id.ivLocation);
        switchDefault = findViewById(R.id.switchDefault);
        layoutArea = findViewById(R.id.layoutArea);
    }

    //刷新界面
    public void refresh(){
        //加载界面
        if (model != null) {
            // Each empty value is written to its field as an empty string.
            editName.setText(!StringUtil.isEmpty(model.getName()) ? model.getName() : "");
            editTel.setText(!StringUtil.isEmpty(model.getPhone()) ? model.getPhone() : "");
            editPostCode.setText(!StringUtil.isEmpty(model.getPostCode()) ? model.getPostCode() : "");
            tvProvince.setText(!StringUtil.isEmpty(model.getProvince()) ? model.getProvince() : "");
            tvCity.setText(!StringUtil.isEmpty(model.getCity()) ? model.getCity() : "");
            tvRegion.setText(!StringUtil.isEmpty(model.getRegion()) ? model.getRegion() : "");
            editDetAddr.setText(!StringUtil.isEmpty(model.getDetailAddress()) ? model.getDetailAddress() : "");
            // The switch starts in the model's default state, matching the flag that onCreate
            // copied into newModel.
            switchDefault.setChecked(model.isDeft());
        }
    }

    /**
     * 获取一个区域对话框
     */
    private Dialog getArea() {
        // The dialog is anchored to the bottom of the screen, spans the full width and wraps its
        // content height.
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_receive_addr_area, null));
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(getDrawable(R.drawable.shape_corner_radius_page));
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup layoutCurLocation = window.findViewById(R.id.curLocation);
        // listArea and the tab views live in the dialog's layout, not the activity's, so they are
        // looked up through the dialog window.
        listArea = window.findViewById(R.id.listArea);
        tvCity1 = window.findViewById(R.id.tvCity1);
        tvCity2 = window.findViewById(R.id.tvCity2);
        tvCity3 = window.findViewById(R.id.tvCity3);

        layoutCurLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动百度定位功能
                initGPS();
            }
        });

        //一级点击事件
        tvCity1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //级别1,空编码表示获取的是省市
                level = 1;
                getCity("");
            }
        });

        //二级点击事件
        tvCity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null or "" until the level above is picked.
                if (!(tvCity1.getTag() instanceof CityModel)) {
                    return;
                }
                level = 2;
                //通过一级市的编码获取二级市
                CityModel model = (CityModel)tvCity1.getTag();
                // The level-1 tab's code fetches the level-2 entries, just as the level-2 code
                // fetches level 3 below.
                getCity(model.getCode());
            }
        });

        //三级点击事件
        tvCity3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null or "" until the level above is picked.
                if (!(tvCity2.getTag() instanceof CityModel)) {
                    return;
                }
                level = 3;
                CityModel model = (CityModel)tvCity2.getTag();
                getCity(model.getCode());
            }
        });

        return dialog;
    }

    //设置三级城
    public void setTvCity(int level, CityModel cityModel) {
        // A null pick is ignored.
        if(cityModel != null) {
            switch (level) {
                case 1:
                    tvCity1.setText(cityModel.getCity());
                    // Picking a higher level clears the lower tabs and sets their tags to an empty
                    // string, which fails the instanceof guards until those levels are picked
                    // again.
                    tvCity1.setTag(cityModel);
                    tvCity2.setText("");
                    tvCity2.setTag("");
                    tvCity3.setText("");
                    tvCity3.setTag("");

                    break;
                case 2:
                    tvCity2.setText(cityModel.getCity());
                    tvCity2.setTag(cityModel);
                    tvCity3.setText("");
                    tvCity3.setTag("");
                    break;
                case 3:
                    tvCity3.setText(cityModel.getCity());
                    tvCity3.setTag(cityModel);

                    // A third-level pick ends the walk: setArea fills the form and closes the
                    // dialog, and no further request is made.
                    setArea();
                    break;
            }

            // For levels 1 and 2, the level field moves one step down and the children of the pick
            // are requested. For example, a level-1 pick sets level to 2 and calls getCity with
            // that entry's code. The field is incremented rather than the parameter, so both must
            // agree.
            if (level > 0 && level < 3) {
                this.level++;
                getCity(cityModel.getCode());
            }
        }
    }

    //显示当前城市
    private void setArea() {
        // An empty third tab means the area has only two levels: tab 1 fills both province and
        // city, and tab 2 fills the region. For example, tabs A, B and empty give province A, city
        // A, region B. Otherwise the three tabs map one to one.
        if(StringUtil.isEmpty(tvCity3.getText().toString())) {
            tvProvince.setText(tvCity1.getText().toString());
            tvCity.setText(tvCity1.getText().toString());
            tvRegion.setText(tvCity2.getText().toString());
        } else {
            tvProvince.setText(tvCity1.getText().toString());
            tvCity.setText(tvCity2.getText().toString());
            tvRegion.setText(tvCity3.getText().toString());
        }
        dialogArea.dismiss();
    }

    private void getCity(String code) {
        // Without a current account no request is made, and the dialog keeps showing its current
        // list.
        if (Account.currentAccount != null) {
            Account account = new Account(this);
            // Replies go to this screen's handler, not to the list screen's one.
            account.setHandler(handler);
            account.cityList(code);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setNewModel(){
        // The area values come from the form labels, which are filled by setArea or by a location
        // fix, not from the dialog tabs.
        String name = editName.getText().toString();
        String tel = editTel.getText().toString();
        String code = editPostCode.getText().toString();
        String province = tvProvince.getText().toString();
        String city = tvCity.getText().toString();
        String region = tvRegion.getText().toString();
        String detAddr = editDetAddr.getText().toString();

        if (newModel==null){
            newModel = new AddressModel();
        }

        newModel.setName(name);
        newModel.setPhone(tel);
        newModel.setPostCode(code);
        newModel.setProvince(province);
        newModel.setCity(city);
        newModel.setRegion(region);
        newModel.setDetailAddress(detAddr);

        // The default flag is taken from the switch, so the flag of a non-default address follows
        // the user's toggle.
        newModel.setDeft(switchDefault.getChecked());

        edited = true;
    }

    /**
     * 初始化GPS
     */
    private void initGPS(){
        // Location starts only when the GPS provider is on and both location permissions are held.
        // Otherwise the user is sent to the system settings or asked for the permissions, with
        // request code 1.
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        //判断GPS模块是否开启，如果没有则开启
        if(!lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
            //对话框
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示：");
            dialog.setMessage("为了更好的为您服务，请您打开您的GPS!");
            dialog.setCancelable(false);
            dialog.setNeutralButton("确定",new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); // 设置完成后返回到原来的界面
                    // Request code 0 has no result handling in this class, so coming back from the
                    // settings screen does not start location; the user has to tap again.
                    startActivityForResult(intent,0);
                }
            });
            dialog.setPositiveButton("取消",new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int which)
                {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }
        else if(PermissionUtil.hasPermissons(this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                PermissionUtil.hasPermissons(this, Manifest.permission.ACCESS_FINE_LOCATION)){
            //有权限，启动定位功能
            initLocation();
        }
        else{
            //获取权限
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},1);
        }
    }

    /**
     * The client is kept in a field so a later tap and onDestroy can stop it while it is still
     * running.
     */
    private LocationClient mLocationClient;

    /**
     * 开始定位
     */
    private void initLocation(){
        // A client still waiting from an earlier tap is stopped first.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                                // 打开gps
        option.setCoorType("bd09ll");                           // 设置坐标类型
        // A 5000 ms scan span would repeat the fixes, but the listener stops the client after the
        // first non-null fix.
        option.setScanSpan(5000);               //5s更新一次位置

        //设置定位模式：仅使用设备
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);

        //需要地址信息
        option.setIsNeedAddress(true);
        // Address lookup is turned on so that each fix carries the province, city and district
        // names the listener writes.
        mLocationClient.setLocOption(option);

        //注册监听函数
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        //开启定位
        mLocationClient.start();
    }

    /**
     * 实现定位回调
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix leaves the client running until the next update.
            if (location == null) {
                return;
            }
            // The fix writes the form labels directly and leaves the dialog tabs and their tags
            // unchanged.
            tvProvince.setText(location.getProvince());
            tvCity.setText(location.getCity());
            tvRegion.setText(location.getDistrict());
            mLocationClient.stop();
            dialogArea.dismiss();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case 1:
                // Location starts only when both permissions come back granted, in the order they
                // were requested; any denial leaves the screen as it is, with no message.
                if (grantResults.length == 2 && permissions.length == 2) {
                    if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                            permissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION)){
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                                grantResults[1] == PackageManager.PERMISSION_GRANTED){
                            //有权限，启动定位功能
                            initLocation();
                        }
                    }
                }
                break;
        }
    }

    private BaiduMap mBaiduMap;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(this);
            handler = null;
        }
        // Stops a location client that is still waiting for its first fix.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
}
