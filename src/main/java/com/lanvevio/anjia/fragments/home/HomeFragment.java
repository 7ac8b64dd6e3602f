/*
 * Builds and runs the home screen: an advert carousel, shortcut buttons, and lists of new goods,
 * hot goods and top factories. onCreateView first shows JSON cached by earlier runs, then asks
 * HomeRepository for fresh data, and the results come back as messages on the fragment's Handler.
 * Each successful parse redraws the matching adapter and writes the raw JSON back to the cache. A
 * background thread advances the carousel every three seconds by posting to that same Handler, and
 * the pager listener can make it skip a cycle. Click handlers disable their view to block repeat
 * taps, and onResume turns them all back on.
 */
package com.lanvevio.anjia.fragments.home;

import app.gallery.adapter.ImageViewPagerAdapter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.MessageActivity;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.activities.home.FactoryDetailActivity;
import com.lanvevio.anjia.activities.home.HomePromotionRegisterActivity;
import com.lanvevio.anjia.activities.home.HomeQuanActivity;
import com.lanvevio.anjia.activities.home.HomeShareActivity;
import com.lanvevio.anjia.activities.home.SearchActivity;
import com.lanvevio.anjia.activities.mine.AccountSafetyRealNameCertActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.worker.WorkerPublishServiceActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.models.home.AdvertMinModel;
import com.lanvevio.anjia.models.home.FactoryTopModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import app.data.ApiEndpoints;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.PermissionUtils;
import app.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.HomeHotAdapter;
import adapter.HomeNewGoodsAdapter;

import home.FactoryTopAdapter;

import app.account.AccountApi;
import app.account.HomeRepository;
import app.dialog.AlertDialogHelper;
import androidx.core.app.ActivityCompat;

/**
 * Fragment holding the views, adapters, cache helpers and carousel thread for the home tab. Every
 * field is public and mutable, and the scroll thread reads several of them from outside the main
 * thread.
 */
public class HomeFragment extends Fragment {

    /**
     * Static, so it is one monitor shared by every instance of this fragment. The scroll thread
     * holds it for the whole of each three-second sleep and page step.
     */
    public static Object lock = new Object();

    public SwipeRefreshLayout refreshLayout;
    public ViewGroup searchLayout;
    public ViewGroup scanLayout;
    public ViewGroup shareLayout;
    public ViewGroup publishLayout;
    public ViewGroup quanLayout;
    public RecyclerView searchRecommendList;
    public ViewPager adsPager;
    public RecyclerView factoryTopList;
    public RecyclerView newGoodsList;
    public RecyclerView hotGoodsList;
    public ImageView messageIcon;

    /**
     * Created in onCreateView on the main thread. It handles repository results and runs the
     * carousel's page changes. onDestroyView sets it back to null, which makes the scroll thread
     * stop posting.
     */
    public Handler handler;

    public FactoryTopAdapter factoryTopAdapter;
    public HomeHotAdapter hotGoodsAdapter;
    public HomeNewGoodsAdapter newGoodsAdapter;

    public ImageViewPagerAdapter adsAdapter;
    public final boolean autoScroll = true;
    /**
     * Carousel position as counted by the scroll thread. onPageSelected compares each selected
     * page against it to tell a manual swipe from an automatic step.
     */
    public int pageIndex = 0;
    public Thread scrollThread;
    /**
     * Page number for hot goods. Pull-to-refresh resets it to 1, and reportAdView raises it before
     * each request. The HOME_HOT branch replaces the list only when it is 1, and appends
     * otherwise.
     */
    public int requestPage = 1;
    /**
     * Set on the main thread and read and cleared by the scroll thread. When set, the thread skips
     * one advance.
     */
    public boolean scrollPending = false;
    /**
     * Request code passed with the camera permission request from the scan button.
     */
    public final int cameraRequestCode = 0x22;
    /**
     * Request code passed to ScanUtil.startScan for the QR scan.
     */
    public final int scanRequestCode = 1;
    /**
     * One gate shared by every advert page, so a single advert tap blocks taps on all of them
     * until onResume sets it back to true.
     */
    public boolean clickEnabled = true;


    /**
     * Builds the path by joining the cache directory, a separator, "CACHE_DATA" and the tag with
     * nothing between the last two. For example, "goods" gives "<cacheDir>/CACHE_DATAgoods".
     * Callers check for null before parsing the result.
     */
    public String readCacheFile(String cacheTag) {
        
        return FileUtil.readInternalFile(getContext(), getContext().getCacheDir() + File.separator + "CACHE_DATA" + cacheTag);
    }


