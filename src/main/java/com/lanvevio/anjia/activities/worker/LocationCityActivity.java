/*
 * Lets the user pick a city from a grouped, letter-indexed list, with a search box and a located
 * "current" city shown by the list adapter. onCreate adds a floating bubble window, binds the
 * views, builds the list with the city passed in the "curCity" extra, and then starts location.
 * Located or account cities arrive later through uiHandler: if no list exists yet they build it,
 * otherwise they update the adapter's location city. Scrolling and touches on the letter bar show
 * the bubble with the current section, and the shared BubbleHideTask hides it 700 ms after the
 * last event. Typing in the search box swaps the main list for a filtered list drawn from
 * normalCities.
 */
package com.lanvevio.anjia.activities.worker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.CityAllMode;
import com.lanvevio.anjia.models.account.CityList;
import com.lanvevio.anjia.models.account.GPSAddressModel;
import com.lanvevio.anjia.views.LetterListView;

import ui.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

import app.util.CityJsonLoader;
import app.util.LocationConverter;
import app.util.LocationHelper;
import app.dialog.AlertDialogHelper;
import app.data.AppPrefs;

import adapter.CityListAdapter;
import adapter.AllCityAdapter;

// 定位城市页。
public class LocationCityActivity extends MyAppCompatActivity implements ListView.OnScrollListener {
    /**
     * Created in onCreate before the views are bound. It handles GPS_ADDRESS and ACCOUNT_CUR_CITY
     * results and also schedules bubbleHideTask, so onDestroy clears its queue and sets it to
     * null.
     */
    public Handler uiHandler;
    public LocationHelper locationHelper;

    public ListView cityListView;
    public TextView noResultView;
    public TextView bubbleView;
    public EditText searchInput;
    public ImageButton backButton;
    public LetterListView letterListView;
    public ListView searchListView;
    /**
     * isScrolling is true only during a touch scroll or a fling; bubbleEnabled becomes true once
     * createBubble has added the bubble window.
     */
    public boolean isScrolling = false,
            bubbleEnabled = false;// 滚动的时候用来标记状态
    public BubbleHideTask bubbleHideTask;//气泡隐藏任务引用

