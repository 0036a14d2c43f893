/*
 * Hosts a three-tab screen of POP maintenance lists built on a ViewPager and TabLayout, and serves
 * as the view for PopMaintainPresenter. onCreate wires the pager adapter and tabs. Both onResume
 * and a successful result for request code 200 call loadAllData, which shows a blocking progress
 * dialog and asks the presenter to fetch. Presenter callbacks push first-load, refresh and
 * load-more lists into the PagerAdapter, and dismiss the shared dialog on completion, error or
 * re-login. Tokens from the base class reach the adapter through initializationTokenIstorage.
 */
package v2.rad.inf.mobimap.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listAdapter.PagerAdapter;
import v2.rad.inf.mobimap.listener.OnPOPMaintainChangeDataListener;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.presenter.PopMaintainPresenter;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.view.IPopMaintainViewListener;

public class POPMaintainActivity extends BaseGetTokenIStorageActivity implements IPopMaintainViewListener, OnPOPMaintainChangeDataListener {
    public boolean isUpload = false;
    public PopMaintainPresenter mPresenter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private PagerAdapter mPagerAdapter;
    private UserModel mUser;
    private ProgressDialog mProgressDialog;
    /**
     * selectedPage is the tab that setSelectedPage falls back to when the requested index equals
     * INDEX_DEFAULT_PAGE.
     */
    private int selectedPage = 0;
    private int INDEX_DEFAULT_PAGE = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_maintain);

        initView();
        mUser = getUserModel();
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), this, getUserModel());
        mViewPager.setAdapter(mPagerAdapter);
        // With three tabs, a limit of 3 keeps every page in memory instead of rebuilding it when
        // it is swiped away.
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);

        // The adapter must supply at least three pages, or getTabAt returns null here.
        mTabLayout.getTabAt(0).setIcon(R.drawable.ic_list);
        mTabLayout.getTabAt(1).setIcon(R.drawable.ic_check_list);
        mTabLayout.getTabAt(2).setIcon(R.drawable.ic_upload_later);

        // The presenter is created after the adapter because every success callback writes into
        // mPagerAdapter.
        mPresenter = new PopMaintainPresenter(this);

        // The selected_page extra picks the starting tab; a missing key gives 0, which falls back
        // to selectedPage.
        if (getIntent().getExtras() != null) {
            setSelectedPage(getIntent().getExtras().getInt("selected_page", 0));
        }
    }

    @Override
    protected void initializationTokenIstorage(String token) {
            // A token that arrives while the adapter is still null is not stored anywhere.
            if(mPagerAdapter!=null){
                mPagerAdapter.setToken(token);
            }
    }

    private void initView() {
        Toolbar tbPopMaintain = findViewById(R.id.toolbar_pop_maintain);
        setSupportActionBar(tbPopMaintain);
        ((TextView)findViewById(R.id.tvTitleToolbar)).setText(getString(R.string.lbl_pop_maintain));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a network connection, no fetch is started and the pages keep the data they
        // already hold.
        if (Common.isNetworkAvailable(this)) {
            loadAllData();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with RESULT_OK triggers this; the returned selected_page chooses
        // the tab before the reload.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (data != null) {
                setSelectedPage(data.getIntExtra("selected_page", 0));
            }

            if (Common.isNetworkAvailable(this)) {
                loadAllData();
            }
        }
    }
    /**
     * For example, setSelectedPage(2) shows the third tab, while setSelectedPage(0) moves to
     * selectedPage instead.
     */
    public void setSelectedPage(int currentPage) {
        if (mViewPager != null) {
            if (currentPage != INDEX_DEFAULT_PAGE) {
                mViewPager.setCurrentItem(currentPage);
            } else {
                mViewPager.setCurrentItem(selectedPage);
            }
        }
    }

    public void loadAllData() {
        // The old dialog is dismissed before the field is replaced; otherwise it would stay on
        // screen with no reference left to close it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.msg_loading_pop_maintain_list));
        mProgressDialog.setCancelable(false);
        // show is skipped while the activity is finishing, but the fetch below still runs.
        if(!isFinishing()){
            mProgressDialog.show();
        }

        mPresenter.fetchPOPMaintain();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Presenter hook that shows the same non-cancelable loading dialog that loadAllData builds.
     */
    @Override
    public void onPrepare() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.msg_loading_pop_maintain_list));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    public void onReLogin(String message) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        Common.showDialogReLogin(this, message);
    }

    public String getUsername() {
        // mUser is assigned in onCreate, so this relies on onCreate having run.
        return mUser.getUsername();
    }

    @Override
    public void fetchPOPMaintainSuccess(List<POPMaintainModel> models) {
        mPagerAdapter.setFirstData(models);
    }

    @Override
    public void onRefreshPOPMaintainSuccess(List<POPMaintainModel> models, int index) {
        mPagerAdapter.updateRefreshData(models, index);
    }

    @Override
    public void fetchPOPMaintainCompleted() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void fetchPOPMaintainError(String message) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Common.showDialog(this, message, getString(R.string.lbl_ok), null);
    }

    @Override
    public void onLoadMorePOPMaintainSuccess(List<POPMaintainModel> list, int indexLoadMore, int total) {
        // The total count is not used here; only the new items and their load-more index reach the
        // adapter.
        mPagerAdapter.updateDataLoadMore(list, indexLoadMore);
    }

    /**
     * The page request goes to the presenter, and its result comes back through
     * onLoadMorePOPMaintainSuccess.
     */
    @Override
    public void onLoadMore(int status, int pageLoadMore) {
        mPresenter.getPOPMaintainData(status, pageLoadMore);
    }

    @Override
    public void onRefreshList(int errorCode) {
        // An errorCode of 0 reloads everything through fetchPOPMaintain; any other value goes to
        // onRefreshData, whose list comes back through onRefreshPOPMaintainSuccess with an index.
        if (errorCode == 0) {
            mPresenter.fetchPOPMaintain();
        } else {
            mPresenter.onRefreshData(errorCode);
        }
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        return CoreUtilHelper.getCheckIStorageTime(360);
    }

    @Override
    public String getToolName() {
        return "BTPop";
    }
}
