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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.GeneralViewPictureActivity;
import com.lanvevio.anjia.activities.common.MessageDetailActivity;
import com.lanvevio.anjia.activities.common.SearchResultActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.order.PlaceWorkerActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.message.MsgUQueryModel;
import com.lanvevio.anjia.models.order.ServiceOrderPlaceModel;
import com.lanvevio.anjia.models.worker.WorkerCertModel;
import com.lanvevio.anjia.models.worker.WorkerModel;
import com.lanvevio.anjia.models.worker.WorkerServiceModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.goods.MineWorkerFocusFragment;
import app.account.AccountApi;
import app.account.MessageClient;
import app.account.WorkerRepository;
import app.data.ApiEndpoints;
import app.data.AppConfig;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.dialog.ShareDialog;
import app.gallery.adapter.MediaListAdapter;
import app.util.DateUtils;

import adapter.WorkerCertAdapter;

import java.util.List;

/**
 * 师傅详情 Fragment
 */
public class WorkerDetailFragment extends Fragment {
        String workerId;
        WorkerModel worker;//师傅信息
        boolean showBottom;
        String sourcePage;
        WorkerCertAdapter certAdapter;
        ImageView authorIcon;
        TextView authorText;
        TextView nickText, levelText, telText, groupNameText, introText, realNameText, ageText, addrText, inTimeText, commentText, workYearsText, titleImgText, orderCountText, attitudeText, speedText, effText, fansText;//昵称、等级、手机号、小组名、简介、真实姓名、年龄、服务地点、注册时间、评论、从业时长、图片标题、师傅订单数、态度评分、速度评价、效率评分、关注数
        Button starButton, orderButton;
        WrappedLinearLayout skillLayout, labelLayout;
        ViewGroup bottomLayout, messageLayout, groupLayout, shareLayout;//底部布局、消息布局、小组布局、分享布局
        ImageViewEx headIcon;
        RecyclerView workerImgList, certList;
        MediaListAdapter imgAdapter;
        View selectedLabel;
        TextView selectedLabelText;

        RatingBar attitudeRating, speedRating, effRating;
        ServiceOrderPlaceModel placeModel;

        // The system recreates a fragment through this constructor; onCreate restores the fields.
        public WorkerDetailFragment() {
        }

        // 构造函数：接收师傅id、是否显示底部栏、来源页面
        public WorkerDetailFragment(String workerId, boolean showBottom, String sourcePage) {
            this.workerId = workerId;
            this.showBottom = showBottom;
            this.sourcePage = sourcePage;
        }

