/*
 * Shows an order's detail lines in a list beside a Baidu map and tracks the device's position on
 * that map. onCreate binds the views, sets up the map and fills the adapter from the "listModel"
 * extra or, if that is absent, the "model" extra. Location work starts only after the map reports
 * it has loaded: requestLocationPermission checks GPS first, then the runtime permissions, and
 * calls startLocation only when both pass. Returning from GPS settings (request 0) or having both
 * permissions granted (request 1) runs that chain again. LocationReceiver passes each GPS or
 * network fix to updateMyLocation, and locationClient stays null until location has started.
 */
package com.lanvevio.anjia.activities.order;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.OrderListModel;

import adapter.GoodsOrderMapAdapter;

import app.util.PermissionUtils;

import androidx.core.app.ActivityCompat;

/**
 * 订单地图导航界面
 * 
 */
public class GoodsOrderMapNavigationActivity extends MyAppCompatActivity implements BaiduMap.OnMapLoadedCallback{

    //View

    public BaiduMap baiduMap;
    public RecyclerView listView;
    public GoodsOrderMapAdapter adapter;
    public MapView mapView;
    public ImageButton backButton;


    //定位
    public LocationClient locationClient;
    /**
     * Stays true until the first accepted fix has centred the map; updateMyLocation then clears
     * it, so later fixes only move the location marker.
     */
    public boolean firstLocate = true;


    /**
     * Each call takes one branch only: a GPS prompt, a permission request, or starting location.
     * After the dialog or the permission request, location starts only when onActivityResult or
     * onRequestPermissionsResult reaches startLocation.
     */
    public final void requestLocationPermission() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsIsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsIsOpen) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示：");
            dialog.setMessage("为了更好的为您服务，请您打开您的GPS!");
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 0 is what onActivityResult matches. The result code is never
                    // checked, so if GPS is still off when the user returns, the dialog appears
                    // again.
                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                }
            });
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling leaves location unstarted and locationClient null, and nothing
                    // asks again until the settings screen is used.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        else if(PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != -1
                || PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != -1) {
            // Both permissions are requested together under code 1. onRequestPermissionsResult
            // starts location only if both come back granted, in this same order.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
        else {
            startLocation();
        }
    }

    public final void startLocation() {
        // A new client is created on every call.
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);  //是否打开GPS
        locationClientOption.setCoorType("bd09ll");  //设置返回值的坐标类型。
        // With a 5000 ms span the client keeps reporting a fix about every five seconds, and each
        // one reaches LocationReceiver.
        locationClientOption.setScanSpan(5000);  //设置发起定位请求的时间间隔，单位ms
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Device_Sensors); //设置定位模式
        locationClientOption.setIsNeedAddress(true);  //返回的定位结果包含地址信息
        locationClient.setLocOption(locationClientOption);
        LocationReceiver locationReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locationReceiver); //注册监听函数
        locationClient.start();
    }

    public final void initMap() {
        baiduMap = mapView.getMap();
        // The index is positional, so which view gets removed depends on the order of the children
        // inside MapView.
        mapView.removeViewAt(1); //移除地图控件中的第二个子视图

        // Zoom 15 applies until the first fix arrives; updateMyLocation then zooms to 16.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(15f).build());
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setMyLocationEnabled(true); //允许定位点在地图上的显示

        // The GPS and permission checks are triggered only from onMapLoaded, so location is never
        // requested before the map has loaded.
        baiduMap.setOnMapLoadedCallback(this);
    }

    /**
     * 当地图加载完成时，检测定位权限
     */
    @Override
    public void onMapLoaded() {
        requestLocationPermission();
    }

    /**
     * 从GPS设置界面返回后，重新检测定位权限
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once locationClient exists, a later return with code 0 does nothing. Otherwise the whole
        // check runs again.
        if (requestCode == 0 && locationClient == null) {
            requestLocationPermission();
        }
    }

    /**
     * 获取控件引用
     */
    public final void initViews() {
        mapView = (MapView) findViewById(R.id.mMapView);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        listView = (RecyclerView) findViewById(R.id.listMap);
    }

    /**
     * 接受定位信息
     */
    public class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // onDestroy sets mapView to null, so a fix delivered after the activity is destroyed
            // is dropped here.
            if (bdLocation != null && mapView != null) {
                // Only GPS fixes and network fixes update the map; every other result type is
                // ignored.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    updateMyLocation(bdLocation);
                }
            }
        }
    }

    /**
     * 更新地图中自己的位置
     * @param bdLocation
     */
    public final void updateMyLocation(BDLocation bdLocation) {
        // On the first fix only, the map is animated twice: first a pan to the fix, then a zoom to
        // 16.
        if (firstLocate) {
            LatLng currentLatLng = new LatLng(bdLocation.getLatitude(),
                    bdLocation.getLongitude());
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(currentLatLng);
            baiduMap.animateMapStatus(mapStatusUpdate);
            mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16f);
            baiduMap.animateMapStatus(mapStatusUpdate);
            firstLocate = false;

        }
        // Every accepted fix, the first included, updates the marker with latitude and longitude
        // only.
        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        locationBuilder.latitude(bdLocation.getLatitude());
        locationBuilder.longitude(bdLocation.getLongitude());
        MyLocationData locationData = locationBuilder.build();
        baiduMap.setMyLocationData(locationData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_order_map_navigation);

        //初始化界面
        initViews();

        //初始化地图
        initMap();

        Intent intent = getIntent();

        // The "listModel" extra takes precedence. When it is absent, "model" must be present,
        // because its getDetailList is called without a null check.
        OrderDetailModel model = (OrderDetailModel) intent.getSerializableExtra("model");

        OrderListModel listModel = (OrderListModel) intent.getSerializableExtra("listModel");

        adapter = new GoodsOrderMapAdapter(this);
        listView.setAdapter(adapter);

        if (listModel != null){
            adapter.setList(listModel.getDetailList());
        }else{
            adapter.setList(model.getDetailList());
        }

        adapter.notifyDataSetChanged();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
        // The adapter's clickable flag is set to true on every resume, including when returning
        // from another screen.
        adapter.setClickable(true);
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // 定位可能未启动（GPS未打开或未授权）
        if (locationClient != null) {
            locationClient.stop();
        }
        // baiduMap is assigned in initMap during onCreate, and the my-location layer is switched
        // off before the MapView is destroyed.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // Clearing mapView is what makes LocationReceiver ignore late callbacks.
        mapView = null;
        super.onDestroy();
    }

    /**
     * 处理权限申请返回
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only an exact two-entry result in the requested order can start location. Any
                // other shape of result, such as empty arrays, or a denial leaves location
                // unstarted with no further prompt.
                if (grantResults.length == 2 && permissions.length == 2) {
                    if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                            && permissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            startLocation();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
