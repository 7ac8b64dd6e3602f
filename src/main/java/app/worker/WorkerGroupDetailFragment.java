/*
 * Shows the detail page of one worker group and lets the user star it or pick one of its services
 * and go on to place an order. onCreateView binds the views, wires the buttons, builds a Handler
 * and asks WorkerRepository for the group by groupId. Every reply from WorkerRepository and
 * AccountApi, plus a local GROUP_DETAIL_SERVICE message, comes back to that Handler and is routed
 * by msg.what. The field group is set by the detail reply and is then read by the star button, the
 * service dialog and buildServiceOrder. The bottom dialog, its window and its label container are
 * created on the first order-button click and reused after that.
 */
package app.worker;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.order.PlaceWorkerActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.ServiceOrderPlaceModel;
import com.lanvevio.anjia.models.worker.GroupModel;
import com.lanvevio.anjia.models.worker.WorkerServiceModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.goods.MineWorkerFocusFragment;
import app.account.AccountApi;
import app.account.WorkerRepository;
import app.data.ApiEndpoints;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.gallery.adapter.MediaListAdapter;
import app.util.DateUtils;

import java.util.List;

public class WorkerGroupDetailFragment extends Fragment {

    /**
     * Id of the group to show. It is saved in onSaveInstanceState and read back in onCreate,
     * because a recreated fragment is built with the no-argument constructor and would otherwise
     * have this field null.
     */
    public String groupId;
    /**
     * Null until a WORKER_DETAIL reply with status 1 is parsed. The star click, the service dialog
     * and buildServiceOrder all check it or depend on it.
     */
    public GroupModel group;
    /**
     * Simple class name of the fragment that opened this page. notifyRefresh matches it against
     * three exact literals; any other value, or null, makes notifyRefresh write nothing.
     */
    public String sourceFragment;

    public ImageView authorIcon;
    public TextView authorText;
    public ImageViewEx headIcon;
    public TextView nameText;
    public TextView levelText;
    public TextView adminNameText;
    public TextView orderCountText;
    public TextView fansCountText;
    public TextView membersCountText;
    public TextView membersText;
    public TextView addrText;
    public TextView serviceAddrText;
    public TextView createTimeText;
    public TextView descText;
    public TextView advertText;
    public TextView titleImg;
    public TextView introduceText;

    public TextView attitudeText;
    public TextView speedText;
    public TextView effText;
    public RatingBar attitudeBar;
    public RatingBar speedBar;
    public RatingBar effBar;

    public RecyclerView imgList;

    public Button starButton;
    public Button orderDetailButton;
    public WrappedLinearLayout layoutLabels;
    public TextView selectedServiceText;

    /**
     * Created on the first image reply and reused, so a later reply only replaces its contents.
     */
    public MediaListAdapter imgAdapter;

    // 订单
    public Dialog dialog;
    /**
     * The dialog's window. Once it is non-null, the content view and styling are treated as
     * applied, so that setup runs only on the first order-button click.
     */
    public Window window;
    /**
     * Label the user currently has highlighted in the service dialog; its tag holds a
     * WorkerServiceModel. Null means no service is chosen. It is set and cleared together with
     * selectedServiceText, and reset each time the dialog content is rebuilt.
     */
    public View selectedView = null;




    /**
     * Receives the asynchronous replies and the local label-building message. It is set to null in
     * onDestroyView and built again on the next onCreateView.
     */
    public Handler handler;


    /**
     * Used when the system recreates the fragment; groupId and sourceFragment then come from the
     * saved Bundle in onCreate.
     */
    public WorkerGroupDetailFragment() {
    }

    /**
     * The values are kept in plain fields rather than in an arguments Bundle, so only
     * onSaveInstanceState and onCreate carry them across recreation.
     */
    public WorkerGroupDetailFragment(String groupId, String sourceFragment) {
        this.groupId = groupId;

        this.sourceFragment = sourceFragment;
    }

    public static WorkerGroupDetailFragment newInstance(String groupId, String sourceFragment) {
        return new WorkerGroupDetailFragment(groupId, sourceFragment);
    }

