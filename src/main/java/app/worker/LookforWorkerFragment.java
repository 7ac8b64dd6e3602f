package app.worker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.worker.LocationCityActivity;
import com.lanvevio.anjia.activities.worker.WorkerDetailActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.KeyValuePair;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.CityAllMode;
import com.lanvevio.anjia.models.account.GPSAddressModel;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.account.WorkerRepository;
import app.adapters.WorkerListAdapter;
import app.data.ApiEndpoints;
import app.data.AppPrefs;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.LocationConverter;
import app.util.LocationHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the worker list for the current city, with top workers in a row above it. Each request
 * asks for the next page, and every response comes back through handler. Location permission state
 * is kept in AppPrefs and drives both the GPS banner and sorting by distance.
 */
public class LookforWorkerFragment extends Fragment {

    private TextView bestTitle, locationText, secondText;

    private RecyclerView workerList;

    private ViewGroup locateLayout, gpsLayout, secondLayout;

    private LinearLayout topLayout;

    private SwipeRefreshLayout refreshLayout;

    private Button openButton;

    private ImageView closeImage;

    private WorkerListAdapter adapter;

    private Handler handler;

    /**
     * Last page requested. Setting it to 0 before loadWorkers restarts the list, because
     * loadWorkers increments it first, so the next request is for page 1.
     */
    private int page = 0; //刷新的页数

    /**
     * Stops repeated taps on a top worker from opening the detail screen more than once. onResume
     * sets it back to true.
     */
    private boolean itemClickable = true;

    private NestedScrollView scrollView;

    private CityAllMode city;

    /**
     * Converts the 650dp load-more threshold in onScrollChange to pixels.
     */
    private float density; //像素密度

    /**
     * 根据"综合"排序，还是"按距离"排序
     */
    private boolean sortByDistance = false;

    /**
     * 是否可以加载更多。
     */
    private boolean loadingMore = false;

    public LookforWorkerFragment() {
        // Required empty public constructor
    }

    public static LookforWorkerFragment newInstance() {
        LookforWorkerFragment fragment = new LookforWorkerFragment();

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 is the request code used when locateLayout starts LocationCityActivity.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK && data != null) {
            city = (CityAllMode) data.getSerializableExtra("model");
            if (city != null) {
                applyLocation(city.getCity());
            } else {
                locationText.setText(R.string.no_gps);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lookfor_worker, container, false);

        bindViews(view);

        //得到像素密度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;

        // A gpsRequest of 0 means the user has not answered the location question yet, so the
        // banner is shown. The banner is hidden after a grant (1) or after it is dismissed or
        // refused (-1).
        if (AppPrefs.getGpsRequest(getActivity()) == 0) {
            gpsLayout.setVisibility(View.VISIBLE);
        } else {
            gpsLayout.setVisibility(View.GONE);
        }

        adapter = new WorkerListAdapter(this, "LookforWorkerFragment");
        workerList.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            @SuppressLint("RestrictedApi")
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The flag is cleared when a load starts near the bottom, so each setting allows
                // one load. It is set again only by a full page or by a
                // change of sort order.
                if (loadingMore) {
                    // This is the space left below the viewport. Example: density 3 gives 1950px.
                    // With range 5000, extent 2000 and scrollY 1200, the remainder is 1800, which
                    // is at most 1950, so the next page loads.
                    if (scrollView.computeVerticalScrollRange() - scrollView.computeVerticalScrollExtent() - scrollY - density * 650 <= 0) {
                        loadingMore = false;
                        loadWorkers();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 0;
                loadWorkers();
            }
        });

        locateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LocationCityActivity.class);
                startActivityForResult(intent, 202);
            }
        });

        secondLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] strings = {"综合排序", "按距离排序"};

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Picking the order already in use does nothing and makes no request.
                        if ((sortByDistance && which == 1) || (!sortByDistance && which == 0)) {
                            return;
                        }

                        // Changing the order reloads from page 1 and allows the next page to load
                        // on scroll.
                        loadingMore = true;
                        page = 0;
                        if (which == 0) {
                            adapter.setShowDistance(false);
                            secondText.setText("综合排序");
                            sortByDistance = false;
                            loadWorkers();
                        } else {

                            adapter.setShowDistance(true);
                            secondText.setText("按距离排序");
                            sortByDistance = true;
                            // If location has never been answered, the user is prompted and
                            // sortByDistance, the label and the adapter go back to the composite
                            // order. The prompt's own locate call then
                            // leads to a reload through GPS_ADDRESS.
                            if (AppPrefs.getGpsRequest(getActivity()) == 0) {
                                promptEnableLocation();
                                sortByDistance = false;
                                adapter.setShowDistance(false);
                                secondText.setText("综合排序");
                                return;
                            } else {
                                LocationHelper.create(getActivity())
                                        .startLocationClient(true, new LocationHelper.LocationCallback() {
                                            @Override
                                            public void callback() {
                                                // applyLocation touches views, so it is posted to
                                                // handler, which was created on the main thread.
                                                final CityAllMode cityModel = LocationHelper.getCityAllModeCache();
                                                if (cityModel == null) {
                                                    return;
                                                }
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final Handler h = handler;
                                                        if (!Thread.currentThread().isInterrupted() && h != null) {
                                                            h.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (handler != null) {
                                                                        applyLocation(cityModel.getCity());
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                }).start();
                                            }
                                        });
                            }
                        }
                    }
                });
                builder.create().show();
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                promptEnableLocation();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gpsLayout.setVisibility(View.GONE);
                AppPrefs.setGpsRequest(getActivity(), -1);
            }
        });

        // Created once per fragment instance and set to null in onDestroyView, so a recreated view
        // gets a fresh handler. The no-argument Handler binds to the looper of the creating
        // thread, here the main thread.
        if (handler == null) {

            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);
                    // A request sent before the view was destroyed still holds this handler.
                    if (LookforWorkerFragment.this.handler != this) {
                        return;
                    }

                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_LIST)) {

                        refreshLayout.setRefreshing(false);

                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {

                            // A message of "1" marks a first-page response. The data is then an
                            // object holding "wtop", and the old list is cleared. Any other
                            // message must still be numeric, or parseInt throws.
                            if (Integer.parseInt(result.getMessage()) == 1) {

                                try {
                                    JSONObject jsonObject = JSON.parseObject(result.getData());

                                    if (jsonObject != null && jsonObject.size() > 0) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("wtop");
                                        if (jsonArray != null && jsonArray.size() > 0) {

                                            List<WorkerModel> workers = jsonArray.toJavaList(WorkerModel.class);
                                            fillTopWorkers(workers);
                                        } else {
                                            topLayout.removeAllViews();
                                        }
                                    }
                                } catch (Exception e) {
                                    AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.response_format_error, 2000L);
                                }

                                adapter.clearWorkers();
                            }

                            // The list comes either as a bare array or inside an object under
                            // "workers". The array form is tried first. If neither form is
                            // present, workers stays null.
                            List<WorkerModel> workers = null;
                            try {
                                workers = JSON.parseArray(result.getData(), WorkerModel.class);
                            } catch (Exception e) {
                                JSONObject jsonObject = JSON.isValidObject(result.getData()) ? JSON.parseObject(result.getData()) : null;

                                if (jsonObject != null && jsonObject.size() > 0) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("workers");
                                    if (jsonArray != null && jsonArray.size() > 0) {

                                        workers = jsonArray.toJavaList(WorkerModel.class);
                                    }
                                }
                            }

                            //根据GPS计算距离
                            if (city != null && sortByDistance && workers != null) {
                                for (WorkerModel worker : workers) {
                                    if (worker.getDistance() == -1
                                            && worker.getPosition() != null
                                            && worker.getPosition().getLng() != null
                                            && worker.getPosition().getLat() != null) {

                                        worker.setDistance(LocationHelper.distanceKm(LocationHelper.getLocationModelCache(), worker.getPosition()));
                                    }
                                }
                            }

                            adapter.add(workers);

                            if (sortByDistance) {
                                List<WorkerModel> datasource = adapter.getWorkers();
                                List<WorkerModel> sortDatasouce = new ArrayList<>(datasource);
                                // The sort runs on a copy of everything loaded so far.
                                sortDatasouce.sort((Comparator<WorkerModel>) (o1, o2) -> Double.compare(o1.getDistance(), o2.getDistance()));
                                adapter.set(sortDatasouce);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // 20 is the page size. A full page means another page may exist, so
                            // scrolling may request it.
                            if (workers != null && workers.size() == 20) {
                                loadingMore = true;
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_STAR)) {

                        //刷新列表
                        page = 0;
                        loadWorkers();
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GPS_ADDRESS)) {

                        Result result = (Result) msg.obj;
                        // The address is used only while LocationHelper still holds a fix. A null
                        // city shows the no-GPS text; without a city the list reloads from page 1.
                        if (result != null && result.getStatus() == 1 && LocationHelper.hasLocation()) {

                            GPSAddressModel addressModel = JSON.parseObject(result.getData(), GPSAddressModel.class);
                            city = LocationConverter.toCityMode(addressModel);
                            if (city != null) {
                                applyLocation(city.getCity());
                            } else {
                                locationText.setText(R.string.no_gps);
                                page = 0;
                                loadWorkers();
                            }
                        } else {
                            page = 0;
                            loadWorkers();
                        }
                    }
                }
            };
        }

        // The list loads at once without a city. A gps value above 0 means locating was allowed
        // (2); a located city then reloads it through GPS_ADDRESS and applyLocation.
        loadWorkers();
        if(AppPrefs.getGps(getActivity()) > 0) {

            LocationHelper locationHelper = LocationHelper.create(getContext());
            locationHelper.setHandler(handler);
            locationHelper.locate(true);
        }

        return view;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        if (handler != null) {
            // Drops pending messages and posts so that late responses do not reach views of a
            // destroyed layout.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 expects exactly coarse then fine location, in that order. Results of any
        // other shape are ignored.
        if (requestCode == 1) {

            if (permissions.length == 2
                    && Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])
                    && Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[1])) {

                // 2 records a grant and -1 a refusal. These are the same values the confirm and
                // refuse buttons store.
                int gps = 2;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    AppPrefs.setGpsRequest(getActivity(), 1);
                } else {

                    gps = -1;
                    AppPrefs.setGpsRequest(getActivity(), -1);
                }

                gpsLayout.setVisibility(View.GONE);
                AppPrefs.setGps(getActivity(), gps);
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (AppPrefs.getGpsRequest(getActivity()) == 0) {
            gpsLayout.setVisibility(View.VISIBLE);
        } else {
            gpsLayout.setVisibility(View.GONE);
        }

        // Re-enables taps that were disabled when a detail screen was opened.
        adapter.setClickEnabled(true);
        itemClickable = true;

        // Holds at most one pending result for this class. "REFRESH" reloads from page 1. Any
        // other key is passed to updateStared with its value as a boolean. It is removed
        // afterwards so it is applied only once.
        KeyValuePair keyValuePair = KeyValueStore.getByClass(getClass());
        if (keyValuePair != null) {
            if (adapter != null) {
                if (keyValuePair.getKey().equals("REFRESH")) {
                    //刷新列表
                    page = 0;
                    loadWorkers();
                } else {
                    adapter.updateStared(keyValuePair.getKey(), DateUtils.parseBooleanSafe(keyValuePair.getValue()));
                }
            }
        }
        KeyValueStore.removeByClass(getClass());
    }

    /**
     * 刷新
     */
    public void reload() {

        // When signed out, only the star marks are cleared and no request is made.
        if (AccountApi.accountModel == null) {
            adapter.clearStared();
            adapter.notifyDataSetChanged();
        } else {
            page = 0;
            loadWorkers();
        }
    }

    /**
     * Increments page before requesting. A non-blank city code selects the city-local list.
     * Otherwise the general list is loaded.
     */
    public void loadWorkers() {

        //开始刷新
        page++;
        WorkerRepository workerRepository = new WorkerRepository(getActivity());
        workerRepository.setHandler(handler);
        if (city != null && !DateUtils.isBlank(city.getCode())) {
            workerRepository.loadLocalWorkers(page, city.getCode());
        } else {
            workerRepository.loadWorkersPage(page);
        }
    }

    private void applyLocation(String name) {

        // A blank name leaves the label and the list unchanged.
        if (DateUtils.isBlank(name)) {
            return;
        }

        locationText.setText(name);
        page = 0;
        loadWorkers();
    }

    /**
     * Confirm stores gps 2 and gpsRequest 1, hides the banner and starts a new locate, whose
     * result arrives as GPS_ADDRESS. Refuse stores only gps -1, so gpsRequest stays 0 and onResume
     * still shows the banner.
     */
    private void promptEnableLocation() {

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity());
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setContentText("为了能够精确匹配服务，建议开启定位服务");
        sweetAlertDialog.setConfirmButton(R.string.agree, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                AppPrefs.setGps(getActivity(), 2);
                sweetAlertDialog.dismiss();

                AppPrefs.setGpsRequest(getActivity(), 1);
                gpsLayout.setVisibility(View.GONE);

                LocationHelper locationHelper = LocationHelper.create(getContext(), true);
                locationHelper.setHandler(handler);
                locationHelper.locate(true);
            }
        });
        sweetAlertDialog.setNeutralButton(R.string.refuse, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                AppPrefs.setGps(getActivity(), -1);
                sweetAlertDialog.dismiss();
            }
        });
        sweetAlertDialog.show();
        sweetAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        sweetAlertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setBackgroundColor(getResources().getColor(R.color.grey9));
    }

    private void bindViews(View view) {

        bestTitle = (TextView) view.findViewById(R.id.tvTitleBest);
        locationText = (TextView) view.findViewById(R.id.tvLocation);
        secondText = (TextView) view.findViewById(R.id.tvSecond);
        workerList = (RecyclerView) view.findViewById(R.id.listWorker);
        topLayout = (LinearLayout) view.findViewById(R.id.layoutTop);
        locateLayout = (ViewGroup) view.findViewById(R.id.layoutLocate);
        gpsLayout = (ViewGroup) view.findViewById(R.id.layoutGPS);
        secondLayout = (ViewGroup) view.findViewById(R.id.layoutSecond);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srWorker);
        openButton = (Button) view.findViewById(R.id.ivOpen);
        closeImage = (ImageView) view.findViewById(R.id.ivClose);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll);
    }

    /**
     * Replaces the top row. Each entry gets width 0 and weight 1, so all entries share the row
     * equally.
     */
    private void fillTopWorkers(List<WorkerModel> tops) {

        topLayout.removeAllViews();

        for (int i = 0; i < tops.size(); i++) {
            View view = View.inflate(getContext(), R.layout.view_worker_best, null);

            ImageViewEx imgHead = view.findViewById(R.id.imgHead);
            TextView tvName = view.findViewById(R.id.tvName);
            TextView tvNumber = view.findViewById(R.id.tvNumber);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = 0;
            params.weight = 1;
            view.setLayoutParams(params);

            WorkerModel worker = tops.get(i);

            imgHead.loadImage(ApiEndpoints.buildUrl("anjia", worker.getIcon(), "!worker_head"), "worker_head", R.drawable.ctrl_default_head_128px);
            tvName.setText(worker.getNick());
            tvNumber.setText("" + worker.getServiceTimes());
            topLayout.addView(view);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cleared here and restored in onResume, so only one detail screen opens per
                    // visit.
                    if (itemClickable) {
                        itemClickable = false;

                        Intent intent = new Intent();

                        intent.setClass(getActivity(), WorkerDetailActivity.class);
                        intent.putExtra("id", worker.getId());
                        intent.putExtra("full", true);

                        startActivity(intent);
                    }
                }
            });
        }
    }
}
