/*
 * Lets the user create or edit one door-opening size record: a title, an address picked from a
 * three-level area dialog or from a device location fix, notes, and a list of millimetre
 * measurement rows. onCreate binds views, builds the area dialog and one Handler that takes three
 * kinds of AccountApi replies (record detail, refreshed size list, area list), then either fills a
 * blank form for type "add" or requests the record by the intent's id. The fields parameters,
 * sizeDetail and editedDetail are shared: each measurement row writes straight into its
 * ParameterModel in parameters, and save copies the form into editedDetail before sending it
 * through AccountApi with MySizeActivity's handler. The area dialog walks province, city and
 * region by requesting each child list with the code of the level chosen above it.
 */
package com.lanvevio.anjia.activities.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.text.InputType;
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
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.CityModel;
import com.lanvevio.anjia.models.account.ParameterModel;
import com.lanvevio.anjia.models.account.SizeDetailModel;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountApi;
import adapter.CityAdapter;
import app.dialog.AlertDialogHelper;
import androidx.core.app.ActivityCompat;
import app.util.DateUtils;
import app.util.PermissionUtils;

/**
 * Keeps the form views, the working measurement list and the dialog state in fields so the
 * Handler, the row listeners and the dialog callbacks all reach the same objects.
 */
public class MySizeEditActivity extends AppCompatActivity {

    private ImageButton backButton;
    private Button saveButton;
    private TextView titleView, deleteView, provinceView, cityView, regionView;
    private ImageView dropDownIcon;
    private EditText holeNameEdit, detailAddrEdit, noteEdit, floorEdit, otherEdit, sidingEdit;

    /**
     * Working measurement list; the row watchers write names and values into these same objects,
     * and save attaches this list to editedDetail as it stands.
     */
    private List<ParameterModel> parameters;

    /**
     * Receives AccountApi replies on the main thread; onDestroy drops its pending messages and
     * clears this field.
     */
    private Handler messageHandler;

    /**
     * sizeDetail is the record as loaded from the server and stays null in add mode; editedDetail
     * is the copy built from the form and sent on save, seeded with the loaded id and address.
     */
    private SizeDetailModel sizeDetail, editedDetail;

    private LocationClient locationClient;
    private LinearLayout editLayout, addParameterLayout;
    private ViewGroup dropLayout, parameterContainer;
    private Dialog areaDialog;
    private ViewGroup areaLayout;
    private TextView cityText1, cityText2, cityText3;
    private RecyclerView areaList;
    private CityAdapter areaAdapter;
    /**
     * Area level the next city-list reply belongs to: 1 province, 2 city, 3 region; it is handed
     * to the adapter with each list.
     */
    private int selectedLevel;

