/*
 * Shows an order's worker on a Baidu map. The intent's "map" string array fills the header with
 * the worker's head image, name and phone, and supplies an id for a request whose reply reaches
 * workerHandler and places the worker marker. The device's own position comes from a
 * LocationClient started after the map's first layout, and each GPS or network fix moves the map's
 * my-location layer. checkLocationPermission either sends the user to GPS settings or requests
 * both location permissions, and onActivityResult and onRequestPermissionsResult rerun the
 * follow-up. onDestroy nulls mapView, and the listener and handler check it so late fixes and
 * replies are dropped.
 */
package com.lanvevio.anjia.activities.order;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.baidu.mapapi.model.LatLng;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.LocationWorkerNewest;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.PermissionUtils;

import androidx.core.app.ActivityCompat;

/**
 * Needs the layout activity_worker_order_map_navigation with the ids read in bindViews, and the
 * MapView lifecycle calls in onPause, onResume and onDestroy must stay paired with the activity's
 * own.
 */
public class WorkerOrderMapNavigationActivity extends MyAppCompatActivity {

    public MapView mapView;
    public BaiduMap baiduMap;
    public ImageButton backButton;
    public ImageViewEx workerIcon;
    public TextView nickView;
    /**
     * Gates startLocationClient in checkLocationPermission and onRequestPermissionsResult: while
     * it is null, those paths never start the client.
     */
    public LatLng lastLatLng;
    public boolean firstLocation = true;
    public ViewGroup phoneLayout;
    public ViewGroup masterLayout;
    /**
     * Receives the reply to the worker-location request; onDestroy clears its queue and nulls it.
     */
    public Handler workerHandler;
    /**
     * Null until the first start; startLocationClient stops any existing client before replacing
     * it, so only the newest one keeps delivering fixes.
     */
    public LocationClient locationClient;
    /**
     * Latest worker position from the server; once set, the permission follow-up redraws the
     * marker instead of starting the client.
     */
    public LatLng workerLatLng;


