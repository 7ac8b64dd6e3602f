/*
 * Shows a paged list of posts with pull-to-refresh, plus buttons that lead to the login, new-post,
 * search and starred-posts screens. loadData gives the static handler to a new FindRepository and
 * asks for items after lastId. The result comes back as a FIND_LIST message, which the handler
 * parses from JSON into FindListModel items. On the first page it replaces the adapter list, on
 * later pages it appends, and then it moves lastId to the last item's id. Each click handler
 * disables its own view to block repeated taps, and onResume enables them all again.
 */
package com.lanvevio.anjia.fragments.find;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.FindListAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.SearchOtherActivity;
import com.lanvevio.anjia.activities.find.FindMineStarActivity;
import com.lanvevio.anjia.activities.find.FindNewActivity;
import com.lanvevio.anjia.activities.mine.AccountSafetyRealNameCertActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.find.FindListModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.account.AccountApi;
import app.account.FindRepository;

import java.util.List;

import app.util.DateUtils;

public class FindFragment extends Fragment {

    public final String action = "ACTION.FIND.LIST";

    public FindListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Static, so getHandler can reach it without a fragment reference. It is built in onCreateView
     * only when null and is released in onDestroyView.
     */
    public static Handler handler;
    public FloatingActionButton newButton;
    public ViewGroup starLayout;
    public ImageView searchView;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyView;
    /**
     * Paging cursor. Zero or less means the next result replaces the list, while a positive value
     * means it is appended. After each non-empty page it holds the id of that page's last item.
     */
    public long lastId = 0;

    public static long getLastId(FindFragment findFragment) {
        return findFragment.lastId;
    }

    /**
     * Returns the value it has just stored.
     */
    public static long setLastId(FindFragment findFragment,long lastId) {
        findFragment.lastId = lastId;
        return findFragment.lastId;
    }

    public static RecyclerView getRecyclerView(FindFragment findFragment) {
        return findFragment.recyclerView;
    }

    public static SwipeRefreshLayout getRefreshLayout(FindFragment findFragment) {
        return findFragment.refreshLayout;
    }

    public static FindListAdapter getAdapter(FindFragment findFragment) {
        return findFragment.adapter;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * A new repository is made for each call. The reply arrives later on the handler, so lastId is
     * read here but only changed when the handler processes the result.
     */
    public void loadData() {
        FindRepository findRepository = new FindRepository(getActivity());
        findRepository.setHandler(handler);//设置了结果回调
        findRepository.loadFindList(lastId);
    }

    /**
     * Must run before any listener setup below, since those steps use these fields right away;
     * every id must exist in fragment_find.
     */
    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.listFind);
        newButton = view.findViewById(R.id.btnNew);
        starLayout = view.findViewById(R.id.layoutStar);
        searchView = view.findViewById(R.id.ivSearch);
        refreshLayout = view.findViewById(R.id.srFind);
        emptyView = view.findViewById(R.id.tvNone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);

        initViews(view);

