/*
 * Shows the evaluator's POP quality ratings as tabbed lists in a ViewPager whose adapter holds the
 * data for every tab. Loading goes through EvaluateQualityPopPresenter, which answers through this
 * activity's view callbacks, and the callbacks hand each list to the pager adapter by tab
 * position. The tab fragments ask for more pages or a refresh through OnRequestChangeDataListener,
 * and those requests go to the same presenter. Every request shares the one CompositeDisposable,
 * which is disposed in onDestroy. The storage token reaches the presenter through
 * initializationTokenIstorage.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.adapter.PagerEvaluateQualityPopAdapter;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.presenter.EvaluateQualityPopPresenter;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback.EvaluateQualityPopActivityView;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback.OnRequestChangeDataListener;
import v2.rad.inf.mobimap.utils.Common;

/*
 *  Màn hình Starpop: the evaluator's list of POP quality ratings (drawer 282), tabs "waiting" and
 *  "complete" from StarPOP_GetListByUser. A row opens EvaluateQualityPopContainerActivity with
 *  permission 1.
 */
public class EvaluateQualityPopActivity extends BaseGetTokenIStorageActivity
        implements EvaluateQualityPopActivityView, OnRequestChangeDataListener {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_toolbar)
    TextView mTvTitle;

    @BindView(R.id.linear_loading)
    LinearLayout loading;

    private EvaluateQualityPopPresenter mPresenter;
    public CompositeDisposable mDisposable;
    private PagerEvaluateQualityPopAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_quality_pop);
        // Created before any load, because every presenter call, including the one from onResume,
        // is given this container.
        mDisposable = new CompositeDisposable();
        mPresenter = new EvaluateQualityPopPresenter();
        // The view must be set before the first fetch so that the presenter's callbacks have a
        // target.
        mPresenter.setEvaluateQualityPopActivityView(this);
        // Binding has to come before the toolbar and title are touched below; until then those
        // fields are null.
        ButterKnife.bind(this);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_file_upload);

        mToolbar.setOverflowIcon(drawable);

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The title comes from the "title" extra; when it is missing, TextView shows an empty
        // title.
        String lblToolbar = getIntent().getStringExtra("title");
        mTvTitle.setText(lblToolbar);

        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Passing the screen's user model gives each tab fragment the same user.
            mPagerAdapter = new PagerEvaluateQualityPopAdapter(fragmentManager, getUserModel(), 0);
            mViewPager.setAdapter(mPagerAdapter);
            // Keeps up to two pages on each side of the current one alive, so switching tabs does
            // not recreate their fragments or their loaded lists.
            mViewPager.setOffscreenPageLimit(2);
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Asks for the GPS check before the base resume logic runs.
        enableCheckGPS();
        super.onResume();
        // Every return to the screen reloads all tabs, but only while a network is available;
        // offline, the lists already shown are left as they are.
        if (Common.isNetworkAvailable(this)) {
            loadAllData();
        }
    }

    /**
     * Hàm gọi tất cả data ở Fragment
     */
    public void loadAllData() {
        // Shown here and hidden only in fetchEvaluateQualityPopCompleted or
        // fetchEvaluateQualityPopError.
        loading.setVisibility(View.VISIBLE);
        mPresenter.fetchEvaluateQualityPop(mDisposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen started with request code 200 that returns RESULT_OK triggers a full reload;
        // any other result keeps the current lists.
        if ((requestCode == 200) && (resultCode == Activity.RESULT_OK)) {
            if (Common.isNetworkAvailable(this)) {
                loadAllData();
            }
        }
    }

    @Override
    protected void initializationTokenIstorage(String iStorageToken) {
        mPresenter.setToken(iStorageToken);
    }

    @Override
    protected void onDestroy() {
        // Disposing the shared container ends whatever the presenter added to it, and RxJava
        // disposes anything added afterwards at once.
        mDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** override Callback**/

    @Override
    public void fetchEvaluateQualityPopSuccess(List<EvaluateQualityPopModel> listData) {
        mPagerAdapter.setFirstData(listData);
    }

    @Override
    public void onLoadMoreEvaluateQualityPopSuccess(List<EvaluateQualityPopModel> listData, int position, int type) {
        // The type argument is not used; only the list and the tab position reach the adapter.
        mPagerAdapter.updateDataLoadMore(listData, position);
    }

    @Override
    public void onRefreshEvaluateQualityPopSuccess(List<EvaluateQualityPopModel> listData, int position) {
        mPagerAdapter.updateRefreshData(listData, position);
    }

    @Override
    public void fetchEvaluateQualityPopError(String msg) {
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
        // A load error closes the whole screen once the dialog's OK is pressed.
        Common.showDialog(this, msg, getString(R.string.lbl_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
    }

    @Override
    public void fetchEvaluateQualityPopCompleted() {
        if (loading.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReLogin(String msg) {
        Common.showDialogReLogin(this, msg);
    }

    @Override
    public void onLoadMore(int position, int pageNumber) {
        // Position is the tab that asked; pageNumber is the page that tab wants next.
        mPresenter.getEvaluateQualityPopData(mDisposable, position, pageNumber);
    }


    @Override
    public void onRefreshList(int position) {
        mPresenter.onRefreshData(mDisposable, position);
    }

    /*
     * ##################### CUSTOM IStorage version 2 #####################
     */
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
        return "StarPop";
    }
}
