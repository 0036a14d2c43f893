/*
 * Shows the last screen of the pop diary flow: a title built from an add-or-update label and a
 * finish button that hands control back to the host. The host activity must implement
 * OnCompleteListener, and attaching stores it as the callback. The view is inflated once and
 * cached in mView, so later calls to onCreateView return the same view with its title already set.
 */
package v2.rad.inf.mobimap.fragment.popDiary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import v2.rad.inf.mobimap.R;

public class FragmentAddPopDiaryComplete extends Fragment {
    private Activity mActivity;
    private View mView;
    private OnCompleteListener mCallback;

    public interface OnCompleteListener {
        void onComplete();
    }

    public FragmentAddPopDiaryComplete() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not an OnCompleteListener fails here at attach time with a clearer
        // message, instead of later when the finish button is tapped.
        mActivity = (Activity) context;
        try {
            mCallback = (OnCompleteListener) mActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(mActivity.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Before API 23 the framework calls only this overload; from 23 on onAttach(Context) has
        // already set both fields, so the check avoids doing it twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mActivity = activity;
            try {
                mCallback = (OnCompleteListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            // Without an attached activity no strings can be loaded, so no view is returned.
            if (mActivity == null)
                return null;
            mView = inflater.inflate(R.layout.fragment_pop_diary_complete, container, false);

            TextView tvTitle = mView.findViewById(R.id.tvTitlePopDiaryComplete);
            String title;
            Bundle bundle = getArguments();
            if (bundle != null) {
                // getInt yields 0 when the key is missing, so only an explicit 1 gives the add
                // label; 0, 2 or any other value gives the update label.
                int statePopDiary = bundle.getInt("statePopDiary");
                if (statePopDiary == 1) {
                    title = mActivity.getString(R.string.lbl_pop_diary_notify,
                            mActivity.getString(R.string.lbl_add));
                } else {
                    title = mActivity.getString(R.string.lbl_pop_diary_notify,
                            mActivity.getString(R.string.lbl_update));
                }
            } else {
                title = mActivity.getString(R.string.lbl_pop_diary_notify, "");
            }
            tvTitle.setText(title);

            Button btnFinish = mView.findViewById(R.id.btn_finish);
            btnFinish.setOnClickListener(v -> mCallback.onComplete());
        }
        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the activity reference is dropped; the cached view and the callback stay set.
        mActivity = null;
    }
}
