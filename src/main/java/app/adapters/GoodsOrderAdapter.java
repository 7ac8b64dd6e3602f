/*
 * Binds each ordered goods line to a list row showing the picture, prices converted from integer
 * cents, quantity, factory, optional goods name and attribute, a door title and an editable note.
 * Edits to the note are written straight back into the row's GoodsOrderModel, so the list held by
 * the adapter is also where note changes end up. Tapping the size area opens either a
 * door-creation screen or, for a verified door, a measure-data screen, and a static flag shared by
 * all instances blocks repeat taps. Holders are reused, so every bind resets each view whose
 * content depends on the model.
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

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.MySizeActivity;
import com.lanvevio.anjia.activities.order.OrderGoodsMeasureDataActivity;
import app.data.ApiEndpoints;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderNote;
import app.util.DateUtils;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单明细项适配器
 */
public class GoodsOrderAdapter extends RecyclerView.Adapter<GoodsOrderAdapter.ItemViewHolder> {

    /**
     * Used to inflate rows, read the hosting activity's intent, build dialogs and start
     * activities.
     */
    private Context context;
    /**
     * Starts as an empty list so getItemCount works before any data arrives; setList and set adopt
     * the caller's list object by reference rather than copying it.
     */
    private List<GoodsOrderModel> list = new ArrayList<>();
    /**
     * Taken from the "payType" extra of the hosting activity's intent; it stays null when the
     * context is not an Activity.
     */
    private String payType;
    /**
     * Shared by every instance: a size tap turns it off until setClickEnabled(true).
     */
    private static boolean clickEnabled = true;

    public static void setClickEnabled(boolean clickEnabled) {
        GoodsOrderAdapter.clickEnabled = clickEnabled;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public GoodsOrderAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置列表数据
     *
     * @param list 数据列表
     */
    public void setList(List<GoodsOrderModel> list) {
        // A null argument is ignored and the current list is kept, while an empty one is stored as
        // is. Nothing here notifies the RecyclerView, so the caller must call a notify method for
        // the change to show.
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * 创建
     *
     * @param parent 父布局
     * @return ItemViewHolder
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for layout parameters but not attached, leaving attachment
        // to RecyclerView.
        ItemViewHolder viewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_goods_order_detail_list_item, parent, false));

