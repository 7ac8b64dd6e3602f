/*
 * Shows a map screen for one order's worker, with the worker's last reported position as a marker
 * and the device's own position on the map's location layer. onCreate sets up the views, checks
 * GPS and location permissions, and prepares the map. It then fills the worker card from the
 * string array extra "map" and, when that array has a non-null fifth element, asks Account for the
 * worker's location. That result comes back as a message to the handler, which moves the marker.
 * Device position comes from a Baidu LocationClient that reports every five seconds through
 * MyLocationListener into pinMyLoc.
 */
package com.lanvevio.anjia.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.LocationWorkerNewest;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

public class WorkerOrderMapNavigationActivity extends AppCompatActivity {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Worker position, set only by the handler after a successful location reply; when non-null,
     * the GPS and permission paths re-center the map on it.
     */
    private LatLng latLng;
    /**
     * Device position, assigned only in locToMyLoc; the GPS and permission paths call
     * initMyLocation only when it is non-null.
     */
    private LatLng myLocLatLng;
    /**
     * Replaced on every initMyLocation call, and stopped in onDestroy if still running.
     */
    private LocationClient mLocationClient;
    private boolean isFirstLocate = true;
    private ImageButton btnBack;
    private ImageViewEx ivWorkerIcon;
    private ViewGroup layoutPhone;
    private TextView takerNick;
    /**
     * Receives the reply to Account.getWLocation; onDestroy clears its queue and nulls it.
     */
    private Handler handler;

    /**
     * The order matters here: initView must run before initGPS and initMap, because both use
     * mMapView, and refresh and the listeners use the other views.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_order_map_navigation);

        initView();
        initGPS();
        initMap();

        // Array layout as read by refresh: index 0 is the image name for the head picture, 1 the
        // nickname, 2 the phone number, 3 a name used as fallback, and 4 the value passed to
        // getWLocation.
        String[] map = getIntent().getStringArrayExtra("map");
        if (map != null) {
            refresh(map);
        } else {
            layoutPhone.setEnabled(false);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a confirmation dialog on each tap; the number is read from the view tag
                // only when the user confirms.
                final SweetAlertDialog dialog = new SweetAlertDialog(WorkerOrderMapNavigationActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText("是否呼叫买家");
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The tag is set only in refresh when map[2] is non-null, so a null here
                        // means no number: the alert shows and this dialog is not dismissed.
                        String phoneNo = (String) layoutPhone.getTag();
                        if (phoneNo != null) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phoneNo));
                            startActivity(intent);
                            dialog.dismiss();
                        } else {
                            Alert.show(WorkerOrderMapNavigationActivity.this, "商家暂无填写电话号码，请联系平台客服");
                        }
                    }
                });
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.setConfirmText(getResources().getString(R.string.confirm));
                dialog.show();
            }
        });

        // A global layout listener fires on every layout pass, not once, so each pass stops the
        // current location client and starts a new one.
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initMyLocation();
            }
        });

        if(handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only the worker-location message is handled, and only while the map view
                    // exists; after onDestroy sets mMapView to null, late replies are ignored.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.WLOCATION) && mMapView != null) {
                        Result result = (Result)msg.obj;
                        // Status 1 is taken as success; the data string is parsed as JSON, and the
                        // LAT and LNG strings are converted to doubles before the marker moves.
                        if(result != null && result.getStatus() == 1) {
                            LocationWorkerNewest locationWorkerNewest = JSON.parseObject(result.getData(), LocationWorkerNewest.class);
                            if(locationWorkerNewest != null && locationWorkerNewest.getLocation() != null) {
                                latLng = new LatLng(StringUtil.toDouble(locationWorkerNewest.getLocation().getLAT()),
                                        StringUtil.toDouble(locationWorkerNewest.getLocation().getLNG()));
                                moveLoc(latLng);
                            }
                        } else if (result != null) {
                            // A failed reply shows its message for 2000 ms, while a null result is
                            // dropped silently.
                            Alert.show(WorkerOrderMapNavigationActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
        // The location request goes out only when the array has at least five elements and the
        // fifth is non-null; the handler above must already exist, since Account reports back
        // through it.
        if(map != null && map.length > 4 && map[4] != null) {
            Account account = new Account(this);
            account.setHandler(handler);
            account.getWLocation(map[4]);
        }
    }

    /**
     * Does nothing for arrays shorter than five elements. The nickname falls back first to the
     * first character of map[3] plus a suffix, then to a fixed label. For example, map[1] null and
     * map[3] "Wang" gives "W" followed by the suffix.
     */
    private void refresh(String[] map) {

        if (map.length > 4) {
            ivWorkerIcon.loadImage(RequestPath.getImagePath("anjia", map[0], "!worker_head"), "worker_head",
                    R.drawable.ctrl_default_head_128px);

            if (map[1] != null) {
                takerNick.setText(map[1]);
            } else if (map[3] != null) {
                takerNick.setText(map[3].substring(0, 1) + "师傅");
            } else {
                takerNick.setText("安装师傅");
            }

            if (map[2] != null) {
                layoutPhone.setTag(map[2]);
                layoutPhone.setEnabled(true);
            } else {
                layoutPhone.setEnabled(false);
            }
        }

    }

