/*
 * Shows one ticket passed in by the intent and lets the user rate it OK or not OK with a note,
 * then sends the rating through the presenter. onCreate wires the views and reads the ticket and
 * profile. setupData then fills the fields and, for tickets whose status is "5", "4" or "2", asks
 * for the earlier review so its choice and note can be prefilled. Submitting checks the radio
 * choice and note, asks for confirmation and then sends the request. Success closes the screen
 * after its message, and failure only shows the message.
 */
package rad.inf.mobimap.kpi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import rad.inf.mobimap.kpi.BaseKpiActivity;
import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.dialog.DialogUtil;
import rad.inf.mobimap.kpi.dialog.KpiAlertDialog;
import rad.inf.mobimap.kpi.model.KpiDetailReviewedModel;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import rad.inf.mobimap.kpi.model.KpiProfileModel;
import rad.inf.mobimap.kpi.model.KpiReviewTicketRequest;
import rad.inf.mobimap.kpi.presenter.KpiReviewDetailTicketActivityPresenter;
import rad.inf.mobimap.kpi.utils.UtilHelper;
import rad.inf.mobimap.kpi.view.OnKpiReviewTicketView;

public class KpiReviewTicketActivity extends BaseKpiActivity implements OnKpiReviewTicketView {

    private TextView kpiReviewTicket_textJobTitle;
    private TextView kpiReviewTicket_textEmail;

    private TextView kpiReviewTicket_textTicketCode;
    private TextView kpiReviewTicket_textEndDate;
    private TextView kpiReviewTicket_textStatus;
    private TextView kpiReviewTicket_textStartDate;
    private RadioGroup kpiReviewTicket_rdGroupReview;
    private RadioButton kpiReviewTicket_rdBtnOk;
    private RadioButton kpiReviewTicket_rdBtnNotOk;
    private EditText kpiReviewTicket_edtNote;
    private Button kpiReviewTicket_btnViewDetail;
    private Button kpiReviewTicket_btnConfirmReview;

