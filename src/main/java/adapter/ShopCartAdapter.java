/*
 * Lists one factory's goods in the shopping cart and keeps that factory's subtotal of selected
 * goods up to date. Each row binds a ShopCartModel with a select button, a count editor and
 * minus/plus buttons. Every change to selection or count goes through notifyCartChanged(), which
 * recomputes totalPrice over carts and reports it by factory id to the owning
 * ShopCartFactoryAdapter. Selection queries and select-all work through the holders list rather
 * than carts, so they see only rows that have been created or bound. The static clickable flag is
 * shared by all instances and blocks further detail launches until setClickable(true).
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.models.order.ShopCartModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：在购物车的商品列表内的简单的适配器
 */
public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ShopCartViewHolder> {

    /**
     * Every holder created or bound is added here. hasSelected() and setAllSelected() work through
     * these holders, not through carts.
     */
    public List<ShopCartViewHolder> holders = new ArrayList<>();
    /**
     * 购物车数据集合
     */
    public List<ShopCartModel> carts = new ArrayList<>();
    public boolean selectAll = true;
    public Context context;
    /**
     * Sum of price times count over the selected goods, in the same unit as the prices (fen). Only
     * calcTotal() updates it.
     */
    public long totalPrice = 0;
    /**
     * Receives this factory's subtotal through setFactorySum() after each change.
     */
    public ShopCartFactoryAdapter cartCallback;
    /**
     * Because this is static, one tap in any cart list blocks row taps in every ShopCartAdapter
     * until setClickable(true) is called.
     */
    public static boolean clickable = true;

    /**
     * 构建一个厂商的购物车商品列表的适配器
     *
     * @param callback
     * @param context
     */
    public ShopCartAdapter(ShopCartFactoryAdapter callback, Context context) {
        this.cartCallback = callback;
        this.context = context;
    }

    /**
     * 请求清理购物车内的商品列表
     */
    public void clearCarts() {
        // Holders are dropped together with the goods, since hasSelected() and setAllSelected()
        // work only through holders.
        if (carts != null) {
            carts.clear();
            holders.clear();
        }
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    @NonNull
    @Override
    public ShopCartAdapter.ShopCartViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ShopCartViewHolder holder = new ShopCartViewHolder(
                LayoutInflater.from(context).inflate(R.layout.view_shop_cart_goods_list_item, viewGroup, false));
        // Registered here so selection queries and select-all can reach the row.
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShopCartAdapter.ShopCartViewHolder viewHolder, int i) {
        viewHolder.bind(carts.get(i));
        // setList clears the holders, but the rows are rebound, not created again.
        if (!holders.contains(viewHolder)) holders.add(viewHolder);
    }

    /**
     * 获取勾选的商品id列表
     *
     * @return 返回格式形如（注意管道符在每一个id的后面）：@id@|@id@|
     */
    public String getSelectedIds() {
        // Walks carts rather than holders, so goods whose rows were never bound are included.
        // Selected ids 3 and 7 give "@3@|@7@|"; with nothing selected the result is an empty
        // string.
        String ids = "";
        for (ShopCartModel cart : carts) {
            if (cart.isSelected()) {
                ids += "@" + cart.getId() + "@|";
            }
        }

        return ids;
    }

    /**
     * 当前对应的厂商下有没有选中的商品
     *
     * @return
     */
    public boolean hasSelected() {
        // Only rows in holders are checked, so a selected item whose row was never bound isn't
        // counted.
        for (ShopCartViewHolder holder : holders) {
            if (holder.isCartSelected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 重新计算已勾选的商品总价格
     */
    public final void calcTotal() {
        // Rebuilt from zero over all carts on each call. Selected items priced 1250 with count 2
        // and 300 with count 1 give 2500 + 300 = 2800.
        totalPrice = 0;
        for (ShopCartModel model : carts) {
            if (model.isSelected()) {
                totalPrice += (model.getPrice() * model.getCount());
            }
        }
    }

    /**
     * 获取在该商品列表中勾选商品的总金额
     *
     * @return 返回单位为（分）
     */
    public long getTotalPrice() {
        return totalPrice;
    }

    /**
     * 设置/移除勾选全选，同时将全选框全部勾选或者取消勾选
     *
     * @param enable
     */
    public void setAllSelected(boolean enable) {
        // Each applySelected() recalculates and reports the total, so the callback fires once per
        // holder.
        for (ShopCartViewHolder holder : holders) {
            holder.applySelected(enable);
        }
    }

    /**
     * The old holders are dropped only when the new list is non-empty; the old list, a group's own
     * goods, is left as it is. The given list then becomes the adapter's list in either case.
     */
    public void setList(List<ShopCartModel> list) {
        if (list != null && list.size() > 0) {
            holders.clear();
        }
        carts = list;
    }

    /**
     * 购物车商品适配器的视图回调
     */
    public class ShopCartViewHolder extends RecyclerView.ViewHolder {

        public RadioButton checkBox;
        public ImageViewEx goodsIcon;
        public TextView nameText;
        public TextView attrText;
        public TextView priceText;
        public EditText countEdit;
        //购物车商品减一按文本
        public TextView minusButton;
        //购物车商品加一文本
        public TextView plusButton;
        public ViewGroup cartLayout;
        /**
         * The model last bound to this row. The listeners set in bind() read this field, so after
         * reuse they act on the current item.
         */
        public ShopCartModel cart;
        /**
         * Kept so bind() can detach the previous watcher before rebinding.
         */
        private TextWatcher countWatcher;

        public ShopCartViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.radioSeled);
            goodsIcon = itemView.findViewById(R.id.ivGoodsIcon);
            nameText = itemView.findViewById(R.id.tvName);
            attrText = itemView.findViewById(R.id.tvAttr);
            priceText = itemView.findViewById(R.id.tvPrice);
            minusButton = itemView.findViewById(R.id.tvMinus);
            plusButton = itemView.findViewById(R.id.tvPlus);
            countEdit = itemView.findViewById(R.id.editCount);
            cartLayout = itemView.findViewById(R.id.layoutCart);
        }

        public void bind(ShopCartModel cartModel) {
            cart = cartModel;
            checkBox.setChecked(cartModel.isSelected());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an Android RadioButton never unchecks it, so the model is toggled
                    // and the button state is then set from the model.
                    cart.setSelected(!cart.isSelected());
                    checkBox.setChecked(cart.isSelected());
                    notifyCartChanged();
                }
            });

            cartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!clickable) {
                        return;
                    }
                    clickable = false;
                    Intent intent = new Intent();
                    intent.setClass(context, GoodsDetailActivity.class);
                    intent.putExtra("id", cart.getGoodsId());
                    context.startActivity(intent);
                }
            });
            cartLayout.setVisibility(View.VISIBLE);
            nameText.setText(cartModel.getGoodsName());
            // With no attribute, a non-empty custom value shows a fixed custom-purchase label.
            // With neither, the label is INVISIBLE, so it still keeps its space.
            if (cartModel.getGoodsAttr() == null) {
                if (DateUtils.isEmpty(cartModel.getCustom())) {
                    attrText.setVisibility(View.INVISIBLE);
                } else {
                    attrText.setVisibility(View.VISIBLE);
                    attrText.setText("用户自定义购买");
                }
            } else {
                attrText.setVisibility(View.VISIBLE);
                attrText.setText(cartModel.getGoodsAttr().getName());
            }
            goodsIcon.loadImage(
                    ApiEndpoints.buildUrl(
                            "anjia",
                            cartModel.getIcon(),
                            "!poster"),
                    "poster",
                    R.drawable.ic_no_img);
            // Prices are in fen, so 1250 shows as "12.50".
            priceText.setText(String.format("%.2f", cartModel.getPrice() / 100.0f));
            // The old watcher is removed before setText for two reasons. Otherwise setting the
            // bound count would fire it, changing the item's selection and reporting a total
            // during bind. Removing it also stops watchers from piling up on a reused EditText.
            if (countWatcher != null) {
                countEdit.removeTextChangedListener(countWatcher);
            }
            countEdit.setText("" + cartModel.getCount());
            countWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit, whether typed or made by minus/plus, is parsed back into the
                    // model's count.
                    cart.setCount(DateUtils.toInt(countEdit.getText().toString()));
                    // A count below 1 deselects the item and any other count selects it, so
                    // editing a count also selects the item.
                    if (cart.getCount() < 1) {
                        cart.setSelected(false);
                    } else {
                        cart.setSelected(true);
                    }
                    checkBox.setChecked(cart.isSelected());
                    notifyCartChanged();
                }
            };
            countEdit.addTextChangedListener(countWatcher);

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops at 1. The text change then runs the watcher, which updates the
                    // selection and the total.
                    if (cart.getCount() <= 1) {
                        return;
                    }
                    cart.setCount(cart.getCount() - 1);
                    countEdit.setText("" + cart.getCount());
                }
            });

            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is no upper limit here. The new text goes through the watcher like a
                    // typed edit.
                    cart.setCount(cart.getCount() + 1);
                    countEdit.setText("" + cart.getCount());
                }
            });
        }

        /**
         * Recomputes over the whole list, not just this item, then reports the subtotal under this
         * item's factory id.
         */
        public final void notifyCartChanged() {
            calcTotal();
            cartCallback.setFactorySum(cart.getFactoryId(), getTotalPrice());
        }

        public boolean isCartSelected() {
            return cart.isSelected();
        }

        /**
         * 请求设置当前商品的选择状态
         */
        public void applySelected(boolean enable) {
            // Sets the model and the button together, then reports the new total.
            cart.setSelected(enable);
            checkBox.setChecked(cart.isSelected());
            notifyCartChanged();
        }
    }

    public static void setClickable(boolean clickable) {
        ShopCartAdapter.clickable = clickable;
    }
}