    /**
     * If the GPS provider is off, shows a dialog that can't be cancelled and does not check
     * permissions. Otherwise both location permissions are required. When called from onCreate,
     * latLng and myLocLatLng are still null, so the granted branch does nothing at that point.
     */
    private void initGPS(){
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(!gpsEnabled){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示：");
            builder.setMessage("为了更好的服务，请您打开您的定位服务!");
            builder.setCancelable(false);

            builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 0 opens the system location settings page.
                    startActivityForResult(intent,0);
                }
            });

            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builder.show();
        }else{
            if(PermissionUtil.hasPermissons(WorkerOrderMapNavigationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    && PermissionUtil.hasPermissons(WorkerOrderMapNavigationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                if (latLng == null) {
                    if(myLocLatLng != null) {
                        initMyLocation();
                    }
                } else {
                    moveLoc(latLng);
                }

            } else{
                String[] permissionsArr = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
                // Request code 1 is the one matched in onRequestPermissionsResult, and the
                // permission order there must stay the same as here.
                ActivityCompat.requestPermissions(WorkerOrderMapNavigationActivity.this, permissionsArr, 1);
            }
        }
    }

    /**
     * Runs after initGPS, so mBaiduMap is still null while initGPS runs.
     */
    private void initMap(){
        mBaiduMap = mMapView.getMap();
        // Removes the map view's child at index 1 before the map is shown.
        mMapView.removeViewAt(1);
        MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build());
        mBaiduMap.setMapStatus(mapstatusupdate);
        // The location layer must be enabled for the data set in pinMyLoc to be drawn.
        mBaiduMap.setMyLocationEnabled(true);
    }

    /**
     * Takes longitude first, while LatLng takes latitude first, so the two values are swapped when
     * the point is built.
     */
    public void moveLoc(double lng, double lat) {
        //定义Maker坐标点
        LatLng point = new LatLng(lat, lng);
        moveLoc(point);
    }

    public void moveLoc(LatLng point) {
        mBaiduMap.removeOverLays(null);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_map_icon_24px);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point)
                .icon(bitmap).animateType(MarkerOptions.MarkerAnimateType.grow).draggable(false);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // Zooms in to 18, closer than the starting zoom of 15 set in initMap, and animates the
        // camera onto the marker.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder()
                        .target(point)
                        .zoom(18)
                        .build());
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Stops any earlier client before creating a new one, so the listener is registered on only
     * the current client.
     */
    private void initMyLocation(){
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//设置是否打开GPS,GPS定位的方式有别于AGPS(网络定位)
        option.setCoorType("bd09ll");//设置返回类型为百度经纬度坐标系
        option.setScanSpan(5000);// 设置返回结果的时间间隔,单位为ms
        // Device_Sensors mode is requested together with setOpenGps(true), and the 5000 ms span
        // means a callback about every five seconds.
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        option.setIsNeedAddress(true);//设置定位返回的地址

        mLocationClient.setLocOption(option);
        //注册位置监听器
        MyLocationListener bdLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(bdLocationListener);
        mLocationClient.start();
    }

    /**
     * Updates only the location layer and never moves the camera, so the view stays on the worker
     * marker.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Fixes of other types are ignored, and a callback after onDestroy is dropped by the null
         * check on mMapView.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            switch (location.getLocType()) {
                case BDLocation.TypeGpsLocation:
                case BDLocation.TypeNetWorkLocation:
                    pinMyLoc(location);//pin
                    break;
            }
        }
    }

    /**
     * Forwards the lifecycle to the MapView, as the Baidu map view requires.
     */
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * The client is stopped and nulled only if it is running. The location layer is switched off
     * before the map view is destroyed, and clearing the handler's queue drops any pending
     * location reply.
     */
    @Override
    protected void onDestroy() {

        if(mLocationClient != null){
            if(mLocationClient.isStarted()){
                mLocationClient.stop();
                mLocationClient = null;
            }
        }

        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void initView(){
        mMapView  = findViewById(R.id.mMapView);
        btnBack = findViewById(R.id.btnBack);
        ivWorkerIcon = findViewById(R.id.ivWorkerIcon);
        layoutPhone = findViewById(R.id.layoutPhone);
        takerNick = findViewById(R.id.takerNick);
    }

    /**
     * Sets only latitude and longitude, with no accuracy or direction, on the layer enabled in
     * initMap.
     */
    private void pinMyLoc(BDLocation location){
        MyLocationData.Builder locBuilder = new MyLocationData.Builder();
        locBuilder.latitude(location.getLatitude());
        locBuilder.longitude(location.getLongitude());
        MyLocationData locData = locBuilder.build();
        mBaiduMap.setMyLocationData(locData);
    }

    private void locToMyLoc(BDLocation location){
        myLocLatLng = new LatLng(location.getLatitude(),location.getLongitude());
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(u);
        u = MapStatusUpdateFactory.zoomTo(16f);
        mBaiduMap.animateMapStatus(u);
        MyLocationData.Builder locBuilder = new MyLocationData.Builder();
        locBuilder.latitude(location.getLatitude());
        locBuilder.longitude(location.getLongitude());
        MyLocationData locData = locBuilder.build();
        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * Acts only when exactly two results come back in the order requested and both are granted; it
     * then follows the same branch as the granted path in initGPS.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode) {
            case 1 :
                if(grantResults.length == 2 && permissions.length == 2
                        && permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                        && permissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {

                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (latLng == null) {
                            if(myLocLatLng != null) {
                                initMyLocation();
                            }
                        } else {
                            moveLoc(latLng);
                        }
                    }
                }
                break;
        }
    }

}
