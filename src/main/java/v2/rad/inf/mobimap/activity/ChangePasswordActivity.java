/*
 * Lets the user change their password: on a save tap the three text fields are read, checked
 * locally and passed to ChangePassword, which reports back through the three listener callbacks.
 * onStartChangePassword opens a progress dialog that the failure and success callbacks later
 * close, so those two expect it to have run first. On success the fields are emptied; on failure
 * they keep their text so the user can correct it.
 */
package v2.rad.inf.mobimap.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseCrashlyticsActivity;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.ChangePassword;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ChangePasswordActivity extends BaseCrashlyticsActivity implements ChangePassword.OnChangePasswordListener {
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mTvToolbarTitle;
    @BindView(R.id.btn_prev) ImageView mImgPrev;
    @BindView(R.id.btn_next) ImageView mImgNext;

    @BindView(R.id.edt_old_password) EditText mEdtOldPassword;
    @BindView(R.id.edt_new_password) EditText mEdtNewPassword;
    @BindView(R.id.edt_new_password_again) EditText mEdtNewPasswordAgain;
    @BindView(R.id.txt_save_password) TextView mTxtSavePassword;

    ProgressDialog dialog;

    /* ===============================================================================================
     * -------------------------------------- OVERRIDE METHOD ----------------------------------------
     * ===============================================================================================
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        // The toolbar's next arrow is hidden, and its back arrow behaves like the system back key.
        mImgNext.setVisibility(View.GONE);
        mTvToolbarTitle.setText(UtilHelper.getStringRes(R.string.lbd_change_password));
        mImgPrev.setOnClickListener(view -> onBackPressed());
        mTxtSavePassword.setOnClickListener(view -> {
            Common.hideSoftKeyboard(this);
            submitChangePassword();
        });
    }

    /* ===============================================================================================
     * -------------------------------------- PRIVATE METHOD -----------------------------------------
     * ===============================================================================================
     */
    private void submitChangePassword(){
        String mOldPassword = mEdtOldPassword.getText().toString();
        String mNewPassword = mEdtNewPassword.getText().toString();
        String mNewPasswordAgain = mEdtNewPasswordAgain.getText().toString();

        // All three fields must be non-empty before anything else is checked; the text is not
        // trimmed, so a field holding only spaces passes. The two new entries must then match
        // exactly: for example "abc1" and "abc2" shows the mismatch toast and nothing is sent.
        if(!TextUtils.isEmpty(mOldPassword) && !TextUtils.isEmpty(mNewPassword) && !TextUtils.isEmpty(mNewPasswordAgain)){
            if(mNewPasswordAgain.equals(mNewPassword)) {
                // The activity is passed as the listener, so ChangePassword's start, success and
                // failure reports arrive in the callbacks below.
                new ChangePassword().changePassword(mOldPassword, mNewPassword, ChangePasswordActivity.this);
            }else{
                Toast.makeText(this, "Mật khẩu mới không khớp với nhau", Toast.LENGTH_SHORT).show();
            }
        }else{
            Common.showDialog(this, UtilHelper.getStringRes(R.string.msg_password_empty));
        }
    }

    /* ===============================================================================================
     * --------------------------------------- LISTENER ----------------------------------------------
     * ===============================================================================================
     */
    @Override
    public void onStartChangePassword() {
        // Stores the dialog in the field that both result callbacks read and dismiss.
        dialog = Common.showProgressBar(this, UtilHelper.getStringRes(R.string.msg_processing));
    }

    @Override
    public void onChangePasswordFailed(String message) {
        Common.showDialog(this, message);
        // Relies on dialog having been set by onStartChangePassword before any result arrives.
        if(dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void onChangePasswordSuccess(String message) {
        Common.showDialog(this, message);
        if(dialog.isShowing()) dialog.dismiss();
        // Only a successful change wipes the fields; cleanPassword sets each of the three to an
        // empty string.
        cleanPassword();
    }

    private void cleanPassword(){
        mEdtOldPassword.setText("");
        mEdtNewPassword.setText("");
        mEdtNewPasswordAgain.setText("");
    }
}