    public CityListAdapter cityAdapter;
    public AllCityAdapter searchAdapter;
    /**
     * allCities backs the main list and is indexed by list position; hotCities holds the entries
     * keyed "热门"; normalCities is the search pool and leaves out keys "0" and "1"; searchResults
     * backs searchAdapter and is refilled on each filter.
     */
    public List<CityAllMode> allCities = new ArrayList<>();
    public List<CityAllMode> hotCities = new ArrayList<>();
    public List<CityAllMode> normalCities = new ArrayList<>();
    public List<CityAllMode> searchResults = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_city);
        createBubble();
        if (uiHandler == null) {
            uiHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    // A GPS result with status 1 is converted to a CityAllMode. If no adapter
                    // exists yet it builds the list; otherwise it only replaces the adapter's
                    // location city and refreshes the list.
                    if (what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GPS_ADDRESS)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            CityAllMode city =
                                    LocationConverter.toCityMode(JSON.parseObject(
                                            result.getData(), GPSAddressModel.class));
                            if (city != null) {
                                if (cityAdapter == null) {
                                    setupCityList(city);
                                } else {
                                    cityAdapter.setLocationCity(city);
                                    cityAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (result != null) {
                            AlertDialogHelper
                                    .showMessageDelayed(LocationCityActivity.this,
                                            result.getMessage(), 2000L);
                        }
                    } else if (what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CUR_CITY)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            CityAllMode city = JSON.parseObject(result.getData(), CityAllMode.class);
                            if (city != null) {
                                if (cityAdapter == null) {
                                    setupCityList(city);
                                } else {
                                    cityAdapter.setLocationCity(city);
                                    cityAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            };
        }
        // bindViews must run before bindSearchListeners and setupCityList, because both use the
        // views it finds. setupCityList runs with the passed city, which may be null, so the list
        // shows before location finishes.
        Intent intent = getIntent();
        CityAllMode currentCity = (CityAllMode) intent.getSerializableExtra("curCity");
        bindViews();
        bindSearchListeners();
        setupCityList(currentCity);
        initLocation();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        // The bubble was added straight to the WindowManager rather than to the layout, so it has
        // to be removed here or it outlives the activity's window.
        if (bubbleView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.removeViewImmediate(bubbleView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with exactly two results, coarse then fine, is handled. If both are
        // granted it stores 1 in prefs and starts location; if either is denied it stores -1.
        if (requestCode == 1 && grantResults.length == 2 && permissions.length == 2) {
            if (permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                    && permissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    AppPrefs.setGpsRequest(LocationCityActivity.this, 1);
                    locationHelper.startLocation(true);
                } else {
                    AppPrefs.setGpsRequest(LocationCityActivity.this, -1);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reacts only to scrolling the user drives; a jump from the letter bar clears isScrolling
        // first, so it does not reach here. firstVisibleItem is used directly as an index into
        // allCities, so list positions must line up with that list.
        if (isScrolling) {
            if (bubbleEnabled) {
                // 当前第一个列表项的Key字符串
                String key = allCities.get(firstVisibleItem).getKey();
                String first = cityAdapter.getSectionTitle(key);
                bubbleView.setText(first);
                bubbleView.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting a new one restarts the 700 ms timer, so
                // the bubble stays up while scrolling continues and disappears 700 ms after the
                // last scroll event.
                uiHandler.removeCallbacks(bubbleHideTask);
                uiHandler.postDelayed(bubbleHideTask, 700);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle, or any other state, clears the scrolling flag, so bubble updates stop once the
        // list settles.
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            isScrolling = true;
        } else {
            isScrolling = false;
        }
    }

    public void initLocation() {
        // The helper is created once and then reused. It is given uiHandler, the handler whose
        // handleMessage reacts to GPS_ADDRESS messages.
        if (locationHelper == null) {
            locationHelper = LocationHelper.create(this, true);
        }
        locationHelper.setHandler(uiHandler);
        locationHelper.locate(true);
    }

    public void hideKeyboard2(IBinder token) {
        // A null token makes this a no-op.
        if (token != null) {
            InputMethodManager im
                    = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void createBubble() {
        // The bubble is its own non-focusable, non-touchable window, so touches pass through to
        // the list below; it starts out invisible.
        bubbleEnabled = true;
        bubbleView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_location_city_first_bkg, null);
        bubbleView.setVisibility(View.INVISIBLE);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // The bubble is a square whose side is 30% of the display width, drawn at 60% opacity. For
        // example, a 1080 px wide screen gives a 324 x 324 px bubble.
        lp.width = lp.height = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.3);
        lp.alpha = 0.6f;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.addView(bubbleView, lp);
    }

    // CityAllMode实现了Serializable接口，在Intent之间通过序列化传递。
    public final void setupCityList(CityAllMode locationCity) {
        // Reloads the city lists and replaces the adapter, so a later call from the handler
        // rebuilds the list around the new location city.
        loadCities();
        cityAdapter = new CityListAdapter(this, allCities, hotCities, locationCity);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnScrollListener(this);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are skipped; from position 2 on, the item at the same index in
                // allCities is passed to the adapter as the selection.
                if (position > 1) {
                    CityAllMode city = allCities.get(position);
                    cityAdapter.selectCity(city);
                }
            }
        });
        letterListView.setOnTouchingLetterChangedListener(
                new LetterTouchListener());
    }

    public final void bindSearchListeners() {
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A clicked position maps straight into searchResults, which filterCities keeps in
                // step with searchAdapter.
                CityAllMode city = searchResults.get(position);
                cityAdapter.selectCity(city);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters using the trimmed, lowercased text. The contains checks in
                // filterCities compare it case-sensitively against the stored fields.
                String searchString = searchInput.getText().toString().trim().toLowerCase();
                filterCities(searchString);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key hides the keyboard, filters and consumes the event; any other
                // action returns false, so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard2(searchInput.getWindowToken());
                    String searchString = searchInput.getText().toString().trim().toLowerCase();
                    filterCities(searchString);
                    return true;
                }
                return false;
            }
        });
    }

    public final void bindViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        letterListView = (LetterListView) findViewById(R.id.letters);
        cityListView = (ListView) findViewById(R.id.list);
        searchListView = (ListView) findViewById(R.id.listSearch);
        searchInput = (EditText) findViewById(R.id.editSearch);
        noResultView = (TextView) findViewById(R.id.tvNoSearch);
        DrawableHelper.setEditDrawable(this);
        // uiHandler is normally already set by onCreate; this plain Handler is only a fallback for
        // a call made before that.
        if (uiHandler == null)
            uiHandler = new Handler();
        // bubbleHideTask must exist before the first scroll or letter touch posts it.
        bubbleHideTask = new BubbleHideTask();
        searchAdapter = new AllCityAdapter(this, searchResults);
        searchListView.setAdapter(searchAdapter);
    }

    // load目前的排序好的所有城市列表。
    public void loadCities() {
        // An entry keyed "热门" goes only to hotCities. Every other entry goes to allCities, and
        // those not keyed "0" or "1" also go to normalCities, so hot entries and "0"/"1" entries
        // are never found by search.
        hotCities.clear();
        allCities.clear();
        String cityJson = CityJsonLoader.readAllCityJson(this);
        // Any parse failure is caught and printed, including the null access when parseObject
        // returns null. The lists then keep whatever was added before the failure.
        try {
            CityList mode = JSON.parseObject(cityJson, CityList.class);
            for (int i = 0; i < mode.City.size(); i++) {
                CityAllMode city = mode.City.get(i);
                if (city.getKey().equals("热门")) {
                    hotCities.add(city);
                } else {
                    // 添加到Normal组。
                    if (!city.getKey().equals("0")
                            && !city.getKey().equals("1")) {
                        normalCities.add(city);
                    }
                    allCities.add(city);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据输入框中的值来过滤数据
    public final void filterCities(String searchString) {
        searchResults.clear();// 首先清除原list中的数据
        // An empty query, such as after the box is cleared, restores the main list and the letter
        // bar, hides both search views, and returns before the adapter refresh.
        if (TextUtils.isEmpty(searchString)) {
            cityListView.setVisibility(View.VISIBLE);
            letterListView.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
            return;
        } else {
            cityListView.setVisibility(View.GONE);
            letterListView.setVisibility(View.GONE);
        }
        // A city matches when the query is a substring of its city, full or first field. For
        // example, "ab" matches any city whose full field contains "ab".
        for (int i = 0; i < normalCities.size(); i++) {//遍历原数据，在city、full、first字段中查找包含输入字符串的项
            CityAllMode city = normalCities.get(i);
            if (city.getCity().contains(searchString)
                    || city.getFull().contains(searchString)
                    || city.getFirst().contains(searchString)) {
                searchResults.add(city);
            }
        }
        // Exactly one of the result list and the no-result label is shown.
        if (searchResults.size() != 0) {
            noResultView.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
        } else {
            searchListView.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
        }
        searchAdapter.notifyDataSetChanged();// 刷新搜索结果列表
    }

    public class BubbleHideTask implements Runnable {
        @Override
        public void run() {
            // Posted on uiHandler and runs 700 ms after the last scroll or letter event.
            bubbleView.setVisibility(View.GONE);
        }
    }

    public class LetterTouchListener implements LetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String key) {
            // Clearing isScrolling stops onScroll, which setSelection can trigger, from
            // overwriting the touched letter with a title taken from the first visible item.
            isScrolling = false;
            // A letter with no entry in sectionIndex is ignored. Otherwise the list jumps to the
            // position mapped for that key, and the bubble shows the letter for 700 ms.
            if (cityAdapter.sectionIndex.get(key) != null) {
                int position = cityAdapter.sectionIndex.get(key);
                //设置选中的item
                cityListView.setSelection(position);
                bubbleView.setText(key);
                bubbleView.setVisibility(View.VISIBLE);
                //把气泡提示的隐藏延后执行
                uiHandler.removeCallbacks(bubbleHideTask);
                uiHandler.postDelayed(bubbleHideTask, 700);
            }
        }
    }
}
