/*
 * Shows a list of DataItem choices that DataItemPresenter loads for the key passed in the
 * "getData" extra, and returns the chosen items as the "currentValue" parcelable list result. The
 * adapter gets the same mDataItems and mCurrentValues lists this activity holds. It reports taps
 * through OnDataSelectionListener, and the presenter reports loading progress through the
 * IDataItemView callbacks. In single-selection mode the first tap ends the screen. In multiple
 * mode the Done menu item returns the edited list.
 */
package v2.rad.inf.mobimap.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listAdapter.DataMultipleSelectAdapter;
import v2.rad.inf.mobimap.listener.OnDataSelectionListener;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.presenter.DataItemPresenter;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.view.IDataItemView;

public class DataSelectionActivity extends BaseActivity
        implements OnDataSelectionListener, IDataItemView {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_toolbar)
    TextView mTvTitleToolbar;
    @BindView(R.id.data_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;

    /**
     * List instance handed to the adapter. fetchDataItemsSuccess refills it in place rather than
     * replacing it, so the adapter's reference stays the same list.
     */
    private List<DataItem> mDataItems;
    /**
     * Selection received in the "currentValue" extra. The selection callbacks edit it in place,
     * and it is sent back unchanged as the result list.
     */
    private ArrayList<DataItem> mCurrentValues;
    /**
     * Bundle.getBoolean yields false when the extra is absent, so the default is multiple
     * selection with a Done menu.
     */
    private boolean mIsSingleSelection;
    /**
     * Collects the presenter's subscriptions so onDestroy can dispose all of them at once.
     */
    private CompositeDisposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // The built-in title is hidden because mTvTitleToolbar shows the title instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        mDisposable = new CompositeDisposable();
        // The presenter reports back to this activity through the IDataItemView methods below.
        DataItemPresenter dataItemPresenter = new DataItemPresenter(this);
        mDataItems = new ArrayList<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration
                = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Without extras no adapter is set and nothing is fetched, so the list stays empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String getDataValues = extras.getString("getData");
            mCurrentValues = extras.getParcelableArrayList("currentValue");
            mIsSingleSelection = extras.getBoolean("singleSelection");

            // The adapter is created before the key is checked, so the later cast in
            // fetchDataItemsSuccess finds it whenever a fetch was started.
            DataMultipleSelectAdapter adapter = new DataMultipleSelectAdapter(
                    mDataItems, mCurrentValues, this, mIsSingleSelection
            );
            mRecyclerView.setAdapter(adapter);

            // An empty key leaves the title blank and starts no fetch.
            if (!TextUtils.isEmpty(getDataValues)) {
                String title = "";
                // Maps the data key to a toolbar title. Two power-source keys share one label, and
                // one key uses a literal string instead of a resource. An unknown key keeps an
                // empty title but is still fetched.
                switch (getDataValues) {
                    case "dayNoiAccu":
                        title = getString(R.string.lbl_accu_connector);
                        break;
                    case "vachCont":
                        title = getString(R.string.lbl_cont_wall);
                        break;
                    case "nguonBChungLoai":
                    case "nguonAChungLoai":
                        title = getString(R.string.lbl_power_species);
                        break;
                    case "voCont":
                        title = getString(R.string.lbl_container_cover);
                        break;
                    case "truNhapTram":
                        title = getString(R.string.lbl_tru_nhap_tram);
                        break;
                    case "trangThaiATS":
                        title = getString(R.string.lbl_ats_stt);
                        break;
                    case "cheDoHoatDongMP":
                        title = "Chế độ hoạt động";
                        break;
                    case "congSuatMayLanh":
                        title = getString(R.string.lbl_air_conditioner_capacity);
                        break;
                    case "beDoCont":
                        title = getString(R.string.lbl_container_carrier);
                        break;
                    case "tinhTrangAccu":
                        title = getString(R.string.lbl_accu_stt);
                        break;
                    case "tinhTrangOnAp":
                        title = getString(R.string.lbl_voltage_regulation_stt);
                        break;
                    case "cocAccu":
                        title = getString(R.string.lbl_pile_of_accu);
                        break;
                    case "trangthaiCamera":
                        title = getString(R.string.lbl_camera_status);
                        break;
                    case "tinhTrangGianLanh":
                        title = getString(R.string.lbl_cooler_stt);
                        break;
                    case "tinhTrangGianNong":
                        title = getString(R.string.lbl_outdoor_stt);
                        break;
                    case "sanCont":
                        title = getString(R.string.lbl_cont_floor);
                        break;
                    case "chungLoaiAccu":
                        title = getString(R.string.lbl_species_accu);
                        break;
                }
                // Uppercased with the default locale before display.
                mTvTitleToolbar.setText(title.toUpperCase());
                // Starts loading items for this key. The result arrives through
                // fetchDataItemsPrepare, then Success or Error, and Completed.
                dataItemPresenter.getDataItems(mDisposable, getDataValues);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Done menu is only inflated for multiple selection, because single selection returns
        // on the first tap.
        if (!mIsSingleSelection) {
            getMenuInflater().inflate(R.menu.menu_multiple_selection, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back without setting a result, so the caller gets the default RESULT_CANCELED.
        // Done returns the current selection with RESULT_OK.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_done:
                Intent data = new Intent();
                data.putParcelableArrayListExtra("currentValue", mCurrentValues);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending presenter callbacks from reaching views after the
        // activity is destroyed.
        mDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onMultipleSelection(DataItem value, boolean isSelected) {
        // Deselection removes the first stored item whose id equals the tapped item's id. Items
        // are matched by id because the stored and tapped objects may be different instances.
        if (!isSelected) { //a value is unselected
            for (DataItem dataItem : mCurrentValues) {
                if (dataItem.getId().equals(value.getId())) {
                    mCurrentValues.remove(dataItem);
                    // Breaking right after remove is required, since continuing the for-each over
                    // a modified ArrayList would throw ConcurrentModificationException.
                    break;
                }
            }
        } else {//a value is selected
            mCurrentValues.add(value);
        }
    }

    @Override
    public void onSingleSelection(DataItem value) {
        // Single selection replaces the whole list with the tapped item and returns it at once.
        mCurrentValues.clear();
        mCurrentValues.add(value);

        Intent data = new Intent();
        data.putParcelableArrayListExtra("currentValue", mCurrentValues);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void fetchDataItemsPrepare() {
        // Shows the loading view and hides the list until fetchDataItemsCompleted reverses it.
        mLinearLoading.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void fetchDataItemsSuccess(List<DataItem> dataItems) {
        // Clears and refills the shared list so the adapter's reference remains valid. addList
        // then receives the new items together with the current selection.
        mDataItems.clear();
        mDataItems.addAll(dataItems);
        ((DataMultipleSelectAdapter) mRecyclerView.getAdapter())
                .addList(mDataItems, mCurrentValues);
    }

    @Override
    public void fetchDataItemsError(String message) {
        // The dialog's OK button closes the screen without setting a result.
        Common.showDialog(this, message, getString(R.string.lbl_ok),
                (dialog, which) -> finish());
    }

    @Override
    public void onReLogin(String message) {
        // Shows the re-login dialog with the given message.
        Common.showDialogReLogin(this, message);
    }

    @Override
    public void fetchDataItemsCompleted() {
        // Hides the loading view and shows the list again.
        mLinearLoading.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }
}
