/*
 * Adds or edits a delivery address and sends it through AccountApi, with the server reply going to
 * the list screen's handler rather than to this screen. onCreate reads the "type" extra to choose
 * add or edit mode, fills the form from a serialized model when editing, and wires the listeners;
 * saving copies the form into a fresh AddressModel, drops edits that change nothing, checks the
 * required fields and submits. The area picker is a bottom dialog that steps through up to three
 * levels: each pick requests the child list, which arrives on the local handler and refreshes the
 * adapter, and an empty list or a third-level pick writes the names into the form. A
 * current-location option checks GPS and permissions, then takes one Baidu location fix and fills
 * province, city and district from it.
 */
package com.lanvevio.anjia.activities.mine;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.SwitchButton;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.CityModel;

import java.util.List;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.PermissionUtils;

import adapter.CityAdapter;

import androidx.core.app.ActivityCompat;

public class ReceiveAddressEditActivity extends MyAppCompatActivity implements TextWatcher {

    private Handler handler;
    private String editType;
    /**
     * Set to true by collectForm and cleared again when the collected values equal the original;
     * the save click validates and submits only while it is true.
     */
    private boolean saved = false;
    /**
     * Working copy that collectForm fills from the form on each save; only its index and default
     * flag are copied from the original in onCreate.
     */
    private AddressModel address;
    /**
     * Model passed in the "model" extra in edit mode; null in add mode, where the delete control
     * that reads its index is hidden.
     */
    private AddressModel originalAddress;
    private boolean autoLocate = true;

    private Dialog areaDialog;
    private RecyclerView areaList;
    private TextView firstCity, secondCity, thirdCity;

    /**
     * Level, from 1 to 3, of the list currently being requested; the handler hands it to the
     * adapter with each reply, and onCitySelected advances it by one.
     */
    private int pickLevel;
    private CityAdapter areaAdapter;
    private LocationClient locationClient;

    private TextView titleView;
    private TextView deleteView;
    private EditText nameEdit, phoneEdit, postCodeEdit, detailEdit;
    private ImageView locationIcon;
    private ImageButton backButton;
    private Button saveButton;

