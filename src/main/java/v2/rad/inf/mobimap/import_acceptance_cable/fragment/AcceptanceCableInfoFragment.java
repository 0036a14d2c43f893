/*
 * Shows and edits one acceptance cable's details and uploads them: start and end address and
 * index, estimated length, note and cable type. onCreate reads the AcceptanceCableModel from the
 * "data_info_TT" argument, and onViewCreated fills the cable-type spinner and the fields from it.
 * submitUploadInfo validates the inputs, copies them into a new model and hands it to
 * UploadCableInfoTTPresenter. The presenter reports back through the OnUploadInfoTTListener
 * callbacks, which toggle the host activity's loading state and show result dialogs. Cable types
 * reach the spinner through setListCapType, which appends to mListCapType; onViewCreated builds
 * the spinner adapter on that list.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.adapter.GeneralSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_acceptance_cable.AcceptanceCableActivity;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnUploadInfoTTListener;
import v2.rad.inf.mobimap.import_acceptance_cable.model.AcceptanceCableModel;
import v2.rad.inf.mobimap.import_acceptance_cable.model.AcceptanceCableTypeModel;
import v2.rad.inf.mobimap.import_acceptance_cable.presenter.UploadCableInfoTTPresenter;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class AcceptanceCableInfoFragment extends Fragment implements OnUploadInfoTTListener {
    @BindView(R.id.edt_input_start_address)
    EditText mEdtStartAddress;
    @BindView(R.id.edt_input_length_cable_start)
    EditText mEdtStartIndex;
    @BindView(R.id.edt_input_end_address)
    EditText mEdtEndAddress;
    @BindView(R.id.edt_length_cable_end)
    EditText mEdtEndIndex;
    @BindView(R.id.edt_length_cable_estimate)
    EditText mEdtLengthCableEstimate;
    @BindView(R.id.edt_note)
    EditText mEdtNote;
    @BindView(R.id.spinner_cab_type)
    Spinner mSpinnerCapType;
    @BindView(R.id.txt_name_start_position)
    TextView mTxtNameStartPosition;
    @BindView(R.id.txt_name_end_position)
    TextView mTxtNameEndPosition;

    /**
     * Set only when the host is AcceptanceCableActivity. Otherwise it stays null, which the
     * loading callbacks check for.
     */
    private AcceptanceCableActivity mActivityAttach;
    private AcceptanceCableModel mInfoModel;
    /**
     * Created eagerly so setListCapType can append without a null check.
     */
    private List<AcceptanceCableTypeModel> mListCapType = new ArrayList<>();
    private GeneralSpinnerAdapter<AcceptanceCableTypeModel> mCapTypeAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AcceptanceCableActivity) {
            mActivityAttach = (AcceptanceCableActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mInfoModel stays null without arguments. onViewCreated reads mInfoModel.getCabType()
            // before its own null check, so the fragment expects this argument to be present.
            mInfoModel = (AcceptanceCableModel) getArguments().get("data_info_TT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_acceptance_cable_info, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCapTypeAdapter = new GeneralSpinnerAdapter<>(getActivity(), mListCapType);
        mSpinnerCapType.setAdapter(mCapTypeAdapter);
        // Keeps the adapter's own selected marker in step with the spinner's choice.
        mSpinnerCapType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCapTypeAdapter.selectedAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The default is the first cable type. When getCabType is non-empty and not "0", the
        // position comes from selectAtFind, matching the item whose cableType equals
        // getCableType() ignoring case.
        int position = 0;
        if (!TextUtils.isEmpty(mInfoModel.getCabType()) && !mInfoModel.getCabType().equals("0")) {
            position = mCapTypeAdapter.selectAtFind(new Function1<AcceptanceCableTypeModel, Boolean>() {
                @Override
                public Boolean invoke(AcceptanceCableTypeModel item) {
                    return !TextUtils.isEmpty(item.cableType) && item.cableType.equalsIgnoreCase(mInfoModel.getCableType());
                }
            });
        } else {
            mCapTypeAdapter.selectedAtPosition(position);
        }
        mSpinnerCapType.setSelection(position);
        if (mInfoModel != null) {
            // For a name "A=>B" the start label shows "A" and the end label "B". Without "=>" both
            // labels keep their layout text.
            if (mInfoModel.getName().contains("=>")) {
                String[] ss = mInfoModel.getName().split("=>", -1);
                mTxtNameStartPosition.setText(ss[0]);
                mTxtNameEndPosition.setText(ss[1]);
            }
            mEdtStartIndex.setText(mInfoModel.getStartIndex());
            mEdtStartAddress.setText(mInfoModel.getStartAddress());
            mEdtEndAddress.setText(mInfoModel.getEndAddress());
            mEdtEndIndex.setText(mInfoModel.getEndIndex());
            mEdtLengthCableEstimate.setText(mInfoModel.getEstimateLength());
            mEdtNote.setText(mInfoModel.getNote());
        }
    }

    /**
     * Returns an empty string for an empty or acceptable note, otherwise the error message.
     * matches() with [^"]+$ needs every character to be something other than a double quote, so
     * "abc" passes and a"b fails.
     */
    public String checkNoteInput(String note) {
        String message = "";
        if (!TextUtils.isEmpty(note)) {
            Pattern pattern = Pattern.compile("[^\"]+$");
            Matcher matcher = pattern.matcher(note);
            if (!matcher.matches())
                message = "Vui lòng nhập ghi chú không chứa ký tự \"";
        }
        return message;
    }

    public void submitUploadInfo() {
        String messageNoteEmpty = checkNoteInput(mEdtNote.getText().toString());
        if (!TextUtils.isEmpty(messageNoteEmpty)) {
            Common.showDialog(getActivity(), messageNoteEmpty, UtilHelper.getStringRes(R.string.lbl_ok), null);
            return;
        }
        // An empty number field becomes -1. A parse failure, including an overflowing value such
        // as "99999999999", is only logged, and the fields not yet parsed keep 0. The
        // Common.isInteger checks below are then left to reject that text.
        int startIndex = 0;
        int endIndex = 0;
        int lengthEstimates = 0;
        try {
            startIndex = TextUtils.isEmpty(mEdtStartIndex.getText().toString()) ? -1 : Integer.parseInt(mEdtStartIndex.getText().toString());
            endIndex = TextUtils.isEmpty(mEdtEndIndex.getText().toString()) ? -1 : Integer.parseInt(mEdtEndIndex.getText().toString());
            lengthEstimates = TextUtils.isEmpty(mEdtLengthCableEstimate.getText().toString()) ? -1 : Integer.parseInt(mEdtLengthCableEstimate.getText().toString());
        } catch (Exception e) {
            LogUtil.printError("submitUploadInfo parse number error");
        }
        // Addresses are checked before numbers, so a missing address is reported even when the
        // numbers are also invalid.
        if (TextUtils.isEmpty(mEdtStartAddress.getText().toString()) || TextUtils.isEmpty(mEdtEndAddress.getText().toString())) {
            Common.showDialog(getActivity(), UtilHelper.getStringRes(R.string.msg_info_tt_empty), UtilHelper.getStringRes(R.string.lbl_ok), null);
            return;
        }

        // A -1 from an empty field fails here, as does a negative entry such as "-5".
        if (startIndex < 0 || endIndex < 0 || lengthEstimates < 0 ||
                !Common.isInteger(mEdtStartIndex.getText().toString()) || !Common.isInteger(mEdtEndIndex.getText().toString()) ||
                !Common.isInteger(mEdtLengthCableEstimate.getText().toString())) {
            Common.showDialog(getActivity(), UtilHelper.getStringRes(R.string.msg_info_tt_not_available), UtilHelper.getStringRes(R.string.lbl_ok), null);
            return;
        }
        // Identifying fields (code, cable id, name, plan code, method) come from mInfoModel, and
        // edited values come from the inputs as raw text.
        AcceptanceCableModel model = new AcceptanceCableModel();
        model.setCode(mInfoModel.getCode());
        model.setCableId(mInfoModel.getCableId());
        model.setEndAddress(mEdtEndAddress.getText().toString());
        model.setEndIndex(mEdtEndIndex.getText().toString());
        model.setStartAddress(mEdtStartAddress.getText().toString());
        model.setStartIndex(mEdtStartIndex.getText().toString());
        model.setEstimateLength(mEdtLengthCableEstimate.getText().toString());
        model.setName(mInfoModel.getName());
        model.setNote(mEdtNote.getText().toString());
        model.setPlanCode(mInfoModel.getPlanCode());
        model.setMethod(mInfoModel.getMethod());
        // Relies on the spinner having a selected position that indexes mCapTypeAdapter.
        model.setCabType(mCapTypeAdapter.getItem(mSpinnerCapType.getSelectedItemPosition()).cableType);

        // The presenter answers through the listener methods below: start, then success or error,
        // then complete.
        UploadCableInfoTTPresenter presenter = new UploadCableInfoTTPresenter(this);
        presenter.uploadInfoNghiemThuTuyenTruc(model);
    }

    /**
     * Start and complete show and hide the activity's loading indicator, but only when the host is
     * AcceptanceCableActivity.
     */
    @Override
    public void onStartUpload() {
        if (mActivityAttach != null) {
            mActivityAttach.showLoading(true);
        }
    }

    @Override
    public void onUploadSuccess(String mess) {
        // The activity is told about the success only when the user presses OK, not when the
        // upload finishes.
        Common.showDialog(getActivity(), mess, "OK",
                (dialog, which) -> mActivityAttach.notifyUpdateSuccess());
    }

    @Override
    public void onUploadError(String mess) {
        Common.showDialog(getActivity(), mess);
    }

    @Override
    public void onUploadComplete() {
        if (mActivityAttach != null) {
            mActivityAttach.showLoading(false);
        }
    }

    /**
     * Appends, so calling it twice puts the types in the list twice.
     */
    public void setListCapType(List<AcceptanceCableTypeModel> mListCapType) {
        this.mListCapType.addAll(mListCapType);
    }
}
