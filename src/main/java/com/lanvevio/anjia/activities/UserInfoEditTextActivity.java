/*
 * Edits one text value for its caller, set up entirely by intent extras: data is the starting
 * text, and the hint, comment, maxLength, singleLine, title and allowNull extras shape the editor.
 * Save returns the trimmed text as the data extra with RESULT_OK, but only when it differs from
 * the starting text. Back, or saving unchanged text, finishes without setting a result.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.utils.StringUtil;

public class UserInfoEditTextActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private TextView tvSave;
    private TextView tvTitle;
    private EditText editText;
    private TextView tvComment;

    /**
     * Starting text, never null after onCreate, compared with the trimmed input on save.
     */
    private String data;
    /**
     * When false, empty input is refused with an alert; it defaults to true when the extra is
     * absent.
     */
    private boolean allowNull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info_edit_text);

        initView();
        Intent intent=getIntent();
        data = intent.getStringExtra("data");
        // Missing extras become empty strings; data in particular must not be null, because save
        // calls data.equals.
        data = data==null?"":intent.getStringExtra("data");
        setData(data);
        String hint = intent.getStringExtra("hint");
        hint = hint==null?"":intent.getStringExtra("hint");
        setHint(hint);
        String comment = intent.getStringExtra("comment");
        comment = comment==null?"":intent.getStringExtra("comment");
        setComment(comment);
        // A missing maxLength reads as 0, which setMaxLength treats as no limit.
        setMaxLength(intent.getIntExtra("maxLength", 0));
        setSingleLine(intent.getBooleanExtra("singleLine", false));
        setTitle(intent.getStringExtra("title"));
        allowNull=intent.getBooleanExtra("allowNull",true);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = editText.getText().toString();
                // Emptiness is tested on the untrimmed text, while the comparison and the returned
                // value use the trimmed text.
                if(StringUtil.isEmpty(value) && !allowNull){
                    Alert.show(UserInfoEditTextActivity.this,"内容为空");
                }else{
                    if(!data.equals(value.trim())){
                        Intent resultIntent=new Intent();
                        resultIntent.putExtra("data",editText.getText().toString().trim());
                        setResult(RESULT_OK,resultIntent);
                    }
                    finish();
                }
            }
        });
    }



    private void initView() {
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnBack=(ImageButton)findViewById(R.id.btnBack);
        editText = (EditText) findViewById(R.id.editText);
        tvComment = (TextView) findViewById(R.id.tvComment);
    }

    public void setSingleLine(boolean singleLine){
        editText.setSingleLine(singleLine);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
        editText = (EditText) findViewById(R.id.editText);
    }

   @Override
    public void setTitle(int titleId) {
        setTitle(getResources().getString(titleId));
    }

    public void setHint(int hintId){
        editText.setHint(getResources().getString(hintId));
    }

    public void setHint(String hint){
        editText.setHint(hint);
    }

    private void setData(String data){
        editText.setText(data);
    }

    public void setComment(String comment){
        tvComment.setText(comment);
    }

    /**
     * Only a positive limit installs a LengthFilter, replacing any filters already on the field; 0
     * or less leaves them unchanged.
     */
    public void setMaxLength(int maxLength){
        if(maxLength>0){
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(filters);
        }
    }

    public void setAllowNull(boolean allowNull) {
        this.allowNull = allowNull;
    }
}