    private TextView provinceView, cityView, regionView;
    private ViewGroup areaLayout;
    private SwitchButton defaultSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address_edit);
        bindViews();

        // createAreaDialog assigns areaList, so it must run before setAdapter, or areaList would
        // still be null there.
        areaAdapter = new CityAdapter(this);
        areaDialog = createAreaDialog();
        areaList.setAdapter(areaAdapter);

        Intent intent = getIntent();
        editType = intent.getStringExtra("type");
        address = new AddressModel();
        if (editType != null && editType.equals("add")) {
            titleView.setText(R.string.add_receive_addr);
            deleteView.setVisibility(View.GONE);
            // In add mode the index is -1; in edit mode it is copied from the original, and either
            // value travels with the model to modifyRecAddress.
            address.setIndex(-1);
        } else {
            originalAddress = (AddressModel) intent.getSerializableExtra("model");
            if (originalAddress != null) {
                address.setDeft(originalAddress.isDeft());
                address.setIndex(originalAddress.getIndex());
                fillForm();
            }
        }

        nameEdit.requestFocus();

        // If the address is already the default, the switch is locked and a message explains why;
        // otherwise each click flips the checked state by hand, which collectForm later reads.
        defaultSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(address.isDeft()){
                    defaultSwitch.setClickable(false);
                    AlertDialogHelper.showResMessageDelayed(ReceiveAddressEditActivity.this,
                            R.string.default_receive_addr,2000L);
                }else{
                    defaultSwitch.setChecked(!defaultSwitch.getChecked());
                }
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SweetAlertDialog sweetAlert = new SweetAlertDialog(ReceiveAddressEditActivity.this,SweetAlertDialog.WARNING_TYPE);
                sweetAlert.setContentText(ReceiveAddressEditActivity.this.getString(R.string.del_or_not));
                sweetAlert.setConfirmText(ReceiveAddressEditActivity.this.getString(R.string.confirm));
                // Confirming sends the delete with the list screen's handler and closes this
                // screen at once, so the reply is handled by the list and not here.
                sweetAlert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        AccountApi api = new AccountApi(ReceiveAddressEditActivity.this);
                        api.setHandler(ReceiveAddressListActivity.getHandler());
                        api.deleteAddress(originalAddress.getIndex());
                        sweetAlert.dismiss();
                        ReceiveAddressEditActivity.this.finish();
                    }
                });
                sweetAlert.setCancelText(ReceiveAddressEditActivity.this.getString(R.string.cancel));
                sweetAlert.show();
            }
        });

        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the picker always starts at level 1 with an empty code, which loadCities
                // sends as the request for the top-level list.
                pickLevel = 1;
                loadCities("");
                areaDialog.show();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceiveAddressEditActivity.this.finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectForm();
                // an existing address that was not changed needs no saving
                if(titleView.getText()!="新增收货地址"){
                    // When the collected values match the original, saved is cleared, so no field
                    // is checked and nothing is sent.
                    if(address.equals(originalAddress)){
                        saved = false;
                    }
                }
                // Fields are checked in order name, phone, province, city, region, detail; the
                // first blank one shows its message for 2000 ms and stops the save.
                if(saved){
                    if(DateUtils.isBlank(address.getName())){
                        AlertDialogHelper.showResMessageDelayed(ReceiveAddressEditActivity.this,
                                R.string.please_enter_receive_name, 2000L);
                        return;
                    }
                    if(DateUtils.isBlank(address.getPhone())){
                        AlertDialogHelper.showResMessageDelayed(ReceiveAddressEditActivity.this,
                                R.string.please_enter_receive_tel, 2000L);
                        return;
                    }
                    if(DateUtils.isBlank(address.getProvince())){
                        AlertDialogHelper.showResMessageDelayed(ReceiveAddressEditActivity.this,
                                R.string.please_choice_receive_area, 2000L);
                        return;
                    }
                    if(DateUtils.isBlank(address.getCity())){
                        AlertDialogHelper.showResMessageDelayed(ReceiveAddressEditActivity.this,
                                R.string.please_choice_receive_area, 2000L);
                        return;
                    }
                    if(DateUtils.isBlank(address.getRegion())){
                        AlertDialogHelper.showResMessageDelayed(ReceiveAddressEditActivity.this,
                                R.string.please_choice_receive_area, 2000L);
                        return;
                    }
                    if(DateUtils.isBlank(address.getDetailAddress())){
                        AlertDialogHelper.showResMessageDelayed(ReceiveAddressEditActivity.this,
                                R.string.please_choice_receive_area_detail, 2000L);
                        return;
                    }
                    // Without a loaded account nothing is sent and the screen stays open;
                    // otherwise the button is disabled against double submits and the screen
                    // closes without waiting for the reply.
                    if (AccountApi.accountModel != null) {
                        AccountApi api = new AccountApi(ReceiveAddressEditActivity.this);
                        api.setHandler(ReceiveAddressListActivity.getHandler());
                        api.modifyRecAddress(address);
                        saveButton.setEnabled(false);
                        ReceiveAddressEditActivity.this.finish();
                    }
                }
            }
        });

        // Receives only the city-list replies that loadCities requests; replies with any other
        // message code are ignored.
        if (handler == null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CITY_LIST)) {
                        Result result = (Result) msg.obj;

                        // Status 1 means success and the data is a JSON array of CityModel; any
                        // other non-null result shows its message, and a null result is dropped
                        // silently.
                        if (result != null && result.getStatus() == 1) {
                            List<CityModel> cities = JSON.parseArray(result.getData(), CityModel.class);
                            areaAdapter.setCities(cities, pickLevel);
                            areaAdapter.notifyDataSetChanged();

                            // An empty child list means the chosen area has no deeper level, so
                            // the picks made so far are applied and the dialog closes.
                            if (cities == null || cities.size() == 0) {
                                applyArea();
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(ReceiveAddressEditActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Dropping queued messages and the handler keeps a late city reply from touching views
            // after the screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (locationClient != null) {
            // Stops periodic location updates that startLocating set up, in case no fix has
            // arrived yet.
            locationClient.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one checkGpsAndPermission uses; locating starts only if both
        // permissions come back granted in the order they were requested.
        if (requestCode == 1 && grantResults.length == 2 && permissions.length == 2) {
            if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && permissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startLocating();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the save button that a submit disables.
        saveButton.setEnabled(true);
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

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        saveButton = findViewById(R.id.btnSave);
        titleView = findViewById(R.id.tvTitle);
        deleteView = findViewById(R.id.tvDel);

        provinceView = findViewById(R.id.tvProvince);
        cityView = findViewById(R.id.tvCity);
        regionView = findViewById(R.id.tvRegion);

        detailEdit = findViewById(R.id.editDetAddr);
        postCodeEdit = findViewById(R.id.editPostCode);
        nameEdit = findViewById(R.id.editName);
        phoneEdit = findViewById(R.id.editTel);


        // The same watcher instance is registered on all four text fields.
        detailEdit.addTextChangedListener(this);
        postCodeEdit.addTextChangedListener(this);
        nameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);

        locationIcon = findViewById(R.id.ivLocation);
        defaultSwitch = findViewById(R.id.switchDefault);

        areaLayout = findViewById(R.id.layoutArea);
    }

    /**
     * Copies each original field into the form, using an empty string for blank values, so that
     * collectForm's result can be compared with the original.
     */
    public void fillForm() {
        if (originalAddress == null) {
            return;
        }

        nameEdit.setText(!DateUtils.isBlank(originalAddress.getName()) ? originalAddress.getName() : "");
        phoneEdit.setText(!DateUtils.isBlank(originalAddress.getPhone()) ? originalAddress.getPhone() : "");
        postCodeEdit.setText(!DateUtils.isBlank(originalAddress.getPostCode()) ? originalAddress.getPostCode() : "");

        provinceView.setText(!DateUtils.isBlank(originalAddress.getProvince()) ? originalAddress.getProvince() : "");
        cityView.setText(!DateUtils.isBlank(originalAddress.getCity()) ? originalAddress.getCity() : "");
        regionView.setText(!DateUtils.isBlank(originalAddress.getRegion()) ? originalAddress.getRegion() : "");

        detailEdit.setText(!DateUtils.isBlank(originalAddress.getDetailAddress()) ? originalAddress.getDetailAddress() : "");
        defaultSwitch.setChecked(originalAddress.isDeft());
    }

    /**
     * With no third-level pick the area is treated as two levels: province and city both take the
     * first name and region takes the second; e.g. picks A and B give A, A, B. With three picks
     * each view takes its own level.
     */
    private void applyArea() {
        if (DateUtils.isBlank(thirdCity.getText().toString())) {
            provinceView.setText(firstCity.getText().toString());
            cityView.setText(firstCity.getText().toString());
            regionView.setText(secondCity.getText().toString());
        } else {
            provinceView.setText(firstCity.getText().toString());
            cityView.setText(secondCity.getText().toString());
            regionView.setText(thirdCity.getText().toString());
        }

        areaDialog.dismiss();
    }

    /**
     * Reads every field from the views, including area names set by the picker or by location, so
     * the model reflects what is on screen at the moment of saving.
     */
    private void collectForm() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String postCode = postCodeEdit.getText().toString();
        String province = provinceView.getText().toString();
        String city = cityView.getText().toString();
        String region = regionView.getText().toString();
        String detailAddr = detailEdit.getText().toString();

        if (address == null) {
            address = new AddressModel();
        }
        address.setName(name);
        address.setPhone(phone);
        address.setPostCode(postCode);
        address.setProvince(province);
        address.setCity(city);
        address.setRegion(region);
        address.setDetailAddress(detailAddr);
        address.setDeft(defaultSwitch.getChecked());
        saved = true;
    }

    /**
     * A level-1 pick clears the lower tabs and sets their tags to "" so the tab listeners'
     * CityModel checks fail until new picks are made; a level-3 pick applies the area right away.
     */
    public void onCitySelected(int level, CityModel city) {
        if (city == null) {
            return;
        }

        switch (level) {
            case 1:
                firstCity.setText(city.getCity());
                firstCity.setTag(city);
                secondCity.setText("");
                secondCity.setTag("");
                thirdCity.setText("");
                thirdCity.setTag("");
                break;

            case 2:
                secondCity.setText(city.getCity());
                secondCity.setTag(city);
                thirdCity.setText("");
                thirdCity.setTag("");
                break;

            case 3:
                thirdCity.setText(city.getCity());
                thirdCity.setTag(city);
                applyArea();
                break;

            default:
                break;
        }

        // below the last level, load the children of the chosen area
        if (level > 0 && level < 3) {
            // pickLevel is incremented rather than set from level, so it must already equal level
            // here; e.g. pickLevel 1 and a level-1 pick give 2, and the children of that pick's
            // code are requested.
            pickLevel += 1;
            loadCities(city.getCode());
        }
    }

    /**
     * Nothing is requested without a loaded account; the reply comes back to this screen's handler
     * as an ACCOUNT_CITY_LIST message.
     */
    private void loadCities(String areaCode) {
        if (AccountApi.accountModel != null) {
            AccountApi api = new AccountApi(this);
            api.setHandler(handler);
            api.requestCityList(areaCode);
        }
    }

    private void checkGpsAndPermission() {
        LocationManager locationMgr = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // When GPS is off, a dialog that cannot be cancelled by tapping outside offers the
        // location settings screen; this branch does not start locating.
        if (!locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("提示：");
            b.setMessage("为了更好的为您服务，请您打开您的GPS!");

            b.setCancelable(false);

            b.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            });

            b.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            b.show();
        } else {
            // Any result other than -1 counts as denied, and then both permissions are requested
            // together with code 1, which onRequestPermissionsResult checks.
            if (PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != -1 ||
                    PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != -1) {
                ActivityCompat.requestPermissions(ReceiveAddressEditActivity.this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                startLocating();
            }
        }
    }

    /**
     * Builds a bottom-anchored, full-width dialog with a slide animation and stores its list and
     * three level tabs in fields that the handler and onCitySelected use.
     */
    private Dialog createAreaDialog() {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_receive_addr_area, null);
        window.setContentView(dialogView);

        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(this.getDrawable(R.drawable.shape_corner_radius_half_top_page));
        window.setWindowAnimations(R.style.bottom_pop_anim);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ViewGroup locLayout = window.findViewById(R.id.curLocation);
        areaList = window.findViewById(R.id.listArea);
        firstCity = window.findViewById(R.id.tvCity1);
        secondCity = window.findViewById(R.id.tvCity2);
        thirdCity = window.findViewById(R.id.tvCity3);

        locLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkGpsAndPermission();
            }
        });

        // Tapping the first tab goes back to the top-level list.
        firstCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickLevel = 1;
                loadCities("");
            }
        });

        // The second and third tabs reload the children of the level above, and do nothing until
        // that level holds a CityModel tag.
        secondCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = firstCity.getTag();
                if (!(tag instanceof CityModel)) {
                    return;
                }
                pickLevel = 2;
                CityModel city = (CityModel) tag;
                loadCities(city.getCode());
            }
        });

        thirdCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = secondCity.getTag();
                if (!(tag instanceof CityModel)) {
                    return;
                }
                pickLevel = 3;
                CityModel city = (CityModel) tag;
                loadCities(city.getCode());
            }
        });

        return dialog;
    }

    private void startLocating() {
        // Any earlier client is stopped before a new one is made, so repeated taps do not leave
        // several clients running.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());


        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Asks for a fix every 5000 ms in device-sensor mode with address lookup on, so the result
        // carries province, city and district names.
        option.setScanSpan(5000);
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        option.setIsNeedAddress(true);

        locationClient.setLocOption(option);

        LocationReceiver locReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locReceiver);

        locationClient.start();
    }

    /**
     * Handles location fixes: the first non-null fix fills the three area views, then stops the
     * client and closes the picker, so periodic updates end after one result.
     */
    private class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }

            provinceView.setText(bdLocation.getProvince());
            cityView.setText(bdLocation.getCity());
            regionView.setText(bdLocation.getDistrict());

            locationClient.stop();
            areaDialog.dismiss();
        }
    }

}
