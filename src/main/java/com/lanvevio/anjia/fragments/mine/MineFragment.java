/*
 * Builds the account tab: it inflates the layout, binds the views, and draws either the account
 * held in the static AccountApi.accountModel or a logged-out placeholder through updateUserInfo.
 * Changes come back in two ways: login and logout broadcasts registered on the host activity, and
 * a static Handler (exposed by getHandlerInstance) that reacts to refresh, check-in, third-party
 * login and logout messages. A check-in can start from the check-in image or from the integral
 * dialog. Both send the token through AccountApi.checkIn with that handler and finish in its
 * ACCOUNT_CHECK_IN branch. Each row that opens another screen disables itself until onResume
 * re-enables it, which blocks double taps.
 */
package com.lanvevio.anjia.fragments.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.home.HomeShareActivity;
import com.lanvevio.anjia.activities.mine.AboutActivity;
import com.lanvevio.anjia.activities.mine.AccountSafetyActivity;
import com.lanvevio.anjia.activities.mine.GeneralActivity;
import com.lanvevio.anjia.activities.mine.MineBindingPhoneActivity;
import com.lanvevio.anjia.activities.mine.MineFootPrintActivity;
import com.lanvevio.anjia.activities.mine.MineMarkActivity;
import com.lanvevio.anjia.activities.mine.MineProblemFeedbackActivity;
import com.lanvevio.anjia.activities.mine.MineSpreadEarnActivity;
import com.lanvevio.anjia.activities.mine.MyShareActivity;
import com.lanvevio.anjia.activities.mine.MySizeActivity;
import com.lanvevio.anjia.activities.mine.PrivacyActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.mine.ReceiveAddressListActivity;
import com.lanvevio.anjia.activities.mine.UserInfoActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.account.IntegralModel;
import com.lanvevio.anjia.views.ImageViewEx;
import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.account.AccountApi;
import app.data.ApiEndpoints;
import app.data.AppConfig;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.PushHelper;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;

public class MineFragment extends Fragment
{
    /**
     * Shared by the static helpers below and set by registerWeChat on each onCreateView, so it is
     * null until a view has been created at least once.
     */
    private static IWXAPI wxApi;
    /**
     * Created in onCreateView only when null and cleared in onDestroyView. Its anonymous subclass
     * holds the fragment instance that created it, so its messages update that instance's views.
     */
    private static Handler handler;

    private ImageViewEx headImage;
    private ImageView certImage;
    private ImageView workerCertImage;
    private TextView nickText;
    private TextView nameText;
    private TextView integralText;
    private TextView goodsFavoriteText;
    private TextView factoryStarText;
    private TextView workerStarText;
    private TextView personalityText;
    private Button logoutButton;

    private ViewGroup incomeLayout;
    private ViewGroup safeLayout;
    private ViewGroup shareLayout;
    private ViewGroup shareMeLayout;
    private ViewGroup addressLayout;
    private ViewGroup sizeLayout;
    private ViewGroup generalLayout;
    private ViewGroup aboutLayout;
    private ViewGroup privacyLayout;
    private ViewGroup problemLayout;
    private ViewGroup integralLayout;

    private LinearLayout goodsFavoriteLayout;
    private LinearLayout factoryStarLayout;
    private LinearLayout workerFocusLayout;
    private LinearLayout footPrintLayout;
    private ViewGroup block1Layout;
    private ViewGroup block2Layout;

    private ImageView checkInImage;
    /**
     * Result of the latest successful check-in, parsed from the ACCOUNT_CHECK_IN data. It is reset
     * to null on the login broadcast and on a logged-out redraw, so openIntegralDialog then falls
     * back to the account's own total.
     */
    private IntegralModel integralModel;

    /**
     * Both receivers are registered on the host activity in onCreateView and unregistered there in
     * onDestroyView, so the two calls must stay paired.
     */
    private BroadcastReceiver logoutReceiver;
    private BroadcastReceiver loginReceiver;
    /**
     * Built lazily on the first openIntegralDialog call and reused after that. integralWindow is
     * its window, and the dialog's views are looked up through it.
     */
    private Dialog integralDialog;
    private Window integralWindow;

    private ShapeableImageView backgroundImage;

    /**
     * Delegates to the WeChat SDK handle. wxApi must already be set by registerWeChat, or this
     * call throws NullPointerException.
     */
    public static boolean isWeChatInstalled()
    {
        return wxApi.isWXAppInstalled();
    }

