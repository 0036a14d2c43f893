/*
 * Base class for the ticket detail step screens. On attach it binds to the hosting
 * KpiDetailViewTicketActivity and takes the request model that the steps fill in. Once the view
 * exists it runs initView and then initData. The host supplies the mode through setTypeDetail and
 * the ticket through setDataTicketModel, and it can pass in a loaded detail. checkAvailableData
 * lets each step veto moving on.
 */
package rad.inf.mobimap.kpi.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rad.inf.mobimap.kpi.activity.KpiDetailViewTicketActivity;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import rad.inf.mobimap.kpi.model.KpiTicketDetailModel;
import rad.inf.mobimap.kpi.model.KpiUpdateOrInsertRequestModel;
import rad.inf.mobimap.kpi.presenter.KpiDetailFragmentPresenter;
import rad.inf.mobimap.kpi.view.OnGetOptionDataChangeListener;

public abstract class BaseKpiDetailStepFragment extends KpiBaseFragment implements OnGetOptionDataChangeListener {
    protected KpiUpdateOrInsertRequestModel requestInfoModel;
    protected KpiTicketDetailModel detail;
    protected KpiDetailFragmentPresenter presenter;
    protected KpiDetailViewTicketActivity parentActivity;
    protected KpiListTicketModel mTicketModel;
    protected int typeDetail;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws if the host is any other activity, and the fields subclasses set go into
        // the object this activity returns.
        parentActivity = (KpiDetailViewTicketActivity) context;
        requestInfoModel = parentActivity.getRequestInfo();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        // This older Activity overload repeats the same binding, so the fields are set whichever
        // attach callback the platform calls.
        super.onAttach(activity);
        parentActivity = (KpiDetailViewTicketActivity) activity;
        requestInfoModel = parentActivity.getRequestInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewSuccess(View view) {
        // The views must be found first, because subclasses' initData reads and configures the
        // views that initView looked up.
        initView(view);
        initData();
    }

    protected abstract void initView(View view);

    protected abstract void initData();

    public abstract void notifySetupData();

    public void setTypeDetail(int typeDetail) {
        this.typeDetail = typeDetail;
    }

    public void setDataTicketModel(KpiListTicketModel mTicketModel) {
        this.mTicketModel = mTicketModel;
    }

    protected boolean isReadOnly() {
        return typeDetail == KpiDetailViewTicketActivity.READ_ONLY_TYPE;
    }

    /**
     * Only stores the detail and redraws nothing, so subclasses see it only if it arrives before
     * their initData runs or they read it later.
     */
    public void notifyGetDetailSuccess(KpiTicketDetailModel detail){
        this.detail = detail;
    }

    /**
     * By default the step always passes; steps that need required fields override this check.
     */
    public boolean checkAvailableData(){
        return true;
    }

}
