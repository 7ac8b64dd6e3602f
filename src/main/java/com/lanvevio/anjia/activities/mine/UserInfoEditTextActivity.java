/*
 * Shows a one-field text editor whose text, hint, comment, length limit, line mode, title and
 * blank rule all come from intent extras. `onCreate` must call `initViews` before any setter,
 * because each setter writes to a view found there. On save, blank text is rejected only when
 * `allowNull` is false. The trimmed text is returned under "data" with `RESULT_OK` only when it
 * differs from the original; otherwise the screen just finishes.
 */
package com.lanvevio.anjia.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class UserInfoEditTextActivity extends MyAppCompatActivity {

    public ImageButton backButton;
    public TextView saveText;
    public TextView titleText;
    public EditText editText;
    public TextView commentText;
    /**
     * Never null after `onCreate`, because a missing "data" extra becomes "", so the `equals`
     * check on save cannot throw.
     */
    public String originalValue;
    /**
     * Defaults to true when the "allowNull" extra is absent, so blank input is accepted unless the
     * caller passes false.
     */
    public boolean allowNull;


    public final void initViews() {
        saveText = findViewById(R.id.tvSave);
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBack);
        editText = findViewById(R.id.editText);

        commentText = findViewById(R.id.tvComment);
    }

    public void setComment(String comment){
        commentText.setText(comment);
    }

    public final void setInputText(String str){
        editText.setText(str);
    }

    public void setInputHint(String hint){
        editText.setHint(hint);
    }

    /**
     * Only a positive length installs a filter, and `setFilters` replaces the whole filter array.
     * The default extra value 0 therefore leaves the field unlimited.
     */
    public void setMaxLength(int maxLength){
        if(maxLength > 0) {
            InputFilter[] flt = new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)
            };
            editText.setFilters(flt);
        }
    }
    public void setInputSingleLine(boolean singleLine){
        editText.setSingleLine(singleLine);
    }

    public void setTitleText(String title){
        titleText.setText(title);
        editText = findViewById(R.id.editText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit_text);

        initViews();

        Intent intent = getIntent();
        // `originalValue` is set before `setInputText`, so the field starts with exactly the value
        // that the save handler compares against.
        originalValue = intent.getStringExtra("data") == null ? "" :intent.getStringExtra("data");

        setInputText(originalValue);
        setInputHint(intent.getStringExtra("hint") == null ? "" :intent.getStringExtra("hint"));
        setComment(intent.getStringExtra("comment") == null ? "" :intent.getStringExtra("comment"));
        setMaxLength(intent.getIntExtra("maxLength",0));
        setInputSingleLine(intent.getBooleanExtra("singleLine",false));
        setTitleText(intent.getStringExtra("title"));
        // Read after the views are filled. It matters only when save is clicked, so this order has
        // no effect on the setup above it.
        allowNull = intent.getBooleanExtra("allowNull",true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoEditTextActivity.this.finish();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = editText.getText().toString();
                // `isBlank` is tested on the untrimmed text. With `allowNull` true, blank text
                // continues to the change check below.
                if(DateUtils.isBlank(str) && !allowNull){
                    AlertDialogHelper.showResMessageDelayed(UserInfoEditTextActivity.this,R.string.content_empty,800);
                    return;
                }
                // only report a result when the text actually changed
                if(!originalValue.equals(str.trim())){
                    // Only the edited text is trimmed before the comparison. For example, original
                    // "abc" with input " abc " counts as unchanged, so no result is set and the
                    // caller gets the default canceled result.
                    Intent intent = new Intent();
                    intent.putExtra("data", editText.getText().toString().trim());
                    setResult(RESULT_OK,intent);
                }
                finish();
            }
        });
    }

    /**
     * Resource-based titles go to the layout's own title view: the id is resolved to a string and
     * passed to `setTitleText`.
     */
    @Override
    public void setTitle(int titleId) {
        setTitleText(UserInfoEditTextActivity.this.getResources().getString(titleId));
    }
}