    /**
     * 关注成功时更新界面
     *
     * @param isStared true => 关注成功; false => 取消关注成功
     */
    public final void showStarred(boolean isStared) {
        if (isStared) {
            starButton.setText(R.string.already_focus);
            starButton.setBackgroundResource(R.drawable.shape_worker_detail_btn_star_stared_backups);
        } else {
            starButton.setText(R.string.focus);
            starButton.setBackgroundResource(R.drawable.shape_goods_detail_opera_btn_shopcart);
        }
    }

    /**
     * Called from bindGroupInfo with group.isAuthored(). The icon tint and the text colour switch
     * together between colorPrimary and grey9, with the matching label text.
     */
    public final void showAuthored(boolean isAuthored) {
        if (isAuthored) {
            authorIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            authorText.setTextColor(getResources().getColor(R.color.colorPrimary));
            authorText.setText(R.string.already_authored);
        } else {
            authorIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            authorText.setTextColor(getResources().getColor(R.color.grey9));
            authorText.setText(R.string.no_authored);
        }
    }

    /**
     * Called after a successful star toggle, with true when the group is now starred. The opening
     * fragment gets an entry keyed by groupId with that flag, and the other two list fragments get
     * "REFRESH". For example, coming from "LookforGroupFragment" and starring stores (groupId,
     * true) for LookforGroupFragment and "REFRESH" for MineWorkerFocusFragment and
     * LookforOrderGroupSelectFragment.
     */
    public final void notifyRefresh(boolean isAuthored) {
        if (sourceFragment != null) {
            switch (sourceFragment) {
                case "MineWorkerFocusFragment":
                    KeyValueStore.putByClassWithFlag(MineWorkerFocusFragment.class, groupId, isAuthored);
                    KeyValueStore.putByClass(LookforGroupFragment.class, "REFRESH");
                    KeyValueStore.putByClass(LookforOrderGroupSelectFragment.class, "REFRESH");
                    break;
                case "LookforOrderGroupSelectFragment":
                    KeyValueStore.putByClassWithFlag(LookforOrderGroupSelectFragment.class, groupId, isAuthored);
                    KeyValueStore.putByClass(LookforGroupFragment.class, "REFRESH");
                    KeyValueStore.putByClass(MineWorkerFocusFragment.class, "REFRESH");
                    break;
                case "LookforGroupFragment":
                    KeyValueStore.putByClassWithFlag(LookforGroupFragment.class, groupId, isAuthored);
                    KeyValueStore.putByClass(MineWorkerFocusFragment.class, "REFRESH");
                    KeyValueStore.putByClass(LookforOrderGroupSelectFragment.class, "REFRESH");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the ACCOUNT_MEDIA_IMGS reply. The title and the list are shown only when imgs2 holds
     * at least one entry; a null or empty list hides both.
     */
    public final void showImages(MediaCenterModel.MediaUrl mediaUrl) {
        if (mediaUrl.getImgs2() != null && mediaUrl.getImgs2().size() > 0) {
            //更新界面
            titleImg.setVisibility(View.VISIBLE);
            imgList.setVisibility(View.VISIBLE);

            if (imgAdapter == null) {
                imgAdapter = new MediaListAdapter(getActivity());
            }

            imgAdapter.set(mediaUrl.getImgs2());
            // The adapter is attached again on every reply. This is harmless for the reused
            // instance and makes sure a newly created adapter gets attached.
            imgList.setAdapter(imgAdapter);
        } else {
            titleImg.setVisibility(View.GONE);
            imgList.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only present after recreation. On a first launch the constructor has already filled
        // these fields.
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString("groupId");
            sourceFragment = savedInstanceState.getString("sourceFragment");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("groupId", groupId);
        outState.putString("sourceFragment", sourceFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindViews has to run first, because the listeners and handler branches below write to
        // the bound view fields.
        View view = inflater.inflate(R.layout.fragment_worker_group_detail, container, false);
        bindViews(view);


        // 关注按钮
        starButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // group is still null before the detail reply arrives, or after it failed.
                if (group == null) {
                    AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.no_model, 2000);
                } else {
                    // 判断登录与否
                    if (AccountApi.accountModel == null) {
                        // No result is awaited from the login screen, so after logging in the user
                        // has to tap the star button again.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PwdLoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Disabled until the WORKER_STAR branch of the handler re-enables it, on
                        // success or failure, so a second tap cannot send a second request while
                        // one is pending.
                        getStarButton().setEnabled(false);
                        AccountApi api = new AccountApi(getActivity());
                        api.setHandler(getHandler());
                        // The reply comes back as WORKER_STAR. Its data decides the new state: "1"
                        // means starred, and anything else means unstarred.
                        api.star(getGroupId(), AccountModel.AccountFieldType.WorkerStar, HandlerManager.MsgWhat.WORKER_STAR);
                    }
                }

            }
        });

        // 订单详情按钮绑定事件
        orderDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 动画弹出自定义view
                if (getDialog() == null) {
                    // Created once and kept in the field, so later clicks reopen the same dialog.
                    setDialog(new Dialog(getActivity()));
                }
                if (getWindow() == null) {
                    // This block runs only while window is null, so the content view, gravity,
                    // background, animation and size are set once for the dialog's lifetime.
                    setWindow(getDialog().getWindow());
                    getWindow().setContentView(LayoutInflater.from(getActivity()).inflate(
                            R.layout.activity_worker_detail_order_label, null));
                    getWindow().setGravity(Gravity.BOTTOM);
                    getWindow().setDimAmount(0f); // 去除阴影
                    getWindow().setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.shape_corner_radius_half_top_page));
                    getWindow().setWindowAnimations(R.style.bottom_pop_anim);

                    // Set after the content view, so the sheet spans the full screen width and is
                    // only as tall as its content.
                    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (getLayoutLabels() == null) {
                    // The label container lives in the dialog's layout, not in the fragment view,
                    // so bindViews never sets this field.
                    setLayoutLabels(getWindow().findViewById(R.id.layoutTypeLabel));
                }
                // 通知handler填充该分组的所有服务类型
                Message msg = new Message();
                msg.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.GROUP_DETAIL_SERVICE);
                // sendMessage only queues the message, and the handler was created on this same
                // thread. The GROUP_DETAIL_SERVICE branch therefore runs after this click handler
                // returns. As a result, removeAllViews below clears the old labels before that
                // branch adds new ones.
                getHandler().sendMessage(msg);

