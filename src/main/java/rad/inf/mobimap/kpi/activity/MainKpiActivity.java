/*
 * Home screen of the KPI module: it loads the user's KPI profile on every resume and on
 * pull-to-refresh, shows the name and three ticket counts, and opens the ticket list, the review
 * list or ticket creation. The presenter answers through onGetInfoKpiProfileSuccess or
 * onGetInfoKpiProfileFailed. enableAction keeps the menu locked until a profile has loaded,
 * because each screen it opens gets the stored profile as "data_profile". The review list entry
 * starts hidden, and notifyCheckRoleUser shows or hides it from the profile's role after each
 * load.
 */
package rad.inf.mobimap.kpi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import rad.inf.mobimap.kpi.BaseKpiActivity;
import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.dialog.DialogUtil;
import rad.inf.mobimap.kpi.model.KpiProfileModel;
import rad.inf.mobimap.kpi.presenter.MainKpiActivityPresenter;
import rad.inf.mobimap.kpi.utils.UtilHelper;
import rad.inf.mobimap.kpi.view.MainKpiActivityView;

public class MainKpiActivity extends BaseKpiActivity implements MainKpiActivityView {

    private MainKpiActivityPresenter presenter;
    private SwipeRefreshLayout mainKpi_SwipeRefData;
    private LinearLayout layoutMainMenuQLListReview, layoutMainMenuKtvListTicket, layoutMainMenuCreateTicket;
    private TextView textMyKpiProfile, textMyKpiNumTicketUnsatisfactory, textMyKpiNumTicketWorking, textMyKpiNumTicketSuccess;
    private View viewMainMenuKtvListTicketBottomLine;
    // Click on layout item => Check profile is success.
    private boolean enableAction = false;
    /**
     * Last profile received; every opened screen is given it.
     */
    private KpiProfileModel profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MainKpiActivityPresenter(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so the counts update after the user comes back from a
        // ticket screen.
        presenter.getKpiProfileUser();
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_main_kpi;
    }

    private void initView() {
        mainKpi_SwipeRefData = findViewById(R.id.mainKpi_SwipeRefData);
        layoutMainMenuQLListReview = findViewById(R.id.layoutMainMenuQLListReview);
        layoutMainMenuKtvListTicket = findViewById(R.id.layoutMainMenuKtvListTicket);
        layoutMainMenuCreateTicket = findViewById(R.id.layoutMainMenuCreateTicket);

        textMyKpiProfile = findViewById(R.id.textMyKpiProfile);
        textMyKpiNumTicketUnsatisfactory = findViewById(R.id.textMyKpiNumTicketUnsatisfactory);
        textMyKpiNumTicketWorking = findViewById(R.id.textMyKpiNumTicketWorking);
        textMyKpiNumTicketSuccess = findViewById(R.id.textMyKpiNumTicketSuccess);
        viewMainMenuKtvListTicketBottomLine = findViewById(R.id.viewMainMenuKtvListTicketBottomLine);

        // Clicks made before a profile has loaded are ignored.
        layoutMainMenuCreateTicket.setOnClickListener((v) -> {
            if (enableAction) {
                clickCreateTicket();
            }
        });
        layoutMainMenuQLListReview.setOnClickListener((v) -> {
            if (enableAction) {
                clickViewReviewListTicket();
            }
        });
        layoutMainMenuKtvListTicket.setOnClickListener((v) -> {
            if (enableAction) {
                clickViewListTicket();
            }
        });

        mainKpi_SwipeRefData.setOnRefreshListener(() -> presenter.getKpiProfileUser());
        // Stays hidden until notifyCheckRoleUser sees the matching role.
        layoutMainMenuQLListReview.setVisibility(View.GONE);
        viewMainMenuKtvListTicketBottomLine.setVisibility(View.GONE);
    }

    // Click Create Ticket
    void clickCreateTicket() {
        Bundle bundle = new Bundle();
        bundle.putInt("KPI_DETAIL_TYPE", KpiDetailViewTicketActivity.CREATE_TYPE);
        bundle.putSerializable("data_profile", profile);
        UtilHelper.switchActivity(this, KpiDetailViewTicketActivity.class, UtilHelper.getStringRes(R.string.lbl_kpi_item_create_option), bundle, false);
    }

    /**
     * Opens the ticket list, which reads this profile's email to preset its filter.
     */
    void clickViewListTicket() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_profile", profile);
        UtilHelper.switchActivity(this, KpiTicketListActivity.class, UtilHelper.getStringRes(R.string.lbl_kpi_item_list_option), bundle, false);
    }

    void clickViewReviewListTicket() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_profile", profile);
        UtilHelper.switchActivity(this, KpiReviewListTicketActivity.class, UtilHelper.getStringRes(R.string.lbl_kpi_item_list_review_option), bundle, false);
    }

    @Override
    public void onGetInfoKpiProfileSuccess(KpiProfileModel data) {
        // The profile is stored before the role check because notifyCheckRoleUser reads the field.
        // The three count views first get the name, and the count values set below replace it.
        profile = data;
        enableAction = true;
        textMyKpiProfile.setText(data.name);
        textMyKpiNumTicketSuccess.setText(data.name);
        textMyKpiNumTicketUnsatisfactory.setText(data.name);
        textMyKpiNumTicketWorking.setText(data.name);

        textMyKpiNumTicketSuccess.setText(data.ticketOk);
        textMyKpiNumTicketUnsatisfactory.setText(data.ticketNotOk);
        textMyKpiNumTicketWorking.setText(data.ticketWorking);
        notifyCheckRoleUser();
        mainKpi_SwipeRefData.setRefreshing(false);
    }

    @Override
    public void onGetInfoKpiProfileFailed(String message) {
        // Locks the menu and shows the message; the views keep the values they last showed.
        enableAction = false;
        DialogUtil.showMessage(this, message);
        mainKpi_SwipeRefData.setRefreshing(false);
    }

    // Role "2" gets the review list menu
    private void notifyCheckRoleUser() {
        // The role is compared ignoring case. Every other role hides both the review entry and the
        // line under the ticket list entry, so a role change picked up on refresh is reflected.
        if (profile.role.equalsIgnoreCase("2")) {
            layoutMainMenuQLListReview.setVisibility(View.VISIBLE);
            viewMainMenuKtvListTicketBottomLine.setVisibility(View.VISIBLE);
        } else {
            layoutMainMenuQLListReview.setVisibility(View.GONE);
            viewMainMenuKtvListTicketBottomLine.setVisibility(View.GONE);
        }
    }
}
