package com.lanvevio.anjia.activities;

import android.app.Dialog;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.CityAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.CityModel;
import com.lanvevio.anjia.models.account.ParameterModel;
import com.lanvevio.anjia.models.account.SizeDetailModel;
import com.lanvevio.anjia.models.account.SizeListModel;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

//新增洞口和编辑洞口
public class MySizeEditActivity extends AppCompatActivity {

    private ImageButton btnBack;
    private Button btnSave;
    private TextView tvTitle, tvDel;
    private EditText editHoleName, editDetailAddr, editNote, editOther, editSiding, editFloor;
    private TextView tvCity1, tvCity2, tvCity3, tvRegion, tvCity, tvProvince;
    private LinearLayout layoutEdit, layoutAddParameter;
    private ViewGroup layoutDrop, layoutAdd, layoutArea;
    private ImageView ivDropDown;
    private RecyclerView listArea;
    private Handler handler;

    private boolean edited = false;
    private boolean droped = false;

    private String id;
    private SizeDetailModel model;
    private SizeDetailModel newModel;
    private List<ParameterModel> newPars;
    private Dialog dialogArea;
    private int level;
    private CityAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_size_edit);
        initView();

        adapter = new CityAdapter(this);
        // getArea assigns listArea from the dialog's layout, so it has to run before the adapter
        // is attached on the next line.
        dialogArea = getArea();
        listArea.setAdapter(adapter);

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        newModel = new SizeDetailModel();
        // New records get id "0" and start from the default measurement list. Other records are
        // loaded through Account, and the reply arrives in the handler as
        // ACCOUNT_DOOR_SIZE_DETAIL.
        if (type != null && type.equals("add")) {

            tvTitle.setText("新增洞口地址");
            tvDel.setVisibility(View.GONE);
            newModel.setId("0");
            newPars = SizeDetailModel.IniMeasurements();
            refresh(newPars);

        }

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_DOOR_SIZE_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            model = JSON.parseObject(result.getData(), SizeDetailModel.class);
                            if (model != null) {
                                newModel.setId(model.getId());
                                newModel.setAddress(model.getAddress());
                                if (model.getParameter() == null) {
                                    newPars = model.IniMeasurements();
                                    model.setParameter(newPars);
                                } else {
                                    List<ParameterModel> pars = model.getParameter();
                                    // Each non-null parameter is rebuilt from its name, key and
                                    // value. Null entries are dropped.
                                    newPars = new ArrayList<>();
                                    for (int i = 0; i < pars.size(); i++) {
                                        if (pars.get(i) != null) {
                                            ParameterModel par = new ParameterModel(pars.get(i).getName().toString(), pars.get(i).getKey().toString(), pars.get(i).getValue());
                                            newPars.add(par);
                                        }
                                    }
                                }

                                // Verified sizes hide the add-parameter control, so no new rows
                                // can be added.
                                if (model.isVerifyStatus()) {
                                    layoutAddParameter.setVisibility(View.GONE);
                                } else {
                                    layoutAddParameter.setVisibility(View.VISIBLE);
                                }

                                refresh(newPars);
                            }
                        } else {
                            Alert.show(MySizeEditActivity.this, result.getMessage(),800);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_SIZE_LIST)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<SizeListModel> sizeList = JSON.parseArray(result.getData(), SizeListModel.class);
                            // This replaces the cached size list on the current account and asks
                            // MySizeActivity to redraw.
                            Account.currentAccount.setSize(sizeList);
                            MySizeActivity.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));

                        } else {
                            Alert.show(MySizeEditActivity.this, "获取洞口列表错误",800);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_CITY_LIST)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            List<CityModel> cites = JSON.parseArray(result.getData(), CityModel.class);
                            adapter.set(cites,level);
                            adapter.notifyDataSetChanged();
                            // An empty child list means the last pick has no further subdivisions,
                            // so the current picks are written to the address fields.
                            if ((cites == null || cites.size() == 0))
                                setArea();
                        } else {
                            Alert.show(MySizeEditActivity.this, result.getMessage(),2000);
                        }
                    }
                }
            };
        }

        if (type == null || !type.equals("add")) {

            String id = (String) intent.getSerializableExtra("id");

            if (id != null && !id.equals("") && Account.currentAccount != null) {
                Account account = new Account(this);
                account.setHandler(handler); /* bind */
                account.getDoorSizeDetail(id);
            }
        }


        editHoleName.requestFocus();

        layoutDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                droped = !droped;
                setDrop(droped);
            }
        });

        layoutAddParameter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new row's key is "key" plus the current count, e.g. "key6" when six
                // parameters exist. The count is also used as the row's view id.
                int cnt = newPars.size();
                ParameterModel par = new ParameterModel("key" + cnt, "");
                newPars.add(par);
                editAdd(par, cnt);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code requests the top level of the area list.
                level = 1;
                getCity("");
                dialogArea.show();
            }
        });

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(MySizeEditActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setContentText("是否删除？");
                sweetAlertDialog.setConfirmText("确定");
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Account account = new Account(MySizeEditActivity.this);
                        account.setHandler(handler); /* bind */
                        account.doorSizeDel(model.getId());
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                });
                sweetAlertDialog.setCancelText("取消");
                sweetAlertDialog.show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Required fields are the name, at least one of province, city or region, and the
                // detail address.
                if (StringUtil.isNullOrEmpty(editHoleName.getText().toString())) {
                    Alert.show(MySizeEditActivity.this, "请输入洞口名称",2000);
                    return;
                } else if (StringUtil.isNullOrEmpty(tvProvince.getText().toString()) && StringUtil.isNullOrEmpty(tvCity.getText().toString()) && StringUtil.isNullOrEmpty(tvRegion.getText().toString())) {
                    Alert.show(MySizeEditActivity.this, "请输入要安装的洞口地址",2000);
                    return;
                } else if (StringUtil.isNullOrEmpty(editDetailAddr.getText().toString())) {
                    Alert.show(MySizeEditActivity.this, "请输入详细地址",2000);
                    return;
                }
                // This copies the form into newModel and flags rows whose value is zero or less.
                edited = setNewModel();
                if (containZero) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(MySizeEditActivity.this);
                    sweetAlertDialog.setConfirmButton("继续", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Continuing submits even though some values are zero or less. For an
                            // existing record, the request is sent only when modifyEquals reports
                            // a difference.
                            newModel.setParameter(newPars);
                            if (!"新增洞口地址".equals(tvTitle.getText().toString()) && model != null)
                                edited = !model.modifyEquals(newModel);


                            if (edited && Account.currentAccount != null) {
                                Account account = new Account(MySizeEditActivity.this);
                                // Replies go to MySizeActivity's handler because this activity
                                // finishes right after the request.
                                account.setHandler(MySizeActivity.getHandler()); /* bind */
                                account.modifyDoorSize(newModel);
                            }
                            finish();
                        }
                    });
                    sweetAlertDialog.setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });

                    sweetAlertDialog.setTitleText("小提示！");
                    sweetAlertDialog.setContentText("您还有参数未能正确填写，继续提交数据吗？");

                    sweetAlertDialog.show();
                } else {
                    newModel.setParameter(newPars);
                    if (!"新增洞口地址".equals(tvTitle.getText().toString()) && model != null)
                        edited = !model.modifyEquals(newModel);

                    if (edited && Account.currentAccount != null) {
                        Account account = new Account(MySizeEditActivity.this);
                        account.setHandler(MySizeActivity.getHandler()); /* bind */
                        account.modifyDoorSize(newModel);
                    }
                    finish();
                }
            }
        });
    }


    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnSave = (Button) findViewById(R.id.btnSave);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDel = (TextView) findViewById(R.id.tvDel);
        tvProvince = (TextView) findViewById(R.id.tvProvince);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        ivDropDown = (ImageView) findViewById(R.id.ivDropDown);
        editHoleName = (EditText) findViewById(R.id.editHoleName);
        editDetailAddr = (EditText) findViewById(R.id.editDetailAddr);
        editNote = (EditText) findViewById(R.id.editNote);
        editFloor = (EditText) findViewById(R.id.editFloor);
        editOther = (EditText) findViewById(R.id.editOther);
        editSiding = (EditText) findViewById(R.id.editSiding);
        layoutEdit = findViewById(R.id.layoutEdit);
        layoutDrop = findViewById(R.id.layoutDrop);
        layoutAddParameter = findViewById(R.id.layoutAddParameter);
        layoutAdd = findViewById(R.id.layoutAdd);
        layoutArea = findViewById(R.id.layoutArea);
    }


    private void editAdd(ParameterModel par, int cnt) {
        // Each row carries its ParameterModel as a tag, which getpar reads back by child index.
        ViewGroup vg = (ViewGroup) ViewGroup.inflate(this, R.layout.view_my_size_edit_list_item, null);
        vg.setTag(par);
        vg.setId(cnt);

        EditText tvName = (EditText) vg.findViewById(R.id.editName);
        EditText tvValue = (EditText) vg.findViewById(R.id.editValue);
        ImageView ivDel = (ImageView) vg.findViewById(R.id.delete);
        boolean enabled = false;
        // Keys containing "key" mark rows the user added. Only those rows get an editable name and
        // a delete button, and built-in rows keep fixed names.
        if (par.getKey().contains("key")) {
            ivDel.setVisibility(View.VISIBLE);
            enabled = true;
        } else {
            ivDel.setVisibility(View.GONE);
        }
        tvName.setEnabled(enabled);
        tvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key keeps its generated value, so the "key" test in the delete handler checks
                // the generated key, not the current name.
                par.setName(tvName.getText().toString());
            }
        });

        tvValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the value is shown with an "mm" suffix. On gaining focus the
                // suffix is stripped and the text selected, so typing replaces the whole number.
                if (!hasFocus) {
                    tvValue.setText(tvValue.getText() + "mm");
                } else {
                    tvValue.setText(tvValue.getText().toString().replace("mm", "").trim());
                    tvValue.selectAll();
                }
            }
        });

        tvValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The "mm" suffix is removed before parsing, so "1200mm" is stored as 1200.
                par.setValue(StringUtil.toLong(tvValue.getText().toString().replace("mm", "").trim()));
            }
        });

        tvName.setText(par.getName());
        // Setting the text here fires the watchers above, which write the parsed value back into
        // par.
        tvValue.setText(par.getValue() + "mm");

        ivDel.setId(cnt);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (par.getKey().contains("key")) {
                    layoutAdd.removeView(vg);
                    newPars.remove(par);
                }
            }
        });

        layoutAdd.addView(vg);
    }

    /**
     * A null list leaves the existing rows as they are. Otherwise rows are rebuilt, skipping null
     * entries but keeping the list index as the row id.
     */
    private void disPlay(List<ParameterModel> pars) {
        if (pars == null)
            return;
        layoutAdd.removeAllViews();
        for (int i = 0; i < pars.size(); i++) {
            if (pars.get(i) != null) {
                editAdd(pars.get(i), i);
            }
        }
    }

    public void refresh(List<ParameterModel> pars) {
        if (model != null) {
            // In add mode model is null, so only the parameter rows are drawn.
            editHoleName.setText(!StringUtil.isEmpty(model.getTitle()) ? model.getTitle() : "");
            tvProvince.setText(!StringUtil.isEmpty(model.getAddress().getProvince()) ? model.getAddress().getProvince() : "");
            tvCity.setText(!StringUtil.isEmpty(model.getAddress().getCity()) ? model.getAddress().getCity() : "");
            tvRegion.setText(!StringUtil.isEmpty(model.getAddress().getRegion()) ? model.getAddress().getRegion() : "");
            editDetailAddr.setText(!StringUtil.isEmpty(model.getAddress().getDetailAddress()) ? model.getAddress().getDetailAddress() : "");
            editNote.setText(!StringUtil.isEmpty(model.getNote()) ? model.getNote() : "");
            editSiding.setText(!StringUtil.isEmpty(model.getSiding()) ? model.getSiding() : "");
            editFloor.setText(!StringUtil.isEmpty(model.getFloor()) ? model.getFloor() : "");
            editOther.setText(!StringUtil.isEmpty(model.getOther()) ? model.getOther() : "");
        }
        disPlay(pars);
    }


    private Dialog getArea() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        LayoutInflater inflater = LayoutInflater.from(this);
        View parent = inflater.inflate(R.layout.activity_receive_addr_area, null);
        window.setContentView(parent);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(getDrawable(R.drawable.shape_corner_radius_page));
        window.setWindowAnimations(R.style.bottom_pop_anim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(params.width, params.height);
        listArea = (RecyclerView) window.findViewById(R.id.listArea);
        tvCity1 = (TextView) window.findViewById(R.id.tvCity1);
        tvCity2 = (TextView) window.findViewById(R.id.tvCity2);
        tvCity3 = (TextView) window.findViewById(R.id.tvCity3);
        ViewGroup layoutCurLocation = (ViewGroup) window.findViewById(R.id.curLocation);

        tvCity1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level = 1;
                getCity("");
            }
        });

        tvCity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(tvCity1.getTag() instanceof CityModel))
                    return;
                level = 2;
                // This relies on a level-1 pick having stored its CityModel in tvCity1's tag.
                // setTvCity stores it there.
                CityModel city1 = (CityModel) tvCity1.getTag();
                getCity(city1.getCode());
            }
        });

        tvCity3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(tvCity2.getTag() instanceof CityModel))
                    return;
                level = 3;
                CityModel city2 = (CityModel) tvCity2.getTag();
                getCity(city2.getCode());
            }
        });

        layoutCurLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGPS();
            }
        });
        return dialog;
    }

    /**
     * A pick at one level clears the text and tags of every level below it, so a stale lower pick
     * is never combined with a new upper one.
     */
    public void setTvCity(int level, CityModel city) {
        if (city != null) {
            switch (level) {
                case 1:
                    tvCity1.setText(city.getCity());
                    tvCity1.setTag(city);
                    tvCity2.setText("");
                    tvCity2.setTag("");
                    tvCity3.setText("");
                    tvCity3.setTag("");
                    break;
                case 2:
                    tvCity2.setText(city.getCity());
                    tvCity2.setTag(city);
                    tvCity3.setText("");
                    tvCity3.setTag("");
                    break;
                case 3:
                    tvCity3.setText(city.getCity());
                    tvCity3.setTag(city);
                    setArea();
                    break;
            }
            // Picks at levels 1 and 2 advance the level field and load that city's children, so
            // the next ACCOUNT_CITY_LIST reply is shown one level deeper. A level-3 pick ends the
            // chain through setArea.
            if (level > 0 && level < 3) {
                this.level++;
                getCity(city.getCode());
            }
        }
    }

    /**
     * With no third-level pick, the first pick fills both province and city and the second fills
     * region. For example, picks A and B give province A, city A, region B, while picks A, B and C
     * give A, B, C. The area dialog is closed either way.
     */
    private void setArea() {
        if (StringUtil.isEmpty(tvCity3.getText().toString())) {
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

    /**
     * Without a logged-in account no request is sent and the list stays unchanged.
     */
    private void getCity(String code) {
        if (Account.currentAccount != null) {
            Account account = new Account(this);
            account.setHandler(handler); /* bind */
            account.cityList(code);
        }
    }

    private boolean setNewModel() {

        String name = editHoleName.getText().toString();
        String province = tvProvince.getText().toString();
        String city = tvCity.getText().toString();
        String region = tvRegion.getText().toString();
        String detailAddr = editDetailAddr.getText().toString();
        String note = editNote.getText().toString();
        String hint = editOther.getText().toString();
        String halt = editSiding.getText().toString();
        String floor = editFloor.getText().toString();

        if (newModel == null)
            newModel = new SizeDetailModel();
        newModel.setTitle(name);
        AddressModel addr = new AddressModel();
        addr.setIndex(0);
        addr.setProvince(province);
        addr.setCity(city);
        addr.setRegion(region);
        addr.setDetailAddress(detailAddr);
        newModel.setAddress(addr);
        newModel.setNote(note);
        newModel.setFloor(floor);
        newModel.setOther(hint);
        newModel.setSiding(halt);
        return getpar();
    }

    private boolean containZero=false;
    /**
     * Rows are read back by child index and their tags, one for each entry in newPars. A value of
     * zero or less sets containZero and focuses that row's value field. containZero is cleared at
     * the start of each call. The method always
     * returns true.
     */
    private boolean getpar() {
        containZero = false;

        for (int i = 0; i < newPars.size(); i++) {
            ViewGroup child = (ViewGroup) layoutAdd.getChildAt(i);
            ParameterModel par = (ParameterModel) child.getTag();
            if (par == null) continue;
            if (par.getValue() <= 0) {
                EditText e = child.findViewById(R.id.editValue);
                containZero = true;
                e.requestFocus();
            }
        }

        return true;
    }

    /**
     * True collapses the edit section and shows the drop-down icon. False expands it.
     */
    private void setDrop(boolean drop) {
        if (drop) {
            layoutEdit.setVisibility(View.GONE);
            ivDropDown.setImageDrawable(getDrawable(R.drawable.ic_common_drop_down_128px));
        } else {
            layoutEdit.setVisibility(View.VISIBLE);
            ivDropDown.setImageDrawable(getDrawable(R.drawable.ic_common_drop_up_128px));
        }
    }


    private void initGPS(){
        //1.判断是否开启GPS
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // When GPS is off, the user is sent to the system location settings. The result of that
        // screen is not handled here.
        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            //提示打开GPS
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle("提示：");
            builder.setMessage("为了更好的为您服务，请您打开您的GPS!");
            builder.setCancelable(false);
            builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent,0); //此为设置完成后返回到获取界面
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();



        }else{
            //2.获取定位权限并且获取定位信息
            if(!PermissionUtil.hasPermissons(this, ACCESS_COARSE_LOCATION)
                    || !PermissionUtil.hasPermissons(this, ACCESS_FINE_LOCATION)){
                //动态获取定位权限
                ActivityCompat.requestPermissions(this, new String[]{ACCESS_COARSE_LOCATION,
                        ACCESS_FINE_LOCATION}, 1);
            }else{
                //获取定位信息
                initLocation();
            }
        }
    }

    //百度地图定位核心代码
    private LocationClient mLocationClient;

    /**
     * Coordinates are bd09ll, updates come every 5000 ms from device sensors only, and address
     * details are requested because the listener reads province, city and district.
     */
    private void initLocation() {
        if (mLocationClient != null)
            mLocationClient.stop();
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();//定位额外功能设置类

        //1.位置模式
        option.setOpenGps(true); //打开GPS
        option.setCoorType("bd09ll");
        //定位请求间隔5000毫秒
        option.setScanSpan(5000);
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors); //仅设备（Gps）模式
        //2.需要详细地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        MyLocationListener listener = new MyLocationListener();
        mLocationClient.registerLocationListener(listener);
        //开启
        mLocationClient.start();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts only when both permissions asked for with request code 1 come back
        // granted, in the order they were requested.
        if(requestCode==1 && grantResults.length ==2 && permissions.length ==2
                && permissions[0].equals(ACCESS_COARSE_LOCATION)
                && permissions[1].equals(ACCESS_FINE_LOCATION)
                && grantResults[0]==PackageManager.PERMISSION_GRANTED
                && grantResults[1]==PackageManager.PERMISSION_GRANTED){
            initLocation();
        }
    }

    /**
     * The first non-null fix fills the address fields, stops further updates and closes the area
     * dialog.
     */
    public class MyLocationListener extends BDAbstractLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            if(location==null){
                return;
            }
            tvProvince.setText(location.getProvince());
            tvCity.setText(location.getCity());
            tvRegion.setText(location.getDistrict());
            mLocationClient.stop();
            dialogArea.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Pending messages are dropped so replies arriving after destroy are not handled against
        // released views.
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        if (mLocationClient != null)
            mLocationClient.stop();
    }
}
