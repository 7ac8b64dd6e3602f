/*
 * Shows one evaluation, either of a goods item ("G") or of a worker ("W"), fetched by the id in
 * the "EvId" extra. onCreate picks the visible section from the "type" extra and then, only while
 * AccountApi.accountModel is set, asks EvaluationRepository for the detail and hands it a Handler.
 * That handler takes the EVALUATE_DETAIL reply, parses its data as JSON into evaluateModel and
 * calls updateViews to fill the page, or else shows the server message. onDestroy clears the
 * handler so that late replies are dropped.
 */
package com.lanvevio.anjia.activities.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.AccountApi;
import app.account.EvaluationRepository;
import app.gallery.adapter.MediaThumbAdapter;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;

public class PublicEvaluateDetailActivity extends MyAppCompatActivity {
    //查看评价 所需控件
    public ImageButton btnBack;
    public ImageViewEx ivGoodsImg;
    public ImageViewEx ivUserIcon;
    public ImageViewEx ivWorkerIcon;
    public TextView tvGoodsName;
    public TextView tvUserNick;
    public TextView tvRgbEv;
    public TextView tvEvTime;
    public TextView tvBuyAttr;
    public TextView tvEvContent;
    public TextView tvWorkerNick;
    public TextView tvWorkerName;
    public RatingBar ratingGoods;
    public RecyclerView imageList;
    public ViewGroup layoutGoods;
    public ViewGroup layoutWorker;

    /**
     * Thumbnail adapter for the evaluation's images; it is created in onCreate before any reply
     * can reach updateViews.
     */
    public MediaThumbAdapter imageAdapter;
    public EvaluateModel evaluateModel;
    /**
     * Compared with the literals "G" and "W"; any other value, including null, leaves both
     * sections at their layout visibility and fills only the shared fields.
     */
    public String evaluateType;//评价类型：商品评价 or 师傅评价

    public final void bindViews(){
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        ivGoodsImg = (ImageViewEx) findViewById(R.id.ivGoodsImg);
        ivUserIcon = (ImageViewEx) findViewById(R.id.ivUserIcon);
        ivWorkerIcon = (ImageViewEx) findViewById(R.id.ivWorkerIcon);
        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        tvUserNick = (TextView) findViewById(R.id.tvUserNick);
        tvRgbEv = (TextView) findViewById(R.id.tvRgbEv);
        tvEvTime = (TextView) findViewById(R.id.tvEvTime);
        tvBuyAttr = (TextView) findViewById(R.id.tvBuyAttr);
        tvEvContent = (TextView) findViewById(R.id.tvEvContent);
        tvWorkerNick = (TextView) findViewById(R.id.tvWorkerNick);
        tvWorkerName = (TextView) findViewById(R.id.tvWorkerName);
        ratingGoods = (RatingBar) findViewById(R.id.rgbGoods);
        imageList = (RecyclerView) findViewById(R.id.listImg);
        layoutGoods = (ViewGroup) findViewById(R.id.layoutGoods);
        layoutWorker = (ViewGroup) findViewById(R.id.layoutWorker);
    }