    /**
     * Three outcomes: GPS off shows a non-cancelable dialog leading to the system location
     * settings; both permissions granted (indexOfDeniedPermission returning -1) runs the
     * follow-up; otherwise both are requested with code 1, answered in onRequestPermissionsResult.
     */
    public final void checkLocationPermission() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with just network location enabled still
        // gets the dialog.
        boolean isOPen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isOPen) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示：");
            builder.setMessage("为了更好的服务，请您打开您的定位服务!");
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 0 must match the check in onActivityResult, or returning from
                    // settings won't rerun the check.
                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        } else if (PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == -1
                && PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == -1) {
            // Same branch as in onRequestPermissionsResult; the two must be changed together.
            if (this.workerLatLng == null) {
                if (this.lastLatLng != null) {
                    startLocationClient();
                }
            } else {
                showWorkerMarker(this.workerLatLng);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    // Back from the GPS settings screen, the check runs again.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reruns only while no client exists; once a client has been created, coming back from
        // settings changes nothing.
        if (requestCode == 0 && locationClient == null) {
            checkLocationPermission();
        }
    }

    public final void initMap() {
        baiduMap = mapView.getMap();
        // Drops the MapView's child at index 1; this throws if the MapView has fewer than two
        // children.
        mapView.removeViewAt(1);
        // Starts at zoom 15; showWorkerMarker later zooms closer to 18.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build());
        baiduMap.setMapStatus(msu);
        // Enables the my-location layer that updateMyLocation feeds; onDestroy turns it off.
        baiduMap.setMyLocationEnabled(true);
    }

    public final void startLocationClient() {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll gives fixes in the same coordinate system as the map's LatLng values.
        option.setCoorType("bd09ll");
        // 5000 ms between fixes, so the listener fires about every five seconds while the client
        // runs.
        option.setScanSpan(5000);
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        WorkerLocationListener listener = new WorkerLocationListener();
        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    /**
     * A fresh instance is registered on each new client in startLocationClient.
     */
    public class WorkerLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The getMapView check drops fixes that arrive after onDestroy has nulled mapView.
            if (location != null && getMapView(WorkerOrderMapNavigationActivity.this) != null) {
                int locType = location.getLocType();
                // Only GPS and network fixes move the my-location dot; any other type code is
                // ignored.
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                    updateLocation(WorkerOrderMapNavigationActivity.this, location);
                }
            }
        }
    }

    /**
     * Must run right after setContentView and before initMap and the listeners in onCreate, which
     * all use these fields.
     */
    public final void bindViews() {
        mapView = (MapView) findViewById(R.id.mMapView);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        workerIcon = (ImageViewEx) findViewById(R.id.ivWorkerIcon);
        phoneLayout = (ViewGroup) findViewById(R.id.layoutPhone);
        masterLayout = (ViewGroup) findViewById(R.id.layoutMaster);
        nickView = (TextView) findViewById(R.id.takerNick);
    }

    /**
     * Clears the overlays, draws one non-draggable marker at latLng that grows in, then animates
     * the camera there at zoom 18; baiduMap must already be set by initMap.
     */
    public void showWorkerMarker(LatLng latLng) {
        baiduMap.removeOverLays(null);

        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_icon_24px);

        MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(mCurrentMarker)
                .animateType(MarkerOptions.MarkerAnimateType.grow).draggable(false);
        baiduMap.addOverlay(markerOption);

        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).
                zoom(18).build());
        // 开始移动
        baiduMap.animateMapStatus(msu);
    }

    /**
     * 更新地图上《我》的位置
     */
    public final void updateMyLocation(BDLocation location) {
        // Only latitude and longitude are set; accuracy and direction keep the builder defaults.
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(location.getLatitude());
        builder.longitude(location.getLongitude());
        MyLocationData locData = builder.build();
        baiduMap.setMyLocationData(locData);
    }

    /**
     * Expects at least five entries: [0] goes into the head image URL, [1] is the real name, [2]
     * the phone, [3] the fallback name, [4] the worker id; a shorter array binds nothing and
     * leaves phoneLayout as the layout set it.
     */
    public final void bindWorkerInfo(String[] mapInfo) {
        if (mapInfo.length > 4) {
            String url = ApiEndpoints.buildUrl("anjia", mapInfo[0], "!worker_head");
            workerIcon.loadImage(url, "worker_head", R.drawable.ctrl_default_head_128px);
            String realName = mapInfo[1];
            if (realName != null){
                nickView.setText(realName);
            } else {
                // With a null real name and mapInfo[3] "AB", the label reads "A师傅"; a null or
                // empty mapInfo[3] gives "安装师傅".
                if (mapInfo[3] != null && !mapInfo[3].isEmpty()){
                    nickView.setText(mapInfo[3].substring(0, 1) + "师傅");
                } else {
                    nickView.setText("安装师傅");
                }
            }

            String tel = mapInfo[2];
            if (tel != null) {
                // The number is kept as the view's tag, which the call dialog in onCreate reads
                // when confirm is pressed.
                phoneLayout.setTag(tel);
                phoneLayout.setEnabled(true);
            } else {
                phoneLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_order_map_navigation);
        this.bindViews();
        // workerLatLng is still null here, so this check cannot reach showWorkerMarker before
        // initMap sets baiduMap.
        checkLocationPermission();
        this.initMap();
        // A missing extra leaves the header unbound and the call button disabled.
        final String[] mapInfo = getIntent().getStringArrayExtra("map");
        if (mapInfo != null) {
            bindWorkerInfo(mapInfo);
        } else {
            phoneLayout.setEnabled(false);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.masterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a fifth entry there is no worker id, so the tap does nothing.
                if (mapInfo == null || mapInfo.length <= 4) return;
                // Disabled so repeated taps can't launch the detail screen twice; onResume enables
                // it again.
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(WorkerOrderMapNavigationActivity.this, WorkerDetailActivity.class);
                intent.putExtra("id", mapInfo[4]);
                startActivity(intent);
            }
        });

        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SweetAlertDialog dialog = new SweetAlertDialog(WorkerOrderMapNavigationActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText(getString(R.string.call_master_or_not));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // A null tag leaves this dialog open and shows the no-phone message
                        // instead of dialing.
                        String phone = (String) getPhoneLayout(WorkerOrderMapNavigationActivity.this).getTag();
                        if (phone != null) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                            dialog.dismiss();
                            return;
                        }

                        AlertDialogHelper.showResMessage(WorkerOrderMapNavigationActivity.this, R.string.master_no_tel_to_bobo);
                    }
                });
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.setConfirmText(getResources().getString(R.string.confirm));

                dialog.show();
            }
        });

        // Waits for the first layout pass, then unregisters itself so the client is started from
        // here only once.
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutReady(WorkerOrderMapNavigationActivity.this);
            }
        });

        if (this.workerHandler == null) {
            // Created with no looper argument, so it runs on the thread executing onCreate, the
            // main thread.
            this.workerHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Replies with another message code are ignored, as is any reply arriving
                    // after onDestroy has nulled mapView.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WLOCATION) && mapView != null) {
                        Result result = (Result) msg.obj;
                        if (result == null) return;
                        // Status 1 takes the success branch; any other status shows the server's
                        // message after 2000 ms.
                        if (result.getStatus() == 1) {
                            LocationWorkerNewest lwn = JSON.parseObject(result.getData(), LocationWorkerNewest.class);
                            if (lwn != null && lwn.getLocation() != null) {
                                // The position is stored before the marker is drawn, so the
                                // permission follow-up can redraw it later.
                                setWorkerLatLng(WorkerOrderMapNavigationActivity.this, new LatLng(DateUtils.parseDouble(lwn.getLocation().getLat()), DateUtils.parseDouble(lwn.getLocation().getLng())));
                                showWorkerMarker(getWorkerLatLng(WorkerOrderMapNavigationActivity.this));
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(WorkerOrderMapNavigationActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
        // Requires a non-null id in mapInfo[4]; the handler is attached before the call so its
        // reply lands in workerHandler.
        if (mapInfo != null && mapInfo.length >4 && mapInfo[4] != null){
            AccountApi accountApi = new AccountApi(this);
            accountApi.setHandler(this.workerHandler);
            accountApi.reportWorkerLocation(mapInfo[4]);
        }
    }

    /**
     * Static accessors like this one let the listener and inner classes reach the activity's
     * members.
     */
    public static void onLayoutReady(WorkerOrderMapNavigationActivity activity) {
        activity.startLocationClient();
    }

    public static ViewGroup getPhoneLayout(WorkerOrderMapNavigationActivity activity) {
        return activity.phoneLayout;
    }

    @Override
    public void onDestroy() {
        // Stopping the client ends fix delivery before the map is destroyed.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        // baiduMap is used above while the MapView still exists; the null left in mapView is what
        // the listener and handler test.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
        if (this.workerHandler != null) {
            // A null token removes every pending callback and message, so no queued reply runs
            // after destruction.
            this.workerHandler.removeCallbacksAndMessages(null);
            this.workerHandler = null;
        }
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requires exactly the two permissions in the order requested; 0 is
        // PackageManager.PERMISSION_GRANTED, so both must be granted to continue.
        if (requestCode == 1 && grantResults.length == 2 && permissions.length == 2) {
            if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && permissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    && grantResults[0] == 0 && grantResults[1] == 0) {
                if (this.workerLatLng == null) {
                    if (this.lastLatLng != null) {
                        startLocationClient();
                    }
                } else {
                    showWorkerMarker(this.workerLatLng);
                }
            }
        }
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
        //onResume函数重新回到宿主界面，把控件状态设置成可用
        masterLayout.setEnabled(true);
    }


    public static MapView getMapView(WorkerOrderMapNavigationActivity activity) {
        return activity.mapView;
    }

    public static void updateLocation(WorkerOrderMapNavigationActivity activity, BDLocation location){
        activity.updateMyLocation(location);
    }

    public static LatLng getWorkerLatLng(WorkerOrderMapNavigationActivity activity){
        return activity.workerLatLng;
    }

    /**
     * Returns its argument, so the caller can store and use the value in one expression.
     */
    public static LatLng setWorkerLatLng(WorkerOrderMapNavigationActivity activity, LatLng latLng){
        activity.workerLatLng = latLng;
        return latLng;
    }
}
