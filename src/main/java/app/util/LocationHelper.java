/*
 * Asks the user for location consent, checks that GPS and the location permissions are on, then
 * runs a Baidu LocationClient whose listener writes the latest city and coordinates into static
 * caches. checkAndLocate reads a gps flag from AppPrefs: -1 stops, 0 shows a consent dialog, and 1
 * or more goes on to the GPS and permission checks before startLocationClient. Each fix that
 * carries a city is posted to the handler given to setHandler as a Result holding JSON, reported
 * to an optional callback, and stops the client when stopAfterOnce is set. The caches are static,
 * so every instance writes them, and the static getters and hasLocation read them.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.CityAllMode;
import com.lanvevio.anjia.models.account.GPSAddressModel;
import com.lanvevio.anjia.models.order.LocationModel;

import app.data.AppPrefs;
import androidx.core.app.ActivityCompat;

public class LocationHelper {

    /**
     * Must be an Activity for the settings launch and the permission request, which both cast it.
     */
    private Context context;
    private Handler handler;
    private boolean stopAfterOnce = false;

    /**
     * Returns the shared cached object itself, so callers see later updates and anything they
     * change alters the cache.
     */
    public static CityAllMode getCityAllModeCache() {
        return cachedCityAll;
    }
    public static LocationModel getLocationModelCache() {
        return cachedLocation;
    }

    // 球面余弦定理计算两点间距离（公里），参数不全时返回 -1
    public static double distanceKm(LocationModel loc1,LocationModel loc2) {
        // Coordinates are strings; a value that is not a number makes parseDouble throw
        // NumberFormatException.
        if(loc1 == null || loc2 == null || loc1.getLat() == null || loc1.getLng() == null
                || loc2.getLat() == null || loc2.getLng() == null){
            return -1;
        }
        double lat1 = Double.parseDouble(loc1.getLat());
        double lng1 = Double.parseDouble(loc1.getLng());
        double lat2 = Double.parseDouble(loc2.getLat());
        double lng2 = Double.parseDouble(loc2.getLng());

        double EARTH_RADIUS = 6371;
        // lat1, lng1, lat2 and lng2 are degrees, and 0.017453292519943295 is π/180. For example,
        // two points one degree of latitude apart on one meridian give 6371 × 0.01745 ≈ 111.2 km.
        double radLat1 = lat1 * 0.017453292519943295;
        double radLat2 = lat2 * 0.017453292519943295;
        // Math.min clamps rounding that pushes the cosine just above 1, which would otherwise make
        // acos return NaN for identical or very close points.
        double s = Math.acos(Math.min(1.0, Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.cos(lng2 * 0.017453292519943295 - lng1 * 0.017453292519943295)));
        // Multiplying the central angle in radians by the radius in km gives the arc length in km.
        s = s * EARTH_RADIUS;
        return s;
    }

    /**
     * Stops after the first fix that carries a city.
     */
    public static LocationHelper create(Context context) {
        return create(context, true);
    }

    public static LocationHelper create(Context context,boolean stopAfterOnce) {
        return new LocationHelper(context,stopAfterOnce);
    }

    /**
     * A null, blank or "0" latitude or longitude counts as no location. The listener never stores
     * zero coordinates, so a "0" can only come from elsewhere.
     */
    public static boolean hasLocation() {
        return cachedLocation != null && !DateUtils.isBlank(cachedLocation.getLat()) &&
                !cachedLocation.getLat().trim().equals("0") && !DateUtils.isBlank(cachedLocation.getLng()) &&
                !cachedLocation.getLng().trim().equals("0");
    }

    private LocationHelper(Context context,boolean stopAfterOnce) {
        this.context = context;
        this.stopAfterOnce = stopAfterOnce;
    }

    private LocationClient locationClient;

    /**
     * These objects are never replaced; the listener only updates their fields, so references
     * returned earlier stay current.
     */
    private static LocationModel cachedLocation = new LocationModel();
    private static CityAllMode cachedCityAll = new CityAllMode();

    private boolean autoLocate = true;

    public void locate(boolean autoLocate){
        checkAndLocate(autoLocate, null);
    }
    public interface LocationCallback {
        void callback();
    }
    /**
     * Flag values used here: -1 means refused, 0 means not yet asked, and 2 means agreed.
     */
    public void checkAndLocate(boolean autoLocate, final LocationCallback callback) {
        int gps = AppPrefs.getGps(context);

        if (gps == -1) {
            return;
        }

        // show returns at once, so the re-read below still sees 0 and this call ends. Agreeing
        // later stores 2 and calls locate(true) to run the whole check again.
        if (gps == 0) {
            SweetAlertDialog dialog = new SweetAlertDialog(context);
            dialog.setCancelable(false);
            dialog.setContentText("为了能够精确匹配服务，建议开启定位服务");
            dialog.setConfirmButton(R.string.agree, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    AppPrefs.setGps(context, 2);
                    dialog.dismiss();
                    locate(true);
                }
            });
            dialog.setNeutralButton(R.string.refuse, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    AppPrefs.setGps(context, -1);
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.getButton(SweetAlertDialog.BUTTON_POSITIVE).setBackgroundColor(context.getColor(R.color.colorPrimary));
            dialog.getButton(SweetAlertDialog.BUTTON_NEUTRAL).setBackgroundColor(context.getColor(R.color.grey9));
        }

        // The flag is read again after the possible dialog; anything below 1 means refused or not
        // yet answered.
        gps = AppPrefs.getGps(context);
        if (gps < 1) {
            return;
        }

        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // Only the GPS provider is checked. If it is off, confirming stores 2 and opens the system
        // location settings with request code 0, and cancelling stores -1; either way no locating
        // starts in this call.
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示：");
            builder.setMessage("为了更好的为您服务，请您打开您的GPS!");
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AppPrefs.setGps(context, 2);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ((Activity) context).startActivityForResult(intent, 0);
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    AppPrefs.setGps(context, -1);
                }
            });
            builder.show();
        } else {

            // If either permission is denied, both are requested with request code 1 and the
            // method returns; nothing here starts locating once they are granted.
            if (PermissionUtils.indexOfDeniedPermission((Activity) context, Manifest.permission.ACCESS_COARSE_LOCATION) != -1 ||
                    PermissionUtils.indexOfDeniedPermission((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION) != -1) {

                ActivityCompat.requestPermissions((Activity) context, new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        },
                        1);

                return;
            }

            startLocationClient(autoLocate, callback);
        }

    }

    /**
     * Inner class, so it reads the outer handler and stopAfterOnce at the moment each fix arrives;
     * setHandler may therefore be called after starting.
     */
    private class LocationListener extends BDAbstractLocationListener {

        private LocationCallback callback = null;

        public LocationListener(){}

        public LocationListener(LocationCallback callback) {
            this.callback = callback;
        }

        // 百度地图定位
        @Override
        public void onReceiveLocation(final BDLocation location) {
            if(location == null){
                return ;
            }
            // A fix without a city is ignored completely, coordinates included.
            if (!DateUtils.isBlank(location.getCity())) {

                GPSAddressModel model = new GPSAddressModel();
                model.setCity(location.getCity());
                if(location.getCity() != null){
                    cachedCityAll.setCity(location.getCity());
                }
                model.setCode(location.getAdCode());
                model.setlAT(location.getLatitude() + "");
                model.setlNG(location.getLongitude() + "");
                model.setProvince(location.getProvince());
                model.setDistrict(location.getDistrict());
                // Zero coordinates are not cached, so the previous cached value stays.
                if(location.getLongitude()!=0){
                    cachedLocation.setLng(location.getLongitude() + "");
                }
                if(location.getLatitude()!=0){
                    cachedLocation.setLat(location.getLatitude() + "");
                }

                if(handler != null){

                    Result result = new Result();
                    result.setData(JSON.toJSONString(model));
                    result.setStatus(1);

                    Message msg = Message.obtain();
                    // The message code comes from HandlerManager's GPS_ADDRESS entry, so receivers
                    // must compare against that same code.
                    msg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.GPS_ADDRESS);;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

                if (callback != null) {
                    callback.callback();
                }

                // Without this stop, the 5000 ms scan span keeps delivering fixes roughly every
                // five seconds until stopLocation is called.
                if (stopAfterOnce) {
                    stopLocation();
                }
            }

        }
    }

    public void startLocation(boolean autoLocate) {
        startLocationClient(autoLocate, null);
    }

    /**
     * The client and its listener are built only once per helper. Later calls only restart a
     * stopped client, so a callback passed after the first call is never registered.
     */
    public void startLocationClient(boolean autoLocate, LocationCallback callback) {
        if(locationClient == null){
            locationClient = new LocationClient(context.getApplicationContext());
            //声明LocationClient类
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // Cached and posted coordinates are therefore in Baidu's bd09ll system, and distanceKm
            // is meant to compare values from this source.
            option.setCoorType("bd09ll");
            option.setScanSpan(5000);
            option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            LocationListener listener;
            if(callback != null){
                listener = new LocationListener(callback);
            } else {
                listener = new LocationListener();
            }
            locationClient.registerLocationListener(listener); //注册监听函数
            locationClient.start();
        } else {
            if (!locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Does nothing when the client was never created or is already stopped.
     */
    public void stopLocation() {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

}