        adapter = new FindListAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the handler replace the list instead of appending to
                // it.
                lastId=0;
                loadData();
            }
        });

        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays disabled until onResume, or until the dialog below is dismissed when no
                // new screen was opened.
                v.setEnabled(false);

                Intent intent = new Intent();
                AccountModel accountModel = AccountApi.accountModel;
                // A null account model is treated as not logged in, so the login screen opens
                // instead.
                if(accountModel==null){
                    intent.setClass(getActivity(), PwdLoginActivity.class);
                    getActivity().startActivity(intent);
                }else{
                    if(accountModel.isAuthed()){
                        intent.setClass(getActivity(), FindNewActivity.class);
                        getActivity().startActivity(intent);
                    }else{
                        // The warning asks the user to verify their real name before posting.
                        SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        alertDialog.setContentText("请先实名认证账号后，再发布");
                        alertDialog.setCancelText(getString(R.string.cancel));
                        // Cancelling opens no activity, so onResume never fires; without this
                        // listener the button would stay disabled.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                v.setEnabled(true);
                            }
                        });
                        alertDialog.setConfirmButton(getString(R.string.go_verify), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), AccountSafetyRealNameCertActivity.class);
                                getActivity().startActivity(intent);
                                // Dismissing also runs the dismiss listener, which enables the
                                // button again.
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchOtherActivity.class);
                // The search screen gets the extra "name" with the value "F".
                intent.putExtra("name","F");
                getActivity().startActivity(intent);
            }
        });

        starLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent();
                AccountModel accountModel = AccountApi.accountModel;
                if(accountModel==null){
                    intent.setClass(getActivity(), PwdLoginActivity.class);
                }else{
                    intent.setClass(getActivity(), FindMineStarActivity.class);
                }
                // Unlike the other buttons, this one launches through the fragment's own
                // startActivity.
                startActivity(intent);
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView reports a zero dy after a layout pass with no real scroll.
                // Scrolling one pixel turns that into an actual scroll event.
                if (dy == 0) {  //加载第一屏时移动下
                    getRecyclerView(FindFragment.this).scrollBy(0, 1);
                }
            }
        });

        // The handler is created only once. If it already exists, it is reused as is.
        if (handler == null) {

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    int what = msg.what;

                    // Handles list results from loadData, whether they come from the first load, a
                    // pull-to-refresh or the REFRESH message.
                    if (what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_LIST)) {

                        // The spinner is stopped before the result is checked, so it stops even
                        // when the result is empty or fails.
                        getRefreshLayout(FindFragment.this).setRefreshing(false);

                        Result result = (Result)msg.obj;
                        // A null or empty result is dropped without any message, and lastId stays
                        // the same.
                        if(result==null||result.isEmpty()) {
                            return;
                        }

                        int status = result.getStatus();
                        // Status 1 carries a JSON array in data. Status 0 and -1 show the server's
                        // message as a warning or an error. Any other status shows a generic
                        // error.
                        if(status==1){
                            String data = result.getData();
                            try {
                                List<FindListModel> list = JSON.parseArray(data, FindListModel.class);

                                if(list!=null&&list.size()>0){
                                    // The adapter receives the page size, which it uses to decide
                                    // whether more items can be loaded.
                                    getAdapter(FindFragment.this).updateCanLoadMore(list.size());
                                    if(lastId<=0){
                                        getAdapter(FindFragment.this).setList(list);
                                        getAdapter(FindFragment.this).notifyDataSetChanged();
                                        //移开1位
                                        getRecyclerView(FindFragment.this).scrollBy(0, 1);
                                    }else{
                                        // The old count is taken before add. For example, 10
                                        // existing items plus 5 new ones notifies 5 insertions
                                        // starting at position 10.
                                        int startPosition = getAdapter(FindFragment.this).getItemCount();
                                        getAdapter(FindFragment.this).add(list);
                                        getAdapter(FindFragment.this).notifyItemRangeInserted(startPosition, list.size());
                                    }
                                    FindListModel item = list.get(list.size()-1);
                                    // The next loadData asks for items after this id.
                                    lastId = DateUtils.parseLong(item.getId());
                                }else if(lastId<=0){
                                    getAdapter(FindFragment.this).setList(null);
                                    getAdapter(FindFragment.this).notifyDataSetChanged();
                                }
                            }catch(Exception e){
                                new SweetAlertDialog(getActivity(),SweetAlertDialog.ERROR_TYPE)
                                    .setContentText(getResources().getString(R.string.response_format_error))
                                    .show();
                            }

                        } else if (status == 0) {
                            new SweetAlertDialog(getActivity(),SweetAlertDialog.WARNING_TYPE)
                                    .setContentText(result.getMessage())
                                    .show();
                        }
                        else if (status == -1) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setContentText(result.getMessage())
                                    .show();
                        }
                        else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setContentText(getResources().getString(R.string.unknow_error))
                                    .show();
                        }

                    }
                    else if (what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH)) {
                        // Same as pull-to-refresh: resets the cursor and reloads from the first
                        // page.
                        lastId=0;
                        FindFragment.this.loadData();
                    }
                }
            };
        }
        //first load

        loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending messages stops late results from reaching a destroyed view. Nulling the
        // field lets the next onCreateView build a handler bound to the new fragment instance.
        if (FindFragment.handler != null) {
            FindFragment.handler.removeCallbacksAndMessages(null);
            FindFragment.handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables the clickable views again after returning from a screen that one of them opened.
        adapter.setEnabledClicks(true);
        newButton.setEnabled(true);
        searchView.setEnabled(true);
        starLayout.setEnabled(true);
    }
}