    /**
     * 更新显示页面
     * */
    public final void updateViews(){
        // Does nothing until a successful reply has set evaluateModel.
        if(evaluateModel != null) {
            //商品评价
            if ("G".equals(evaluateType)) {
                // Without goods attributes, both the name and the attribute show the no_attr text.
                if (evaluateModel.getGoodsAttr() != null) {
                    tvGoodsName.setText("" + evaluateModel.getAssesseeName());
                    tvBuyAttr.setText("" + evaluateModel.getGoodsAttr().getName());
                    // The goods image is loaded only when a path is present, with its own
                    // placeholder and error drawables.
                    if(evaluateModel.getGoodsAttr().getImg() != null){
                        ivGoodsImg.loadImage(
                                ApiEndpoints.buildUrl("anjia",
                                evaluateModel.getGoodsAttr().getImg(), "!goods_icon"),
                                "goods_icon",
                                R.drawable.ic_no_img,
                                R.drawable.ic_img_error);
                    }
                } else {
                    tvGoodsName.setText(getString(R.string.no_attr));
                    tvBuyAttr.setText(getString(R.string.no_attr));
                }
            }
            //师傅评价
            if ("W".equals(evaluateType)) {
                if(evaluateModel.getWorker() != null) {
                    tvWorkerNick.setText(evaluateModel.getWorker().getWorkerName());
                    // Shows only the first character of the real name followed by 师傅, so a name
                    // starting with X shows as "X师傅"; a null or empty real name shows nothing.
                    String realName = evaluateModel.getWorker().getRealName() != null && !evaluateModel.getWorker().getRealName().isEmpty() ?
                            evaluateModel.getWorker().getRealName().charAt(0) + "师傅" : "";
                    tvWorkerName.setText(realName);

                    ivWorkerIcon.loadImage(
                        ApiEndpoints.buildUrl("anjia",
                            evaluateModel.getWorker().getIcon(), "!user_head"),
                        "head_icon",
                        R.drawable.ctrl_default_head_128px,
                        R.drawable.ctrl_default_head_128px);
                    //保留师傅的基本信息和评价
                    tvBuyAttr.setText(evaluateModel.getAssesseeName());
                }
            }
            //头像等
            ivUserIcon.loadImage(
                    ApiEndpoints.buildUrl("anjia",
                    evaluateModel.getUserIcon(), "!user_head"),
                    "head_icon",
                    R.drawable.ctrl_default_head_128px,
                    R.drawable.ctrl_default_head_128px);
            tvUserNick.setText((evaluateModel.getUserNick() != null) ?
                    evaluateModel.getUserNick() : getString(R.string.no_nick));
            tvEvTime.setText(evaluateModel.getCreateTime());

            // The same overall rating drives both the rating bar and its number text.
            ratingGoods.setRating(evaluateModel.getOverallRating());
            tvRgbEv.setText(""+evaluateModel.getOverallRating());
            tvEvContent.setText((evaluateModel.getContent() != null) ?
                    evaluateModel.getContent() : getString(R.string.no_evContent));
            //评论图片
            if(evaluateModel.getImgs() != null) {
                imageAdapter.set(evaluateModel.getImgs());
                imageAdapter.notifyDataSetChanged();
            }else {
                imageList.setVisibility(View.GONE);
            }
        }
    }

    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_evaluate_detail);
        bindViews();

        // evId goes to the repository as read, even when the extra is absent.
        String evId = getIntent().getStringExtra("EvId");
        evaluateType = getIntent().getStringExtra("type");
        //根据评价类型显示商品或师傅区域
        if(evaluateType != null && evaluateType.equals("G")){
            layoutGoods.setVisibility(View.VISIBLE);
            layoutWorker.setVisibility(View.GONE);
        }else if(evaluateType != null && evaluateType.equals("W")){
            layoutGoods.setVisibility(View.GONE);
            layoutWorker.setVisibility(View.VISIBLE);
        }

        //图片浏览
        imageAdapter = new MediaThumbAdapter(this);
        imageList.setAdapter(imageAdapter);

        //后退
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //加载评价详情
        if(this.handler==null){
            this.handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A message that arrives after onDestroy has nulled the field is ignored.
                    if (handler == null) {
                        return;
                    }
                    // Only the EVALUATE_DETAIL reply is handled; status 1 means success, and its
                    // data string holds the evaluation JSON.
                    if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.EVALUATE_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1){
                            evaluateModel = JSON.parseObject(result.getData(), EvaluateModel.class);
                            updateViews();
                        } else if (result != null) {
                            // A failed reply shows its message for 2000 ms; a null result is
                            // passed over without any message.
                            AlertDialogHelper.showMessageDelayed(PublicEvaluateDetailActivity.this, result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
        // Without a logged-in account nothing is requested and the page keeps its empty layout.
        if (AccountApi.accountModel != null) {
            EvaluationRepository evaluationRepository =
                    new EvaluationRepository(this);
            // The handler is given to the repository before loading so the reply has somewhere to
            // be delivered.
            evaluationRepository.setHandler(this.handler);
            evaluationRepository.loadEvaluationDetail(evId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Together with the null check in handleMessage, clearing the queue here keeps a late
        // reply from updating a destroyed page.
        if(handler!=null){
            // Removes all queued callbacks and messages, then drops the handler reference.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}