    /**
     * Decides whether save sends editedDetail; set from buildEditedDetail and possibly recomputed
     * inside the save listener.
     */
    private boolean changed = false;
    /**
     * Toggled by each tap on dropLayout and passed to updateDropDown.
     */
    private boolean dropDownExpanded = false;
    /**
     * Set by validateParameterValues when any row's value is zero or less, which makes save ask
     * for confirmation first.
     */
    private boolean valueFixed = false;

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_size_edit);

        bindViews();

        areaAdapter = new CityAdapter(this);
        // createAreaDialog assigns areaList and the three tab views, so setAdapter has to follow
        // it.
        areaDialog = createAreaDialog();
        areaList.setAdapter(areaAdapter);

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // Created before any reply arrives so the detail branch of the handler can copy the id and
        // address into it.
        editedDetail = new SizeDetailModel();
        if (messageHandler == null) {
            // Dispatches on msg.what; each branch expects a Result in msg.obj, treats status 1 as
            // success and otherwise shows the server message. A null Result is ignored.
            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_DOOR_SIZE_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // Parses the record; fastjson yields null here for an empty payload,
                            // which skips the form fill.
                            sizeDetail = JSON.parseObject(result.getData(), SizeDetailModel.class);
                            if (sizeDetail != null) {

                                editedDetail.setId(sizeDetail.getId());
                                editedDetail.setAddress(sizeDetail.getAddress());

                                //尺寸类型为空时设置初始值
                                if (sizeDetail.getParameter() == null) {
                                    // A record without parameters gets the default measurement
                                    // list, which is also stored back on sizeDetail.
                                    parameters = SizeDetailModel.IniMeasurements();
                                    sizeDetail.setParameter(parameters);
                                } else {
                                    // Otherwise each non-null entry is copied into a new
                                    // ParameterModel, so row edits change the copies and not
                                    // sizeDetail's own list; modifyEquals later compares the two
                                    // at save time.
                                    List<ParameterModel> parameterModels = sizeDetail.getParameter();
                                    parameters = new ArrayList<>();
                                    for (int i = 0; i < parameterModels.size(); i++) {
                                        if (parameterModels.get(i) != null) {
                                            parameters.add(new ParameterModel(parameterModels.get(i).getName().toString(), parameterModels.get(i).getKey().toString(), parameterModels.get(i).getValue()));
                                        }
                                    }
                                }


                                // Verified records hide the add-row control, so no new measurement
                                // rows can be added to them.
                                if (sizeDetail.isVerifyStatus()) {
                                    addParameterLayout.setVisibility(View.GONE);
                                } else {
                                    addParameterLayout.setVisibility(View.VISIBLE);
                                }
                                fillForm(parameters);
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(MySizeEditActivity.this, result.getMessage(), 800L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_SIZE_LIST)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // Replaces the size list on the shared account model and asks
                            // MySizeActivity to redraw through its static handler.
                            List<SizeDetailModel> sizeList = JSON.parseArray(result.getData(), SizeDetailModel.class);
                            AccountApi.accountModel.setSize(sizeList);
                            MySizeActivity.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(MySizeEditActivity.this, result.getMessage(), 800L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CITY_LIST)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // Shows the children for selectedLevel. A null or empty list means the
                            // chosen area has no lower level, so the picked names are applied and
                            // the dialog closes.
                            List<CityModel> cities = JSON.parseArray(result.getData(), CityModel.class);
                            areaAdapter.setCities(cities, selectedLevel);
                            areaAdapter.notifyDataSetChanged();
                            if (cities == null || cities.size() == 0) applySelectedArea();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(MySizeEditActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
        // A new record gets id "0" and the default measurements; sizeDetail stays null, so
        // fillForm only draws the rows.
        if (type != null && type.equals("add")) {
            titleView.setText(R.string.add_size_addr);
            deleteView.setVisibility(View.GONE);
            editedDetail.setId("0");
            parameters = SizeDetailModel.IniMeasurements();
            fillForm(parameters);
        } else {
            // The id is read as a Serializable extra; with a null or empty id or no account model
            // nothing is requested and the form stays empty.
            String id = (String) intent.getSerializableExtra("id");
            if (id != null && !id.equals("") && AccountApi.accountModel != null) {
                AccountApi accountApi = new AccountApi(this);
                accountApi.setHandler(messageHandler);
                accountApi.getDoorSizeDetail(id);
            }
        }

        holeNameEdit.requestFocus();
        dropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownExpanded = !dropDownExpanded;
                updateDropDown(dropDownExpanded);
            }
        });
        addParameterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加key统一向后添加
                int key = parameters.size();
                while (hasParameterKey("key" + key)) {
                    key++;
                }
                ParameterModel parameterModel = new ParameterModel("key" + key, "");
                parameters.add(parameterModel);
                createParameterRow(parameterModel, key);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the picker always restarts at level 1, requesting with "" as the parent
                // code.
                selectedLevel = 1;
                requestAreaByCode("");
                areaDialog.show();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SweetAlertDialog swd = new SweetAlertDialog(MySizeEditActivity.this, SweetAlertDialog.WARNING_TYPE);
                swd.setContentText(getString(R.string.del_or_not));
                swd.setConfirmText(getString(R.string.confirm));
                swd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        AccountApi accountApi = new AccountApi(MySizeEditActivity.this);
                        accountApi.setHandler(messageHandler);
                        // Uses the loaded id, or the intent's id while the detail reply has not
                        // yet arrived; the activity finishes right after sending.
                        accountApi.deleteSizes(sizeDetail != null ? sizeDetail.getId() : (String) getIntent().getSerializableExtra("id"));
                        swd.dismiss();
                        finish();
                    }
                });
                swd.setCancelText(getString(R.string.cancel));
                swd.show();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View  v) {

                //验证输入
                if (DateUtils.isEmpty(holeNameEdit.getText().toString())) {
                    AlertDialogHelper.showResMessageDelayed(MySizeEditActivity.this, R.string.enter_size_name, 2000L);
                    return;
                }
                if (DateUtils.isEmpty(provinceView.getText().toString()) && DateUtils.isEmpty(cityView.getText().toString()) && DateUtils.isEmpty(regionView.getText().toString())) {
                    AlertDialogHelper.showResMessageDelayed(MySizeEditActivity.this, R.string.enter_size_addr, 2000L);
                    return;
                }
                if (DateUtils.isEmpty(detailAddrEdit.getText().toString())) {
                    AlertDialogHelper.showResMessageDelayed(MySizeEditActivity.this, R.string.enter_size_addr_detail, 2000L);
                    return;
                }
                //收集表单并判断更多部分的参数值
                changed = buildEditedDetail();
                // Runs either from the confirm dialog or directly; it finishes the activity in
                // every case and sends editedDetail only when changed holds and an account model
                // exists.
                final SweetAlertDialog.OnSweetClickListener save = new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        editedDetail.setParameter(parameters);
                        // Unless the title equals this fixed text, changed is recomputed: false
                        // whenever sizeDetail is null, otherwise true only when modifyEquals
                        // reports a difference from the loaded record.
                        if (!"新增洞口地址".equals(titleView.getText().toString())) {
                            changed = sizeDetail != null && !sizeDetail.modifyEquals(editedDetail);
                        }
                        if (changed) {
                            if (AccountApi.accountModel != null) {
                                AccountApi accountApi = new AccountApi(MySizeEditActivity.this);
                                // The reply goes to MySizeActivity's handler; this activity
                                // finishes on the line after the request.
                                accountApi.setHandler(MySizeActivity.getHandler());
                                accountApi.saveSizeDetail(editedDetail);
                            }
                        }
                        finish();
                    }
                };
                // valueFixed means at least one row had a value of zero or less, so the user must
                // confirm; the cancel button only closes the dialog and leaves the form open for
                // editing.
                if (valueFixed) {
                    SweetAlertDialog dialog = new SweetAlertDialog(MySizeEditActivity.this);
                    dialog.setConfirmButton(R.string.continues, save);
                    dialog.setCancelButton(R.string.cancel, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    dialog.setTitleText("小提示！");
                    dialog.setContentText(getString(R.string.size_confirm_now));
                    dialog.show();
                } else {
                    // every value is given: save without asking
                    save.onClick(null);
                }


            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps queued replies from reaching the views after destroy.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        // A running location client would otherwise keep reporting at its 5000 ms interval.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches request code 1 from checkLocation, which asks for coarse and then fine location
        // in that order; locating starts only when both are granted.
        if (requestCode == 1 && grantResults.length == 2 && permissions.length == 2) {
            if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && permissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                }
            }
        }
    }

    /**
     * Listener for location fixes: writes province, city and district straight into the form
     * fields, without touching the dialog tabs, then stops the client so later fixes are not
     * applied and closes the area dialog.
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) return;
            provinceView.setText(bdLocation.getProvince());
            cityView.setText(bdLocation.getCity());
            regionView.setText(bdLocation.getDistrict());
            locationClient.stop();
            areaDialog.dismiss();
        }
    }

    /**
     * Copies the loaded record's text fields into the form, turning blank values into empty text,
     * then draws the rows from sizeList. It reads sizeDetail's address without a null check, so a
     * loaded record is expected to carry one.
     */
    public void fillForm(List<ParameterModel> sizeList) {
        if (sizeDetail != null) {
            holeNameEdit.setText(DateUtils.isBlank(sizeDetail.getTitle()) ? "" : sizeDetail.getTitle());
            provinceView.setText(DateUtils.isBlank(sizeDetail.getAddress().getProvince()) ? "" : sizeDetail.getAddress().getProvince());
            cityView.setText(DateUtils.isBlank(sizeDetail.getAddress().getCity()) ? "" : sizeDetail.getAddress().getCity());
            regionView.setText(DateUtils.isBlank(sizeDetail.getAddress().getRegion()) ? "" : sizeDetail.getAddress().getRegion());
            detailAddrEdit.setText(DateUtils.isBlank(sizeDetail.getAddress().getDetailAddress()) ? "" : sizeDetail.getAddress().getDetailAddress());
            noteEdit.setText(DateUtils.isBlank(sizeDetail.getNote()) ? "" : sizeDetail.getNote());
            sidingEdit.setText(DateUtils.isBlank(sizeDetail.getSiding()) ? "" : sizeDetail.getSiding());
            floorEdit.setText(DateUtils.isBlank(sizeDetail.getFloor()) ? "" : sizeDetail.getFloor());
            otherEdit.setText(DateUtils.isBlank(sizeDetail.getOther()) ? "" : sizeDetail.getOther());
        }
        renderParameters(sizeList);
    }

    /**
     * Must run after setContentView; the area dialog's views are bound separately in
     * createAreaDialog.
     */
    private void bindViews() {


        backButton = findViewById(R.id.btnBack);
        saveButton = findViewById(R.id.btnSave);
        titleView = findViewById(R.id.tvTitle);
        deleteView = findViewById(R.id.tvDel);
        provinceView = findViewById(R.id.tvProvince);
        cityView = findViewById(R.id.tvCity);
        regionView = findViewById(R.id.tvRegion);
        dropDownIcon = findViewById(R.id.ivDropDown);
        holeNameEdit = findViewById(R.id.editHoleName);
        detailAddrEdit = findViewById(R.id.editDetailAddr);
        noteEdit = findViewById(R.id.editNote);
        floorEdit = findViewById(R.id.editFloor);
        otherEdit = findViewById(R.id.editOther);
        sidingEdit = findViewById(R.id.editSiding);
        editLayout = findViewById(R.id.layoutEdit);
        dropLayout = findViewById(R.id.layoutDrop);
        addParameterLayout = findViewById(R.id.layoutAddParameter);
        parameterContainer = findViewById(R.id.layoutAdd);
        areaLayout = findViewById(R.id.layoutArea);

    }

    /**
     * 更新样式
     */
    private void updateDropDown(boolean dropDownExpanded) {
        // Expanded hides the edit fields and shows the down arrow; collapsed shows them with the
        // up arrow.
        if (dropDownExpanded) {
            editLayout.setVisibility(View.GONE);
            dropDownIcon.setImageDrawable(getDrawable(R.drawable.ic_common_drop_down_128px));
        } else {
            editLayout.setVisibility(View.VISIBLE);
            dropDownIcon.setImageDrawable(getDrawable(R.drawable.ic_common_drop_up_128px));
        }
    }


    /**
     * Copies the form text into editedDetail and returns validateParameterValues, which always
     * returns true. Measurement rows are not attached here; the save listener does that with
     * parameters.
     */
    private boolean buildEditedDetail() {
        String name = holeNameEdit.getText().toString();
        String province = provinceView.getText().toString();
        String city = cityView.getText().toString();
        String region = regionView.getText().toString();
        String detailAddr = detailAddrEdit.getText().toString();
        String note = noteEdit.getText().toString();
        String other = otherEdit.getText().toString();
        String siding = sidingEdit.getText().toString();
        String floor = floorEdit.getText().toString();

        if (editedDetail == null) {
            editedDetail = new SizeDetailModel();
        }
        editedDetail.setTitle(name);

        // A fresh address at index 0 replaces the one copied from the loaded record, so only the
        // form's four address values are sent.
        AddressModel addressModel = new AddressModel();
        addressModel.setIndex(0);
        addressModel.setProvince(province);
        addressModel.setCity(city);
        addressModel.setRegion(region);
        addressModel.setDetailAddress(detailAddr);
        editedDetail.setAddress(addressModel);

        editedDetail.setNote(note);
        editedDetail.setFloor(floor);
        editedDetail.setOther(other);
        editedDetail.setSiding(siding);

        return validateParameterValues();
    }

    /**
     * 选中地区列表中的一项，level为1省、2市、3区
     */
    public void selectCity(int level, CityModel city) {
        // Choosing a level clears the text and tag of every lower level, so a tag that is not a
        // CityModel marks an unchosen level for the tab listeners. Levels 1 and 2 then step
        // selectedLevel up and load the children of the chosen code; level 3 applies the choice
        // and closes the dialog.
        if (city != null) {
            if (level == 1) {
                cityText1.setText(city.getCity());
                cityText1.setTag(city);
                cityText2.setText("");
                cityText2.setTag("");
                cityText3.setText("");
                cityText3.setTag("");
            } else if (level == 2) {
                cityText2.setText(city.getCity());
                cityText2.setTag(city);
                cityText3.setText("");
                cityText3.setTag("");
            } else if (level == 3) {
                cityText3.setText(city.getCity());
                cityText3.setTag(city);
                applySelectedArea();
            }
            //继续加载下一级地区
            if (level > 0 && level < 3) {
                selectedLevel++;
                requestAreaByCode(city.getCode());
            }
        }
    }

    /**
     * Rebuilds the container from scratch, giving each row its list position as view id; a null
     * list leaves the current rows in place, and null entries are skipped.
     */
    private void renderParameters(List<ParameterModel> models) {
        if (models != null) {
            //根据models初始化加入视图
            parameterContainer.removeAllViews();
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i) != null) {
                    createParameterRow(models.get(i), i);
                }
            }
        }
    }

    /**
     * 添加视图
     */
    private void createParameterRow(final ParameterModel parameter, int index) {

        //实例化一个item视图，加入应用相关事件和格式判断，item设值，删除操作
        final ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.view_my_size_edit_list_item, null);
        // The row keeps its ParameterModel as tag, which validateParameterValues reads back by
        // container position.
        viewGroup.setTag(parameter);
        viewGroup.setId(index);

        final EditText nameText = viewGroup.findViewById(R.id.editName);
        final EditText valueText = viewGroup.findViewById(R.id.editValue);
        // Only digits can be typed; the "mm" suffix is added and removed by the focus listener
        // instead.
        valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ImageView delete = viewGroup.findViewById(R.id.delete);
        boolean isHuman = false;
        // Keys containing "key" mark rows the user added: only these get a delete icon and an
        // editable name, while default rows keep fixed names.
        if (parameter.getKey().contains("key")) {
            isHuman = true;
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        nameText.setEnabled(isHuman);
        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit of the name is written into the row's model at once, so parameters
                // always holds the shown names.
                parameter.setName(nameText.getText().toString());
            }
        });
        valueText.setSelectAllOnFocus(true);
        // Losing focus appends "mm" for display and gaining it strips every "mm" and surrounding
        // spaces, e.g. "120mm" becomes "120" while editing and "120mm" again afterwards.
        valueText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    valueText.setText(valueText.getText() + "mm");
                } else {
                    valueText.setText(valueText.getText().toString().replace("mm", "").trim());
                    valueText.selectAll();
                }
                valueText.selectAll();
            }
        });
        valueText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Parses the text with "mm" removed on each change, so the model follows every
                // keystroke; e.g. "85mm" stores 85.
                parameter.setValue(DateUtils.parseLong(valueText.getText().toString().replace("mm", "").trim()));
            }
        });
        // Setting the text after both watchers are attached runs them at once, so the model's name
        // is set again and its value is reparsed from the shown text, e.g. "120mm" becomes 120.
        nameText.setText(parameter.getName());
        valueText.setText(parameter.getValue() + "mm");
        // The delete icon gets the same index as the row as its view id.
        delete.setId(index);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only rows added by the user (key "key…") are removed.
                if (parameter.getKey().contains("key")) {
                    parameterContainer.removeView(viewGroup);
                    parameters.remove(parameter);
                }
            }
        });
        // Rows are appended at the end, matching the order of parameters when rows are added one
        // by one.
        parameterContainer.addView(viewGroup);
    }

    /**
     * Builds a bottom dialog from the area layout and binds its list and three tabs to fields. The
     * tabs let the user step back: tab 1 restarts at provinces, while tabs 2 and 3 reload the
     * children of the level above and do nothing while that level has no CityModel tag.
     */
    private Dialog createAreaDialog() {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_receive_addr_area, null));
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(getDrawable(R.drawable.shape_corner_radius_half_top_page));
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        areaList = window.findViewById(R.id.listArea);
        cityText1 = window.findViewById(R.id.tvCity1);
        cityText2 = window.findViewById(R.id.tvCity2);
        cityText3 = window.findViewById(R.id.tvCity3);
        ViewGroup curLocation = window.findViewById(R.id.curLocation);

        cityText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLevel = 1;
                requestAreaByCode("");
            }
        });
        cityText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(cityText1.getTag() instanceof CityModel)) return;
                selectedLevel = 2;
                CityModel city = (CityModel) cityText1.getTag();
                requestAreaByCode(city.getCode());
            }
        });
        cityText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(cityText2.getTag() instanceof CityModel)) return;
                selectedLevel = 3;
                CityModel city = (CityModel) cityText2.getTag();
                requestAreaByCode(city.getCode());
            }
        });
        curLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the GPS and permission checks before any location fix is requested.
                checkLocation();
            }
        });

        return dialog;
    }

    /**
     * Requests the children of code; the reply arrives as ACCOUNT_CITY_LIST on messageHandler and
     * is drawn for the current selectedLevel, so that field must be set before calling. Nothing is
     * requested without an account model.
     */
    private void requestAreaByCode(String code) {
        if (AccountApi.accountModel != null) {
            AccountApi accountApi = new AccountApi(this);
            accountApi.setHandler(messageHandler);
            accountApi.requestCityList(code);
        }
    }

    /**
     * Linear scan over parameters that skips null entries; used to find an unused "key" number.
     */
    private boolean hasParameterKey(String key) {
        for (ParameterModel model : parameters) {
            if (model != null && key.equals(model.getKey())) return true;
        }
        return false;
    }

    /**
     * 判断mm且移动焦点
     */
    private boolean validateParameterValues() {
        // For every row whose model value is zero or less, rereads the name and value from the
        // row's views into its model, sets valueFixed and moves focus there, so focus ends on the
        // last such row. Rows are fetched from the container by the same index as parameters, so
        // both must hold the same rows in the same order.
        valueFixed = false;

        for (int index = 0; index < parameters.size(); index++) {
            ViewGroup viewGroup = (ViewGroup) parameterContainer.getChildAt(index);
            ParameterModel parameterModel = (ParameterModel) viewGroup.getTag();
            if (parameterModel != null && parameterModel.getValue() <= 0) {

                TextView nameText = viewGroup.findViewById(R.id.editName);
                EditText valueEdit = viewGroup.findViewById(R.id.editValue);
                parameterModel.setName(String.valueOf(nameText.getText()));
                parameterModel.setValue(DateUtils.parseLong(valueEdit.getText().toString().replace("mm", "").trim()));
                valueFixed = true;
                valueEdit.requestFocus();
            }
        }
        return true;

    }

    private void applySelectedArea() {

        // With no region chosen, the first tab fills both province and city and the second becomes
        // the region, e.g. tabs "A", "B", "" give province A, city A, region B; otherwise the
        // three tabs map in order.
        if (DateUtils.isBlank(cityText3.getText().toString())) {
            provinceView.setText(cityText1.getText().toString());
            cityView.setText(cityText1.getText().toString());
            regionView.setText(cityText2.getText().toString());
        } else {
            provinceView.setText(cityText1.getText().toString());
            cityView.setText(cityText2.getText().toString());
            regionView.setText(cityText3.getText().toString());
        }
        areaDialog.dismiss();
    }

    private void checkLocation() {
        // With GPS off, offers the system location settings and starts nothing, so the user taps
        // current location again afterwards. With GPS on, locates at once when
        // indexOfDeniedPermission returns -1 for both location permissions, or requests them and
        // lets onRequestPermissionsResult continue.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isOpen) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示：");
            dialog.setMessage("为了更好的为您服务，请您打开您的GPS!");
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            });
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }else {
            if (PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == -1 &&
                            PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == -1) {
                startLocation();
            } else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    private void startLocation() {
        // A new client and listener are created on every call; the previous client is stopped.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for bd09ll coordinates with address details, which the receiver needs for province,
        // city and district, using the device sensors only and a 5000 ms repeat interval.
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // Each call registers a new LocationReceiver on the new client.
        LocationReceiver receiver = new LocationReceiver();
        locationClient.registerLocationListener(receiver);
        locationClient.start();
    }

}
