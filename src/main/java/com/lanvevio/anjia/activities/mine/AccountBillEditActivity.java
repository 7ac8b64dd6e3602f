/*
 * Lets the user add a new invoice entry or edit an existing one, then sends it to the server
 * through AccountApi. onCreate reads the "type" extra: "add" starts a blank BillModel with index
 * -1, and any other value loads the serialized "model" extra, locks the four type and header
 * toggles and fills the form through loadBill. The toggle listeners keep three shared flags in
 * step (specialBill, personalHeader and needCompanyInfo) together with the visibility of the
 * company rows. On save the form is validated, collectBill copies the inputs into bill, and the
 * result of the request goes to the handler owned by AccountBillListActivity before this screen
 * closes.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.account.AccountApi;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.account.BillModel;

public class AccountBillEditActivity extends MyAppCompatActivity {

    private TextView tvTitle, tvDel, tvCommonBill, tvSpecialBill, tvPerson, tvCompany;
    private EditText editHead, editCompanyBill, editPhone, editAddr, editBankName, editBankAccount;
    private Button btnSave;
    private ImageButton btnBack;

    /**
     * originalBill is set only in edit mode. bill is the object that collectBill writes to and
     * modifyBill sends; in edit mode it is the same instance as originalBill, so saving overwrites
     * originalBill's fields in place.
     */
    private BillModel originalBill, bill;

    //是否为增值发票
    private boolean specialBill;

    //抬头是否为个人
    private boolean personalHeader;

    //抬头类型及单位信息的布局
    private ViewGroup layoutHeaderType, layoutCompanyBill, layoutPhone, layoutAddr, layoutBankName, layoutBankAccount;
    //是否需要填写单位信息
    private boolean needCompanyInfo = false;

    /**
     * Hides the five company rows; showCompanyFields is the exact reverse. Neither method touches
     * the header-type row, so callers set that row themselves.
     */
    private void hideCompanyFields() {
        layoutCompanyBill.setVisibility(View.GONE);
        layoutPhone.setVisibility(View.GONE);
        layoutAddr.setVisibility(View.GONE);
        layoutBankName.setVisibility(View.GONE);
        layoutBankAccount.setVisibility(View.GONE);
    }

    private void showCompanyFields() {
        layoutCompanyBill.setVisibility(View.VISIBLE);
        layoutPhone.setVisibility(View.VISIBLE);
        layoutAddr.setVisibility(View.VISIBLE);
        layoutBankName.setVisibility(View.VISIBLE);
        layoutBankAccount.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after setContentView, because each lookup searches the inflated
     * activity_account_bill_edit layout. Every listener and loadBill depends on these fields being
     * non-null.
     */
    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDel = (TextView) findViewById(R.id.tvDel);
        tvCommonBill = (TextView) findViewById(R.id.tvCommonBill);
        tvSpecialBill = (TextView) findViewById(R.id.tvSpecialBill);
        tvPerson = (TextView) findViewById(R.id.tvPerson);
        tvCompany = (TextView) findViewById(R.id.tvCompany);

        editHead = (EditText) findViewById(R.id.editHead);
        editCompanyBill = (EditText) findViewById(R.id.editCompanyBill);
        editPhone = (EditText) findViewById(R.id.editPhone);
        editAddr = (EditText) findViewById(R.id.editAddr);
        editBankName = (EditText) findViewById(R.id.editBankName);
        editBankAccount = (EditText) findViewById(R.id.editBankAccount);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnBack = (ImageButton) findViewById(R.id.btnBack);

        layoutHeaderType = (ViewGroup) findViewById(R.id.layoutHeaderType);
        layoutCompanyBill = (ViewGroup) findViewById(R.id.layoutCompanyBill);
        layoutPhone = (ViewGroup) findViewById(R.id.layoutPhone);
        layoutAddr = (ViewGroup) findViewById(R.id.layoutAddr);
        layoutBankName = (ViewGroup) findViewById(R.id.layoutBankName);
        layoutBankAccount = (ViewGroup) findViewById(R.id.layoutBankAccount);
    }

    //将账单信息显示到界面
    private void loadBill() {
        // Does nothing in add mode, where originalBill stays null. isType() true means a special
        // invoice and isHeaderType() true means a personal header, matching how onCreate maps them
        // to specialBill and personalHeader. Any combination not matched below leaves the views as
        // the layout defines them.
        if (originalBill != null) {
            BillModel model = originalBill;
            //按发票类型及抬头类型显示
            if (!model.isType() && model.isHeaderType()) {
                //普通发票，个人开票
                tvCommonBill.setVisibility(View.VISIBLE);
                tvSpecialBill.setVisibility(View.GONE);
                layoutHeaderType.setVisibility(View.GONE);

                layoutCompanyBill.setVisibility(View.GONE);
                layoutPhone.setVisibility(View.GONE);
                layoutAddr.setVisibility(View.GONE);
                layoutBankName.setVisibility(View.GONE);
                layoutBankAccount.setVisibility(View.GONE);
            } else if (model.isType() && !model.isHeaderType()) {
                //增值发票
                tvSpecialBill.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
                // Only the special option stays visible and gets the greyC tint. The header-type
                // row is hidden because a special invoice always carries personalHeader false, and
                // every company row is shown.
                tvCommonBill.setVisibility(View.GONE);
                tvSpecialBill.setVisibility(View.VISIBLE);
                layoutHeaderType.setVisibility(View.GONE);

                layoutCompanyBill.setVisibility(View.VISIBLE);
                layoutPhone.setVisibility(View.VISIBLE);
                layoutAddr.setVisibility(View.VISIBLE);
                layoutBankName.setVisibility(View.VISIBLE);
                layoutBankAccount.setVisibility(View.VISIBLE);
            } else if (!model.isType() && !model.isHeaderType()) {
                // A common invoice with a company header keeps the header-type row but hides the
                // person option, so only the company choice is visible. The company rows are shown
                // because onCreate sets needCompanyInfo to true for this case.
                tvCompany.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
                tvCommonBill.setVisibility(View.VISIBLE);
                tvSpecialBill.setVisibility(View.GONE);
                layoutHeaderType.setVisibility(View.VISIBLE);
                tvPerson.setVisibility(View.GONE);

                layoutCompanyBill.setVisibility(View.VISIBLE);
                layoutPhone.setVisibility(View.VISIBLE);
                layoutAddr.setVisibility(View.VISIBLE);
                layoutBankName.setVisibility(View.VISIBLE);
                layoutBankAccount.setVisibility(View.VISIBLE);
            }


            // Each field falls back to an empty string when DateUtils.isBlank reports the stored
            // value as blank, so null or blank values appear as empty inputs.
            String head = "";
            if (!DateUtils.isBlank(model.getHeader()))
                head = model.getHeader();
            editHead.setText(head);

            String companyBill = "";
            if (!DateUtils.isBlank(model.getDutyParagraph()))
                companyBill = model.getDutyParagraph();
            editCompanyBill.setText(companyBill);

            String phone = "";
            if (!DateUtils.isBlank(model.getPhone()))
                phone = model.getPhone();
            editPhone.setText(phone);

            String address = "";
            if (!DateUtils.isBlank(model.getAddress()))
                address = model.getAddress();
            editAddr.setText(address);

            String bankName = "";
            if (!DateUtils.isBlank(model.getBankName()))
                bankName = model.getBankName();
            editBankName.setText(bankName);

            String bankAccount = "";
            if (!DateUtils.isBlank(model.getBankAccount()))
                bankAccount = model.getBankAccount();
            editBankAccount.setText(bankAccount);
        }
    }

    /**
     * Reads all six inputs even when the company rows are hidden, so values typed before switching
     * to a personal header are still sent. onCreate always sets bill first, so the null branch
     * does not create a new object there, and the index set in onCreate is kept: -1 for add, the
     * original's index for edit.
     */
    private void collectBill() {
        String head = editHead.getText().toString();
        String companyBill = editCompanyBill.getText().toString();
        String phone = editPhone.getText().toString();
        String address = editAddr.getText().toString();
        String bankName = editBankName.getText().toString();
        String bankAccount = editBankAccount.getText().toString();

        if (bill == null) {
            bill = new BillModel();
        }

        bill.setHeader(head);
        // Content and email are not edited on this screen and are set to empty strings on every
        // save. The entry is always sent with deft set to false.
        bill.setContent("");
        bill.setPhone(phone);
        bill.setEmail("");
        bill.setBankName(bankName);
        bill.setBankAccount(bankAccount);
        bill.setDutyParagraph(companyBill);
        bill.setAddress(address);
        // The flags come from the toggle state, not from the views. They hold either the last
        // option tapped or the values onCreate loaded.
        bill.setType(specialBill);
        bill.setHeaderType(personalHeader);
        bill.setDeft(false);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_bill_edit);

        initViews();

        // Any value other than "add", including a missing extra, takes the edit path.
        String type = getIntent().getStringExtra("type");

        // Created in both modes so collectBill always has an object to fill. In edit mode it is
        // replaced by originalBill when that extra is present.
        bill = new BillModel();

        if (type != null && type.equals("add")) {
            tvTitle.setText(R.string.add_bill);
            tvDel.setVisibility(View.GONE);
            // The add path sends index -1, while the edit path keeps the index of the loaded bill.
            bill.setIndex(-1);
            //默认为普通发票
            specialBill = false;
            personalHeader = true;
        }
        else {
            originalBill = (BillModel) getIntent().getSerializableExtra("model");
            if(originalBill != null) {
                bill = originalBill;
                specialBill = originalBill.isType();
                personalHeader = originalBill.isHeaderType();
                needCompanyInfo = !personalHeader;
                // In edit mode the bill type and header type are fixed. Disabled views get no
                // clicks, so needCompanyInfo is set here from the header type.
                tvCommonBill.setEnabled(false);
                tvSpecialBill.setEnabled(false);
                tvPerson.setEnabled(false);
                tvCompany.setEnabled(false);
                loadBill();
            }
        }
        // Both tints are applied in every mode, so the common and person options start with the
        // greyC tint that the code uses for a chosen option, matching the add defaults of
        // specialBill false and personalHeader true.
        tvCommonBill.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
        tvPerson.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvCommonBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a common invoice resets the header to personal. The header-type row
                // returns and the company rows are hidden. Only tvCommonBill keeps greyC, while
                // tvPerson and tvCompany both get greyE.
                tvCommonBill.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
                tvSpecialBill.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyE)));
                tvPerson.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyE)));
                tvCompany.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyE)));
                layoutHeaderType.setVisibility(View.VISIBLE);
                hideCompanyFields();
                needCompanyInfo = false;
                //普通发票
                specialBill = false;
                personalHeader = true;
            }
        });

        tvSpecialBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A special invoice hides the header choice and forces a company header. The
                // company rows are shown and become required when the user saves.
                layoutHeaderType.setVisibility(View.GONE);
                tvCommonBill.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyE)));
                tvSpecialBill.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
                showCompanyFields();
                needCompanyInfo = true;
                //增值发票，隐藏抬头类型，需填写单位信息
                specialBill = true;
                personalHeader = false;

            }
        });

        tvPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes only the header within a common invoice. specialBill is set back to
                // false because this row is hidden while a special invoice is chosen.
                tvPerson.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
                tvCompany.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyE)));
                hideCompanyFields();
                needCompanyInfo = false;
                specialBill = false;
                personalHeader = true;
            }
        });

        tvCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A company header on a common invoice needs the same company rows as a special
                // invoice, so needCompanyInfo becomes true while specialBill stays false.
                tvPerson.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyE)));
                tvCompany.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.greyC)));
                showCompanyFields();
                needCompanyInfo = true;
                specialBill = false;
                personalHeader = false;
            }
        });

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvDel is hidden in add mode, so this confirmation can only open on the edit
                // path.
                SweetAlertDialog sd = new SweetAlertDialog(AccountBillEditActivity.this, SweetAlertDialog.WARNING_TYPE);

                sd.setContentText(getString(R.string.del_or_not));
                sd.setCancelText(getString(R.string.cancel));
                sd.setConfirmText(getString(R.string.confirm));
                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        AccountApi api = new AccountApi(AccountBillEditActivity.this);
                        api.setHandler(AccountBillListActivity.getMessageHandler());
                        // The index is sent as a string. Because this screen closes right after
                        // sending, the result reaches AccountBillListActivity's handler, not this
                        // activity.
                        api.deleteBill(originalBill.getIndex()+"");
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                });
                sd.show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断发票抬头
                if (DateUtils.isBlank(editHead.getText().toString())) {
                    // Validation stops at the first blank field and shows its prompt through
                    // AlertDialogHelper, passing a delay argument of 800 ms.
                    AlertDialogHelper.showResMessageDelayed(
                            AccountBillEditActivity.this,
                            R.string.please_enter_bill_header,
                            800L
                    );
                    return;
                }
                    //需要单位信息时判断输入信息是否为空
                    if (needCompanyInfo) {
                        String companyBill = editCompanyBill.getText().toString();
                        String phone = editPhone.getText().toString();
                        String address = editAddr.getText().toString();
                        String bankName = editBankName.getText().toString();
                        String bankAccount = editBankAccount.getText().toString();
                        // The checks run in on-screen order: company bill, phone, address, bank
                        // name, bank account. For example, a filled company bill with a blank
                        // phone returns with the register-phone prompt and sends nothing.
                        if (DateUtils.isBlank(companyBill)) {
                            AlertDialogHelper.showResMessageDelayed(
                                    AccountBillEditActivity.this,
                                    R.string.please_enter_bill_header,
                                    800L

                            );
                            return;
                        }

                        if (DateUtils.isBlank(phone)) {
                            AlertDialogHelper.showResMessageDelayed(
                                    AccountBillEditActivity.this,
                                    R.string.please_enter_register_phone,
                                    800L

                            );
                            return;
                        }

                        if (DateUtils.isBlank(address)) {
                            AlertDialogHelper.showResMessageDelayed(
                                    AccountBillEditActivity.this,
                                    R.string.please_enter_shop_addr,
                                    800L
                            );
                            return;
                        }

                        if (DateUtils.isBlank(bankName)) {
                            AlertDialogHelper.showResMessageDelayed(
                                    AccountBillEditActivity.this,
                                    R.string.please_enter_bank,
                                    800L

                            );
                            return;
                        }

                        if (DateUtils.isBlank(bankAccount)) {
                            AlertDialogHelper.showResMessageDelayed(
                                    AccountBillEditActivity.this,
                                    R.string.please_enter_bank_number,
                                    800L

                            );
                            return;
                        }
                    }
                    // collectBill runs only after validation passes. If AccountApi.accountModel is
                    // null, nothing is sent and the screen stays open with the button still
                    // enabled.
                    collectBill();
                    if (AccountApi.accountModel != null) {
                        // Disabling the button stops a second tap from sending the bill twice
                        // before finish takes effect. onResume re-enables it.
                        v.setEnabled(false);
                        AccountApi api = new AccountApi(AccountBillEditActivity.this);
                        api.setHandler(AccountBillListActivity.getMessageHandler());
                        api.modifyBill(bill);
                        finish();
                    }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the save button that a tap disabled, so it works again whenever this activity
        // returns to the foreground.
        btnSave.setEnabled(true);
    }
}
