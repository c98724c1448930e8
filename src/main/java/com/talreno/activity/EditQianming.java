/*
 * Edits the user's signature and posts it to "userUpdateInfo" with request code 2. onCreate
 * prefills the field from the shared user info and, at that point, enables the save text only when
 * a saved signature exists. Tapping save runs validateSignature, which stores the trimmed text in
 * signature. On success it hides the keyboard and calls submitSignature, which reads that field;
 * the reply goes to requestCallback.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.utils.DialogUtils;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

public class EditQianming extends HideKeyboardActivity implements View.OnClickListener {
    EditText signatureEdit;
    TextView countText;
    TextView rightText;
    Context context;
    ProgressDialog progressDialog;
    String signature;

    /**
     * Created at field initialization, before onCreate, and attached to signatureEdit in
     * initViews.
     */
    private TextWatcher textWatcher = new QianmingTextWatcher(this);
    private ImageView backButton;
    private ResponseCallback requestCallback;
    private TextView titleText;

    public EditQianming()
    {
        signature = "";
        requestCallback = new QianmingCallback(this);
    }

    private void initViews()
    {
        View view = findViewById(R.id.view_top);
        backButton = (ImageView)view.findViewById(R.id.iv_back);
        titleText = (TextView)view.findViewById(R.id.tv_tital);
        rightText = (TextView)view.findViewById(R.id.tv_right);
        signatureEdit = (EditText)findViewById(R.id.et_qianming);
        countText = (TextView)findViewById(R.id.tv_qianming_num);
        titleText.setText("\u4E2A\u6027\u7B7E\u540D");
        rightText.setText("\u4FDD\u5B58");
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        signatureEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Trims before testing, so input of only spaces counts as empty; it then shows a tip dialog
     * with the last flag false instead of submitting.
     */
    private boolean validateSignature()
    {
        boolean bResult = false;
        signature = signatureEdit.getText().toString().trim();
        if (StringUtils.isEmpty(signature))
        {
            DialogUtils.showTipDialog(this, 0, "\u4E2A\u6027\u7B7E\u540D\u4E0D\u80FD\u4E3A\u7A7A\u54E6~", false);
        } else
        {
            bResult = true;
        }
        return bResult;
    }

    private void submitSignature()
    {
        // Indeterminate and cancelable by the user; the dialog is kept in the package-private
        // progressDialog field.
        progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.wait), true, true);
        RequestParams params = new RequestParams();
        // The user id sent is the user info's uid, the same as on the other profile edit screens.
        params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
        params.put("signature", signature);
        ApiClient.sendPost(ApiClient.getUrl("userUpdateInfo"), 2, params, requestCallback);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.iv_back:
            finishWithAnimation();
            break;

        case R.id.tv_right:
            // Validation must run first, because it is what copies the edited text into signature,
            // the value that submitSignature sends.
            if (validateSignature())
            {
                MiscUtils.hideKeyboard(this, signatureEdit);
                submitSignature();
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which throws if a window feature is requested
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_qianming);
        context = this;
        initViews();
        
        // setText below also runs the text watcher added in initViews, since Android TextWatchers
        // fire on programmatic changes too.
        String savedSignature = MyApplication.getInstance().getUserInfo().getQianming();
        if (!StringUtils.isEmpty(savedSignature))
        {
            signatureEdit.setText(savedSignature);
            rightText.setTextColor(getResources().getColor(R.color.law_black));
            // These calls come after initViews because setOnClickListener there marks rightText
            // clickable; setClickable(false) has to follow it to take effect.
            rightText.setClickable(true);
        } else
        {
            rightText.setTextColor(getResources().getColor(R.color.law_black2));
            rightText.setClickable(false);
        }
    }
}