    private KpiReviewDetailTicketActivityPresenter mPresenter;
    private KpiListTicketModel model;
    private KpiProfileModel profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setupData();
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_kpi_review_ticket;
    }

    private void initView() {
        kpiReviewTicket_textJobTitle = findViewById(R.id.kpiReviewTicket_textJobTitle);
        kpiReviewTicket_textTicketCode = findViewById(R.id.kpiReviewTicket_textTicketCode);
        kpiReviewTicket_textStartDate = findViewById(R.id.kpiReviewTicket_textStartDate);
        kpiReviewTicket_textEndDate = findViewById(R.id.kpiReviewTicket_textEndDate);
        kpiReviewTicket_textEmail = findViewById(R.id.kpiReviewTicket_textEmail);
        kpiReviewTicket_textStatus = findViewById(R.id.kpiReviewTicket_textStatus);
        kpiReviewTicket_rdGroupReview = findViewById(R.id.kpiReviewTicket_rdGroupReview);
        kpiReviewTicket_rdBtnOk = findViewById(R.id.kpiReviewTicket_rdBtnOk);
        kpiReviewTicket_rdBtnNotOk = findViewById(R.id.kpiReviewTicket_rdBtnNotOk);
        kpiReviewTicket_btnViewDetail = findViewById(R.id.kpiReviewTicket_btnViewDetail);
        kpiReviewTicket_btnConfirmReview = findViewById(R.id.kpiReviewTicket_btnConfirmReview);
        kpiReviewTicket_edtNote = findViewById(R.id.kpiReviewTicket_edtNote);
        kpiReviewTicket_btnViewDetail.setOnClickListener(v -> viewTicketDetail());
        kpiReviewTicket_btnConfirmReview.setOnClickListener(v -> submitReview());
        mPresenter = new KpiReviewDetailTicketActivityPresenter(this);
        // Both extras come from the list screen's item click; either is null if the extra is
        // absent.
        model = (KpiListTicketModel) getIntent().getSerializableExtra("data");
        profile = (KpiProfileModel) getIntent().getSerializableExtra("data_profile");
    }

    private void setupData() {
        // "5" and "4" are the codes submitReview sends for OK and not OK, so those tickets already
        // carry a review to load.
        if (model != null && (model.getStatus().equalsIgnoreCase("5")||model.getStatus().equalsIgnoreCase("4")||model.getStatus().equalsIgnoreCase("2"))){
            mPresenter.getDetailReviewed(model.getId());
        }
        if (model == null) {
            // Without a ticket the screen has nothing to show, so the message's callback closes
            // it.
            DialogUtil.showMessage(this, "Lấy dữ liệu thất bại, Vui lòng thử lại", this::finish);
        } else {
            kpiReviewTicket_textJobTitle.setText(model.getTicketName());
            kpiReviewTicket_textTicketCode.setText(model.getTicketCode());
            kpiReviewTicket_textStartDate.setText(model.getFromDate());
            kpiReviewTicket_textEndDate.setText(model.getToDate());
            kpiReviewTicket_textEmail.setText(model.getEmail());
            kpiReviewTicket_textStatus.setText(model.getStatusText());
        }
    }

    private void submitReview() {
        // Status is set only when exactly one radio button is checked: not OK gives "4" and OK
        // gives "5"; none or both leave it empty and stop with the wrong-data message.
        String status = "";
        if (kpiReviewTicket_rdBtnNotOk.isChecked() && !kpiReviewTicket_rdBtnOk.isChecked()) {
            status = "4";
        } else if (!kpiReviewTicket_rdBtnNotOk.isChecked() && kpiReviewTicket_rdBtnOk.isChecked()) {
            status = "5";
        }
        if (TextUtils.isEmpty(status)) {
            DialogUtil.showMessage(this, UtilHelper.getStringRes(R.string.mgs_kpi_wrong_data));
            return;
        }
        String message = kpiReviewTicket_edtNote.getText().toString().trim();
        // A note is required only for "not OK". This check uses the trimmed text.
        if (status.equalsIgnoreCase("4") && TextUtils.isEmpty(message)) {
            DialogUtil.showMessage(this, UtilHelper.getStringRes(R.string.mgs_kpi_reason_not_ok));
            return;
        }
        // Copied into an effectively final local so the anonymous callback below can use it.
        String finalStatus = status;
        DialogUtil.showMessage(this,
                UtilHelper.getStringRes(R.string.mgs_kpi_confirm_submit_review_ticket, model.getTicketCode())
                , UtilHelper.getStringRes(R.string.lbl_kpi_ok), new KpiAlertDialog.OnDialogCallback() {
                    @Override
                    public void onClick() {
                            // The note is read again when the user confirms and is trimmed the
                            // same way as in the check above.
                            mPresenter.submitReviewTicket(new KpiReviewTicketRequest(model.getId(), finalStatus, kpiReviewTicket_edtNote.getText().toString().trim()));
                    }
                }, UtilHelper.getStringRes(R.string.lbl_kpi_cancel), () -> {
                });
    }

    private void viewTicketDetail() {
        Bundle bundle = new Bundle();
        // Opens the detail screen in read-only mode with the same ticket and profile extras.
        bundle.putInt("KPI_DETAIL_TYPE", KpiDetailViewTicketActivity.READ_ONLY_TYPE);
        bundle.putSerializable("data", model);
        bundle.putSerializable("data_profile", profile);
        UtilHelper.switchActivity(this, KpiDetailViewTicketActivity.class,
                UtilHelper.getStringRes(R.string.lbl_kpi_detail_ticket_job),
                bundle, false);
    }

    @Override
    public void onReviewTicketSuccess(String message) {
        // The callback closes this screen; back on the list, onResume reloads page 1 so the new
        // status shows there.
        DialogUtil.showMessage(this, message, this::finish);
    }

    @Override
    public void onReviewTicketFailed(String message) {
        DialogUtil.showMessage(this, message);
    }

    @Override
    public void onGetDetailReviewedSuccess(KpiDetailReviewedModel model) {
        kpiReviewTicket_edtNote.setText(model.ratingReason);
        if (model.ratingStatus.equalsIgnoreCase("5")){
            kpiReviewTicket_rdBtnOk.setChecked(true);
        }else{
            kpiReviewTicket_rdBtnNotOk.setChecked(true);
        }
    }

    @Override
    public void onGetDetailReviewedFailed(String message) {
        DialogUtil.showMessage(KpiReviewTicketActivity.this, message);
    }
}
