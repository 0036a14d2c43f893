/*
 * Supplies a ViewPager with two pages: page 0 is a QRWaitPrintFragment titled from lbl_create_qr,
 * and page 1 is a QRHistoryPrintedFragment titled from lbl_history_printed. setSearchResult stores
 * the search results, cable type, type and search type in fields, then calls notifyDataSetChanged.
 * The pager then calls getItemPosition for each live page, which hands the stored values to that
 * fragment's createNewQRFromSearchResult. Because the default position result is kept, existing
 * fragments are updated in place and not recreated.
 */
package v2.rad.inf.mobimap.import_encode_qr.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fpt.inf.rad.core.qr_code.model.SearchResultModel;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_encode_qr.fragment.BaseQRPrintFragment;
import v2.rad.inf.mobimap.import_encode_qr.fragment.QRHistoryPrintedFragment;
import v2.rad.inf.mobimap.import_encode_qr.fragment.QRWaitPrintFragment;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PagerQRAdapter extends FragmentStatePagerAdapter {

  private ArrayList<SearchResultModel> searchResult;
  private String type;
  private String searchType;
  private int cabType;

  public PagerQRAdapter(@NonNull FragmentManager fm) {
    super(fm);
  }

  @NonNull @Override public Fragment getItem(int position) {
    // The bundle is empty, so the fragments receive no data at creation; their data arrives later
    // through getItemPosition.
    Bundle bundle = new Bundle();
    switch (position) {
      case 0:
        QRWaitPrintFragment fragment = new QRWaitPrintFragment();
        fragment.setArguments(bundle);
        return fragment;
      case 1:
        QRHistoryPrintedFragment history = new QRHistoryPrintedFragment();
        history.setArguments(bundle);
        return history;
      default:
        // getCount is 2, so the pager only asks for positions 0 and 1.
        return null;
    }
  }

  @Override public int getCount() {
    return 2;
  }

  @Override public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return UtilHelper.getStringRes(R.string.lbl_create_qr);
      case 1:
        return UtilHelper.getStringRes(R.string.lbl_history_printed);
      default:
        return "";
    }

  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // The pager calls this for every page it holds after notifyDataSetChanged. Before the first
    // setSearchResult the pushed values are null, 0, null and null.
    BaseQRPrintFragment fragment = (BaseQRPrintFragment) object;
    if (null != fragment) {
      //update data for adapter
      fragment.createNewQRFromSearchResult(searchResult, cabType, type, searchType);
    }

    // The default PagerAdapter result keeps the fragment at its position, so the pager does not
    // rebuild it.
    return super.getItemPosition(object);
  }

  public void setSearchResult(ArrayList<SearchResultModel> searchResult, int cabType, String type, String searchType) {
    this.searchResult = searchResult;
    this.type = type;
    this.searchType = searchType;
    this.cabType = cabType;
    // This call makes the pager run getItemPosition for each live page, and that delivers the new
    // data.
    notifyDataSetChanged();
  }
}
