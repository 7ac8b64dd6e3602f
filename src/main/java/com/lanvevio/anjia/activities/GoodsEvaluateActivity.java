/*
 * Shows the evaluations of one goods item, named by the "goodsId" intent extra, one page at a
 * time. Each dataLoading call increments page and asks Evaluate for that page, with the result
 * returned as an EVALUATE message. The handler replaces the list for page 1 and appends later
 * pages. It passes the batch size to the adapter's setNext and toggles the empty label. A
 * logged-out user only gets a prompt, and no request is made.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsEvaluateListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Evaluate;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;

import java.util.List;

public class GoodsEvaluateActivity extends MyAppCompatActivity
{
    private TextView tvNoEvaluate;
    private ImageButton btnBack;
    private RecyclerView listEvaluate;
    private GoodsEvaluateListAdapter adapter;
    /**
     * Starts at 0. dataLoading increments it before sending, so the first request asks for page 1,
     * and the handler reads it to choose between replacing and appending.
     */
    private int page = 0;
    private Handler handler;
    private String goodsId;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_evaluate);

        initView();
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and that null is passed on to
        // getEvaluate as it is.
        goodsId = intent.getStringExtra("goodsId");

        adapter = new GoodsEvaluateListAdapter(this);
        listEvaluate.setAdapter(adapter);

        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        if (handler == null)
        {
            handler = new Handler()
            {
                @Override
                public void handleMessage(@NonNull Message msg)
                {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.EVALUATE))
                    {
                        Result result = (Result) msg.obj;

                        // A result with status 1 fills the list. Any other non-null result shows
                        // its message for 2000 ms, and a null result is ignored.
                        if (result != null && result.getStatus() == 1)
                        {
                            List<EvaluateModel> evaluates = JSON.parseArray(result.getData(), EvaluateModel.class);
                            if (evaluates != null && evaluates.size() > 0)
                            {
                                // the first page replaces the list, later pages are appended
                                if (page == 1)
                                {
                                    adapter.set(evaluates);
                                    adapter.notifyDataSetChanged();
                                } else
                                    {
                                    adapter.add(evaluates);
                                    // The inserted range starts at the old item count. For
                                    // example, 10 old rows and 5 new ones give a count of 15, so
                                    // the range starts at 15 - 5 = 10 with 5 items.
                                    adapter.notifyItemRangeInserted(adapter.getItemCount() - evaluates.size(), evaluates.size());
                                }
                                // Only a non-empty batch reaches setNext, so an empty page never
                                // passes 0 to the adapter.
                                adapter.setNext(evaluates.size());
                            }
                            // The label is re-evaluated after every status-1 response, including
                            // one with no rows.
                            if (adapter.getItemCount() > 0)
                            {
                                tvNoEvaluate.setVisibility(View.GONE);
                            } else
                                {
                                tvNoEvaluate.setVisibility(View.VISIBLE);
                            }
                        } else if (result != null)
                            {
                            Alert.show(GoodsEvaluateActivity.this, result.getMessage(), 2000);
                        }
                    }
                }
            };
        }
        dataLoading();
    }

    public void dataLoading()
    {
        // With no logged-in account, page is not incremented, so a later call after login still
        // asks for the right page.
        if (Account.currentAccount == null)
        {
            Alert.show(this, "登录查看更多评论", 2000);
        } else
            {
            page++;
            Evaluate evaluate = new Evaluate(this);
            evaluate.setHandler(handler);
            // Sends the page, the goods id and "G", with empty strings for the other filters.
            evaluate.getEvaluate(page, "", goodsId, "G", "", "");
        }
    }


    private void initView()
    {
        btnBack = findViewById(R.id.btnBack);
        tvNoEvaluate = findViewById(R.id.tvNoEvaluate);
        listEvaluate = findViewById(R.id.listEvaluate);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (handler != null)
        {
            // Clears queued messages before the handler reference is dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
