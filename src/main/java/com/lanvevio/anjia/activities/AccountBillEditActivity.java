/*
 * Collects invoice details and returns them to the caller as a BillModel under the "model" extra
 * with RESULT_OK. Four text tabs toggle which input rows are visible and set the company flag. At
 * save time that flag decides whether only the header is required or the five company fields are
 * also validated and copied. initView must run before any listener is attached, because every
 * handler dereferences the view fields it fills.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.models.account.BillModel;
import com.lanvevio.anjia.utils.StringUtil;

public class AccountBillEditActivity extends MyAppCompatActivity {

    private TextView tvCommonBill, tvSpecialBill, tvPerson, tvCompany;

    private EditText editHead, editCompanyBill, editPhone, editAddr, editBankName, editBankAccount;

    private ViewGroup layoutHeaderType, layoutCompanyBill, layoutPhone, layoutAddr, layoutBankName, layoutBankAccount;

    private Button btnSave;

    private ImageButton btnBack;

    private BillModel model;

    /**
     * True while the company rows are meant to be shown, and read only by the save handler. Each
     * click handler sets it right after calling getShow or getHide, which keeps it in step with
     * the visibility. It starts false, so a save before any tab is tapped validates only the
     * header.
     */
    private boolean company = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bill_edit);

        initView();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Plain invoice: shows the header-type choice and hides the company rows.
        tvCommonBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutHeaderType.setVisibility(View.VISIBLE);
                getHide();
                company =false;
            }
        });

        // Special invoice: hides the header-type choice and forces the company rows on, so a save
        // made from here always validates the company fields.
        tvSpecialBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutHeaderType.setVisibility(View.GONE);
                getShow();
                company =true;
            }
        });

        // Within the header-type choice, person and company only toggle the company rows;
        // layoutHeaderType is left as it is.
        tvPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHide();
                company=false;
            }
        });

        tvCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShow();
                company=true;
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header is required in both modes and is checked first, so an empty header
                // stops the save before any company field is read. Each failed check shows an 800
                // ms alert and returns without setting a result, leaving the screen open.
                String head = editHead.getText().toString();
                if (StringUtil.isEmpty(head)) {
                    Alert.show(AccountBillEditActivity.this, "请填写发票抬头", 800L);
                    return;
                }

                // A new model is built on every save, so values from an earlier attempt never
                // carry over; in personal mode the company setters are never called.
                BillModel model = new BillModel();
                model.setHeader(head);

                if (company) {
                    String content = editCompanyBill.getText().toString();
                    String phone = editPhone.getText().toString();
                    String addr = editAddr.getText().toString();
                    String bankName = editBankName.getText().toString();
                    String bankAccount = editBankAccount.getText().toString();
                    // Checks run in screen order and stop at the first empty field, so the user
                    // sees one missing field at a time. Nothing company-specific is written to the
                    // model until all five checks pass.
                    if (StringUtil.isEmpty(content)) {
                        Alert.show(AccountBillEditActivity.this, "请填写单位税号", 800L);
                        return;
                    }
                    if (StringUtil.isEmpty(phone)) {
                        Alert.show(AccountBillEditActivity.this, "请填写注册电话", 800L);
                        return;
                    }
                    if (StringUtil.isEmpty(addr)) {
                        Alert.show(AccountBillEditActivity.this, "请填写收货地址", 800L);
                        return;
                    }
                    if (StringUtil.isEmpty(bankName)) {
                        Alert.show(AccountBillEditActivity.this, "请填写开户银行", 800L);
                        return;
                    }
                    if (StringUtil.isEmpty(bankAccount)) {
                        Alert.show(AccountBillEditActivity.this, "请填写银行账号", 800L);
                        return;
                    }
                    model.setDutyParagraph(content);
                    model.setPhone(phone);
                    model.setAddress(addr);
                    model.setBankName(bankName);
                    model.setBankAccount(bankAccount);

                }

                // Hands the model back through the result intent under the "model" key. The
                // putExtra call compiles only because BillModel is Serializable or Parcelable, and
                // the caller must read it back with the same key.
                Intent intent = new Intent();
                intent.putExtra("model", model);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initView() {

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

    private void selectProcess() {

    }

    /**
     * Shows the five company rows. getHide is its exact inverse and uses GONE, so hidden rows take
     * no layout space.
     */
    private void getShow() {

        layoutCompanyBill.setVisibility(View.VISIBLE);
        layoutPhone.setVisibility(View.VISIBLE);
        layoutAddr.setVisibility(View.VISIBLE);
        layoutBankName.setVisibility(View.VISIBLE);
        layoutBankAccount.setVisibility(View.VISIBLE);
    }

    private void getHide() {

        layoutCompanyBill.setVisibility(View.GONE);
        layoutPhone.setVisibility(View.GONE);
        layoutAddr.setVisibility(View.GONE);
        layoutBankName.setVisibility(View.GONE);
        layoutBankAccount.setVisibility(View.GONE);
    }
}
