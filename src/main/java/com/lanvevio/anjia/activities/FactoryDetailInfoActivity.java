/*
 * Shows a factory's full profile: logo, name, fan count, score with a rating bar, description,
 * address, main goods type and phone. onCreate takes the factory id from the intent, builds a
 * Handler and passes it to Goods for the detail request. When the FACTORY_DETAIL reply arrives
 * with status 1, it is parsed into model and refresh copies the fields into the views. Any other
 * reply shows a fixed load-error notice.
 */
package com.lanvevio.anjia.activities;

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
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Goods;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.factory.FactoryDetailModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

public class FactoryDetailInfoActivity extends MyAppCompatActivity {

    private ImageButton btnBack;
    private Handler handler;
    private TextView tvFactoryName;
    private TextView tvFansCount;
    private TextView tvFactoryScore;
    private RatingBar rgbGoods;
    private TextView tvFactoryDesc;
    private TextView tvFactoryAddr;
    private TextView tvFactoryMajorGoodsType;
    private TextView tvFactoryTel;
    private ImageViewEx ivFactoryIcon;
    /**
     * Set only by a successful detail reply, and read only by refresh, which runs right after it
     * is set.
     */
    private FactoryDetailModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_detail_info);

        initView();
        String id = getIntent().getStringExtra("id");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryDetailInfoActivity.this.finish();
            }
        });
        // Created before the request below so that Goods is given a non-null handler to reply on.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FACTORY_DETAIL)) {
                        Result result = (Result) msg.obj;
                        // A null Result and any status other than 1 both lead to the same fixed
                        // error notice, not to a message from the server.
                        if (result != null && result.getStatus() == 1) {
                            model = JSON.parseObject(result.getData(), FactoryDetailModel.class);
                            refresh();
                        } else {
                            Alert.show(FactoryDetailInfoActivity.this, "工厂展示加载错误", 2000);
                        }
                    }
                }
            };
        }
        Goods goods = new Goods(this);
        goods.setHandler(handler);
        goods.getFactoryDetail(id);
    }

    private void initView() {
        btnBack = findViewById(R.id.btnBack);
        tvFactoryName = findViewById(R.id.tvFactoryName);
        tvFansCount = findViewById(R.id.tvFansCount);
        tvFactoryScore = findViewById(R.id.tvFactoryScore);
        tvFactoryDesc = findViewById(R.id.tvFactoryDesc);
        tvFactoryAddr = findViewById(R.id.tvFactoryAddr);
        tvFactoryMajorGoodsType = findViewById(R.id.tvFactoryMajorGoodsType);
        tvFactoryTel = findViewById(R.id.tvFactoryTel);
        ivFactoryIcon = findViewById(R.id.ivFactoryIcon);
        rgbGoods = findViewById(R.id.rgbGoods);
    }

    /**
     * Numeric fields are joined to an empty string so setText receives text rather than an int,
     * which it would treat as a resource id; the rating bar gets the score through its string form
     * and StringUtil.toFloat.
     */
    private void refresh() {
        ivFactoryIcon.loadImage(
            RequestPath.getImagePath("anjia", model.getLogo(), "!goods_icon"),
            "goods_icon", R.drawable.ic_no_img, R.drawable.ic_img_error
        );
        tvFactoryName.setText(model.getName());
        tvFansCount.setText("" + model.getFansCount());
        tvFactoryScore.setText("" + model.getScore());
        tvFactoryAddr.setText(model.getAddress());
        tvFactoryDesc.setText(model.getDesc());
        tvFactoryMajorGoodsType.setText(model.getMajorGoodsType());
        tvFactoryTel.setText(model.getTel());
        rgbGoods.setRating(StringUtil.toFloat("" + model.getScore()));
    }

    /**
     * Removes the messages still queued on the handler and drops the reference when the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