                // 清除原始的view
                getLayoutLabels().removeAllViews();

                // The dialog is shown before its labels are filled; the queued message fills them
                // right after.
                getDialog().show();

                // A new listener is set on every open and replaces the one set by the previous
                // open.
                Button btnConfirm = getWindow().findViewById(R.id.btnConfirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // 未选择类型
                        if (getSelectedServiceText() == null) {
                            // selectedServiceText is null when nothing is selected, for example
                            // right after the dialog was rebuilt or after the chosen label was
                            // tapped again.
                            AlertDialogHelper.showMessageDelayed(getActivity(),
                                    WorkerGroupDetailFragment.this.getString(R.string.no_selectTextView), 800);
                        } else {
                            // 判断登录与否
                            if (AccountApi.accountModel == null) {
                                intent.setClass(getActivity(), PwdLoginActivity.class);
                                startActivity(intent);
                            } else {
                                // 下单
                                getDialog().dismiss();

                                // activity切换
                                intent.setClass(getActivity().getWindow().getContext(), PlaceWorkerActivity.class);
                                // buildServiceOrder reads the tag of selectedView. That view is
                                // non-null here, because it is always set and cleared together
                                // with the selectedServiceText checked above.
                                intent.putExtra("servicePlace", buildServiceOrder());
                                startActivity(intent);
                                // The host activity is closed once the order screen has been
                                // started.
                                getActivity().finish();
                            }
                        }

                    }
                });
            }
        });





        // Built once per view lifetime. After onDestroyView sets the field to null, the next
        // onCreateView builds a new one.
        if (handler == null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A Handler instance that is no longer the fragment's field ignores any
                    // message it still receives. This drops replies that arrive after the view was
                    // destroyed or rebuilt.
                    if (WorkerGroupDetailFragment.this.handler != this) {
                        return;
                    }

                    // 获取工人信息
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_DETAIL)) {
                        // Status 1 means success. Otherwise the server message is shown, or a
                        // format-error text when there is no Result at all.
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // This is the only place group is assigned.
                            group = JSON.parseObject(result.getData(), GroupModel.class);
                            bindGroupInfo();
                        } else {
                            AlertDialogHelper.showMessageDelayed(getActivity(), result != null ? result.getMessage() : getString(R.string.response_format_error), 2000);
                        }

                        // 更改关注
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_STAR)) {
                        // Re-enabled before the status is checked, so a failed request still
                        // leaves the button usable.
                        getStarButton().setEnabled(true);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {

                            int starDiff = 0;
                            // starDiff moves the account's cached worker-star count by one. For
                            // example, a count of 4 and data "1" give 5, and any other data gives
                            // 3.
                            if (result.getData().equals("1")) {
                                // 关注成功，更新UI
                                showStarred(true);
                                starDiff = 1;
                            } else {
                                // 取消关注成功， 更新UI
                                showStarred(false);
                                starDiff = -1;
                            }
                            notifyRefresh(starDiff == 1 ? true : false);
                            AccountApi.accountModel.setWorkerstarcount(AccountApi.accountModel.getWorkerstarcount() + starDiff);

                        } else {
                            // 更新失败
                            AlertDialogHelper.showMessageDelayed(getActivity(), result != null ? result.getMessage() : getString(R.string.response_format_error), 2000);
                        }
                        // 获取图片地址消息处理
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MEDIA_IMGS)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // A null parse result is ignored, so the image area keeps its current
                            // visibility.
                            MediaCenterModel.MediaUrl mediaUrl = JSON.parseObject(result.getData(), MediaCenterModel.MediaUrl.class);

                            if (mediaUrl != null) {
                                showImages(mediaUrl);
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(getActivity(), "请求图片地址错误", 2000);
                        }
                    }
                    // 分组服务列表
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GROUP_DETAIL_SERVICE)) {

                        // With no group, the labels that were just cleared stay empty and the
                        // dialog shows no services.
                        if (group == null) {
                            return;
                        }

                        try {

                            List<WorkerServiceModel> types = group.getAttr();
                            // 获取dialog中的view
                            final ViewGroup layoutPrice = getWindow().findViewById(R.id.layoutPrice);
                            // These views are looked up in the dialog window and captured as
                            // finals, because every label's click listener below updates them.
                            final TextView tvWorkerAttrPrice = getWindow().findViewById(R.id.tvWorkerAttrPrice);
                            final TextView tvWorkerAttrDeposit = getWindow().findViewById(R.id.tvWorkerAttrDeposit);
                            final TextView tvNoSelectAttr = getWindow().findViewById(R.id.tvNoSelectAttr);
                            final TextView tvWorkerDesc = getWindow().findViewById(R.id.tvWorkerDesc);
                            final TextView tvNoAtr = getWindow().findViewById(R.id.tvNoAtr);
                            final ImageViewEx ivServiceIcon = getWindow().findViewById(R.id.ivServiceIcon);

                            // 初始化一些view的状态
                            layoutPrice.setVisibility(View.GONE);
                            // Each open starts with no selection. The rebuilt labels are new
                            // views, so any old selectedView would point at a view that has been
                            // removed.
                            tvWorkerDesc.setVisibility(View.GONE);
                            tvNoSelectAttr.setText("未选择服务");
                            tvNoSelectAttr.setTextColor(getResources().getColor(R.color.grey7));
                            setSelectedView(null);
                            setSelectedServiceText(null);

                            // The "no services" hint is shown for a null list or an empty list.
                            if (group.getAttr() == null || group.getAttr().size() == 0) {
                                tvNoAtr.setVisibility(View.VISIBLE);
                            } else {
                                tvNoAtr.setVisibility(View.GONE);
                            }


                            // 动态添加类型布局
                            for (int i = 0; types != null && i < types.size(); i++) {
                                // Each service becomes one label view whose tag is its
                                // WorkerServiceModel. The tag is read later for the price display
                                // and for buildServiceOrder.
                                WorkerServiceModel type = types.get(i);
                                String typeName = type.getName();

                                final View view = View.inflate(getActivity(), R.layout.view_worker_detail_label_list_item, null);
                                final TextView tvType = view.findViewById(R.id.tvWorkerAttr);
                                tvType.setText(typeName);

                                // The right and bottom margins of fab_margin space the labels as
                                // they wrap inside WrappedLinearLayout.
                                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);


                                // 设置右、下边距
                                layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.fab_margin),
                                        getResources().getDimensionPixelSize(R.dimen.fab_margin));
                                view.setLayoutParams(layoutParams);

                                view.setTag(types.get(i));
                                getLayoutLabels().addView(view);

                                // 给每一个块绑定事件，选中就高亮，否则高亮复原
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Keeps at most one label selected. With no selection, the
                                        // tapped label is selected. Tapping the selected label
                                        // deselects it. Tapping another label restores the old one
                                        // to black on the default background, then selects the new
                                        // one.
                                        if (getSelectedView() == null) {
                                            selectLabel(view, tvType);
                                        } else if (getSelectedView() == view) {
                                            // 复原
                                            getSelectedView().setBackgroundResource(R.drawable.shape_goods_detail_label_list_bkg);
                                            getSelectedServiceText().setTextColor(getResources().getColor(R.color.black));
                                            setSelectedView(null);
                                            setSelectedServiceText(null);
                                        } else {
                                            // 原先已经点击一个标签，需要复原
                                            getSelectedView().setBackgroundResource(R.drawable.shape_goods_detail_label_list_bkg);
                                            getSelectedServiceText().setTextColor(getResources().getColor(R.color.black));

                                            selectLabel(view, tvType);
                                        }

                                        // 根据状态动态显示价格
                                        if (getSelectedView() != null) {
                                            // The price area reflects the state after the toggle
                                            // above, so a deselection hides it again.
                                            layoutPrice.setVisibility(View.VISIBLE);
                                            tvWorkerDesc.setVisibility(View.VISIBLE);
                                            WorkerServiceModel item = (WorkerServiceModel) getSelectedView().getTag();

                                            tvNoSelectAttr.setText(item.getName());
                                            tvNoSelectAttr.setTextColor(getResources().getColor(R.color.black));
                                            tvWorkerDesc.setText(item.getDesc());
                                            // The integer amounts are divided by 100 and shown
                                            // with two decimals; for example, a price of 12345
                                            // becomes "123.45" and a deposit of 5000 becomes
                                            // "50.00".
                                            tvWorkerAttrPrice.setText(String.format("%.2f", (float) item.getPrice() / 100));

                                            tvWorkerAttrDeposit.setText(String.format("%.2f", (float) item.getDeposit() / 100));


                                            // The icon URL is built from the service's icon path;
                                            // the repair drawable is passed as the fallback image.
                                            ivServiceIcon.loadImage(ApiEndpoints.buildUrl("anjia",
                                                            item.getIcon(), "!user_head"),
                                                    "",
                                                    R.drawable.ic_work_detail_repair_1_512px);
                                        } else {
                                            // Returns the dialog to the same state the rebuild
                                            // starts from.
                                            layoutPrice.setVisibility(View.GONE);
                                            tvWorkerDesc.setVisibility(View.GONE);
                                            tvNoSelectAttr.setText("未选择服务");
                                            tvNoSelectAttr.setTextColor(getResources().getColor(R.color.grey7));

                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // Any exception while filling the dialog, such as a missing view in
                            // its layout, ends label building and shows an error dialog instead.
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setContentText(getResources().getString(R.string.response_format_error));
                            sweetAlertDialog.show();
                        }
                    }
                }
            };
        }


        // 通过Id获取分组详情
        if (!DateUtils.isBlank(groupId)) {
            // A blank groupId sends no request, so group stays null and the page keeps its layout
            // defaults.
            WorkerRepository workerRepository = new WorkerRepository(getActivity());
            // The handler is attached before the load starts, so the WORKER_DETAIL reply has
            // somewhere to go.
            workerRepository.setHandler(handler);
            workerRepository.loadWorkerDetail(groupId);
        }

        return view;
    }

    /**
     * Highlights one label and records it together with its text view in selectedView and
     * selectedServiceText. It does not restore a previously selected label; the click listener
     * does that before calling it. The container's tag is also pointed at the chosen view.
     */
    public final void selectLabel(View view, TextView tvType) {
        // 选中项为selectedView, 通过标签可以区分每一类label
        layoutLabels.setTag(view);
        view.setBackgroundResource(R.drawable.shape_frame_exist_goods_detail_selected_label_list_bkg);
        // 修改类型字体颜色为选中色
        tvType.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        selectedView = view;
        selectedServiceText = tvType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 视图销毁时清除消息队列，并将handler置null，从而让虚拟机回收内存
        if (handler != null) {
            // Queued messages are discarded and the field is set to null. Any message that still
            // reaches the old instance is then dropped by its own guard.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 通过分组数据填充界面
     */
    public final void bindGroupInfo() {
        // Called only after group has been parsed. Missing text fields fall back to the string
        // resources, and the numeric counts are turned into text by string concatenation.
        if (group != null) {
            headIcon.loadImage(ApiEndpoints.buildUrl("anjia", group.getLogo(), "!user_head"), "",
                    R.drawable.ctrl_default_head_128px);

            nameText.setText(group.getName() != null ? group.getName() : getString(R.string.no_group_name));
            levelText.setText("" + group.getLevel());

            orderCountText.setText("" + group.getOrderCount());
            fansCountText.setText("" + group.getFansCount());
            membersCountText.setText("" + group.getMembersCount());

            addrText.setText(group.getAddr() != null ? group.getAddr() : getString(R.string.no_group_addr));
            serviceAddrText.setText(group.getServiceAddr() != null ? group.getServiceAddr() : getString(R.string.no_group_serviceAddr));
            descText.setText(group.getDesc() != null ? group.getDesc() : getString(R.string.no_desc));

            createTimeText.setText(group.getCreateTime());

            advertText.setText(group.getAdvert() != null ? group.getAdvert() : getString(R.string.no_group_advert));


            // 服务介绍
            introduceText.setText(!DateUtils.isBlank(group.getServiceIntroduce()) ? group.getServiceIntroduce() : getResources().getString(R.string.lazy_leave_nothing));

            // 按钮状态修改
            showAuthored(group.isAuthored());
            // The star button starts from the server's state; later toggles update it through
            // showStarred in the handler.
            showStarred(group.isStared());

            // 解析管理员名称
            String adminName = group.getAdminName();
            // adminName holds a JSON array string; the "Name" field of its first object is shown.
            // Null input, an empty array, invalid JSON or a missing key all end with empty text,
            // through the blank check or the catch.
            try {
                JSONArray array = JSON.parseArray(adminName);

                JSONObject object = array.getJSONObject(0);

                adminName = object.getString("Name");
                if (!DateUtils.isBlank(adminName)) {
                    adminNameText.setText(adminName);
                } else {
                    adminNameText.setText("");
                }
            } catch (Exception ex) {
                adminNameText.setText("");
            }

            // Parsed the same way as adminName, using the "Members" key of the first array
            // element.
            String members = group.getMembers();
            try {
                JSONArray array = JSON.parseArray(members);

                JSONObject object = array.getJSONObject(0);

                members = object.getString("Members");
                if (!DateUtils.isBlank(members)) {
                    membersText.setText(members);
                } else {
                    membersText.setText("");
                }
            } catch (Exception ex) {
                membersText.setText("");
            }


            // Image URLs are requested only when the group lists images. The reply arrives as
            // ACCOUNT_MEDIA_IMGS and is shown by showImages.
            if (group.getImgs() != null && !group.getImgs().isEmpty()) {
                AccountApi api = new AccountApi(getActivity());
                api.setHandler(handler);
                api.getMediaImgs(group.getId());
            } else {
                titleImg.setVisibility(View.GONE);
                imgList.setVisibility(View.GONE);
            }

            // 绑定值信息
            if (group.getoR() != 0) {
                // A value of 0 counts as no rating: the "none" text is shown and the bar is
                // cleared. Any other value is shown with one decimal, so 3.0 displays as "3.0",
                // and the bar gets the same value. The two ratings below follow the same rule.
                attitudeText.setText(String.format("%.1f", group.getoR()));
                attitudeBar.setRating((float) group.getoR());
            } else {
                attitudeText.setText(getString(R.string.none));
                attitudeBar.setRating(0);
            }

            if (group.geteR() != 0) {
                speedText.setText(String.format("%.1f", group.geteR()));
                speedBar.setRating((float) group.geteR());
            } else {
                speedText.setText(getString(R.string.none));
                speedBar.setRating(0);
            }

            if (group.getsR() != 0) {
                effText.setText(String.format("%.1f", group.getsR()));
                effBar.setRating((float) group.getsR());
            } else {
                effText.setText(getString(R.string.none));
                effBar.setRating(0);
            }

        }
    }

    /**
     * Looks up the main layout's views only. layoutLabels and selectedServiceText come from the
     * dialog and are set elsewhere.
     */
    public final void bindViews(View view) {
        authorIcon = view.findViewById(R.id.ivAuthor);
        authorText = view.findViewById(R.id.tvAuthor);

        headIcon = view.findViewById(R.id.ivHeadIcon);
        nameText = view.findViewById(R.id.tvName);
        levelText = view.findViewById(R.id.tvLevel);
        adminNameText = view.findViewById(R.id.tvAdminName);
        introduceText = view.findViewById(R.id.tvServiceIntroduce);
        orderCountText = view.findViewById(R.id.tvOrderCount);
        fansCountText = view.findViewById(R.id.tvFansCount);
        membersCountText = view.findViewById(R.id.tvMembersCount);
        membersText = view.findViewById(R.id.tvMembers);
        addrText = view.findViewById(R.id.tvAddr);
        serviceAddrText = view.findViewById(R.id.tvServiceAddr);
        createTimeText = view.findViewById(R.id.tvCreateTime);
        descText = view.findViewById(R.id.tvDesc);
        advertText = view.findViewById(R.id.tvAdvert);
        titleImg = view.findViewById(R.id.tvTitleImg);

        attitudeText = view.findViewById(R.id.tvAttitude);
        speedText = view.findViewById(R.id.tvSpeed);
        effText = view.findViewById(R.id.tvEff);

        starButton = view.findViewById(R.id.btnStared);
        orderDetailButton = view.findViewById(R.id.btnOrderDetail);

        attitudeBar = view.findViewById(R.id.rgbAttitude);
        speedBar = view.findViewById(R.id.rgbSpeed);
        effBar = view.findViewById(R.id.rgbEff);

        imgList = view.findViewById(R.id.listGroupImgs);
    }

    /**
     * These private accessors are how the anonymous listeners and the handler reach the fragment's
     * fields.
     */
    private View getSelectedView() {
        return selectedView;
    }

    private void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    private WrappedLinearLayout getLayoutLabels() {
        return layoutLabels;
    }

    private WrappedLinearLayout setLayoutLabels(WrappedLinearLayout layoutLabels) {
        this.layoutLabels = layoutLabels;
        return layoutLabels;
    }

    private TextView getSelectedServiceText() {
        return selectedServiceText;
    }

    private TextView setSelectedServiceText(TextView selectedServiceText) {
        this.selectedServiceText = selectedServiceText;
        return selectedServiceText;
    }

    private Dialog getDialog() {
        return dialog;
    }

    private Dialog setDialog(Dialog dialog) {
        this.dialog = dialog;
        return dialog;
    }

    private Window getWindow() {
        return window;
    }

    private Window setWindow(Window window) {
        this.window = window;
        return window;
    }

    private Handler getHandler() {
        return handler;
    }

    private Button getStarButton() {
        return starButton;
    }

    private String getGroupId() {
        return groupId;
    }

    // 构建服务订单
    public final ServiceOrderPlaceModel buildServiceOrder() {
        // Requires selectedView to be non-null with a WorkerServiceModel tag, and group to be
        // non-null; the confirm button is the only caller shown, and it checks the selection
        // first. Price and deposit are copied as the raw integers, without the division by 100
        // used for display. The worker id is the group's id, and the category is stored by its sys
        // code.
        ServiceOrderPlaceModel model = new ServiceOrderPlaceModel();

        WorkerServiceModel item = (WorkerServiceModel) getSelectedView().getTag();

        model.setName(item.getName());
        model.setDesc(item.getDesc());
        model.setPayable(item.getPrice());
        model.setDeposit(item.getDeposit());
        model.setGroup(group);
        model.setwServiceId(item.getId());
        model.setCategory(item.getCategory().getSysCode());
        model.setWorkerId(group.getId());
        return model;
    }
}
