/*
 * Runs the worker tab screen: a toolbar with search, message, code-scan and publish entry points
 * above a two-tab pager. onCreate fills the tab titles, and onCreateView then inflates the layout,
 * binds the views, registers two broadcast receivers, wires the click handlers and attaches the
 * pager and tabs. Both receivers refresh the pager's fragments on login or logout, and
 * onDestroyView unregisters them. Most click handlers disable their view to block repeated taps,
 * and onResume turns the views back on. Login and verification checks read the shared static
 * AccountApi.accountModel at the moment of each click.
 */
package com.lanvevio.anjia.fragments.worker;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.MessageActivity;
import com.lanvevio.anjia.activities.common.SearchOtherActivity;
import com.lanvevio.anjia.activities.mine.AccountSafetyRealNameCertActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.worker.WorkerPublishServiceActivity;
import com.lanvevio.anjia.models.account.AccountModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.pager.CachedTabAdapter;
import androidx.core.app.ActivityCompat;
import app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkerFragment extends Fragment {

    /**
     * Built in onCreateView after both receivers are registered. Their onReceive runs on the main
     * thread, so it can only run after onCreateView has returned and this field is set.
     */
    public CachedTabAdapter adapter;
    public RelativeLayout searchLayout;
    public Button publishButton;
    public ImageView qrCodeView;
    public ImageView messageView;
    /**
     * Holds two entries, filled in onCreate. The tab at position p shows entry p, so the adapter
     * must not report more than two pages.
     */
    public List<String> titles;
    /**
     * Listens for the login action. It is registered in onCreateView and unregistered in
     * onDestroyView.
     */
    public BroadcastReceiver receiver;
    /**
     * Listens for the logout action. Its lifecycle matches receiver's, so each created view
     * registers and unregisters exactly one pair.
     */
    private BroadcastReceiver logoutReceiver;
    // 申请相机权限的requestCode
    public final int permissionRequestCode = 34;
    // 定义一个RequestCode，作为拉起华为扫码页面的唯一标识
    public final int scanRequestCode = 1;

    public WorkerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worker, container, false);
        // Must run before the listeners below are set, because they read the fields this fills.
        bindViews(view);

        IntentFilter logoutFilter = new IntentFilter("COM.BOBO.ANJIA.LOGIN.LOGOUT");
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.refreshFragments();
            }
        };
        getActivity().registerReceiver(logoutReceiver, logoutFilter);


        IntentFilter loginFilter = new IntentFilter("COM.BOBO.ANJIA.LOGIN.LOGIN");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.refreshFragments();
            }
        };
        getActivity().registerReceiver(receiver, loginFilter);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a fast second tap cannot open a second search screen. onResume
                // enables it again.
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchOtherActivity.class);
                intent.putExtra("name", "W");
                getActivity().startActivity(intent);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                Intent intent = new Intent();
                // No account opens the login screen. An account that is not authed gets a dialog
                // offering verification. Otherwise the publish screen opens. The button stays
                // disabled until onResume, or until the verification dialog is dismissed.
                AccountModel accountModel = AccountApi.accountModel;
                if (accountModel != null) {
                    if (accountModel.isAuthed()) {
                        intent.setClass(getActivity(), WorkerPublishServiceActivity.class);
                        getActivity().startActivity(intent);
                    }else{
                        final SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(),SweetAlertDialog.WARNING_TYPE);
                        alertDialog.setContentText(WorkerFragment.this.getString(R.string.please_verify));
                        alertDialog.setCancelText(WorkerFragment.this.getString(R.string.cancel));
                        alertDialog.setConfirmButton(WorkerFragment.this.getString(R.string.go_verify), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), AccountSafetyRealNameCertActivity.class);
                                getActivity().startActivity(intent);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                publishButton.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    intent.setClass(getActivity(), PwdLoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                if (AccountApi.accountModel != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);
                } else {
                    // No screen opens on this branch, so the view is re-enabled at once and
                    // onResume does not have to do it.
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.please_login, 800);
                }
            }
        });

        // 二维码扫描点击事件处理
        qrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 动态权限检查
                if (PermissionUtils.indexOfDeniedPermission(getActivity(),
                        Manifest.permission.CAMERA) != -1) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            permissionRequestCode);
                    return;
                }
                // Limits recognition to the QR and Data Matrix scan types.
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions
                        .Creator()
                        .setHmsScanTypes(
                                HmsScanBase.QRCODE_SCAN_TYPE,
                                HmsScanBase.DATAMATRIX_SCAN_TYPE)
                        .create();

                // Starts the scan from the host activity and tags the request with
                // scanRequestCode.
                ScanUtil.startScan(getActivity(), scanRequestCode, options);
            }
        });


        adapter = new CachedTabAdapter(getActivity());
        ViewPager2 viewPager = view.findViewById(R.id.viewPager);
        // Swiping is off, so pages change only when a tab is selected.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // true re-syncs the tabs when the adapter's data changes, and false turns off the smooth
        // scroll when a tab is picked.
        new TabLayoutMediator(tabLayout, viewPager, true, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
            }
        }).attach();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void bindViews(View view) {
        qrCodeView = view.findViewById(R.id.ivQrCode);
        messageView = view.findViewById(R.id.ivMessage);
        searchLayout = view.findViewById(R.id.layoutSearch);
        publishButton = view.findViewById(R.id.btnPublish);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the list is ready when the tab strategy reads it.
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.lookfor_worker));
        titles.add(getResources().getString(R.string.lookfor_group));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings back the views that click handlers disabled, for example after returning from a
        // screen they opened.
        messageView.setEnabled(true);
        searchLayout.setEnabled(true);
        publishButton.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in onCreateView. Unregistering here, not in onDestroy,
        // keeps a recreated view from leaving two receivers of each kind registered.
        getActivity().unregisterReceiver(logoutReceiver);
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