        //从界面参数获取支付方式
        if (context instanceof Activity) {
            // Re-read each time a holder is created, from whatever intent the activity holds at
            // that moment.
            payType = ((Activity) context).getIntent().getStringExtra("payType");
        }
        return viewHolder;
    }

    /**
     * 绑定
     *
     * @param holder ItemViewHolder
     * @param i      位置
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int i) {
        // The position comes from RecyclerView and must lie between 0 and list.size() - 1.
        final GoodsOrderModel model = list.get(i);
        holder.setData(model);
    }

    /**
     * 获取列表条数
     *
     * @return 数量
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 增加一项
     *
     * @param model 新项
     */
    public void add(GoodsOrderModel model) {
        // A null model is skipped instead of being stored.
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * 增加列表
     *
     * @param models 新列表
     */
    public void add(List<GoodsOrderModel> models) {
        // Null or empty input clears the held list, which after setList or set is the caller's own
        // list object.
        if (models == null || models.size() == 0) {//重置列表
            list.clear();
        } else {
            list.addAll(models);
        }
    }

    /**
     * 设置数据列表
     *
     * @param models 新列表
     */
    public void set(List<GoodsOrderModel> models) {
        // A non-empty list is adopted by reference; a null or empty one clears the current list in
        // place instead of replacing it.
        if (models == null || models.size() == 0) {//重置列表
            list.clear();
        } else {
            list = models;
        }
    }

    /**
     * 商品订单明细项管理
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx ivGoodsPic;
        ImageViewEx ivAttention;
        TextView tvFactoryName;
        TextView tvName;
        TextView tvAttr;
        TextView tvGoodsPrice;
        TextView tvRealPrice;
        TextView tvGoodsCount;
        TextView tvSize;
        TextView tvSizeName;
        TextView tvSizeSelectName;
        private EditText editNote;
        /**
         * The watcher now attached to editNote, kept so the next bind can detach it before
         * changing the text.
         */
        private TextWatcher noteWatcher;
        /**
         * Texts that the layout gives the two size labels, captured before any bind so a reused
         * row whose model has no door gets them back.
         */
        private CharSequence defaultSizeName;
        private CharSequence defaultSizeSelectName;
        /**
         * Toggled on each bind: layoutFactory and layoutGoods by whether a goods id exists,
         * layoutSize and layoutSizeInfo by door verification.
         */
        ViewGroup layoutFactory;
        ViewGroup layoutGoods;
        ViewGroup layoutSize;
        ViewGroup layoutSizeSelect;
        ViewGroup layoutSizeTips;
        ViewGroup layoutSizeInfo;

        /**
         * 构造方法
         *
         * @param itemView 界面
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            layoutFactory = itemView.findViewById(R.id.layoutFactory);
            layoutGoods = itemView.findViewById(R.id.layoutGoods);
            layoutSizeSelect = itemView.findViewById(R.id.layoutSizeSelect);
            layoutSize = itemView.findViewById(R.id.layoutSize);
            layoutSizeInfo = itemView.findViewById(R.id.layoutSizeInfo);
            layoutSizeTips = itemView.findViewById(R.id.layoutSizeTips);
            ivGoodsPic = itemView.findViewById(R.id.ivGoodsPic);
            ivAttention = itemView.findViewById(R.id.ivAttention);
            tvFactoryName = itemView.findViewById(R.id.tvFactoryName);
            tvName = itemView.findViewById(R.id.tvName);
            tvAttr = itemView.findViewById(R.id.tvAttr);
            tvGoodsPrice = itemView.findViewById(R.id.tvGoodsPrice);
            tvRealPrice = itemView.findViewById(R.id.tvRealPrice);
            tvGoodsCount = itemView.findViewById(R.id.tvGoodsCount);
            tvSize = itemView.findViewById(R.id.tvSize);
            tvSizeName = itemView.findViewById(R.id.tvSizeName);
            tvSizeSelectName = itemView.findViewById(R.id.tvSizeSelectName);
            editNote = itemView.findViewById(R.id.editNote);
            defaultSizeName = tvSizeName.getText();
            defaultSizeSelectName = tvSizeSelectName.getText();
            // The warning dialog does not depend on the model, so its listener is set once per
            // holder here instead of on every bind.
            ivAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //弹框显示感叹号
                    final cn.pedant.SweetAlert.SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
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
         * 设置显示的数据
         *
         * @param model 数据
         */
        public void setData(final GoodsOrderModel model) {
            // Prices are integer cents divided by 100 and shown with two decimals, e.g. a real
            // price of 12345 shows as 123.45.
            String goodsId = model.getGoodsId();
            //加载图片
            ivGoodsPic.loadImage(ApiEndpoints.buildUrl("anjia", model.getGoodsPic(), "!poster"), "poster", R.drawable.ic_no_img);
            //设置支付总价
            tvRealPrice.setText("" + String.format("%.2f", model.getRealPrice() / 100F));
            //设置商品价格
            tvGoodsPrice.setText("" + String.format("%.2f", model.getGoodsPrice() / 100F));
            //设置数量
            tvGoodsCount.setText("" + model.getGoodsQuantity());
            //写入生产商
            tvFactoryName.setText(model.getFactoryName());
            //写入门信息
            if (model.getDoor() != null) {
                // Both size labels show the door title; without a door they fall back to the
                // defaults captured in the constructor.
                tvSizeName.setText(model.getDoor().getTitle());
                tvSizeSelectName.setText(model.getDoor().getTitle());
            } else {
                tvSizeName.setText(defaultSizeName);
                tvSizeSelectName.setText(defaultSizeSelectName);
            }

            //写入备注信息
            if (noteWatcher != null) {
                // Detached before setText so that filling in this row's note does not fire the
                // previous model's watcher and overwrite that model's note.
                editNote.removeTextChangedListener(noteWatcher);
            }
            // Only the first OrderNote is shown and edited; a missing or empty note list shows an
            // empty field.
            if (model.getGoodsNote() != null && model.getGoodsNote().size() > 0) {
                editNote.setText(model.getGoodsNote().get(0).getNote());
            } else {
                editNote.setText("");
            }
            // Built anew on each bind so that it writes into the model now bound to this holder.
            noteWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each change overwrites the first note's text; if the model has no notes yet,
                    // a one-element list holding a new OrderNote is set on the model, so later
                    // changes take the first branch.
                    if (model.getGoodsNote() != null && model.getGoodsNote().size() > 0) {
                        model.getGoodsNote().get(0).setNote(editNote.getText().toString());
                    } else {
                        //初始化备注数据
                        OrderNote orderNote = new OrderNote();
                        orderNote.setNote(editNote.getText().toString());
                        ArrayList<OrderNote> goodsNote = new ArrayList<>();
                        goodsNote.add(orderNote);
                        model.setGoodsNote(goodsNote);
                    }
                }
            };
            // Attached only after the text is set, so filling the field during bind never writes
            // to the model.
            editNote.addTextChangedListener(noteWatcher);
            //根据是否有商品信息显示不同界面
            if (DateUtils.isBlank(goodsId)) {
                //没有商品信息,显示厂商信息
                layoutFactory.setVisibility(View.VISIBLE);
                // A blank goods id leaves only the factory row visible; otherwise both the factory
                // and goods rows show.
                layoutGoods.setVisibility(View.GONE);
            } else {
                layoutFactory.setVisibility(View.VISIBLE);
                layoutGoods.setVisibility(View.VISIBLE);
                //写入商品名称
                tvName.setText(model.getGoodsName());
                //写入商品属性
                GoodsAttrListModel attr = model.getGoodsAttr();
                if (attr == null) {
                    // INVISIBLE hides the attribute text but keeps its space in the layout.
                    tvAttr.setVisibility(View.INVISIBLE);
                } else {
                    tvAttr.setVisibility(View.VISIBLE);
                    tvAttr.setText(attr.getName());
                }
            }

            //分尺寸情况显示不同界面
            if (model.getDoor() != null && model.getDoor().isVerifyStatus()) {
                //洞口已验证则显示信息
                layoutSizeInfo.setVisibility(View.VISIBLE);
                // A verified door shows the info area; a missing or unverified door shows the
                // size-entry area instead.
                layoutSize.setVisibility(View.GONE);
            } else {
                layoutSizeInfo.setVisibility(View.GONE);
                layoutSize.setVisibility(View.VISIBLE);
            }
            // Both click listeners are reassigned on every bind so they act on the model currently
            // bound.
            layoutSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap clears the shared flag before starting the activity, so
                    // further taps on any row of any instance do nothing meanwhile.
                    if (!clickEnabled) return;
                    clickEnabled = false;
                    //创建洞口界面
                    Intent intent = new Intent();
                    intent.setClass(context, MySizeActivity.class);
                    context.startActivity(intent);
                }
            });
            layoutSizeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickEnabled) return;
                    clickEnabled = false;
                    //进入洞口信息修改界面
                    Intent intent = new Intent();
                    intent.setClass(context, OrderGoodsMeasureDataActivity.class);
                    // This area is shown only when the door is non-null and verified, and it
                    // passes that door's id as the "sizeId" extra.
                    intent.putExtra("sizeId", model.getDoor().getId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
