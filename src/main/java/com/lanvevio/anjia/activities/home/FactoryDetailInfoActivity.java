/*
 * Shows a factory's profile, with logo, name, fan count, score, address, description, main goods
 * type, phone and rating, for the id given in the intent extra "id". onCreate wires the back
 * button, creates a Handler and asks GoodsRepository for the factory detail. When the
 * FACTORY_DETAIL reply has status 1, the handler parses it into factory and calls bindFactory. Any
 * other reply, including a null result, shows a fixed load-error message. onDestroy nulls the
 * handler, and the handler checks for that, so late replies are dropped.
 */
package com.lanvevio.anjia.activities.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.factory.FactoryDetailModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.account.GoodsRepository;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class FactoryDetailInfoActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public Handler handler;
    public FactoryDetailModel factory;

    public ImageViewEx iconView;
    public TextView nameText;
    public TextView fansText;
    public TextView scoreText;
    public TextView descText;
    public TextView addressText;
    public TextView majorTypeText;
    public TextView telText;
    public RatingBar ratingBar;

    public final void initViews(){
        backButton = (ImageButton)findViewById(R.id.btnBack);
        nameText = (TextView)findViewById(R.id.tvFactoryName);
        fansText = (TextView)findViewById(R.id.tvFansCount);
        scoreText = (TextView)findViewById(R.id.tvFactoryScore);
        descText = (TextView)findViewById(R.id.tvFactoryDesc);
        addressText = (TextView)findViewById(R.id.tvFactoryAddr);
        majorTypeText = (TextView)findViewById(R.id.tvFactoryMajorGoodsType);
        telText = (TextView)findViewById(R.id.tvFactoryTel);
        iconView = (ImageViewEx)findViewById(R.id.ivFactoryIcon);
        ratingBar = (RatingBar)findViewById(R.id.rgbGoods);
    }

    /**
     * Has no null check and expects factory to be set, so it is only called from the handler right
     * after a successful parse.
     */
    public final void bindFactory(){
        iconView.loadImage(ApiEndpoints.buildUrl("anjia", factory.getLogo(), "!goods_icon"), "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error);
        nameText.setText(factory.getName());
        // Concatenating with an empty string turns the numeric values into text before they are
        // set.
        fansText.setText(""+factory.getFansCount());
        scoreText.setText(""+factory.getScore());
        addressText.setText(factory.getAddress());
        descText.setText(factory.getDesc());
        majorTypeText.setText(factory.getMajorGoodsType());
        telText.setText(factory.getTel());
        // The rating is parsed from the score's text form, so it matches the score label.
        ratingBar.setRating(DateUtils.parseFloat(""+factory.getScore()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_detail_info);

        this.initViews();

        // Kept local; only the repository request uses it, and it is passed on even if the extra
        // is missing.
        String factoryId = getIntent().getStringExtra("id");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (null == handler) {
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // Ignores a reply that arrives after onDestroy has nulled the handler.
                    if (null == handler) {
                        return;
                    }
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FACTORY_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (null != result && 1 == result.getStatus()) {
                            factory = JSON.parseObject(result.getData(), FactoryDetailModel.class);
                            bindFactory();
                        }else
                        {
                            // Unlike the detail screen, any non-success reply, including a null
                            // result, shows this fixed factory-load-error text instead of a server
                            // message.
                            AlertDialogHelper.showMessageDelayed(FactoryDetailInfoActivity.this, "工厂展示加载错误", 2000L);
                        }
                    }
                }
            };
        }
        GoodsRepository goodsRepository = new GoodsRepository(FactoryDetailInfoActivity.this);
        goodsRepository.setHandler(handler);
        goodsRepository.loadFactoryDetail(factoryId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Removes pending replies so none run against destroyed views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
