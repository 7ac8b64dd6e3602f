/*
 * Binds each line of a goods order being placed to a list row: picture, unit price, quantity
 * stepper, note field, attribute text and a size picker. The holder writes quantity, computed
 * total and note straight back into the PlaceOrderGoodsAddExModel it shows. It then asks the
 * hosting activity to refresh: PlaceGoodsByCartActivity.modifyNumber() when built for the cart,
 * otherwise PlaceGoodsActivity.modifyNumber(total, total). Each constructor captures at most one
 * of those two activities, so which one is notified depends on the constructor used. None of the
 * list-changing methods notify the RecyclerView, so callers must do that after using them.
 */
package com.lanvevio.anjia.adapters.parentViewAdapters;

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
import com.lanvevio.anjia.activities.MySizeActivity;
import com.lanvevio.anjia.activities.PlaceGoodsActivity;
import com.lanvevio.anjia.activities.PlaceGoodsByCartActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.account.SizeListModel;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class PlaceGoodsOrderDetailListAdapter extends RecyclerView.Adapter<PlaceGoodsOrderDetailListAdapter.ItemViewHolder> {
    /**
     * Row holder; its views are looked up once, but the quantity and note listeners are rebuilt on
     * every setData call because the same holder is reused for different models.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx ivAttention, ivGoodsPic;
        TextView tvMinus, tvPlus, tvFactoryName;
        TextView tvName, tvAttr, tvGoodsPrice, tvRealPrice, tvSizeName, tvSize;
        EditText editCount, editNote;
        /**
         * Kept as fields so the next setData can detach the watchers bound to the previous model
         * before it sets text for the new one.
         */
        TextWatcher countWatcher, noteWatcher;

        ViewGroup layoutSize, layoutSizeTips, layoutWorkerSelect;
        ViewGroup layoutFactory, layoutGoods;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layoutFactory = (ViewGroup) itemView.findViewById(R.id.layoutFactory);
            layoutGoods = (ViewGroup) itemView.findViewById(R.id.layoutGoods);

            layoutWorkerSelect = (ViewGroup) itemView.findViewById(R.id.layoutWorkerSelect);
            layoutSize = (ViewGroup) itemView.findViewById(R.id.layoutSize);
            layoutSizeTips = (ViewGroup) itemView.findViewById(R.id.layoutSizeTips);
            ivGoodsPic = (ImageViewEx) itemView.findViewById(R.id.ivGoodsPic);
            ivAttention = (ImageViewEx) itemView.findViewById(R.id.ivAttention);
            tvFactoryName = (TextView) itemView.findViewById(R.id.tvFactoryName);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAttr = (TextView) itemView.findViewById(R.id.tvAttr);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tvGoodsPrice);
            tvRealPrice = (TextView) itemView.findViewById(R.id.tvRealPrice);
            tvMinus = (TextView) itemView.findViewById(R.id.tvMinus);
            tvPlus = (TextView) itemView.findViewById(R.id.tvPlus);
            tvSize = (TextView) itemView.findViewById(R.id.tvSize);
            tvSizeName = (TextView) itemView.findViewById(R.id.tvSizeName);
            editCount = (EditText) itemView.findViewById(R.id.editCount);
            editNote = (EditText) itemView.findViewById(R.id.editNote);

            // Shows a warning dialog with a fixed advisory text whose single confirm button only
            // dismisses it; set once here because it does not depend on the bound model.
            ivAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText("建议：您可先创建并绑定符合该商品的洞口，以便测量师傅更精确的测量。也可之后测量师傅帮您绑定洞口信息！");
                    dialog.setConfirmButton("我已了解", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }

        /**
         * Fills the row from the model and rebinds every quantity and note listener to it; called
         * from onBindViewHolder on each bind, including when a recycled holder gets a new model.
         */
        public void setData(final PlaceOrderGoodsAddExModel model) {
            String id = model.getGoodsId();

            ivGoodsPic.loadImage(RequestPath.getImagePath("anjia", model.getGoodsPic(), "!goods_icon"), "poster", R.drawable.ic_no_img);

            // The total is recomputed from unit price and quantity on each bind, overwriting any
            // stale realPrice in the model. Amounts are shown in hundredths: price 1999 with
            // quantity 3 gives 5997, displayed as 59.97.
            model.setRealPrice(model.getGoodsPrice() * model.getGoodsQuantity());
            tvRealPrice.setText(String.format("%.2f", model.getRealPrice() / 100f));
            tvGoodsPrice.setText(String.format("%.2f", model.getGoodsPrice() / 100f));
            // Detach the old watchers before setText; otherwise setting the new quantity or note
            // would fire watchers still bound to the previously shown model and overwrite its
            // values.
            editCount.removeTextChangedListener(countWatcher);
            editNote.removeTextChangedListener(noteWatcher);
            editCount.setText(model.getGoodsQuantity() + "");
            tvFactoryName.setText(model.getFactoryName());

            // A model without a goods id shows only the factory header. Otherwise the goods block
            // is shown too, and the attribute line is parsed from the goodsAttr JSON only when
            // goodsCustom is empty; in the other case it is hidden with INVISIBLE, so the row
            // keeps its space. The byCart check below then overrides the factory header's
            // visibility.
            if (StringUtil.isEmpty(id)) {
                layoutFactory.setVisibility(View.VISIBLE);
                layoutGoods.setVisibility(View.GONE);
            } else {
                layoutFactory.setVisibility(View.VISIBLE);
                layoutGoods.setVisibility(View.VISIBLE);
                tvName.setText(model.getGoodsName());
                if (StringUtil.isEmpty(model.getGoodsCustom())) {
                    tvAttr.setVisibility(View.VISIBLE);
                    GoodsAttrListModel goodsAttrListModel =
                            JSON.parseObject(model.getGoodsAttr(), GoodsAttrListModel.class);
                    tvAttr.setText(goodsAttrListModel.getName());
                } else {
                    tvAttr.setVisibility(View.INVISIBLE);
                }
            }

            // the factory header is hidden when ordering from the cart
            if (byCart) {
                layoutFactory.setVisibility(View.GONE);
            } else {
                layoutFactory.setVisibility(View.VISIBLE);
            }

            SizeListModel sizeListModel = model.getSize();
            // The title is cleared when no size is set, so a recycled row does not keep the
            // previous item's size title.
            if (sizeListModel != null) {
                tvSizeName.setText(sizeListModel.getTitle());
            } else {
                tvSizeName.setText("");
            }

            tvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The minus button never takes the quantity below 1; at 1 a click does
                    // nothing.
                    if (model.getGoodsQuantity() <= 1)
                        return;
                    model.setGoodsQuantity(model.getGoodsQuantity() - 1);
                    // By the time a click happens countWatcher is attached, so this setText also
                    // runs its afterTextChanged, which reads the same number back and repeats the
                    // total update and activity notification.
                    editCount.setText(model.getGoodsQuantity() + "");
                    long prices = model.getGoodsPrice() * model.getGoodsQuantity();
                    model.setRealPrice(prices);
                    tvRealPrice.setText(String.format("%.2f", prices / 100f));
                    // At most one of cartPg and pg is non-null, depending on the constructor; the
                    // null checks let the row work when the context is neither activity.
                    if (byCart) {
                        if (cartPg != null) {
                            cartPg.modifyNumber();
                        }
                    } else {
                        if (pg != null)
                            pg.modifyNumber(prices, prices);
                    }
                }
            });
            tvPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No upper limit is applied when increasing; the total follows the same
                    // price-times-quantity rule as the minus button.
                    model.setGoodsQuantity(model.getGoodsQuantity() + 1);
                    editCount.setText(model.getGoodsQuantity() + "");
                    long prices = model.getGoodsPrice() * model.getGoodsQuantity();
                    model.setRealPrice(prices);
                    tvRealPrice.setText(String.format("%.2f", prices / 100f));
                    if (byCart) {
                        if (cartPg != null) {
                            cartPg.modifyNumber();
                        }
                    } else {
                        if (pg != null)
                            pg.modifyNumber(prices, prices);
                    }
                }
            });
            countWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The typed quantity is parsed with StringUtil.toInt and stored as is, without
                    // the minimum of 1 that the minus button keeps; the total and the activity are
                    // then updated as for the buttons.
                    model.setGoodsQuantity(StringUtil.toInt(editCount.getText().toString()));
                    long prices = model.getGoodsPrice() * model.getGoodsQuantity();
                    model.setRealPrice(prices);
                    tvRealPrice.setText(String.format("%.2f", prices / 100f));
                    if (byCart) {
                        if (cartPg != null) {
                            cartPg.modifyNumber();
                        }
                    } else {
                        if (pg != null)
                            pg.modifyNumber(prices, prices);
                    }
                }
            };
            editCount.addTextChangedListener(countWatcher);
            // The note is filled before noteWatcher is attached, so setting the field does not
            // write back into the model.
            editNote.setText(model.getGoodsNote().toString());
            noteWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit copies the whole note text into the model.
                    model.setGoodsNote(editNote.getText().toString());
                }
            };
            editNote.addTextChangedListener(noteWatcher);

            // The worker selection area is shown only when the model's door id is not "0".
            if (model.getDoorId().equals("0")) {
                layoutWorkerSelect.setVisibility(View.GONE);
            } else {
                layoutWorkerSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    private Context context;
    /**
     * Set only by the one-argument constructor, and only when the context is a PlaceGoodsActivity.
     */
    private PlaceGoodsActivity pg;
    /**
     * Set only by the two-argument constructor, and only when the context is a
     * PlaceGoodsByCartActivity.
     */
    private PlaceGoodsByCartActivity cartPg;
    /**
     * Cart mode hides the factory header and routes quantity changes to cartPg; it stays false
     * when built with the one-argument constructor.
     */
    private boolean byCart;
    /**
     * Backing list; setList and set may replace it with the caller's list by reference, so later
     * add and remove calls change that list too.
     */
    private List<PlaceOrderGoodsAddExModel> list = new ArrayList<PlaceOrderGoodsAddExModel>();
    private int po;
    private boolean selected = false;
    private String payType;

    public PlaceGoodsOrderDetailListAdapter(Context context, boolean byCart) {
        this.context = context;
        this.byCart = byCart;
        if (context instanceof PlaceGoodsByCartActivity) {
            cartPg = (PlaceGoodsByCartActivity) context;
        }
    }

    public PlaceGoodsOrderDetailListAdapter(Context context) {
        this.context = context;
        if (context instanceof PlaceGoodsActivity) {
            pg = (PlaceGoodsActivity) context;
        }
    }

    /**
     * Null is ignored and keeps the current list; unlike set, an empty list is adopted.
     */
    public void setList(List<PlaceOrderGoodsAddExModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.view_place_goods_order_detail_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final PlaceOrderGoodsAddExModel model = list.get(position);
        holder.setData(model);
        // Opens MySizeActivity for a result with request code 136, passing "order" and the goods
        // id; the result goes to the hosting activity, so context must be an Activity for the
        // cast.
        holder.layoutSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MySizeActivity.class);
                intent.putExtra("name", "order");
                intent.putExtra("gid", model.getGoodsId());
                ((Activity) context).startActivityForResult(intent, 136);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(PlaceOrderGoodsAddExModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * Negative positions are skipped; a position past the end is passed on to List.add unchecked.
     */
    public void add(PlaceOrderGoodsAddExModel model, int position) {
        if (model != null && position >= 0) {
            list.add(position, model);
        }
    }

    /**
     * Appends a non-empty list; a null or empty list clears all rows instead.
     */
    public void add(List<PlaceOrderGoodsAddExModel> list) {
        if (list != null && list.size() != 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * No bounds check here; an invalid position fails inside List.remove.
     */
    public void remove(int position) {
        list.remove(position);
    }

    /**
     * Replaces the list by reference when non-empty; a null or empty argument clears the current
     * list in place, which also empties a list previously adopted from a caller.
     */
    public void set(List<PlaceOrderGoodsAddExModel> list) {
        if (list != null && list.size() != 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }


}