        @NonNull
        public static WorkerDetailFragment newInstance(String workerId, boolean showBottom, String sourcePage) {
            WorkerDetailFragment f = new WorkerDetailFragment(workerId, showBottom, sourcePage);
            return f;
        }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            workerId = savedInstanceState.getString("workerId");
            showBottom = savedInstanceState.getBoolean("showBottom");
            sourcePage = savedInstanceState.getString("sourcePage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("workerId", workerId);
        outState.putBoolean("showBottom", showBottom);
        outState.putString("sourcePage", sourcePage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_worker_detail, container, false);
        bindViews(root);

        // The bottom bar follows the flag passed at construction.
        if(showBottom) {
            bottomLayout.setVisibility(View.VISIBLE);
        }else{
            bottomLayout.setVisibility(View.GONE);
        }



        certAdapter = new WorkerCertAdapter(getContext());
        certList.setAdapter(certAdapter);



        groupNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group name is clickable only when the worker has a group id, as set in
                // fillWorkerInfo.
                if(worker != null && !DateUtils.isBlank(worker.getGroupId())) {
                }
            }
        });


        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(worker == null) {
                    AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.no_model, 2000L);
                    return;
                }
                Intent intentImg = new Intent();
                intentImg.setClass(getActivity(), GeneralViewPictureActivity.class);
                intentImg.putExtra("file", worker.getIcon());
                getActivity().overridePendingTransition(R.anim.bottom_pop_in_anim, R.anim.bottom_pop_out_anim);
                getActivity().startActivity(intentImg);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(worker == null) {
                    AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.no_model, 2000L);
                    return;
                }
                if(AccountApi.accountModel!=null) {
                    // The share link has the form downloadUrl?id=<worker id>&referee=<account
                    // id>&target=W. Sharing requires a logged-in account.
                    ShareDialog shareDialog = new ShareDialog(getActivity(), AppConfig.downloadUrl + "?id=" + worker.getId()+ "&referee=" + AccountApi.accountModel.getId() + "&target=W", AccountApi.accountModel.getIcon(), AccountApi.accountModel.getNick(), worker.getNick(), worker.getIcon());
                    shareDialog.show();
                }else{
                    AlertDialogHelper.showMessageDelayed(getActivity(), "请先登录", 800L);
                }
            }
        });

        starButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(worker == null) {
                    AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.no_model, 2000L);
                    return;
                }
                if(AccountApi.accountModel == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PwdLoginActivity.class);
                    startActivity(intent);
                }else{
                    // Disabled so repeated taps send no extra star requests while one is pending.
                    // The WORKER_STAR branch of the handler enables it again.
                    starButton.setEnabled(false);

                    AccountApi accountApi = new AccountApi(getActivity());

                    accountApi.setHandler(handler);
                    accountApi.star(workerId, AccountModel.AccountFieldType.WorkerStar, HandlerManager.MsgWhat.WORKER_STAR);
                }

            }
        });

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled against double taps and re-enabled on each early return. When the
                // conversation screen opens, it stays disabled until onResume enables it again.
                v.setEnabled(false);
                if (worker == null) {
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.no_model, 800L);
                    return;
                }

                if (AccountApi.accountModel == null) {
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.please_login, 800L);
                    return;
                }

                MsgUQueryModel messageModel = buildMessageModel();

                if(messageModel != null) {
                    Intent intent = new Intent();
                    intent.putExtra("group", messageModel);
                    intent.setClass(getActivity(), MessageDetailActivity.class);
                    startActivity(intent);
                }
            }
        });



        // The handler is created only when none exists. onDestroyView sets it to null, so a
        // recreated view gets a fresh handler tied to its new views. The no-argument Handler uses
        // the looper of the thread running onCreateView.
        if(handler == null) handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // A request sent before the view was destroyed still holds this handler.
                if (WorkerDetailFragment.this.handler != this) {
                    return;
                }

                if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_DETAIL)) {
                    Result result = (Result) msg.obj;

                    // Status 1 marks success. Any other status shows the server's message.
                    if (result != null && result.getStatus() == 1) {
                        worker = JSON.parseObject(result.getData(), WorkerModel.class);

                        fillWorkerInfo();
                    } else {
                        AlertDialogHelper.showMessageDelayed(getActivity(), result != null ? result.getMessage() : getString(R.string.response_format_error)
                                , 2000L);
                    }
                } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_MEDIA_IMGS)) {
                    Result result = (Result) msg.obj;

                    if (result != null && result.getStatus() == 1) {
                        MediaCenterModel.MediaUrl mediaImgs = JSON.parseObject(result.getData(), MediaCenterModel.MediaUrl.class);
                        if (mediaImgs != null)
                            showMediaImages(mediaImgs);
                    } else {
                        AlertDialogHelper.showMessageDelayed(getActivity(), result != null ? result.getMessage() : getString(R.string.response_format_error)
                                , 2000L);
                    }


                } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_CERT_LIST)) {
                    Result result = (Result) msg.obj;

                    if (result != null && result.getStatus() == 1) {
                        List<WorkerCertModel> certs = JSON.parseArray(result.getData(), WorkerCertModel.class);

                        // An empty certificate list leaves the adapter unchanged, and a failed
                        // request shows nothing.
                        if (certs != null && certs.size() > 0) {
                            certAdapter.setList(certs);
                            certAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_DETAIL_SERVICE)) {
                    if(worker == null) return;

                    try {
                        List<WorkerServiceModel> labels = worker.getAttr();
                        ViewGroup layoutPrice = (ViewGroup) dialogWindow.findViewById(R.id.layoutPrice);

                        TextView workerAttrName = (TextView) dialogWindow.findViewById(R.id.tvWorkerAttrName);
                        TextView workerAttrPrice = (TextView) dialogWindow.findViewById(R.id.tvWorkerAttrPrice);
                        TextView workerAttrDeposit = (TextView) dialogWindow.findViewById(R.id.tvWorkerAttrDeposit);
                        TextView selectAttrText = (TextView) dialogWindow.findViewById(R.id.tvNoSelectAttr);
                        TextView selectAttrDescText = (TextView) dialogWindow.findViewById(R.id.tvWorkerDesc);
                        TextView noAttrText = (TextView) dialogWindow.findViewById(R.id.tvNoAtr);
                        ImageViewEx catImage = (ImageViewEx) dialogWindow.findViewById(R.id.ivServiceIcon);
                        layoutPrice.setVisibility(View.GONE);
                        selectAttrDescText.setVisibility(View.GONE);

                        selectAttrText.setText("未选择服务");
                        selectAttrText.setTextColor(getResources().getColor(R.color.grey7));
                        selectedLabel = null;
                        selectedLabelText = null;

                        // An empty service list shows the "no service" view, but the loop below
                        // still runs over it.
                        if(worker.getAttr() == null|| worker.getAttr().size()==0){
                            noAttrText.setVisibility(View.VISIBLE);
                        }else{
                            noAttrText.setVisibility(View.GONE);
                        }


                        for(int i = 0; i < labels.size(); i ++) {
                            WorkerServiceModel label = labels.get(i);
                            final String labelName = label.getName();
                            View item = View.inflate(getActivity(), R.layout.view_worker_detail_label_list_item, null);
                            final TextView labelText = (TextView) item.findViewById(R.id.tvWorkerAttr);

                            labelText.setText(labelName);

                            ViewGroup.MarginLayoutParams itemlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            itemlp.setMargins(0, 0,getResources().getDimensionPixelSize(R.dimen.fab_margin), getResources().getDimensionPixelSize(R.dimen.fab_margin));
                            item.setLayoutParams(itemlp);

                            // The tag carries the service model. The click handler and
                            // buildPlaceModel read it back from the selected label.
                            item.setTag(label);
                            labelLayout.addView(item);

                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // There are three cases. With nothing selected, the tapped
                                    // label becomes selected. Tapping the selected label again
                                    // clears the selection. Tapping another label resets the old
                                    // one's look and selects the new one.
                                    if (selectedLabel == null) {
                                        selectLabel(item, labelText);
                                    } else if (selectedLabel == item) {
                                        selectedLabel.setBackgroundResource(R.drawable.shape_goods_detail_label_list_bkg);
                                        selectedLabelText.setTextColor(getResources().getColor(R.color.black));
                                        selectedLabel = null;
                                        selectedLabelText = null;
                                    } else {
                                        selectedLabel.setBackgroundResource(R.drawable.shape_goods_detail_label_list_bkg);
                                        selectedLabelText.setTextColor(getResources().getColor(R.color.black));
                                        selectLabel(item, labelText);
                                    }


                                    // The price block and description are shown only while a label
                                    // is selected. Otherwise the placeholder text returns in grey.
                                    if(selectedLabel!= null) {
                                        layoutPrice.setVisibility(View.VISIBLE);
                                        selectAttrDescText.setVisibility(View.VISIBLE);

                                        WorkerServiceModel child = (WorkerServiceModel) selectedLabel.getTag();
                                        selectAttrText.setText(child.getName());
                                        selectAttrText.setTextColor(getResources().getColor(R.color.black));
                                        selectAttrDescText.setText(child.getDesc());
                                        // Price and deposit are held in hundredths. For example,
                                        // 12345 is shown as "123.45".
                                        workerAttrPrice.setText(String.format("%.2f", child.getPrice() / 100.f));
                                        workerAttrDeposit.setText(String.format("%.2f", child.getDeposit() / 100.f));


                                        catImage.loadImage(ApiEndpoints.buildUrl("anjia", child.getIcon(), "!user_head"), "", R.drawable.ic_work_detail_repair_1_512px);
                                    }else{
                                        layoutPrice.setVisibility(View.GONE);
                                        selectAttrDescText.setVisibility(View.GONE);
                                        selectAttrText.setText("未选择服务");
                                        selectAttrText.setTextColor(getResources().getColor(R.color.grey7));
                                    }
                                }
                            });


                        }
                    }catch (Exception ex){
                        // Any exception while filling the order sheet is reported as a
                        // response-format error.
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setContentText(getResources().getString(R.string.response_format_error))
                                .show();
                    }
                } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_STAR)) {
                    // Re-enables the button that the star click disabled, whatever the result.
                    starButton.setEnabled(true);

                    Result result = (Result) msg.obj;

                    if (result != null && result.getStatus() == 1) {
                        int starCountDelta = 0;

                        // The server sends "1" when the worker is now starred and anything else
                        // when unstarred. The cached account's worker-star count moves by +1 or -1
                        // to match.
                        if(result.getData().equals("1")) {
                            updateStarButton(true);
                            starCountDelta = 1;
                        }else{
                            updateStarButton(false);
                            starCountDelta = -1;
                        }
                        notifyFocusChange(starCountDelta==1);
                        AccountModel accountModel = AccountApi.accountModel;
                        accountModel.setWorkerstarcount(accountModel.getWorkerstarcount() + starCountDelta);
                    }else {
                        AlertDialogHelper.showMessageDelayed(getActivity(), result != null ? result.getMessage() : getString(R.string.response_format_error)
                                , 2000L);
                    }
                }
            }
        };

        // Detail and certificates load only for a non-blank id. Both replies come back through the
        // handler as WORKER_DETAIL and WORKER_CERT_LIST.
        if(!DateUtils.isBlank(workerId)) {
            WorkerRepository workerRepository = new WorkerRepository(getActivity());
            workerRepository.setHandler(handler);
            workerRepository.loadWorkerDetail(workerId);
            workerRepository.loadWorkerCerts(workerId);
        }

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*底部下单*/
                if (dialog == null) {
                    dialog = new Dialog(getActivity());
                }

                // The window is set up only on the first tap and kept in a field, so later taps
                // reuse the same content views and listeners.
                if (dialogWindow == null) {
                    dialogWindow = dialog.getWindow();
                    dialogWindow.setContentView((LayoutInflater.from(getActivity())).inflate(R.layout.activity_worker_detail_order_label, null)); // 加载自定义的布局文件
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setDimAmount(0.f);
                    dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_radius_half_top_page));
                    dialogWindow.setWindowAnimations(R.style.bottom_pop_anim);
                    // The sheet spans the screen width and is as tall as its content, and it is
                    // anchored to the bottom.
                    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The dialog window and its content view are created only once, so the label
                // layout is looked up once and then kept.
                if (labelLayout == null)
                    labelLayout = (WrappedLinearLayout) (dialogWindow.findViewById(R.id.layoutTypeLabel));

                // The dialog and its label layout are reused across openings, and each
                // WORKER_DETAIL_SERVICE message adds one view per service. Clearing first keeps
                // the labels from piling up on every tap.
                labelLayout.removeAllViews();
                Message message = new android.os.Message();
                message.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.WORKER_DETAIL_SERVICE);

                // The service labels are built by the handler's WORKER_DETAIL_SERVICE branch
                // instead of inline. The message is queued on the main looper, so it is handled
                // after this click returns and after dialog.show() below.
                handler.sendMessage(message);

                dialog.show();

                Button btnConfirm = (Button) dialogWindow.findViewById(R.id.btnConfirm);

                // A new listener replaces the previous one on each opening, so only one confirm
                // action is ever attached.
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();

                        // An order needs a selected service. Without a login the user goes to the
                        // login screen and the dialog stays open. Otherwise the place model is
                        // built from the selected label, and the host activity finishes after
                        // PlaceWorkerActivity starts.
                        if(selectedLabelText == null){
                            AlertDialogHelper.showMessageDelayedCancelable(getActivity(), getString(R.string.no_selectTextView), 800L, true);
                        }else {
                            if(AccountApi.accountModel == null)
                            {
                                intent.setClass(getActivity(), PwdLoginActivity.class);
                                startActivity(intent);
                            }else{
                                dialog.dismiss();
                                intent.setClass(getActivity().getWindow().getContext(), PlaceWorkerActivity.class);

                                placeModel = buildPlaceModel();
                                intent.putExtra("servicePlace", placeModel);

                                startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    }
                });
            }
        });

        return root;
    }

    private void fillWorkerInfo() {
        //fill user's information
        if(!isAdded()) return;

        if(worker != null) {
            headIcon.loadImage(ApiEndpoints.buildUrl("anjia", worker.getIcon(), "!user_head")
                    , ""
                    , R.drawable.ctrl_default_head_128px);
            nickText.setText(worker.getNick()!=null?worker.getNick():getString(R.string.no_worker_nick));

            // Only the first character of the real name is shown, followed by 师傅. A null or
            // empty name shows just 师傅.
            realNameText.setText(worker.getRealName() != null && !worker.getRealName().isEmpty() ? worker.getRealName().charAt(0) + "师傅" : "师傅");
            levelText.setText(worker.getLevel() + "");
            // Zero orders shows 暂未服务 instead of the count.
            if (worker.getServiceTimes() != 0)
                orderCountText.setText(worker.getServiceTimes() + "");
            else
                orderCountText.setText("暂未服务");

            if (worker.getTel() != null && !worker.getTel().isEmpty()) {
                if (worker.getTel().length() >= 11) {
                    // A number of 11 or more characters keeps the first three characters and
                    // everything from index 7. For example, "13812345678" becomes "138****5678".
                    // Shorter numbers keep only their first character.
                    telText.setText(worker.getTel().substring(0, 3) + "****" + worker.getTel().substring(7));
                } else {
                    telText.setText(worker.getTel().charAt(0) + "****");
                }
            }else {
                telText.setText(getString(R.string.no_worker_tel));
            }

            if (!DateUtils.isBlank(worker.getGroupId())) {
                groupLayout.setVisibility(View.VISIBLE);
                groupNameText.setText(worker.getGroupName());
                groupNameText.setClickable(true);
            } else {
                groupLayout.setVisibility(View.GONE);
                groupNameText.setClickable(false);
            }

            updateAuthState(worker.isAuthed());

            updateStarButton(worker.isStared());

            introText.setText(DateUtils.isBlank(worker.getServiceIntroduce()) ? getResources().getString(R.string.lazy_leave_nothing) : worker.getServiceIntroduce());

            // An age of 0 leaves the field empty.
            ageText.setText(worker.getAge() == 0 ? "" : worker.getAge() + " 岁");

            addrText.setText(worker.getServiceAddr() != null ? worker.getServiceAddr() : getString(R.string.no_worker_serviceAddr));
            inTimeText.setText(worker.getInTime());
            workYearsText.setText(worker.getWorkYears());
            commentText.setText(worker.getDesc() != null ? worker.getDesc() : getString(R.string.no_desc));
            fansText.setText(worker.getFansCount() + "");

            skillLayout.setVisibility(View.VISIBLE);

            // Images are requested only when the worker lists some. The reply arrives as
            // ACCOUNT_MEDIA_IMGS, and showMediaImages decides the final visibility.
            if (worker.getImgs() != null && !worker.getImgs().isEmpty()) {
                AccountApi accountApi = new AccountApi(getActivity());

                accountApi.setHandler(handler);

                accountApi.getMediaImgs(worker.getId());
            } else {
                titleImgText.setVisibility(View.GONE);
                workerImgList.setVisibility(View.GONE);
            }

            // All "@" characters are removed and the string is split on a literal "|". For
            // example, "@a|@b" gives "a" and "b". A blank string adds a single "无" label.
            String[] skills = DateUtils.isBlank(worker.getSkills()) ? null : worker.getSkills().replace("@", "").split("\\|");
            if (skills != null && skills.length > 0) {
                for (String skill : skills) {
                    addSkillLabel(skill);
                }
            } else {
                addSkillLabel(null);
            }

            updateStarButton(worker.isStared());

            // A rating of exactly 0.0 counts as no rating. It shows the "none" text and empty
            // stars instead of "0.0".
            if (worker.getoR() != 0.0) {
                attitudeText.setText(String.format("%.1f", worker.getoR()));
                attitudeRating.setRating((float) worker.getoR());
            } else {
                attitudeText.setText(getString(R.string.none));
                attitudeRating.setRating(0.f);
            }

            if (worker.geteR() != 0.0) {
                speedText.setText(String.format("%.1f", worker.geteR()));
                speedRating.setRating((float) worker.geteR());

            } else {
                speedText.setText(getString(R.string.none));
                speedRating.setRating(0.f);
            }

            if (worker.getsR() != 0.0) {
                effText.setText(String.format("%.1f", worker.getsR()));
                effRating.setRating((float) worker.getsR());

            } else {
                effText.setText(getString(R.string.none));
                effRating.setRating(0.f);
            }
        }
    }

    private void addSkillLabel(String skill) {
        if (DateUtils.isBlank(skill)){
            //create and add view

            TextView tab = new TextView(getActivity());

            tab.setText("无");

            skillLayout.addView(tab);
        }else {
            //create and add view

            TextView tab = new TextView(getActivity());

            tab.setText(skill);
            tab.setTextColor(getResources().getColor(R.color.colorPrimary));
            tab.setBackgroundResource(R.drawable.shape_worker_skill_blue);
            tab.setPadding(getResources().getDimensionPixelSize(R.dimen.content_in_space), 0,
                    getResources().getDimensionPixelOffset(R.dimen.content_in_space), 0);

            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.content_in_space), 0,
                    getResources().getDimensionPixelSize(R.dimen.content_in_space), getResources().getDimensionPixelSize(R.dimen.content_in_space));
            tab.setLayoutParams(lp);

            skillLayout.addView(tab);
        }
    }

    /**
     * selectedLabel and selectedLabelText are always set together here. The deselect branches also
     * clear them together.
     */
    private void selectLabel(View item, TextView labelText) {
        labelLayout.setTag(item);

        item.setBackgroundResource(R.drawable.shape_frame_exist_goods_detail_selected_label_list_bkg);
        labelText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        selectedLabel = item;
        selectedLabelText = labelText;
    }

    private MsgUQueryModel buildMessageModel() {
        if (worker != null) {
            // The message client is created lazily and kept in a static field on AccountApi, so
            // later screens reuse it.
            if(AccountApi.loginCallback == null) AccountApi.loginCallback = new MessageClient(getActivity());

            MsgUQueryModel msgUQueryModel = AccountApi.loginCallback.findByUser(worker.getMsgUser(), "A");

            // When no conversation of type "A" exists with this worker's message user, one is
            // created with no unread messages. It takes the id returned by insert.
            if(msgUQueryModel == null) {
                msgUQueryModel = new MsgUQueryModel();
                msgUQueryModel.setFromIcon(worker.getIcon());
                msgUQueryModel.setFromNick(worker.getNick());
                msgUQueryModel.setFromUser(worker.getMsgUser());
                msgUQueryModel.setFromType("A");
                msgUQueryModel.setNewCount(0);
                msgUQueryModel.setId(AccountApi.loginCallback.insert(msgUQueryModel));
            }
            return msgUQueryModel;
        }

        return null;
    }

    private ServiceOrderPlaceModel buildPlaceModel() {
        ServiceOrderPlaceModel orderPlaceModel = new ServiceOrderPlaceModel();

        //serviceId
        WorkerServiceModel service = (WorkerServiceModel) selectedLabel.getTag();

        orderPlaceModel.setName(service.getName());
        orderPlaceModel.setDesc(service.getDesc());
        orderPlaceModel.setPayable(service.getPrice());
        orderPlaceModel.setDeposit(service.getDeposit());
        orderPlaceModel.setWorker(worker);
        orderPlaceModel.setwServiceId(service.getId());
        orderPlaceModel.setCategory(service.getCategory().getSysCode());
        orderPlaceModel.setWorkerId(worker.getId());

        return orderPlaceModel;
    }

    private void updateAuthState(boolean isAuthed) {
        if(!isAdded()) return;
        //refresh auth status

        if (isAuthed) {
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
     * Always re-enables the button, so every refresh of the star state also ends a pending star
     * request.
     */
    private void updateStarButton(boolean isStar) {
        starButton.setEnabled(true);

        if (isStar) {

            starButton.setText(R.string.already_focus);

            starButton.setBackgroundResource(R.drawable.shape_worker_detail_btn_star_stared);
        } else {
            starButton.setText(R.string.focus);

            starButton.setBackgroundResource(R.drawable.shape_worker_detail_btn_star);
        }
    }

    /**
     * The list and its title are shown only when imgs2 has entries. One adapter is created and
     * then reused with new data.
     */
    private void showMediaImages(MediaCenterModel.MediaUrl mediaImgs){
        if (mediaImgs.getImgs2() != null && mediaImgs.getImgs2().size() > 0) {
            titleImgText.setVisibility(View.VISIBLE);
            workerImgList.setVisibility(View.VISIBLE);

            if (imgAdapter == null) {
                imgAdapter = new MediaListAdapter(getActivity());
            }

            imgAdapter.set(mediaImgs.getImgs2());
            workerImgList.setAdapter(imgAdapter);
        } else {
            titleImgText.setVisibility(View.GONE);
            workerImgList.setVisibility(View.GONE);
        }
    }

    private void notifyFocusChange(boolean stared) {
        // 通知来源页面更新关注状态，其余页面刷新
        if(sourcePage != null) {
            // The page that opened this fragment gets the new star flag keyed by worker id, and
            // the other two pages get "REFRESH". A null or unknown source page updates nothing.
            switch (sourcePage) {
                case "MineWorkerFocusFragment":
                    KeyValueStore.putByClassWithFlag(MineWorkerFocusFragment.class, workerId, stared);
                    KeyValueStore.putByClass(SearchResultActivity.class, "REFRESH");
                    KeyValueStore.putByClass(LookforWorkerFragment.class, "REFRESH");
                    break;
                case "SearchResultActivity":
                    KeyValueStore.putByClassWithFlag(SearchResultActivity.class, workerId, stared);
                    KeyValueStore.putByClass(MineWorkerFocusFragment.class, "REFRESH");
                    KeyValueStore.putByClass(LookforWorkerFragment.class, "REFRESH");
                    break;
                case "LookforWorkerFragment":
                    KeyValueStore.putByClassWithFlag(LookforWorkerFragment.class, workerId, stared);
                    KeyValueStore.putByClass(MineWorkerFocusFragment.class, "REFRESH");
                    KeyValueStore.putByClass(SearchResultActivity.class, "REFRESH");
                    break;
            }
        }
    }

    private void bindViews(@NonNull View root) {
        authorIcon = root.findViewById(R.id.ivAuthor);
        headIcon = root.findViewById(R.id.ivHeadIcon);
        authorText = root.findViewById(R.id.tvAuthor);
        nickText =  root.findViewById(R.id.tvNick);
        levelText =  root.findViewById(R.id.tvLevel);
        telText =  root.findViewById(R.id.tvTel);
        groupNameText =  root.findViewById(R.id.tvGroupName);
        introText =  root.findViewById(R.id.tvServiceIntroduce);
        realNameText =  root.findViewById(R.id.tvRealName);
        ageText =  root.findViewById(R.id.tvInfoAge);//年龄
        addrText =  root.findViewById(R.id.tvServiceAddr);
        inTimeText =  root.findViewById(R.id.tvInfoInTime);
        commentText =  root.findViewById(R.id.tvInfoComment);
        workYearsText =  root.findViewById(R.id.tvWorkYears);
        titleImgText =  root.findViewById(R.id.tvTitleImg);
        orderCountText =  root.findViewById(R.id.tvOrderCount);
        attitudeText =  root.findViewById(R.id.tvAttitude);
        speedText =  root.findViewById(R.id.tvSpeed);
        effText =  root.findViewById(R.id.tvEff);
        fansText =  root.findViewById(R.id.tvFocusNumber);//粉丝数
        starButton =  root.findViewById(R.id.btnStared);
        orderButton =  root.findViewById(R.id.btnOrderDetail);
        skillLayout =  root.findViewById(R.id.layoutSkill);

        bottomLayout  = root.findViewById(R.id.layoutBottom);
        messageLayout  = root.findViewById(R.id.layoutMessage);
        groupLayout  = root.findViewById(R.id.layoutGroup);
        shareLayout  = root.findViewById(R.id.layoutShare);

        workerImgList  = root.findViewById(R.id.listWorkerImgs);
        certList  = root.findViewById(R.id.listCert);


        attitudeRating  = root.findViewById(R.id.rgbAttitude);
        speedRating  = root.findViewById(R.id.rgbSpeed);
        effRating  = root.findViewById(R.id.rgbEff);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables the message entry that was disabled when the conversation screen was opened.
        messageLayout.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops queued messages so no reply is handled against views that were destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

        Handler handler;
        Dialog dialog;//底层对话框
        Window dialogWindow;
}
