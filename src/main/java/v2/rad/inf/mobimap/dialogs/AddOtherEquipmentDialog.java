/*
 * A dialog that collects an equipment name and a quantity, checks that both are non-empty, and
 * hands them to the caller as an OtherEquipment through the OnAddOtherEquipment callback.
 * ButterKnife binds the views in onCreate after the layout is set, and text watchers clear each
 * field's error as soon as it is edited. Neither button dismisses the dialog: the add and cancel
 * paths only notify the listener, so closing it is up to the listener.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.containerModel.OtherEquipment;

public class AddOtherEquipmentDialog extends AlertDialog implements View.OnClickListener {
    @BindView(R.id.input_layout_name)
    TextInputLayout mInputLayoutName;
    @BindView(R.id.input_layout_value)
    TextInputLayout mInputLayoutValue;
    @BindView(R.id.edt_equip_name)
    TextInputEditText mEdtEquipmentName;
    @BindView(R.id.edt_equip_value)
    TextInputEditText mEdtEquipValue;
    @BindView(R.id.btn_cancel)
    Button mBtnClose;

    @BindView(R.id.btn_add_equip)
    Button mBtnAdd;

    private OnAddOtherEquipment mListener;

    /**
     * The listener must not be null, because both buttons call it without a check.
     */
    public AddOtherEquipmentDialog(Context context, OnAddOtherEquipment listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_other_equip);
        // Must come after setContentView, since binding looks the annotated fields up in the
        // dialog's content. Every listener set below relies on those fields already being
        // assigned.
        ButterKnife.bind(this);
        mBtnClose.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mEdtEquipmentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including a deletion, clears the error set by onClick. The check skips
                // the call when no error is showing.
                if (mInputLayoutName.isErrorEnabled()) {
                    mInputLayoutName.setErrorEnabled(false);
                }
            }
        });
        mEdtEquipValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A lone '.' typed into the empty field is rewritten to '0.' with the cursor moved
                // to the end. A dot after digits, such as '12.', is left alone. The setText call
                // re-enters this watcher with length 2, so the rewrite does not repeat.
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() == 1) {
                        mEdtEquipValue.setText("0.");
                        mEdtEquipValue.setSelection(mEdtEquipValue.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mInputLayoutValue.isErrorEnabled()) {
                    mInputLayoutValue.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_equip:
                // Both fields are checked before anything is sent, so an empty name and an empty
                // quantity show their errors together rather than one at a time.
                boolean mCheckNull = false;
                if (TextUtils.isEmpty(mEdtEquipmentName.getText())) {
                    mInputLayoutName.setErrorEnabled(true);
                    mInputLayoutName.setError("Vui lòng nhập tên thiết bị");
                    mCheckNull = true;
                }
                if (TextUtils.isEmpty(mEdtEquipValue.getText())) {
                    mInputLayoutValue.setErrorEnabled(true);
                    mInputLayoutValue.setError("Vui lòng nhập số lượng");
                    mCheckNull = true;
                }
                if (!mCheckNull) {

                    // Each valid click builds a new object, so repeated clicks deliver repeated
                    // items. The quantity is passed on as raw text with no numeric parsing.
                    OtherEquipment mOtherEquipment = new OtherEquipment();
                    mOtherEquipment.setName(mEdtEquipmentName.getText().toString());
                    mOtherEquipment.setValue(mEdtEquipValue.getText().toString());
                    mListener.addOtherEquipment(mOtherEquipment);
                }
                break;
            case R.id.btn_cancel:
                // Only notifies the listener; the dialog stays open unless the listener closes it.
                mListener.onCanceled();
                break;
        }
    }


    /**
     * Contract for callers: addOtherEquipment receives one object per valid add click. In this
     * class onCanceled is called only from the cancel button.
     */
    public interface OnAddOtherEquipment {
        void addOtherEquipment(OtherEquipment mOtherEquipment);

        void onCanceled();
    }
}