    /**
     * Writes under the same path rule as readCacheFile. Null or whitespace-only data is skipped,
     * so an empty response never replaces data cached earlier.
     */
    public final void writeCacheFile(String cacheTag, String data) {
       
        if (data != null && data.trim().length() > 0) {
            FileUtil.writeInternalFile(getContext(),
                    getContext().getCacheDir() + File.separator + "CACHE_DATA" + cacheTag, data);
        }
    }

    /**
     * The steps run in a set order. Views are bound before anything uses them. adsAdapter exists
     * before cached adverts go through showAdverts. The three list adapters exist before cached
     * goods fill them. The Handler exists before requestHomeData hands it to the repository.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View mainView = inflater.inflate(R.layout.fragment_home, container, false);

       
        // Every view field used later is null until this runs.
        bindViews(mainView);

        adsPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams adsPagerParams = adsPager.getLayoutParams();
                // The height keeps a 250:400 (5:8) ratio to the pager's width. For example, a
                // width of 1080 gives 1080 * 250 / 400 = 675. The multiplication comes first
                // because 250 / 400 alone would truncate to 0 in integer math. The listener stays
                // registered; it sets the height only when it changed, since setLayoutParams asks
                // for another layout pass and would otherwise never stop.
                int height = adsPager.getWidth() * 250 / 400;
                if (adsPagerParams.height != height) {
                    adsPagerParams.height = height;
                    adsPager.setLayoutParams(adsPagerParams);
                }
            }
        });
        // Must exist before the cached adverts below, because showAdverts clears and refills this
        // adapter.
        adsAdapter = new ImageViewPagerAdapter(getContext(), true);
        adsPager.setAdapter(adsAdapter);

        //load ad data from cache;
        String cacheData = readCacheFile("adverts");
        // This can start the scroll thread before the Handler exists. The thread reads the handler
        // field anew each cycle and skips posting while it is null. Any parse exception is
        // swallowed, so a broken cache leaves the carousel empty until the network result arrives.
        if (cacheData != null) {
            try {
                List<AdvertMinModel> advertList = JSON.parseArray(cacheData, AdvertMinModel.class);
                showAdverts(advertList);
            }catch (Exception ex){

            }

        }

        // Disables itself so a quick second tap cannot open two search screens. onResume enables
        // it again.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                // With no logged-in account no screen opens, so the icon is enabled again at once,
                // and a login prompt shows after 800 ms.
                if (AccountApi.accountModel == null) {
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.please_login, 800L);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
            }
        });
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                // A result of -1 means camera permission is already granted, so the QR scan starts
                // straight away. Otherwise only the permission request is made, and no scan starts
                // from this tap.
                int cameraIndex = PermissionUtils.indexOfDeniedPermission(getActivity(), Manifest.permission.CAMERA);
                if (cameraIndex != -1) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            cameraRequestCode);
                } else {
                    // Limits the scanner to QR codes, and launches it from the hosting activity
                    // with scanRequestCode.
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create();
                    ScanUtil.startScan(getActivity(), scanRequestCode, options);
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                // Without an account the tap goes to password login instead of the share screen.
                if (AccountApi.accountModel == null) {
                    intent.setClass(getActivity(), PwdLoginActivity.class);
                } else {
                    intent.setClass(getActivity(), HomeShareActivity.class);
                }
                startActivity(intent);
            }
        });
        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                AccountModel account = AccountApi.accountModel;
                // Three outcomes. An authed account opens the publish screen. An account that is
                // not authed gets a warning dialog. No account goes to password login.
                if (account != null) {
                    if (account.isAuthed()) {
                        intent.setClass(getActivity(), WorkerPublishServiceActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        SweetAlertDialog alert = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        alert.setContentText("请先实名认证账号后，再进行购买");
                        alert.setCancelText(getString(R.string.cancel));
                        // The confirm button opens real-name certification and closes the dialog
                        // itself.
                        alert.setConfirmButton(getString(R.string.go_verify), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), AccountSafetyRealNameCertActivity.class);
                                getActivity().startActivity(intent);
                                alert.dismiss();
                            }
                        });
                        // The dialog path opens no screen when cancelled, so dismissal is what
                        // enables the button again. Otherwise it would stay disabled until
                        // onResume.
                        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                v.setEnabled(true);
                            }
                        });
                        alert.show();
                    }

                } else {
                    intent.setClass(getActivity(), PwdLoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        quanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                // Same login check as share: without an account the tap goes to password login.
                if (AccountApi.accountModel == null) {
                    intent.setClass(getActivity(), PwdLoginActivity.class);
                } else {
                    intent.setClass(getActivity(), HomeQuanActivity.class);
                }
                getActivity().startActivity(intent);
            }
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging before reloading, so the next reportAdView asks for page 2 again.
                requestPage = 1;
                requestHomeData();
            }
        });

        // The three adapters must exist before the cached goods block below calls setList on them.
        factoryTopAdapter = new FactoryTopAdapter(getActivity());
        
        factoryTopList.setAdapter(factoryTopAdapter);

        newGoodsAdapter = new HomeNewGoodsAdapter(this);
        newGoodsList.setAdapter(newGoodsAdapter);

        hotGoodsAdapter = new HomeHotAdapter(this);
        hotGoodsList.setAdapter(hotGoodsAdapter);


        // pause the auto scroll for one cycle when the page changes
        adsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only a page change not made by the auto-scroll sets the flag. The scroll thread
                // then skips one cycle.
                if (position != pageIndex)
                    scrollPending = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //show cache data;
        String goodsCacheData = readCacheFile("goods");
        // The cached JSON holds three array strings under "gnew", "ftop10" and "ghot", matching
        // the network response written by the HOME_LIST branch. All three adapters are redrawn
        // without checking their change flags.
        if (goodsCacheData != null) {
            try {
                JSONObject jsonObject = new JSONObject(goodsCacheData);
                String gnewStr = jsonObject.getString("gnew");
                String ftop10Str = jsonObject.getString("ftop10");
                String ghotStr = jsonObject.getString("ghot");
                List<GoodsModel> gnews = JSON.parseArray(gnewStr, GoodsModel.class);
                List<FactoryTopModel> ftop10s = JSON.parseArray(ftop10Str, FactoryTopModel.class);
                List<GoodsModel> ghots = JSON.parseArray(ghotStr, GoodsModel.class);

                newGoodsAdapter.setList(gnews);
                hotGoodsAdapter.setList(ghots);
                factoryTopAdapter.setList(ftop10s);
                newGoodsAdapter.notifyDataSetChanged();
                hotGoodsAdapter.notifyDataSetChanged();
                factoryTopAdapter.notifyDataSetChanged();
            } catch (JSONException ex) {

            }
        }

        // Built only when null. The no-argument Handler binds to the looper of the thread that
        // creates it, here the main thread, so every branch may touch views directly.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_LIST)) {
                        // The spinner stops before the result is checked, so it also stops on a
                        // null or empty result.
                        refreshLayout.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if (result == null || result.isEmpty()) return;
                        int status = result.getStatus();
                        // Status 1 means success. Statuses 0 and -1 both show the server's message
                        // for two seconds, and any other status shows a generic error.
                        if (status == 1) {
                            String datas = result.getData();
                            try {
                                JSONObject jsonObject = new JSONObject(datas);
                                String gnewStr = jsonObject.getString("gnew");
                                String ftop10Str = jsonObject.getString("ftop10");
                                String ghotStr = jsonObject.getString("ghot");
                                List<GoodsModel> gnews = JSON.parseArray(gnewStr, GoodsModel.class);
                                List<FactoryTopModel> ftop10s = JSON.parseArray(ftop10Str, FactoryTopModel.class);
                                List<GoodsModel> ghots = JSON.parseArray(ghotStr, GoodsModel.class);

                                newGoodsAdapter.setList(gnews);
                                hotGoodsAdapter.setList(ghots);
                                factoryTopAdapter.setList(ftop10s);
                                // Each adapter is redrawn only when its own flag says so after
                                // setList.
                                if (newGoodsAdapter.isDataChanged()) newGoodsAdapter.notifyDataSetChanged();
                                if (hotGoodsAdapter.hasNewItems()) hotGoodsAdapter.notifyDataSetChanged();
                                if (factoryTopAdapter.isReady()) factoryTopAdapter.notifyDataSetChanged();

                                //save data;
                                writeCacheFile("goods", datas);
                            } catch (JSONException ex) {
                                AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.response_format_error, 2000L);
                            }
                        } else if (status == 0) {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                        } else if (status == -1) {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                        } else {
                            AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.unknow_error, 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_HOT)) {
                        Result result = (Result) msg.obj;
                        if (result == null || result.isEmpty()) return;
                        int status = result.getStatus();
                        if (status == 1) {
                            String datas = result.getData();
                            try {
                                List<GoodsModel> goodsList = JSON.parseArray(datas, GoodsModel.class);
                                // A null or empty page changes nothing, not even the load-more
                                // state.
                                if (goodsList != null && goodsList.size() > 0) {
                                    // Read before the add, so it is the first new position. For
                                    // example, 10 items plus 10 new calls
                                    // notifyItemRangeInserted(10, 10).
                                    int insertStart = hotGoodsAdapter.getItemCount();
                                    hotGoodsAdapter.updateLoadMore(goodsList.size());

                                    // Page 1 replaces the whole list. Later pages append and
                                    // notify just the inserted range.
                                    if (requestPage == 1) {
                                        hotGoodsAdapter.setList(goodsList);
                                        hotGoodsAdapter.notifyDataSetChanged();
                                    } else {
                                        hotGoodsAdapter.add(goodsList);
                                        hotGoodsAdapter.notifyItemRangeInserted(insertStart, goodsList.size());
                                    }
                                }
                            } catch (Exception ex) {
                                AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.response_format_error, 2000L);
                            }
                        } else if (status == 0) {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                        } else if (status == -1) {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result.getMessage(), 2000L);
                        } else {
                            AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.unknow_error, 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.HOME_ADVERT)) {
                        Result result = (Result) msg.obj;
                        if (result == null || result.isEmpty()) return;
                        // Advert failures are dropped without a message, so the carousel keeps
                        // whatever it already shows.
                        if (result.getStatus() != 1) return;
                        //binding advert;
                        try {
                            List<AdvertMinModel> advertList = JSON.parseArray(result.getData(), AdvertMinModel.class);
                            showAdverts(advertList);
                        } catch (Exception ex) {
                            // Returning here skips the cache write, so only advert JSON that
                            // parsed is saved.
                            return;
                        }
                        //save data;
                        writeCacheFile("adverts", result.getData());
                    }
                }
            };
        }
        //refresh home data;
        requestHomeData();
        return mainView;
    }

    /**
     * Must run before any other method, since every view field starts out null.
     */
    public final void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.srHome);
        searchLayout = view.findViewById(R.id.layoutSearch);
        scanLayout = view.findViewById(R.id.layoutScan);
        shareLayout = view.findViewById(R.id.layoutShare);
        publishLayout = view.findViewById(R.id.layoutPublish);
        quanLayout = view.findViewById(R.id.layoutQuan);
        searchRecommendList = view.findViewById(R.id.listSearchRecommand);
        adsPager = view.findViewById(R.id.viewPagerAds);
        factoryTopList = view.findViewById(R.id.listFactoryTop);
        newGoodsList = view.findViewById(R.id.listNew);
        hotGoodsList = view.findViewById(R.id.listHot);
        messageIcon = view.findViewById(R.id.ivMessage);
    }

    /**
     * A null or empty list returns at once and keeps the current pages. A non-empty list clears
     * the pager first and rebuilds it.
     */
    public final void showAdverts(List<AdvertMinModel> advertList) {
        if (advertList == null || advertList.size() <= 0) {
            return;
        } else {
            adsAdapter.clearImages();
            List<ImageViewEx> imageViewExList = new ArrayList<>();
            for (int index = 0; index < advertList.size(); index++) {
                // Only adverts whose getMillisSince value is negative get a page. The rest are
                // skipped, so the pager can end up empty even when the list was not.
                long millis = DateUtils.getMillisSince(advertList.get(index).getExpires());
                if (millis < 0) {
                    // Each page first shows the bundled placeholder image. loadImage then fetches
                    // the icon URL built with the "!origin" suffix, and uses separate drawables
                    // for no image and for a load error.
                    ImageViewEx imageViewEx = new ImageViewEx(getContext());
                    imageViewEx.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageViewEx.showImageResource(R.drawable.home_main_ads);
                    // A fresh local in each pass, so every page's listener keeps its own advert.
                    AdvertMinModel advert = advertList.get(index);
                    imageViewEx.loadImage(ApiEndpoints.buildUrl("anjia", advert.getIcon(), "!origin"),
                            "origin", R.drawable.ic_no_img, R.drawable.ic_img_error);
                    imageViewEx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The gate closes on the first tap even when no activity starts, for
                            // an unknown target type or a blank id. It stays closed until
                            // onResume.
                            if (clickEnabled) {
                                clickEnabled = false;
                                Intent intent = new Intent();
                                boolean hasTarget = true;
                                // The target type code picks the screen: "G" goods detail, "R"
                                // promotion register, "F" factory detail. Any other code opens
                                // nothing.
                                switch (advert.getTargetType()) {
                                    case "G":
                                        intent.setClass(getContext(), GoodsDetailActivity.class);
                                        break;
                                    case "R":
                                        intent.setClass(getContext(), HomePromotionRegisterActivity.class);
                                        break;
                                    case "F":
                                        intent.setClass(getContext(), FactoryDetailActivity.class);
                                        break;
                                    default:
                                        hasTarget = false;
                                        break;
                                }
                                // The target id goes to the opened screen as the "id" extra.
                                if (hasTarget && !DateUtils.isBlank(advert.getTargetId())) {
                                    intent.putExtra("id", advert.getTargetId());
                                    getContext().startActivity(intent);
                                }
                            }
                        }
                    });

                    imageViewExList.add(imageViewEx);
                }
            }
            adsAdapter.setImages(imageViewExList);
            adsAdapter.notifyDataSetChanged();

            //rebuild scroll thread
            restartAutoScroll();
        }
    }

    /**
     * Stops first because setAutoScroll(true) returns early while a live thread exists. Without
     * the stop, the old thread would keep running.
     */
    public final void restartAutoScroll() {
        setAutoScroll(false);
        setAutoScroll(true);
    }

    /**
     * true starts the carousel thread unless a live, uninterrupted one is already running. false
     * interrupts it and clears the field.
     */
    public final void setAutoScroll(final boolean start) {

        if (start) {
            if (scrollThread != null && scrollThread.isAlive() && !scrollThread.isInterrupted()) {
                return;
            } else {
                scrollThread = null;
            }

            scrollThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends only through an interrupt. It is either seen here or thrown
                    // from the sleep.
                    while (!Thread.currentThread().isInterrupted()) {
                        // A pending skip is cleared and the loop goes straight back to sleep, so a
                        // manual swipe delays the next advance by a full three seconds.
                        if (scrollPending) {
                            scrollPending = false;
                            continue;
                        }
                        synchronized (lock) {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                // keep the interrupt so the thread stops when asked to
                                Thread.currentThread().interrupt();
                                return;
                            }
                            // Checked again after the sleep, so a swipe made during the wait
                            // cancels this step.
                            if (scrollPending) {
                                scrollPending = false;
                                continue;
                            }
                            // No step is taken until AccountApi.ready is true, but the thread
                            // keeps sleeping and checking.
                            if (AccountApi.ready) {
                                pageIndex++;
                                // Wraps to the first page. For example, with 3 pages, index 2
                                // becomes 3 and then 0. With no pages the index stays 0.
                                if (pageIndex >= adsAdapter.getCount())
                                    pageIndex = 0;
                                // Copied to a local because onDestroyView may set the field to
                                // null between the check and the post.
                                Handler currentHandler = handler;
                                if (currentHandler != null) {
                                    currentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs on the main thread, since ViewPager must not be
                                            // changed from the scroll thread. The position equals
                                            // pageIndex, so onPageSelected sets no skip.
                                            adsPager.setCurrentItem(pageIndex);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
            scrollThread.start();
        } else {
            if (scrollThread != null && scrollThread.isAlive()) {
                // The interrupt ends the sleep or is seen at the loop check, and either way the
                // thread returns.
                scrollThread.interrupt();
            }
            scrollThread = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the carousel along with the views it drives.
        if (scrollThread != null && scrollThread.isAlive()) {
            scrollThread.interrupt();
            scrollThread = null;
        }
        if (handler != null) {
            // Drops queued results and posted page changes. Setting the field to null lets the
            // next onCreateView build a new Handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Turns back on every entry point that a tap disabled: views, adapter click flags and the
     * advert gate.
     */
    @Override
    public void onResume() {
        super.onResume();
        messageIcon.setEnabled(true);
        searchLayout.setEnabled(true);
        factoryTopAdapter.setClickEnabled(true);
        newGoodsAdapter.setClickable(true);
        hotGoodsAdapter.setClickable(true);
        scanLayout.setEnabled(true);
        shareLayout.setEnabled(true);
        publishLayout.setEnabled(true);
        quanLayout.setEnabled(true);
        clickEnabled = true;
    }

    /**
     * Each call builds a new repository bound to the current handler. It loads list page 1 and the
     * "A0" adverts, and the handler's message branches deal with both results.
     */
    public final void requestHomeData() {
        HomeRepository repository = new HomeRepository(getActivity());
        repository.setHandler(handler);
        repository.loadHomeList(1);
        repository.loadHomeAdvert("A0");
    }

    /**
     * Raises requestPage before loading, so the first call after a refresh asks for page 2. The
     * HOME_HOT branch then appends that page. The "A0" adverts are reloaded with it.
     */
    public void reportAdView() {
        requestPage++;
        HomeRepository repository = new HomeRepository(getActivity());
        repository.setHandler(handler);
        repository.loadHomeHot(requestPage);
        repository.loadHomeAdvert("A0");
    }
}
