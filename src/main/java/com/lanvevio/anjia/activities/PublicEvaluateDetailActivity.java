/*
 * Shows one evaluation in detail, for either goods or a worker, depending on the type extra.
 * onCreate reads the evaluation id and toggles the goods or worker section. When an account is
 * signed in, it asks the Evaluate helper to load the detail, and the answer comes back through a
 * Handler. A successful answer is parsed into an EvaluateModel and drawn by refresh. onDestroy
 * clears the handler's queue and its reference, so answers that arrive late are dropped.
 */
package com.lanvevio.anjia.activities;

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
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgShowAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Evaluate;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.views.ImageViewEx;

public class PublicEvaluateDetailActivity extends MyAppCompatActivity {

    private ImageButton btnBack;
    private ImageViewEx ivGoodsImg;
    private TextView tvGoodsName;
    private TextView tvBuyAttr;
    private ImageViewEx ivWorkerIcon;
    private TextView tvWorkerNick;
    private TextView tvWorkerName;
    private ImageViewEx ivUserIcon;
    private TextView tvUserNick;
    private RatingBar rgbGoods;
    private TextView tvRgbEv;
    private TextView tvEvTime;
    private TextView tvEvContent;

    private ViewGroup layoutGoods;
    private ViewGroup layoutWorker;

    private RecyclerView listImg;
    private MediaImgShowAdapter imgAdapter;

    private EvaluateModel model;

    private Handler handler = null;

    /**
     * Holds the type extra, which is compared against G and W in both onCreate and refresh.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_evaluate_detail);

        initView();

        String id = getIntent().getStringExtra("EvId");
        type = getIntent().getStringExtra("type");

        // A missing or unknown type skips both branches, leaving both sections at their layout
        // visibility, and refresh then fills neither section.
        if(type != null && type.equals("G")){
            layoutGoods.setVisibility(View.VISIBLE);
            layoutWorker.setVisibility(View.GONE);
        }else if(type!= null && type.equals("W")){
            layoutGoods.setVisibility(View.GONE);
            layoutWorker.setVisibility(View.VISIBLE);
        }

        imgAdapter = new MediaImgShowAdapter(this);
        listImg.setAdapter(imgAdapter);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(handler == null){
            // The no-argument Handler binds to the looper of the thread running onCreate, so
            // handleMessage runs on the UI thread and may update views.
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Messages that still reach this method after onDestroy has cleared the field
                    // are ignored.
                    if (handler == null) {
                        return;
                    }
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.EVALUATE_DETAIL)) {
                        Result result = (Result) msg.obj;
                        // Status 1 means success, and its data is JSON for the model. Any other
                        // non-null result shows the server message for 2000 ms, and a null result
                        // is ignored.
                        if (result != null && result.getStatus() == 1) {
                            model = JSON.parseObject(result.getData(), EvaluateModel.class);
                            refresh();
                        }else if (result != null) {
                            Alert.show(PublicEvaluateDetailActivity.this,result.getMessage(),2000L);
                        }
                    }
                }
            };
        }

        // Without a current account no request is made, and the screen keeps its layout
        // placeholders.
        if(Account.currentAccount != null){
            Evaluate evaluate = new Evaluate(this);
            evaluate.setHandler(handler);
            evaluate.getEvaluateDetail(id);
        }
    }

    private void initView(){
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

        rgbGoods = (RatingBar) findViewById(R.id.rgbGoods);
        listImg = (RecyclerView) findViewById(R.id.listImg);

        layoutGoods = (ViewGroup) findViewById(R.id.layoutGoods);
        layoutWorker = (ViewGroup) findViewById(R.id.layoutWorker);
    }

    private void refresh(){
        if(model != null){
            if("G".equals(type)){
                // Without goods attributes, both goods labels show the no_attr placeholder and no
                // image is loaded.
                if(model.getGoodsAttr() != null){
                    tvGoodsName.setText(""+model.getAssesseeName());
                    tvBuyAttr.setText(""+model.getGoodsAttr().getName());
                    // The image loads only when a path exists, with separate drawables for the
                    // loading and error states.
                    if(model.getGoodsAttr().getImg() != null)
                    ivGoodsImg.loadImage(RequestPath.getImagePath("goods_list",model.getGoodsAttr().getImg(),"!goods_icon"),"goods_icon",R.drawable.ic_no_img,R.drawable.ic_img_error);
                }else{
                    tvGoodsName.setText(getString(R.string.no_attr));
                    tvBuyAttr.setText(getString(R.string.no_attr));
                }
            }
            if("W".equals(type)){
                if(model.getWorker() != null){
                    tvWorkerNick.setText(model.getWorker().getWorkerName());
                    // Shows the first character of the real name followed by a fixed suffix, or an
                    // empty string when the real name is null or empty.
                    tvWorkerName.setText(model.getWorker().getRealName()!=null && !model.getWorker().getRealName().isEmpty()?model.getWorker().getRealName().charAt(0)+"师傅":"");
                    ivWorkerIcon.loadImage(RequestPath.getImagePath("anjia",model.getWorker().getIcon(),"!user_head"),"head_icon",R.drawable.ctrl_default_head_128px,R.drawable.ctrl_default_head_128px);
                    // In worker mode, tvBuyAttr shows the assessee name instead of a goods
                    // attribute.
                    tvBuyAttr.setText(model.getAssesseeName());
                }
            }

            // These fields are filled for either type, with placeholder strings when the nickname
            // or content is null.
            ivUserIcon.loadImage(RequestPath.getImagePath("anjia",model.getUserIcon(),"!user_head"),"head_icon",R.drawable.ctrl_default_head_128px,R.drawable.ctrl_default_head_128px);
            tvUserNick.setText(model.getUserNick() != null ? model.getUserNick() : getString(R.string.no_nick));
            tvEvTime.setText(model.getCreateTime());
            rgbGoods.setRating(model.getOverallRating());
            // The rating is drawn both in the bar and as text built by string concatenation.
            tvRgbEv.setText(""+model.getOverallRating());
            tvEvContent.setText(model.getContent() != null ?model.getContent():getString(R.string.no_evContent));

            // A non-null but empty image list keeps the list visible with no items; only a null
            // list hides it.
            if(model.getImgs() != null){
                imgAdapter.set(model.getImgs());
                imgAdapter.notifyDataSetChanged();
            }else {
                listImg.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Removes all queued callbacks and messages, then drops the handler reference.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
