/*
 * Shows a paged list of evaluations for the goods id passed in the intent extra "goodsId".
 * onCreate builds the adapter and a Handler, then calls requestEvaluates. That method raises the
 * page counter and asks EvaluationRepository for that page, and the reply comes back through the
 * handler under the EVALUATE message code. The handler parses the result into EvaluateModel
 * objects, then either fills or extends the adapter and shows or hides the empty-state layout. The
 * page field is shared between the request and the handler, so the handler decides between
 * replacing and appending from the page most recently requested.
 */
package com.lanvevio.anjia.activities.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;

import adapter.EvaluateAdapter;

import app.account.AccountApi;
import app.account.EvaluationRepository;
import app.dialog.AlertDialogHelper;

import java.util.List;

public class GoodsEvaluateActivity extends MyAppCompatActivity {
    public String goodsId;
    public Handler handler;
    public RecyclerView evaluateList;
    public ImageButton backButton;
    public ViewGroup noEvaluateLayout;
    public EvaluateAdapter adapter;
    /**
     * Last page number requested; it starts at 0 so the first request asks for page 1, and the
     * handler treats page 1 as a fresh list.
     */
    public int page = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Turns adapter item clicks back on whenever the activity returns to the foreground;
        // onCreate has already created the adapter by then.
        adapter.setClickEnabled(true);
    }


    public void requestEvaluates() {
        // Only signed-in users can page through the evaluations
        if (null != AccountApi.accountModel) {
            // Incremented before the request, so the handler sees the page it is answering: 0
            // becomes 1 on the first call, 2 on the next.
            page++;
            EvaluationRepository evaluationRepository = new EvaluationRepository(GoodsEvaluateActivity.this);
            evaluationRepository.setHandler(handler);
            // goodsId is passed as read from the intent and is null if the extra was missing.
            evaluationRepository.loadEvaluationPage(page, "", goodsId, "G", "", "");
        }
        else {
            AlertDialogHelper.showResMessageDelayed(GoodsEvaluateActivity.this, R.string.sign_more_comment, 2000L);
        }
    }

    public final void initViews(){
        backButton = (ImageButton)findViewById(R.id.btnBack);
        evaluateList = (RecyclerView)findViewById(R.id.listEvaluate);
        noEvaluateLayout = (ViewGroup)findViewById(R.id.layoutNoEvaluate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_evaluate);
        this.initViews();

        goodsId = getIntent().getStringExtra("goodsId");

        adapter = new EvaluateAdapter(GoodsEvaluateActivity.this);
        evaluateList.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The handler has to exist before requestEvaluates runs below, because the repository
        // receives it through setHandler and posts its reply to it.
        if (null == handler) {
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.EVALUATE)) {
                        Result result = (Result) msg.obj;
                        if (null != result && 1 == result.getStatus()) {
                            List<EvaluateModel> evaluateModels = JSON.parseArray(result.getData(), EvaluateModel.class);
                            if (null != evaluateModels && evaluateModels.size() > 0) {
                                // The first page replaces the list, later pages are appended
                                if (page == 1) {
                                    adapter.set(evaluateModels);
                                    adapter.notifyDataSetChanged();
                                }
                                else {
                                    // Counted before appending so the insert range starts after
                                    // the old items: 10 shown plus 5 new notifies positions 10 to
                                    // 14.
                                    int start = adapter.getItemCount();
                                    adapter.add(evaluateModels);
                                    adapter.notifyItemRangeInserted(start, evaluateModels.size());
                                }

                                // Receives only this page's size, and is skipped when a page comes
                                // back empty.
                                adapter.checkHasMore(evaluateModels.size());
                            }
                            // Checked even when the page was empty, so a first request with no
                            // data shows the empty layout.
                            if (adapter.getItemCount() > 0) {
                                noEvaluateLayout.setVisibility(View.GONE);
                            }
                            else {
                                noEvaluateLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        else if (null != result) {
                            // A non-success status shows the server's message, while a null result
                            // is ignored.
                            AlertDialogHelper.showMessageDelayed(GoodsEvaluateActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }

        requestEvaluates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Drops queued replies so none reach the views after destruction, and nulling the
            // field lets a later onCreate build a new handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
