package com.lanvevio.anjia.fragments.worker;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.PlaceWorkerActivity;
import com.lanvevio.anjia.activities.PwdLoginActivity;
import com.lanvevio.anjia.adapters.childViewAdapters.WorkerDetailCertListAdapter;
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Worker;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.ServiceOrderPlaceModel;
import com.lanvevio.anjia.models.worker.WorkerCertModel;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.models.worker.WorkerServiceModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

/**
 * Shows one worker's profile, certificates and photos. It lets the user star the worker or pick
 * one of the worker's services and go on to place an order. All server replies come back through
 * the handler, keyed by message code.
 */
public class WorkerDetailFragment extends Fragment {

    private ImageView ivAuthor;
    private ImageViewEx ivHeadIcon;

    private TextView tvTitleImg;
    private TextView tvRealName;
    private TextView tvAuthor;
    private TextView tvNick;
    private TextView tvTel;
    private TextView tvLevel;
    private TextView tvGroupName;
    private TextView tvInfoAge;
    private TextView tvInfoInTime;
    private TextView tvServiceIntroduce;
    private TextView tvServiceAddr;
    private TextView tvInfoComment;
    private TextView tvOrderCount;

    private Button btnStar;
    private Button btnOrderDetail;
    /**
     * This is the currently highlighted service label, and its tag holds the WorkerServiceModel.
     * It is paired with selectTextView.
     */
    private View selected;
    private TextView selectTextView;

    private ViewGroup layoutBottom;
    private RecyclerView listWorkerImgs;

    private WorkerDetailCertListAdapter certAdapter;

    private RecyclerView listCert;
    private WorkerModel model;

    /**
     * This controls whether the bottom action bar is shown. Only the two-argument constructor sets
     * it to false.
     */
    private boolean full = true;

    private MediaImgListAdapter adapter;

    private Handler handler;

    private Dialog dialogSelAttr;
    private Window windowSelAttr;
    private WrappedLinearLayout layoutSelAttr;
    private WrappedLinearLayout layoutSkill;

    private ServiceOrderPlaceModel serviceOrderPlace;

    private String id;
    private TextView tvWorkYears;

    public WorkerDetailFragment() {
    }

    public WorkerDetailFragment(String id) {
        this.id = id;
    }

    /**
     * fullFunction set to false builds the view without the bottom action bar.
     */
    public WorkerDetailFragment(String id, boolean fullFunction) {
        this.id = id;
        full = fullFunction;
    }

    public static WorkerDetailFragment newInstance() {
        WorkerDetailFragment fragment = new WorkerDetailFragment();
        return fragment;
    }

    public static WorkerDetailFragment newInstance(String id) {
        WorkerDetailFragment fragment = new WorkerDetailFragment(id);
        return fragment;
    }

    public static WorkerDetailFragment newInstance(boolean fullFunction) {
        WorkerDetailFragment fragment = new WorkerDetailFragment();
        return fragment;
    }