    /**
     * Returns null before the first onCreateView and after onDestroyView, so callers must check
     * for null before posting.
     */
    public static Handler getHandlerInstance()
    {
        return handler;
    }
    /**
     * Sends an authorization request with the user-info scope and the state tag "login". The reply
     * is not returned here. This class only handles the resulting account when an
     * ACCOUNT_THIRDLOGIN message carrying an AccountModel reaches handler.
     */
    public static void sendWeChatLogin()
    {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        wxApi.sendReq(req);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must run first, because the receivers, background and listeners below all dereference
        // the bound fields.
        initViews(view);

        // Logout only redraws. When the logout comes from this fragment's own ACCOUNT_LOG_OUT
        // branch, the account has already been cleared before the broadcast.
        IntentFilter filter = new IntentFilter("COM.BOBO.ANJIA.LOGIN.LOGOUT");
        logoutReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                updateUserInfo();
            }
        };
        getActivity().registerReceiver(logoutReceiver,filter);

        filter = new IntentFilter("COM.BOBO.ANJIA.LOGIN.LOGIN");
        loginReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Drops the previous account's check-in data so the integral dialog cannot show
                // another account's totals.
                integralModel = null;
                updateUserInfo();
            }
        };
        getActivity().registerReceiver(loginReceiver,filter);

        //背景图
        Date nowTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowTime);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. For example, March gives 3 and
        // picks spring, while December (12) and January (1) fall through to winter.
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month >= 2 && month <= 4)
        {//春2.3.4月
            backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.mine_count_bkg_spring));
        }
        else if (month >= 5 && month <= 7)
        {//夏5.6.7月
            backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.mine_count_bkg_summer));
        }
        else if (month >= 8 && month <= 10)
        {//秋8.9.10月
            backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.mine_count_bkg_autumn));
        }
        else
        {//冬11.12.1月
            backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.mine_count_bkg_winter));
        }

        // The no-argument Handler binds to the Looper of the thread running onCreateView, here the
        // main thread. onDestroyView nulls it, so each new view normally gets a fresh handler tied
        // to itself.
        if (handler == null)
        {
            handler = new Handler()
            {
                @Override
                public void handleMessage(@NonNull Message msg)
                {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH))
                    {
                        updateUserInfo();
                    }
                    else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CHECK_IN))
                    {
                        // msg.obj is a Result. Its message is toasted whatever the status, and
                        // only status 1 counts as a successful check-in.
                        Result result = (Result)msg.obj;
                        ToastUtils.showShortText(getContext(),result.getMessage());
                        if(result.getStatus() == 1)
                        {
                            updateCheckInView(true);
                            // The data string is parsed by fastjson into IntegralModel. A positive
                            // total replaces both the cached account total and the label; zero or
                            // less leaves them unchanged. The dialog still opens either way.
                            integralModel = JSON.parseObject(result.getData(),IntegralModel.class);
                            if(integralModel.getIntegral() > 0)
                            {
                                AccountApi.accountModel.setIntegral(integralModel.getIntegral());
                                integralText.setText("" + integralModel.getIntegral());
                            }
                            openIntegralDialog();//签到成功才显示对话框
                        }
                        else
                        {
                            // A failed check-in shows the waiting icon and, through
                            // updateCheckInView, clears the model's check-in flag.
                            updateCheckInView(false);
                        }
                        // Re-enables the check-in image, which its click listener made
                        // unclickable, on both success and failure.
                        checkInImage.setClickable(true);
                    }
                    else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_THIRDLOGIN))
                    {
                        // A null AccountModel is ignored, so the current login state stays as it
                        // is.
                        AccountModel accountModel = (AccountModel)msg.obj;
                        if(accountModel != null)
                        {
                            // The static model and local copy are set and saved before the redraw,
                            // the order load and the broadcast, so all of these see the new
                            // account.
                            AccountApi.accountModel = accountModel;
                            AccountApi.localAccount = accountModel.toLocal();
                            AccountApi accountApi = new AccountApi(getActivity());

                            accountApi.saveLocalAccount();
                            updateUserInfo();

                            MainActivity.loadOrders(getActivity(),MainActivity.getHandler());

                            // This fragment's own loginReceiver also gets this broadcast, which
                            // resets integralModel and redraws once more. The same Intent is then
                            // given an explicit class, so it still carries the login action when
                            // the binding screen starts.
                            Intent intent = new Intent("COM.BOBO.ANJIA.LOGIN.LOGIN");
                            getActivity().sendBroadcast(intent);
                            // An account without a phone (null or blank) opens the binding
                            // screen.
                            if(DateUtils.isBlank(accountModel.getTel()))
                            {
                                intent.setClass(getActivity(),MineBindingPhoneActivity.class);
                                startActivity(intent);
                            }
                            // After login, the push helper is asked to show its dialog, using the
                            // application context from MainActivity.
                            PushHelper pushHelper = PushHelper.getInstance(MainActivity.getAppContext());
                            pushHelper.showPushDialog();
                        }
                    }
                    //注销
                    else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LOG_OUT))
                    {
                        // Only a non-null result with status 1 deletes the saved account file and
                        // clears the in-memory account, then broadcasts logout so logoutReceiver
                        // redraws the logged-out state. Any other result leaves the user logged
                        // in.
                        Result result = (Result)msg.obj;
                        if(result != null && result.getStatus() == 1)
                        {
                            AccountApi accountApi = new AccountApi(getActivity());
                            accountApi.deleteLocalFile();
                            accountApi.clearAccount();

                            Intent intent = new Intent("COM.BOBO.ANJIA.LOGIN.LOGOUT");
                            getActivity().sendBroadcast(intent);
                        }
                    }
                }
            };
        }

        // The listener opens the login screen when there is no account and the profile screen
        // otherwise. It goes through the activity's startActivityForResult with request code 17,
        // so the result is delivered to the host activity rather than to this fragment. The view
        // stays disabled until onResume.
        nickText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setEnabled(false);
                Intent intent = new Intent();
                if (AccountApi.accountModel == null)
                {
                    intent.setClass(getActivity(), PwdLoginActivity.class);
                }
                else
                {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                }
                getActivity().startActivityForResult(intent, 17);
            }
        });
        nameText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The name and the avatar both forward to the nickname's listener, each disabling
                // itself first so onResume can re-enable it.
                nameText.setEnabled(false);
                nickText.performClick();
            }
        });
        headImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                headImage.setEnabled(false);
                nickText.performClick();
            }
        });
        //我的积分
        integralLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The integral dialog is only offered to a logged-in user; otherwise a delayed
                // message appears, with 800 passed as the delay.
                if (AccountApi.accountModel == null)
                {
                    AlertDialogHelper.showMessageDelayed(getActivity(),getString(R.string.home_no_integral),800);
                    return;
                }
                openIntegralDialog();
            }
        });
        //退出登录
        logoutButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Logout runs only from the confirm button; the cancel button just closes the
                // dialog.
                SweetAlertDialog sweetWindow = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                sweetWindow.setContentText(getString(R.string.want_logout));
                sweetWindow.setConfirmText(getString(R.string.confirm));
                sweetWindow.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        AccountApi accountApi = new AccountApi(getActivity());
                        // The logout reply goes to MainActivity's handler when it exists. Only
                        // when this fragment's handler is used instead does the ACCOUNT_LOG_OUT
                        // branch above run.
                        if(MainActivity.getHandler() != null)
                        {
                            accountApi.setHandler(MainActivity.getHandler());
                        }
                        else
                        {
                            accountApi.setHandler(handler);
                        }
                        accountApi.logout();

                        sweetAlertDialog.dismissWithAnimation();
                        // The listener is attached after the animated dismissal starts. The redraw
                        // runs once the dialog has actually closed, reading whatever account state
                        // exists at that point.
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                updateUserInfo();
                            }
                        });
                    }
                });
                sweetWindow.setCancelText(getResources().getString(R.string.cancel));
                sweetWindow.show();
            }
        });
        //收藏
        goodsFavoriteLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each of the three mark rows needs a login, then opens MineMarkActivity with
                // "index" set to 0, 1 or 2 to choose what the screen shows. The footprint row
                // below passes 3 to MineFootPrintActivity.
                if(AccountApi.accountModel == null)
                {
                    AlertDialogHelper.showMessageDelayed(getActivity(),getString(R.string.home_no_login),800);
                    return;
                }
                goodsFavoriteLayout.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MineMarkActivity.class);
                intent.putExtra("index",0);
                startActivity(intent);
            }
        });
        //精选工场
        factoryStarLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(AccountApi.accountModel == null)
                {
                    AlertDialogHelper.showMessageDelayed(getActivity(),getString(R.string.home_no_login),800);
                    return;
                }
                factoryStarLayout.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MineMarkActivity.class);
                intent.putExtra("index",1);
                startActivity(intent);
            }
        });
        //工场关注
        workerFocusLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(AccountApi.accountModel == null)
                {
                    AlertDialogHelper.showMessageDelayed(getActivity(),getString(R.string.home_no_login),800);
                    return;
                }
                workerFocusLayout.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MineMarkActivity.class);
                intent.putExtra("index",2);
                startActivity(intent);
            }
        });
        //足迹
        footPrintLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(AccountApi.accountModel == null)
                {
                    AlertDialogHelper.showMessageDelayed(getActivity(),getString(R.string.home_no_login),800);
                    return;
                }
                footPrintLayout.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MineFootPrintActivity.class);
                intent.putExtra("index",3);
                startActivity(intent);
            }
        });
        //我的收益
        incomeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This row and the rows after it open their screens without checking for a login.
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MineSpreadEarnActivity.class);
                startActivity(intent);
            }
        });
        //安全设置
        safeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), AccountSafetyActivity.class);
                startActivity(intent);
            }
        });
        //我的分享
        shareLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyShareActivity.class);
                startActivity(intent);
            }
        });
        //分享我
        shareMeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeShareActivity.class);
                startActivity(intent);
            }
        });
        //收货地址
        addressLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), ReceiveAddressListActivity.class);
                startActivity(intent);
            }
        });
        //我的尺码
        sizeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MySizeActivity.class);
                startActivity(intent);
            }
        });
        //通用设置
        generalLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), GeneralActivity.class);
                startActivity(intent);
            }
        });
        //隐私
        privacyLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), PrivacyActivity.class);
                startActivity(intent);
            }
        });
        //关于安加
        aboutLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
        //问题反馈
        problemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MineProblemFeedbackActivity.class);
                startActivity(intent);
            }
        });
        //签到
        checkInImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stays unclickable until the ACCOUNT_CHECK_IN message arrives. When logged out
                // or already checked in, it is re-enabled at once.
                v.setClickable(false);//防止多点
                // The static model is read once into a local variable, so the null check and the
                // isCheckIn call below use the same object.
                AccountModel accountModel = AccountApi.accountModel;
                if (accountModel == null)
                {
                    v.setClickable(true);
                    AlertDialogHelper.showResMessageDelayed(getActivity(), R.string.login_check, 800);
                    return;
                }
                // An account that has already checked in sends no request. Otherwise only the
                // token is sent, and the reply reaches handler as ACCOUNT_CHECK_IN.
                if(!accountModel.isCheckIn())
                {
                    AccountApi accountApi = new AccountApi(getActivity());
                    accountApi.setHandler(handler);
                    accountApi.checkIn(accountModel.getToken());
                }
                else
                {
                    v.setClickable(true);
                }
            }
        });
        // Recreates the static SDK handle on every new view, replacing the previous one.
        registerWeChat();
        updateUserInfo();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // The handler is cleared so getHandlerInstance returns null. removeCallbacksAndMessages
        // only drops messages already queued, not ones a caller sends later to the same object.
        super.onDestroyView();
        if(handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        getActivity().unregisterReceiver(logoutReceiver);
        getActivity().unregisterReceiver(loginReceiver);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Reverses the status bar settings made in onResume (flags and colour) when this tab
        // leaves the foreground.
        StatusBarUtils.setStatusBarDarkMode(getActivity(),false);
        getActivity().getWindow().setStatusBarColor(getContext().getColor(R.color.colorPrimaryDark));
        StatusBarUtils.setStatusBarLightFlag(getActivity(), false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Gives this tab a white status bar while it is visible; onPause restores the primary dark
        // colour.
        StatusBarUtils.setFragmentStatusBarDarkMode(this,true);
        getActivity().getWindow().setStatusBarColor(Color.WHITE);
        StatusBarUtils.setFragmentStatusBarLightFlag(this, false);
        //重置button状态
        incomeLayout.setEnabled(true);
        goodsFavoriteLayout.setEnabled(true);
        factoryStarLayout.setEnabled(true);
        workerFocusLayout.setEnabled(true);
        footPrintLayout.setEnabled(true);
        incomeLayout.setEnabled(true);
        safeLayout.setEnabled(true);
        shareLayout.setEnabled(true);
        addressLayout.setEnabled(true);
        sizeLayout.setEnabled(true);
        generalLayout.setEnabled(true);
        privacyLayout.setEnabled(true);
        aboutLayout.setEnabled(true);
        problemLayout.setEnabled(true);
        shareMeLayout.setEnabled(true);
        nickText.setEnabled(true);
        nameText.setEnabled(true);
        headImage.setEnabled(true);
        // Refreshes only the three counters from the shared model instead of doing a full
        // updateUserInfo.
        if(AccountApi.accountModel != null)
        {
            factoryStarText.setText("" + AccountApi.accountModel.getFactorystarcount());
            goodsFavoriteText.setText("" + AccountApi.accountModel.getFavcount());
            workerStarText.setText("" + AccountApi.accountModel.getWorkerstarcount());
        }
    }

    /**
     * Binds layout ids to fields. Any id missing from fragment_mine would leave its field null,
     * and later calls on that field would fail.
     */
    private void initViews(View view)
    {
        headImage = view.findViewById(R.id.imgHead);
        certImage = view.findViewById(R.id.ivCert);
        workerCertImage = view.findViewById(R.id.ivCertWorker);

        nickText = view.findViewById(R.id.tvNick);
        nameText = view.findViewById(R.id.tvName);
        integralText = view.findViewById(R.id.tvIntegral);
        goodsFavoriteText = view.findViewById(R.id.tvGoodsFavorite);
        factoryStarText = view.findViewById(R.id.tvFactoryStar);
        workerStarText = view.findViewById(R.id.tvWorkerStar);
        personalityText = view.findViewById(R.id.tvPersonality);
        logoutButton = view.findViewById(R.id.btnLogout);

        incomeLayout = view.findViewById(R.id.layoutIncome);
        safeLayout = view.findViewById(R.id.layoutSafe);
        shareLayout = view.findViewById(R.id.layoutShare);
        shareMeLayout = view.findViewById(R.id.layoutShareMe);
        addressLayout = view.findViewById(R.id.layoutAddress);
        sizeLayout = view.findViewById(R.id.layoutSize);
        generalLayout = view.findViewById(R.id.layoutGeneral);
        aboutLayout = view.findViewById(R.id.layoutAbout);

        goodsFavoriteLayout = view.findViewById(R.id.layoutGoodsFavorite);
        factoryStarLayout = view.findViewById(R.id.layoutFactoryStar);
        workerFocusLayout = view.findViewById(R.id.layoutWorkerFocus);
        footPrintLayout = view.findViewById(R.id.layoutFootPrint);
        privacyLayout = view.findViewById(R.id.layoutPrivacy);
        problemLayout = view.findViewById(R.id.layoutProblem);

        block1Layout = view.findViewById(R.id.layoutBlock1);
        block2Layout = view.findViewById(R.id.layoutBlock2);
        integralLayout = view.findViewById(R.id.layoutIntegral);
        checkInImage = view.findViewById(R.id.imgCheckIn);
        backgroundImage = view.findViewById(R.id.ivBkg);
    }

    /**
     * Redraws the header and the two blocks from the static model. A null model means logged out,
     * which hides the blocks, the badges and the logout button.
     */
    private void updateUserInfo()
    {
        AccountModel accountModel = AccountApi.accountModel;
        if (accountModel != null)
        {
            //头像
            headImage.loadImage(ApiEndpoints.buildUrl("anjia",accountModel.getIcon(),
                "!user_head"),getContext().getExternalFilesDir("head_icon").getPath(),R.drawable.ctrl_default_head_128px);
            nickText.setText(accountModel.getNick());
            nameText.setText(getString(R.string.bobo_count) + ": " + accountModel.getName());
            goodsFavoriteText.setText("" + accountModel.getFavcount());
            AccountApi.accountModel.setFactorystarcount(accountModel.getFactorystarcount());
            factoryStarText.setText(""+accountModel.getFactorystarcount());
            workerStarText.setText(""+accountModel.getWorkerstarcount());
            integralText.setText("" + accountModel.getIntegral());
            personalityText.setText(accountModel.getPersonality());
            // Besides the icon, this writes the check-in flag back into the model.
            updateCheckInView(accountModel.isCheckIn());
            logoutButton.setVisibility(View.VISIBLE);
            block1Layout.setVisibility(View.VISIBLE);
            block2Layout.setVisibility(View.VISIBLE);
            // The certification badge shows only when isAuthed is true; the worker badge below
            // shows only for type "W", and getType must not return null here.
            if (accountModel.isAuthed()) //实名
            {
                certImage.setVisibility(View.VISIBLE);
            }
            else
            {
                certImage.setVisibility(View.GONE);
            }
            //工人
            if(accountModel.getType().equals("W"))
            {
                workerCertImage.setVisibility(View.VISIBLE);
            }
            else
            {
                workerCertImage.setVisibility(View.GONE);
            }
        }
        else
        {
            // Logged out: clears the cached check-in data and shows "-" in the counters, so an
            // empty count is not mistaken for zero.
            integralModel = null;
            nickText.setText(R.string.click_login);
            nameText.setText("");
            headImage.showImageResource(R.drawable.ctrl_default_head_128px);
            goodsFavoriteText.setText("-");
            factoryStarText.setText("-");
            workerStarText.setText("-");
            personalityText.setText("");
            integralText.setText("");
            updateCheckInView(false);
            logoutButton.setVisibility(View.GONE);
            block1Layout.setVisibility(View.GONE);
            block2Layout.setVisibility(View.GONE);
            certImage.setVisibility(View.GONE);
            workerCertImage.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the SDK handle for the configured app id with signature checking enabled (the true
     * argument), then registers that app id with the SDK.
     */
    private void registerWeChat()
    {
        wxApi = WXAPIFactory.createWXAPI(getActivity(),
                AppConfig.getAppId(), true);
        wxApi.registerApp(AppConfig.getAppId());
    }

    /**
     * Keeps the icon and the model's check-in flag in step, so later clicks and openIntegralDialog
     * read the same state. With no account, only the icon changes.
     */
    private void updateCheckInView(boolean isCheckIn)
    {
        if(isCheckIn)
        {
            checkInImage.setImageResource(R.drawable.mine_check_in_already);
        }
        else
        {
            checkInImage.setImageResource(R.drawable.mine_check_in_wait);
        }
        AccountModel accountModel = AccountApi.accountModel;
        if(accountModel != null)
        {
            accountModel.setCheckIn(isCheckIn);
        }
    }

    /**
     * Builds the dialog once, then refills it on every call. Numbers come from integralModel when
     * present; for example, integral 120 and count 5 show 120 and a 5-day streak. Otherwise it
     * shows the account total, or "0" with no account, plus the not-checked-in text.
     */
    private void openIntegralDialog()
    {
        if(integralDialog == null)
        {
            integralDialog = new Dialog(getActivity());
            integralWindow = integralDialog.getWindow();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_mine_integral_label,null);
            // The content view is set on the window, so the lookups below go through
            // integralWindow; the transparent background lets the layout's own shape show.
            integralWindow.setContentView(view);
            integralWindow.
                    setBackgroundDrawable(getResources().getDrawable(R.drawable.
                            shape_frame_none_transparent));
        }

        ViewGroup viewGroup = integralWindow.findViewById(R.id.layoutSign);
        TextView numberText = integralWindow.findViewById(R.id.tvNumber);
        TextView checkText = integralWindow.findViewById(R.id.tvCheck);
        TextView dayText = integralWindow.findViewById(R.id.tvDay);

        if(integralModel != null)
        {
            numberText.setText("" + integralModel.getIntegral());
            dayText.setText("已连续签到" + integralModel.getCount() + "天!");
        }
        else
        {
            numberText.setText(AccountApi.accountModel != null ? ("" + AccountApi.accountModel.getIntegral()) : "0");
            dayText.setText(R.string.today_not_check);
        }
        // When checked in, the sign area gets the finished style and becomes unclickable.
        // Otherwise a listener requests a check-in, and a successful reply reopens this dialog
        // through the ACCOUNT_CHECK_IN branch with fresh numbers.
        if(AccountApi.accountModel.isCheckIn())
        {
            viewGroup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_radius_factory_focus_cancel_bkg));
            viewGroup.setClickable(false);
            checkText.setText(R.string.check_success);
        }
        else
        {
            viewGroup.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AccountModel accountModel = AccountApi.accountModel;
                    if (accountModel != null)
                    {
                        // Checked again at click time, because the flag may have changed after the
                        // dialog was filled.
                        if (!accountModel.isCheckIn())
                        {
                            AccountApi accountApi = new AccountApi(getActivity());
                            accountApi.setHandler(handler);
                            accountApi.checkIn(AccountApi.accountModel.getToken());
                        }
                    }
                }
            });
        }
        // The same Dialog is shown each time, so repeated calls refresh its contents rather than
        // stacking windows.
        integralDialog.show();
    }
}
