/*
 * Binds a list of order line items to rows where the user sees prices, changes quantity, edits a
 * note and opens a size picker. Each bound row writes quantity, row total and note straight back
 * into its PlaceOrderGoodsAddExModel and then notifies the host screen. A PlaceGoodsByCartActivity
 * is told to recalculate when the adapter was built with isCart true; otherwise a
 * PlaceGoodsActivity receives setPrices. The host is taken from the Context given to the
 * constructor, so the constructor used decides which host hears about changes. Prices are integers
 * divided by 100 for display, and a static flag gates opening the size screen.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.MySizeActivity;
import com.lanvevio.anjia.activities.order.PlaceGoodsActivity;
import com.lanvevio.anjia.activities.order.PlaceGoodsByCartActivity;
import com.lanvevio.anjia.models.account.SizeDetailModel;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

import app.data.ApiEndpoints;
import app.util.DateUtils;

public class PlaceGoodsAdapter extends RecyclerView.Adapter<PlaceGoodsAdapter.PlaceGoodsViewHolder> {

    private Context context;
    /**
     * Starts empty; set and setList can replace it with the caller's own list object, after which
     * set's clear() empties that same caller-owned list.
     */
    private List<PlaceOrderGoodsAddExModel> goodsList = new ArrayList<>();
    private boolean isEditable = false;
    private boolean isCart;
    /**
     * The matching constructor assigns at most one of cartActivity and goodsActivity, and only
     * when the Context is that activity type; the other stays null, and row callbacks skip a null
     * host.
     */
    private PlaceGoodsByCartActivity cartActivity;
    private PlaceGoodsActivity goodsActivity;

    /**
     * Non-cart constructor: isCart stays false, so row changes go to goodsActivity.setPrices when
     * the Context is a PlaceGoodsActivity.
     */
    public PlaceGoodsAdapter(Context context) {
        this.context = context;
        if (context instanceof PlaceGoodsActivity) {
            goodsActivity = (PlaceGoodsActivity) context;
        }
    }

    /**
     * Row changes reach cartActivity.recalculatePrice only when isCart is true; passing false here
     * routes them to goodsActivity, which this constructor leaves null, so no host is notified.
     */
    public PlaceGoodsAdapter(Context context, boolean isCart) {
        this.context = context;
        this.isCart = isCart;
        if (context instanceof PlaceGoodsByCartActivity) {
            cartActivity = (PlaceGoodsByCartActivity) context;
        }
    }

    /**
     * Static, so this gate is shared by every PlaceGoodsAdapter instance; a size-row tap sets it
     * false, and it stays false until setClickEnabled(true) or updateClickEnabled(true) runs.
     */
    private static boolean clickEnabled = true;//手势有效

    public static boolean isClickEnabled() {
        return clickEnabled;
    }

    /**
     * Returns the value just stored, so a caller can set and test in one expression.
     */
    public static boolean setClickEnabled(boolean clickEnabled) {
        PlaceGoodsAdapter.clickEnabled = clickEnabled;
        return clickEnabled;
    }
    @Override
    public PlaceGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlaceGoodsViewHolder viewHolder = null;
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params are applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_place_goods_order_detail_list_item, parent, false);
        viewHolder = new PlaceGoodsViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PlaceGoodsViewHolder holder, int position) {
        final PlaceOrderGoodsAddExModel goods = goodsList.get(position);
        holder.bind(goods);
        // The gate is closed before launching, so quick repeated taps on the size row start only
        // one MySizeActivity.
        holder.layoutSize.setOnClickListener(v -> {
            if (isClickEnabled()){
                setClickEnabled(false);
                // Extras carry the fixed tag "order" and this row's goods id; the cast below
                // requires context to be an Activity, and the result returns to that activity's
                // onActivityResult with request code 136.
                Intent intent = new Intent();
                intent.setClass(context, MySizeActivity.class);
                intent.putExtra("name", "order");
                intent.putExtra("gid", goods.getGoodsId());
                ((Activity) context).startActivityForResult(intent, 136);
            }

        });

    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Sends no change notification, so the caller must call notifyDataSetChanged. Null or empty
     * input clears the current list in place instead of replacing the reference.
     */
    public void set(List<PlaceOrderGoodsAddExModel> goodsList) {
        if (goodsList == null || goodsList.size() == 0){
            this.goodsList.clear();
        } else {
            this.goodsList = goodsList;
        }
    }

    /**
     * Null leaves the current list untouched, while an empty list is adopted as it is; like set,
     * this sends no notification.
     */
    public void setList(List<PlaceOrderGoodsAddExModel> goodsList){
        if (goodsList != null){
            this.goodsList = goodsList;
        }
    }

    /**
     * Static wrapper over setClickEnabled, so the shared gate can be reopened without an adapter
     * instance.
     */
    public static void updateClickEnabled(boolean enabled){
        setClickEnabled(enabled);
    }

    public class PlaceGoodsViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup layoutFactory;
        public ViewGroup layoutGoods;
        public ViewGroup layoutWorkerSelect;
        public ViewGroup layoutSize;
        public ViewGroup layoutSizeTips;

        public ImageViewEx goodsPic;
        public ImageViewEx attentionIcon;

        public TextView factoryNameText;
        public TextView nameText;
        public TextView attrText;

        public TextView goodsPriceText;
        public TextView realPriceText;

        public TextView minusText;
        public TextView plusText;

        public TextView sizeText;
        public TextView sizeNameText;

        public EditText countEdit;
        public EditText noteEdit;

        /**
         * Each holder keeps its last watchers so bind can detach them before attaching new ones;
         * without this, a recycled row's old watcher would keep writing into the previously bound
         * model.
         */
        private TextWatcher countWatcher;
        private TextWatcher noteWatcher;

        public PlaceGoodsViewHolder(View itemView) {
            super(itemView);

            layoutFactory = (ViewGroup) itemView.findViewById(R.id.layoutFactory);
            layoutGoods = (ViewGroup) itemView.findViewById(R.id.layoutGoods);
            layoutWorkerSelect = (ViewGroup) itemView.findViewById(R.id.layoutWorkerSelect);
            layoutSize = (ViewGroup) itemView.findViewById(R.id.layoutSize);
            layoutSizeTips = (ViewGroup) itemView.findViewById(R.id.layoutSizeTips);

            goodsPic = (ImageViewEx) itemView.findViewById(R.id.ivGoodsPic);
            attentionIcon = (ImageViewEx) itemView.findViewById(R.id.ivAttention);

            factoryNameText = (TextView) itemView.findViewById(R.id.tvFactoryName);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            attrText = (TextView) itemView.findViewById(R.id.tvAttr);

            goodsPriceText = (TextView) itemView.findViewById(R.id.tvGoodsPrice);
            realPriceText = (TextView) itemView.findViewById(R.id.tvRealPrice);

            minusText = (TextView) itemView.findViewById(R.id.tvMinus);
            plusText = (TextView) itemView.findViewById(R.id.tvPlus);

            sizeText = (TextView) itemView.findViewById(R.id.tvSize);
            sizeNameText = (TextView) itemView.findViewById(R.id.tvSizeName);

            countEdit = (EditText) itemView.findViewById(R.id.editCount);
            noteEdit = (EditText) itemView.findViewById(R.id.editNote);

            // Set once per holder, not per bind, because the warning dialog shows fixed text and
            // does not depend on the bound item.
            attentionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText("建议：您可先创建并绑定符合该商品的洞口，以便测量师傅更精确的测量。也可之后测量师傅帮您绑定洞口信息！");
                    dialog.setConfirmButton("我已了解", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetDialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }

        /**
         * Runs on every bind, including a recycled holder, so every view state and listener that
         * depends on the item is reset here.
         */
        public void bind(final PlaceOrderGoodsAddExModel goods) {
            String goodsId = goods.getGoodsId();
            goodsPic.loadImage(ApiEndpoints.buildUrl("anjia", goods.getGoodsPic(), "!goods_icon"), "poster", R.drawable.ic_no_img);
            // realPrice is recomputed from price times quantity on each bind. For example, price
            // 1299 and quantity 3 give 3897, shown as 38.97; the float cast before dividing keeps
            // the fraction.
            goods.setRealPrice(goods.getGoodsPrice() * goods.getGoodsQuantity());
            realPriceText.setText(String.format("%.2f", (float)(goods.getRealPrice()) / 100));
            goodsPriceText.setText(String.format("%.2f", (float)(goods.getGoodsPrice()) / 100));

            factoryNameText.setText(goods.getFactoryName());

            // A blank goodsId shows only the factory header, and a non-blank one also fills the
            // name and attribute lines; the isCart check further down decides layoutFactory's
            // final visibility.
            if(DateUtils.isBlank(goodsId)){
                layoutFactory.setVisibility(View.VISIBLE);
                layoutGoods.setVisibility(View.GONE);
            } else {
                layoutFactory.setVisibility(View.VISIBLE);
                layoutGoods.setVisibility(View.VISIBLE);
                nameText.setText(goods.getGoodsName());
                // With no custom value, goodsAttr is parsed as JSON into a GoodsAttrListModel to
                // get its name; INVISIBLE rather than GONE keeps the row's space.
                if(DateUtils.isBlank(goods.getGoodsCustom())){
                    attrText.setVisibility(View.VISIBLE);
                    attrText.setText(JSON.parseObject(goods.getGoodsAttr(), GoodsAttrListModel.class).getName());
                } else {
                    attrText.setVisibility(View.INVISIBLE);
                }
            }


            if(isCart){
                layoutFactory.setVisibility(View.GONE);
            } else {
                layoutFactory.setVisibility(View.VISIBLE);
            }

            SizeDetailModel sizeList = goods.getSize();
            // Cleared explicitly so a recycled row does not keep the previous item's size title.
            if(sizeList != null) {
                sizeNameText.setText(sizeList.getTitle());
            } else {
                sizeNameText.setText("");
            }

            minusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus stops at 1, so this button never makes the quantity zero; typing in
                    // countEdit has no such bound.
                    if (goods.getGoodsQuantity() <= 1){return;}
                    goods.setGoodsQuantity(goods.getGoodsQuantity() - 1);
                    // setText also fires countWatcher, which parses the text back, recomputes the
                    // total and notifies the host; the lines below then repeat that with the value
                    // computed here.
                    countEdit.setText(goods.getGoodsQuantity() + "");
                    long realPrice = goods.getGoodsPrice() * goods.getGoodsQuantity();
                    goods.setRealPrice(realPrice);
                    realPriceText.setText(String.format("%.2f", (float)(realPrice) / 100));

                    // The cart screen recalculates across its rows, and the single-goods screen
                    // receives this row's total as both setPrices arguments.
                    if (isCart()) {
                        if (cartActivity != null)
                        cartActivity.recalculatePrice();
                    }else {
                        if (goodsActivity != null)
                        goodsActivity.setPrices(realPrice, realPrice);
                    }

                }
            });
            plusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus has no upper bound; each press updates the field, the stored total and
                    // the host the same way minus does.
                    goods.setGoodsQuantity(goods.getGoodsQuantity() + 1);
                    countEdit.setText(goods.getGoodsQuantity() + "");
                    long realPrice = goods.getGoodsPrice() * goods.getGoodsQuantity();
                    goods.setRealPrice(realPrice);
                    realPriceText.setText(String.format("%.2f", (float)(realPrice) / 100));
                    if (isCart()) {
                        if (cartActivity != null)
                        cartActivity.recalculatePrice();
                    }else {
                        if (goodsActivity != null)
                        goodsActivity.setPrices(realPrice, realPrice);
                    }
                }
            });

            // Detach the previously bound item's watcher before creating one that closes over this
            // item's model.
            if (countWatcher != null) countEdit.removeTextChangedListener(countWatcher);
            countWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The quantity comes from whatever text the field holds, converted by
                    // DateUtils.toInt, so it can take values the minus button would not allow.
                    goods.setGoodsQuantity(DateUtils.toInt(countEdit.getText().toString()));
                    long realPrice = goods.getGoodsPrice() * goods.getGoodsQuantity();
                    goods.setRealPrice(realPrice);
                    realPriceText.setText(String.format("%.2f", (float)(realPrice) / 100));

                    if (isCart()) {
                        if (cartActivity != null)
                        cartActivity.recalculatePrice();
                    }else {
                        if (goodsActivity != null)
                        goodsActivity.setPrices(realPrice, realPrice);
                    }
                }
            };
            // The watcher is attached before setText, so filling the field during bind already
            // runs afterTextChanged and notifies the host with this row's total.
            countEdit.addTextChangedListener(countWatcher);
            countEdit.setText(goods.getGoodsQuantity() + "");
            // Here the order is reversed: the note text is set before its new watcher is attached,
            // so binding does not write the note back into the model.
            if (noteWatcher != null) noteEdit.removeTextChangedListener(noteWatcher);
            noteEdit.setText(goods.getGoodsNote().toString());
            noteWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    goods.setGoodsNote(noteEdit.getText().toString());
                }
            };
            noteEdit.addTextChangedListener(noteWatcher);

            // A doorId of "0" hides the worker-select row; any other value shows it.
            if(goods.getDoorId().equals("0")){
                layoutWorkerSelect.setVisibility(View.GONE);
            } else {
                layoutWorkerSelect.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * The holder's warning dialog uses this accessor to get its Context.
     */
    private Context getContext(){
        return context;
    }

    private boolean isCart(){
        return isCart;
    }

    private PlaceGoodsByCartActivity getCartActivity(){
        return cartActivity;
    }

    private PlaceGoodsActivity getGoodsActivity(){
        return goodsActivity;
    }

}