    public static WorkerDetailFragment newInstance(String id, boolean fullFunction) {
        WorkerDetailFragment fragment = new WorkerDetailFragment(id, fullFunction);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates comes through the empty constructor; its id and flag
        // come back from the saved state.
        if (savedInstanceState != null) {
            id = savedInstanceState.getString("id");
            full = savedInstanceState.getBoolean("full");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", id);
        outState.putBoolean("full", full);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worker_detail, container, false);

        initView(view);

        // When full is false, the bottom bar with the star and order buttons is hidden.
        if (full)
            layoutBottom.setVisibility(View.VISIBLE);
        else
            layoutBottom.setVisibility(View.GONE);

        certAdapter = new WorkerDetailCertListAdapter(getContext());
        listCert.setAdapter(certAdapter);

        tvGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model != null && !StringUtil.isEmpty(model.getGroupId())){
                }
            }
        });

        btnStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model == null){
                    Alert.show(getActivity(),"数据加载未完成，请稍后再试",2000);
                    return;
                }
                if(Account.currentAccount == null){
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),PwdLoginActivity.class);
                    startActivity(intent);
                } else {
                    Account account = new Account(getActivity());
                    account.setHandler(handler);
                    account.star(id, AccountModel.AccountFieldType.WorkerStar, HandlerManager.MsgWhat.WORKER_STAR);
                    // The button stays disabled until the WORKER_STAR reply arrives, so one tap
                    // sends only one request. The reply branch re-enables it whether or not the
                    // request succeeded.
                    btnStar.setEnabled(false);
                }
            }
        });

        // The handler is built only once per view. onDestroyView drops pending messages and nulls
        // it; a reply sent later by a request still holding the old handler is ignored.
        if (handler == null)

            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (WorkerDetailFragment.this.handler != this) {
                        return;
                    }

                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_DETAIL)) {
                        Result result1 = (Result) msg.obj;
                        if (result1 != null && result1.getStatus() == 1) {
                            model = JSON.parseObject(result1.getData(), WorkerModel.class);
                            refresh();
                        } else {
                            Alert.show(getActivity(), result1.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_STAR)) {
                        btnStar.setEnabled(true);
                        Result result1 = (Result) msg.obj;
                        if (result1 != null && result1.getStatus() == 1) {
                            int point = 0;
                            // The server returns "1" when the worker is now starred and anything
                            // else when unstarred. The local star count moves by +1 or -1 to
                            // match, so it stays in step without refetching the account.
                            if(result1.getData().equals("1")){
                                setBtnStared(true);
                                point = 1;
                            } else {
                                setBtnStared(false);
                                point = -1;
                            }
                            Account.currentAccount.setWorkerstarcount(Account.currentAccount.getWorkerstarcount() + point);

                            LookforWorkerFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_STAR));
                            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                        } else {
                            Alert.show(getActivity(), result1.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_MEDIA_IMGS)) {
                        Result result1 = (Result) msg.obj;
                        if (result1 != null && result1.getStatus() == 1) {
                            MediaCenterModel.MediaUrl mediaUrl = JSON.parseObject(result1.getData(), MediaCenterModel.MediaUrl.class);
                            if (mediaUrl != null) {
                                workerImg(mediaUrl);
                            }
                        } else {
                            Alert.show(getActivity(), result1.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.WORKER_CERT_LIST)) {
                        Result result1 = (Result) msg.obj;
                        if (result1 != null && result1.getStatus() == 1) {
                            List<WorkerCertModel> list = JSON.parseArray(result1.getData(), WorkerCertModel.class);
                            // A failed or empty certificate reply leaves the current list
                            // unchanged and shows no message.
                            if (list != null && list.size() > 0) {
                                certAdapter.setList(list);
                                certAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (msg.what == 203) {
                        if (model != null) {
                            try {
                                List<WorkerServiceModel> list = model.getAttr();
                                ViewGroup layout = windowSelAttr.findViewById(R.id.layoutPrice);
                                TextView content = windowSelAttr.findViewById(R.id.tvWorkerAttrName);
                                TextView price = windowSelAttr.findViewById(R.id.tvWorkerAttrPrice);
                                TextView deposit = windowSelAttr.findViewById(R.id.tvWorkerAttrDeposit);
                                TextView attrNo = windowSelAttr.findViewById(R.id.tvNoSelectAttr);
                                TextView desc = windowSelAttr.findViewById(R.id.tvWorkerDesc);
                                ImageViewEx icon = windowSelAttr.findViewById(R.id.ivServiceIcon);
                                layout.setVisibility(View.GONE);
                                desc.setVisibility(View.GONE);
                                attrNo.setText("未选择服务");
                                attrNo.setTextColor(getResources().getColor(R.color.grey7));
                                selected = null;
                                selectTextView = null;

                                for (int i = 0; i < list.size(); i++) {
                                    final WorkerServiceModel attr = list.get(i);

                                    String name = attr.getName();
                                    View viewTemp = View.inflate(getActivity(), R.layout.view_worker_detail_label_list_item, null);
                                    TextView textWorker = viewTemp.findViewById(R.id.tvWorkerAttr);
                                    textWorker.setText(name);
                                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(0, 0,
                                            getResources().getDimensionPixelSize(R.dimen.fab_margin),
                                            getResources().getDimensionPixelSize(R.dimen.fab_margin));

                                    viewTemp.setLayoutParams(layoutParams);
                                    viewTemp.setTag(attr);

                                    TextView finalAttrNo;
                                    TextView finalDesc;
                                    layoutSelAttr.addView(viewTemp);
                                    finalDesc = desc;
                                    finalAttrNo = attrNo;
                                    viewTemp.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Tapping the selected label clears the selection.
                                            // Tapping another label moves the highlight to it. The
                                            // price panel below then follows whatever is selected
                                            // afterwards.
                                            if (selected == null) {
                                                selectProcess(viewTemp, textWorker);
                                            } else if (selected == viewTemp) {
                                                selected.setBackgroundResource(R.drawable.shape_goods_detail_label_list_bkg);
                                                selectTextView.setTextColor(getResources().getColor(R.color.black));
                                                selected = null;
                                                selectTextView = null;
                                            } else {
                                                selected.setBackgroundResource(R.drawable.shape_goods_detail_label_list_bkg);
                                                selectTextView.setTextColor(getResources().getColor(R.color.black));
                                                selectProcess(viewTemp, textWorker);
                                            }

                                            if (selected != null) {
                                                layout.setVisibility(View.VISIBLE);
                                                finalDesc.setVisibility(View.VISIBLE);
                                                WorkerServiceModel attr = (WorkerServiceModel) selected.getTag();
                                                finalAttrNo.setText(attr.getName());
                                                finalAttrNo.setTextColor(getResources().getColor(R.color.black));
                                                finalDesc.setText(attr.getDesc());
                                                // The price and deposit are stored as whole
                                                // hundredths and shown with two decimals. For
                                                // example, 12345 shows as "123.45" and 50 shows as
                                                // "0.50".
                                                price.setText(String.format("%.2f", attr.getPrice() / 100f));
                                                deposit.setText(String.format("%.2f", attr.getDeposit() / 100f));
                                                icon.loadImage(RequestPath.getImagePath("anjia", attr.getIcon(), "!user_head"), "", R.drawable.ic_work_detail_repair_1_512px);

                                            } else {
                                                layout.setVisibility(View.GONE);
                                                finalDesc.setVisibility(View.GONE);
                                                finalAttrNo.setText("未选择服务");
                                                finalAttrNo.setTextColor(getResources().getColor(R.color.grey7));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(
                                                getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                        }
                    }
                }
            };

        // Nothing is fetched without an id. Then model stays null, and the star button only shows
        // a "please wait" alert.
        if (!StringUtil.isEmpty(id)) {
            Worker worker = new Worker(getActivity());
            worker.setHandler(handler);
            worker.getDetail(id);
            worker.getWorkerCertList(id);
        }

        btnOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog and its window are created and styled once and then reused on every
                // opening. The window sits at the bottom, spans the full width and does not dim
                // what is behind it.
                if (dialogSelAttr == null) {
                    dialogSelAttr = new Dialog(getActivity());
                }

                if (windowSelAttr == null) {
                    windowSelAttr = dialogSelAttr.getWindow();

                    View contentAttr = LayoutInflater.from(getActivity()).inflate(R.layout.activity_worker_detail_order_label, null);
                    windowSelAttr.setContentView(contentAttr);
                    windowSelAttr.setGravity(Gravity.BOTTOM);
                    windowSelAttr.setDimAmount(0.0f);
                    windowSelAttr.setBackgroundDrawableResource(R.color.white);
                    windowSelAttr.setWindowAnimations(R.style.bottom_pop_anim);
                    windowSelAttr.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // layoutSelAttr is found only after the window content above exists.
                if (layoutSelAttr == null)
                    layoutSelAttr = windowSelAttr.findViewById(R.id.layoutTypeLabel);

                layoutSelAttr.removeAllViews();

                // Labels are cleared just above, before this message is posted. This keeps each
                // opening of the dialog from adding a second copy of every service label.
                Message msg = new Message();
                msg.what = 203;
                handler.sendMessage(msg);

                dialogSelAttr.show();

                Button btnOrder = windowSelAttr.findViewById(R.id.btnConfirm);
                // A new listener replaces the previous one each time the dialog opens.
                btnOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        if (selectTextView == null) {
                            Alert.show(getActivity(), "请选择服务类型", 800, true);
                            return;
                        } else {
                            // A user who is not logged in is sent to the login screen and the
                            // dialog stays open. Otherwise the order is built from the current
                            // selection, handed over as "servicePlace", and the host activity is
                            // finished.
                            if(Account.currentAccount == null){
                                intent = new Intent();
                                intent.setClass(getActivity(), PwdLoginActivity.class);
                                startActivity(intent);
                            } else {
                                dialogSelAttr.dismiss();

                                intent.setClass(getActivity().getWindow().getContext(), PlaceWorkerActivity.class);

                                serviceOrderPlace = getServiceOrderPlace();
                                intent.putExtra("servicePlace", serviceOrderPlace);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    }
                });

            }

        });

        return view;
    }

    /**
     * Requires a label to be selected and model to be loaded. The only caller runs after checking
     * that selectTextView, and therefore selected, is non-null.
     */
    private ServiceOrderPlaceModel getServiceOrderPlace() {
        ServiceOrderPlaceModel serviceOrderPlace = new ServiceOrderPlaceModel();
        WorkerServiceModel attr = (WorkerServiceModel) selected.getTag();
        serviceOrderPlace.setName(attr.getName());
        serviceOrderPlace.setDesc(attr.getDesc());
        serviceOrderPlace.setPayable(attr.getPrice());
        serviceOrderPlace.setDeposit(attr.getDeposit());
        serviceOrderPlace.setWorker(model);
        serviceOrderPlace.setwServiceId(attr.getId());
        serviceOrderPlace.setCategory(attr.getCategory().getSysCode());
        serviceOrderPlace.setWorkerId(model.getId());
        return serviceOrderPlace;
    }

    /**
     * A null or empty name adds a plain "无" entry instead of a styled skill tag. Each call appends
     * to layoutSkill and never clears it.
     */
    private void addSkill(String skillTypeName) {
        if (StringUtil.isEmpty(skillTypeName)) {
            TextView textView = new TextView(getActivity());
            textView.setText("无");
            layoutSkill.addView(textView);
        } else {
            TextView textWorker = new TextView(getActivity());
            textWorker.setText(skillTypeName);
            textWorker.setTextColor(getResources().getColor(R.color.colorPrimary));
            textWorker.setBackgroundResource(R.drawable.shape_worker_skill_blue);
            textWorker.setPadding(getResources().getDimensionPixelSize(R.dimen.content_in_space), 0,
                    getResources().getDimensionPixelOffset(R.dimen.content_in_space), 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.content_in_space), 0,
                    getResources().getDimensionPixelSize(R.dimen.content_in_space),
                    getResources().getDimensionPixelSize(R.dimen.content_in_space));
            textWorker.setLayoutParams(layoutParams);
            layoutSkill.addView(textWorker);
        }

    }

    /**
     * Sets selected and selectTextView together, so they are always both null or both set. The
     * order button relies on this: it checks selectTextView and then reads selected.
     */
    private void selectProcess(View viewTemp, TextView textWorker) {
        layoutSelAttr.setTag(viewTemp);
        viewTemp.setBackgroundResource(R.drawable.shape_goods_detail_selected_label_list_bkg);
        textWorker.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        selected = viewTemp;
        selectTextView = textWorker;
    }

    /**
     * A null or empty image list hides the section. The adapter is created once and reused when
     * later replies arrive.
     */
    private void workerImg(MediaCenterModel.MediaUrl mediaUrl) {
        if (mediaUrl.getImgs2() != null && mediaUrl.getImgs2().size() > 0) {
            tvTitleImg.setVisibility(View.VISIBLE);
            listWorkerImgs.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new MediaImgListAdapter(getActivity());
            }

            adapter.set(mediaUrl.getImgs2());
            listWorkerImgs.setAdapter(adapter);
        } else {
            tvTitleImg.setVisibility(View.GONE);
            listWorkerImgs.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing until a detail reply has set model. Writes every profile field and then starts
     * the image request.
     */
    private void refresh() {
        if (model != null) {
            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia", model.getIcon(), "!user_head"), "", R.drawable.ctrl_default_head_128px);

            tvNick.setText(model.getNick());

            // Only the first character of the real name is shown, followed by "师傅". A null name
            // or empty one shows as blank.
            tvRealName.setText(model.getRealName() != null && !model.getRealName().isEmpty() ? model.getRealName().charAt(0) + "师傅" : "");
            tvLevel.setText(model.getLevel() + "");
            tvOrderCount.setText(model.getOrdercount() + "");

            // The phone number must have at least 7 characters. The first 3 and everything from
            // index 7 on are kept, so "12345678901" shows as "123****8901".
            tvTel.setText(model.getTel().substring(0, 3) + "****" + model.getTel().substring(7));

            // The group name is clickable only when a group id is present.
            if(!StringUtil.isEmpty(model.getGroupId())){
                tvGroupName.setText(model.getGroupName());
                tvGroupName.setClickable(true);
            }else{
                tvGroupName.setText("无");
                tvGroupName.setClickable(false);
            }


            setAuthored(model.isAuthored());
            setBtnStared(model.isStared());

            tvServiceIntroduce.setText(StringUtil.isEmpty(model.getServiceIntroduce()) ? getResources().getString(R.string.lazy_leave_nothing) : model.getServiceIntroduce());
            // An age of 0 is treated as unknown and shown as blank instead of "0 岁".
            tvInfoAge.setText(model.getAge() == 0 ? "" : model.getAge() + " 岁");
            tvServiceAddr.setText(model.getServiceAddr());
            tvInfoInTime.setText(model.getInTime());
            tvWorkYears.setText(model.getWorkYears());
            tvInfoComment.setText(model.getDesc());

            layoutSkill.setVisibility(View.VISIBLE);

            // The media images are requested only when the model lists any. The reply arrives as
            // ACCOUNT_MEDIA_IMGS and is handled by workerImg. Otherwise the image title and list
            // are hidden at once.
            if (model.getImgs() != null && !model.getImgs().isEmpty()) {
                Account account = new Account(getActivity());
                account.setHandler(handler);
                account.getMasterMediaInfo(model.getId());
            } else {
                tvTitleImg.setVisibility(View.GONE);
                listWorkerImgs.setVisibility(View.GONE);
            }

            String[] skills = null;
            if(!StringUtil.isEmpty(model.getSkills())){
                // Every "@" is removed and the rest is split on "|", which is escaped because
                // split takes a regex. For example, "@a@|@b@" gives "a" and "b". A value of "@"
                // leaves one empty entry, which addSkill shows as "无".
                skills = model.getSkills().replace("@", "").split("\\|");
            }
            if (skills != null && skills.length > 0) {
                for (String sk : skills) {
                    addSkill(sk);
                }
            } else {
                addSkill(null);
            }

            setBtnStared(model.isStared());
        }
    }

    /**
     * Tints the badge icon and the label together, using the primary color when authored and grey
     * otherwise.
     */
    private void setAuthored(boolean authored) {
        if (authored) {
            ivAuthor.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            tvAuthor.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvAuthor.setText(R.string.already_authored);
        } else {
            ivAuthor.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey9)));
            tvAuthor.setTextColor(getResources().getColor(R.color.grey9));
            tvAuthor.setText(R.string.no_authored);
        }
    }

    /**
     * Also re-enables the button, so every star reply leaves it usable.
     */
    private void setBtnStared(boolean stared) {
        btnStar.setEnabled(true);
        if (stared) {
            btnStar.setText(R.string.already_focus);
            btnStar.setBackgroundResource(R.drawable.shape_worker_detail_btn_star_stared);
        } else {
            btnStar.setText(R.string.focus);
            btnStar.setBackgroundResource(R.drawable.shape_worker_detail_btn_star);
        }
    }


    private void initView(View view) {
        ivAuthor = view.findViewById(R.id.ivAuthor);
        ivHeadIcon = view.findViewById(R.id.ivHeadIcon);
        tvAuthor = view.findViewById(R.id.tvAuthor);
        tvNick = view.findViewById(R.id.tvNick);
        tvLevel = view.findViewById(R.id.tvLevel);
        tvTel = view.findViewById(R.id.tvTel);
        tvGroupName = view.findViewById(R.id.tvGroupName);
        tvServiceIntroduce = view.findViewById(R.id.tvServiceIntroduce);

        tvRealName = view.findViewById(R.id.tvRealName);

        tvInfoAge = view.findViewById(R.id.tvInfoAge);
        tvServiceAddr = view.findViewById(R.id.tvServiceAddr);
        tvInfoInTime = view.findViewById(R.id.tvInfoInTime);
        tvInfoComment = view.findViewById(R.id.tvInfoComment);
        tvWorkYears = view.findViewById(R.id.tvWorkYears);

        tvTitleImg = view.findViewById(R.id.tvTitleImg);
        tvOrderCount = view.findViewById(R.id.tvOrderCount);

        btnStar = view.findViewById(R.id.btnStared);
        btnOrderDetail = view.findViewById(R.id.btnOrderDetail);

        layoutSkill = view.findViewById(R.id.layoutSkill);

        layoutBottom = view.findViewById(R.id.layoutBottom);

        listWorkerImgs = view.findViewById(R.id.listWorkerImgs);
        listCert = view.findViewById(R.id.listCert);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all callbacks and messages stops queued server replies from touching views that
        // are already destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
