/*
 * Shows one goods order passed in the "model" extra. onCreate binds the views, fills a
 * StaLogAdapter with the order's StaLog list, then bindOrder fills in the image, goods name and
 * express fields. onDestroy clears handler's pending callbacks when it is non-null, but no shown
 * code assigns it.
 */
package com.lanvevio.anjia.activities.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.views.ImageViewEx;

import adapter.StaLogAdapter;

import app.data.ApiEndpoints;

/**
 * 导航界面中的订单详情界面
 */
public class GoodsOrderMapNavigationDetailActivity extends MyAppCompatActivity{
    public Handler handler;
    public GoodsOrderModel order;

    public ImageViewEx goodsImage;
    public TextView goodsNameView;
    public TextView expressNameView;
    public TextView expressIdView;
    public RecyclerView orderList;
    public StaLogAdapter adapter;
    public ImageButton backButton;

    public final void initViews(){
        goodsImage = findViewById(R.id.ivGoodsImg);
        goodsNameView = findViewById(R.id.tvGoodsName);
        expressNameView = findViewById(R.id.tvExpressName);
        expressIdView = findViewById(R.id.tvExpressId);
        orderList = findViewById(R.id.listOrder);
        backButton = (ImageButton) findViewById(R.id.btnBack);
    }

    public final void bindOrder(){
        // The URL is built from the order's goods picture and "!goods_list". loadImage also gets
        // the "goods_list" key and drawables for the no-image and error cases.
        String goodsurl = ApiEndpoints.buildUrl("anjia", order.getGoodsPic(), "!goods_list");
        goodsImage.loadImage(goodsurl, "goods_list", R.drawable.ic_no_img, R.drawable.ic_img_error);

        // A null delivery id hides both express views together. When the id is present, the
        // company text is set even if the company is null.
        if(order.getDeliveryId() == null){
            expressNameView.setVisibility(View.GONE);
            expressIdView.setVisibility(View.GONE);
        }else{
            expressNameView.setVisibility(View.VISIBLE);
            expressIdView.setVisibility(View.VISIBLE);

            expressNameView.setText(order.getDeliveryCompany());
            expressIdView.setText(order.getDeliveryId());
        }

        // Only null falls back to the no_goods_name string; an empty name is shown as it is.
        if (order.getGoodsName() != null){
            goodsNameView.setText(order.getGoodsName());
        }else{
            goodsNameView.setText(this.getString(R.string.no_goods_name));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_map_navigation_detail);
        initViews();
        adapter = new StaLogAdapter(this);
        orderList.setAdapter(adapter);

        // The extra must be present, since getStaLog is called on it without a null check.
        GoodsOrderModel model = (GoodsOrderModel) getIntent().getSerializableExtra("model");

        // order has to be set before bindOrder runs, because bindOrder reads every field from it.
        order = model;

        adapter.setList(model.getStaLog());
        adapter.notifyDataSetChanged();

        bindOrder();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing a null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
