/*
 * Hosts the container-maintenance screen: three tabbed pages over a ViewPager, fed with lists that
 * ContMaintenancePresenter fetches, plus an upload path for saved check lists through
 * ContCheckListPresenter. The activity is the view for both presenters and the listener for the
 * pages. Page actions such as item taps, load-more, refresh and upload-later come in here and go
 * to a presenter, and the presenter callbacks pass results to the pager adapter or to dialogs.
 * Both presenters share one CompositeDisposable, one progress dialog field serves loading and
 * uploads, and upload percentages reach it over EventBus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package v2.rad.inf.mobimap.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import fpt.inf.rad.core.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listAdapter.PagerContainerAdapter;
import v2.rad.inf.mobimap.listener.OnClickContainerMaintenanceListener;
import v2.rad.inf.mobimap.listener.OnConMaintainChangeDataListener;
import v2.rad.inf.mobimap.listener.OnStartUploadLaterListener;
import v2.rad.inf.mobimap.model.containerModel.ContainerCheckListModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.presenter.ContCheckListPresenter;
import v2.rad.inf.mobimap.presenter.ContMaintenancePresenter;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.view.IContainerMaintenanceView;
import v2.rad.inf.mobimap.view.IUpdateContainerCheckListView;

public class ContainerMaintainActivity extends BaseActivity
    implements OnClickContainerMaintenanceListener, IContainerMaintenanceView,
    OnConMaintainChangeDataListener, OnStartUploadLaterListener<ContainerCheckListModel>, IUpdateContainerCheckListView {

  @BindView(R.id.toolbar_pop_maintain)
  Toolbar mToolbar;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;
  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  @BindView(R.id.tvTitleToolbar)
  TextView mTvTitle;

  private PagerContainerAdapter mPagerAdapter;
  private ContMaintenancePresenter mPresenter;
  private ContCheckListPresenter mContCheckListPresenter;
  private ProgressDialog mProgressDialog;

  private CompositeDisposable mDisposable;

  /**
   * Receives Integer upload percentages on the main thread; the first one turns the indeterminate
   * upload dialog into a bar, so 40 fills 40 of its maximum of 100.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateProgressEvent(Integer percent) {
    if (mProgressDialog != null) {
      mProgressDialog.setIndeterminate(false);
      mProgressDialog.setProgress(percent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_container_maintenance);
    // Registration here pairs with the unregister in onDestroy; percent events posted before this
    // line are not delivered to the activity.
    EventBus.getDefault().register(this);
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    mTvTitle.setText(getString(R.string.lbl_container_maintain));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }

    // Both presenters receive this one container, so a single clear or dispose reaches whatever
    // either of them has added to it.
    mDisposable = new CompositeDisposable();
    mPresenter = new ContMaintenancePresenter(this, mDisposable);
    mContCheckListPresenter = new ContCheckListPresenter();
    mContCheckListPresenter.setUpdateContCheckListView(this);

    FragmentManager mFragmentManager = getSupportFragmentManager();
    mPagerAdapter = new PagerContainerAdapter(mFragmentManager, this, getUserModel());
    mViewPager.setAdapter(mPagerAdapter);
    // With a limit of 3, all three pages stay built while another is shown, so switching tabs
    // keeps their lists.
    mViewPager.setOffscreenPageLimit(3);
    mTabLayout.setupWithViewPager(mViewPager);
    mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);

    // Assumes the adapter supplies at least three pages, since getTabAt returns null for a missing
    // index.
    mTabLayout.getTabAt(0).setIcon(R.drawable.ic_list);
    mTabLayout.getTabAt(1).setIcon(R.drawable.ic_check_list);
    mTabLayout.getTabAt(2).setIcon(R.drawable.ic_upload_later);

    mProgressDialog = new ProgressDialog(this);
    mProgressDialog.setMessage(getString(R.string.msg_loading_container_maintenance));
    mProgressDialog.setCancelable(false);
    // Without a network the dialog is never shown and nothing is fetched; the list then arrives
    // only from a later refresh or a return from ContainerActivity.
    if (Common.isNetworkAvailable(this)) {
      mProgressDialog.show();
      Constants.isFetchContMaintenance = true;
      mPresenter.fetchContMaintenance();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Code 200 matches the request started in onClickContainerMaintenanceItem; an OK result
    // refetches the list without showing the loading dialog.
    if (requestCode == 200 && resultCode == RESULT_OK) {
      if (Common.isNetworkAvailable(this)) {
        mPresenter.fetchContMaintenance();
      }
    }
  }

  @Override
  public void onClickContainerMaintenanceItem(ContainerMaintenanceModel model) {
    if (Common.isNetworkAvailable(this)) {
      // EventBus keeps sticky events after posting, so a subscriber that registers after this post
      // still receives the chosen model.
      EventBus.getDefault().postSticky(model);
      startActivityForResult(new Intent(this, ContainerActivity.class), 200);
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder
          .setTitle(getString(R.string.lbl_notification))
          .setMessage(getResources().getString(R.string.msg_check_internet))
          .setCancelable(true)
          .setPositiveButton("Ok", (dialog, id) -> dialog.cancel());

      AlertDialog alert = builder.create();
      alert.show();
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    // Unlike the clear used by the cancel button, dispose leaves the container unusable, which
    // matches the end of the activity.
    mDisposable.dispose();
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // noinspection SimplifiableIfStatement
    if (id == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void fetchContMaintenanceSuccess(List<ContainerMaintenanceModel> mListData) {
    // A successful fetch leaves the loading dialog open; fetchContMaintenanceCompleted closes it.
    mPagerAdapter.setFirstData(mListData);
  }

  @Override
  public void fetchContMaintenanceError(String message) {
    if (mProgressDialog != null) {
      if (mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
    }
    Common.showDialog(this, message, getString(R.string.lbl_ok), null);
  }

  @Override
  public void fetchContMaintenanceCompleted() {
    if (mProgressDialog != null) {
      if (mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
    }
  }

  @Override
  public void onLoadMoreContMaintenanceSuccess(List<ContainerMaintenanceModel> mListLoadMore,
      int position, int total) {
    // position tells the adapter which page asked for more rows; total is not used here.
    mPagerAdapter.updateDataLoadMore(mListLoadMore, position);
  }

  @Override
  public void onRefreshContMaintenanceSuccess(List<ContainerMaintenanceModel> listRefresh,
      int position) {
    mPagerAdapter.updateRefreshData(listRefresh, position);
  }

  @Override
  public void onReLogin(String message) {
    if (mProgressDialog != null) {
      if (mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
    }
    Common.showDialogReLogin(this, message);
  }

  @Override
  public void onStartUploadLater(ContainerCheckListModel containerCheckListModel, String imageTag) {
    if (Common.isNetworkAvailable(this)) {
      // Sends the step list and imageTag using the shared container, so the upload can be
      // cancelled from the progress dialog.
      mContCheckListPresenter.updateContainerCheckList(mDisposable, containerCheckListModel.getStepList(), imageTag);
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder
          .setTitle(getString(R.string.lbl_notification))
          .setMessage(getResources().getString(R.string.msg_check_internet))
          .setCancelable(true)
          .setPositiveButton("Ok", (dialog, id) -> dialog.cancel());

      AlertDialog alert = builder.create();
      alert.show();
    }
  }

  @Override
  public void updateContCheckListShowProgress(boolean show) {
    if (show) {
      // A new horizontal dialog replaces whatever mProgressDialog held; it stays indeterminate
      // with a maximum of 100 until the first percent event arrives.
      mProgressDialog = new ProgressDialog(this);
      mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      mProgressDialog.setMessage(getString(R.string.msg_upload_image));
      mProgressDialog.setIndeterminate(true);
      mProgressDialog.setCancelable(false);
      mProgressDialog.setMax(100);
      mProgressDialog
          .setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.lbl_cancel),
              (dialog, which) -> {
                // clear disposes the pending work in the shared container but keeps it open for
                // later fetches and uploads, which dispose would prevent.
                mDisposable.clear();
              });
      mProgressDialog.show();
    } else {
      if (mProgressDialog != null) {
        if (mProgressDialog.isShowing()) {
          mProgressDialog.dismiss();
        }
      }
    }
  }

  @Override
  public void updateContCheckListPrepare() {
    // runOnUiThread lets this be called from any thread; it only changes an open dialog back to an
    // indeterminate wait with a new message.
    runOnUiThread(() -> {
      if (mProgressDialog != null) {
        if (mProgressDialog.isShowing()) {
          mProgressDialog.setMessage(getString(R.string.msg_waiting_update_checklist));
          mProgressDialog.setIndeterminate(true);
        }
      }
    });
  }

  @Override
  public void updateContCheckListReLogin(String message) {
    Common.showDialogReLogin(this, message);
  }

  @Override
  public void updateContCheckListSuccess(String message) {
    Common.showDialog(this, message, getString(R.string.lbl_ok),
        (dialog, which) -> {
          if (Common.isNetworkAvailable(this)) {
            // When the user confirms success, this sets the update flag and reloads the list if
            // online; without a network an alert asks for a connection and the list stays as it
            // was.
            Constants.isUpdateContMaintenance = true;
            mPresenter.fetchContMaintenance();
          } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                .setTitle(getString(R.string.lbl_notification))
                .setMessage(getResources().getString(R.string.msg_check_internet))
                .setCancelable(true)
                .setPositiveButton("Ok", (dialog1, id) -> dialog1.cancel());

            AlertDialog alert = builder.create();
            alert.show();
          }
        });
  }

  @Override
  public void updateContCheckListError(String message) {
    Common.showDialog(this, message, getString(R.string.lbl_ok), null);
  }

  @Override
  public void onLoadMore(int totalItemCount, int page) {
    // Forwards paging to the presenter; the new rows come back through
    // onLoadMoreContMaintenanceSuccess.
    mPresenter.getContMaintenanceData(totalItemCount, page);
  }

  @Override
  public void onRefreshList(int id) {
    // An id of 0 reloads the whole list from the start; any other id is passed to onRefreshData
    // instead.
    if (id == 0) {
      mPresenter.fetchContMaintenance();
    } else {
      mPresenter.onRefreshData(id);
    }
  }
}
