/*
 * Shows goods search results with paging. The "keyW" intent extra fills the SearchView and runs
 * the first search at page 1. The search text button and keyboard submit reset page to 1, and the
 * no-argument searching() moves on to the next page for the same query. GOODS_LIST results come
 * back on the handler, where page 1 replaces the list and later pages are appended. setNext then
 * gets the batch size, or 0 on failure. The filter area opens the filter layout as a right-side
 * dialog.
 */
package com.lanvevio.anjia.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Goods;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;

import java.util.List;

public class GoodsListActivity extends MyAppCompatActivity
{

    private ImageButton btnBack;
    private SearchView svSearch;
    private RecyclerView listGoods;
    private GoodsListAdapter adapter;
    private LinearLayout layoutFilter;
    private TextView tvSearch;
    /**
     * Set before each request and read when the reply arrives. A new search must set it to 1
     * before calling searching, or its results would be appended to the old query's rows.
     */
    private int page;
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);

        initView();
        adapter = new GoodsListAdapter(this);
        listGoods.setAdapter(adapter);

        Intent intent = getIntent();
        String keyW = intent.getStringExtra("keyW");

        if (handler == null)
        {
            handler = new Handler()
            {
                @Override
                public void handleMessage(@NonNull Message msg)
                {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_LIST))
                    {
                        Result result = (Result) msg.obj;

                        if (result != null && result.getStatus() == 1)
                        {
                            List<GoodsModel> list = JSON.parseArray(result.getData(), GoodsModel.class);

                            if (list != null && list.size() > 0)
                            {
                                // the first page replaces the list, later pages are appended
                                if (page == 1)
                                {
                                    adapter.set(list);
                                    adapter.notifyDataSetChanged();
                                } else
                                    {
                                    adapter.add(list);
                                    // The range starts at the old count. For example, 20 old rows
                                    // and 10 new ones give 30 - 10 = 20 as the start, with 10
                                    // items.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                                }
                                adapter.setNext(list.size());
                            }
                        } else
                            {
                            // A null result or a status other than 1 passes 0 to setNext, while a
                            // successful empty page leaves setNext untouched.
                            adapter.setNext(0);
                        }
                    }
                }
            };
            page = 1;
            // Passing false sets the text without submitting, so onQueryTextSubmit does not fire
            // and searching is called directly on the next lines.
            svSearch.setQuery(keyW, false);
            svSearch.setIconified(false);
            searching(keyW);
        }

        layoutFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Builds a new dialog on each tap, anchored right, full height and content width,
                // and animated with right_pop_anim.
                Dialog dialog = new Dialog(GoodsListActivity.this);
                Window window = dialog.getWindow();
                View view = LayoutInflater.from(GoodsListActivity.this).inflate(R.layout.activity_goods_filter, null);
                window.setContentView(view);
                window.setGravity(Gravity.RIGHT);
                window.setBackgroundDrawableResource(R.color.white);
                window.setWindowAnimations(R.style.right_pop_anim);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.show();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String keyW = svSearch.getQuery().toString();
                // An empty query is ignored and page keeps its value.
                if (keyW.length() > 0)
                {
                    page = 1;
                    searching(keyW);
                }
            }
        });

        svSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the SearchView collapses it back to its icon.
                svSearch.setIconified(true);
            }
        });


        svSearch.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                if (query.length() > 0)
                {
                    page = 1;
                    searching(query);
                    // Uses btnBack's window token to hide the soft keyboard; returning true marks
                    // the submit as handled, so SearchView's default action does not run.
                    hideKeyboard(btnBack.getWindowToken());
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Returning false keeps the default handling, so typing alone never triggers a
                // search.
                return false;
            }
        });

        svSearch.setOnCloseListener(new androidx.appcompat.widget.SearchView.OnCloseListener()
        {
            @Override
            public boolean onClose()
            {
                return false;
            }
        });
    }

    private void searching(String keyW)
    {
        Goods goods = new Goods(this);
        goods.setHandler(handler);

        // A null or empty keyword requests the unfiltered list for the current page.
        if (keyW != null && !keyW.equals(""))
            goods.getList(keyW, page);
        else goods.getList(page);

        // A logged-in account records the keyword under "G" after the request is sent, whether or
        // not the keyword was empty.
        if (Account.currentAccount != null)
            Account.currentAccount.AddSearchKeyW(keyW, "G");
    }

    // loads the next page for the current query
    public void searching()
    {
        // Advances page only when the query is non-empty, so with page 2 and text present the
        // request asks for page 3.
        String keyW = svSearch.getQuery().toString();
        if (keyW.length() > 0)
        {
            page += 1;
            searching(keyW);
        }
    }

    private void initView()
    {
        btnBack = findViewById(R.id.btnBack);
        svSearch = findViewById(R.id.svSearch);
        listGoods = findViewById(R.id.listGoods);
        layoutFilter = findViewById(R.id.layoutFilter);
        tvSearch = findViewById(R.id.tvSearch);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops pending messages so no result reaches the adapter after destruction.
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
