/*
 * Shows the details of one underground cable and lets the host close the panel. onViewCreated
 * looks up the text views, and updateInfo must be called after that, because it writes the model's
 * values into those views and wires the Done button to the host's onDismiss. The dismiss listener
 * exists only when the host is a ScanQRCodeActivity.
 */
package v2.rad.inf.mobimap.import_encode_qr.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fpt.inf.rad.core.qr_code.activity.ScanQRCodeActivity;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.UndergroundInfoModel;

public class CableUndergroundInfoFragment extends Fragment {
    private OnDismissInfoListener mOnDismissInfoListener;
    private TextView txtName;
    private TextView txtHeadPoint;
    private TextView txtTailPoint;
    private TextView txtLength;
    private TextView txtCreateBy;
    private TextView txtCreateAt;
    private TextView txtCabInfo;
    private TextView txtDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ScanQRCodeActivity) {
            // The cast assumes ScanQRCodeActivity implements OnDismissInfoListener; with any other
            // host the listener stays null and Done does nothing.
            mOnDismissInfoListener = (OnDismissInfoListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cable_underground_info_fragment, container, false);
    }

    public void updateInfo(UndergroundInfoModel model) {
        txtName.setText(model.getName());
        txtHeadPoint.setText(model.getHeadPoint());
        txtTailPoint.setText(model.getTailPoint());
        // String.valueOf turns the non-text values into display strings.
        txtLength.setText(String.valueOf(model.getLength()));
        txtCreateBy.setText(String.valueOf(model.getCreateBy()));
        txtCreateAt.setText(String.valueOf(model.getCreateDate()));
        txtCabInfo.setText(String.valueOf(model.getODCCableType()));
        // The click listener is replaced on each call, so repeated updates leave a single handler.
        txtDone.setOnClickListener(v -> {
            // Skipping the call once the fragment has no activity keeps a late tap from dismissing
            // after detach.
            if (mOnDismissInfoListener != null && getActivity() != null) {
                mOnDismissInfoListener.onDismiss();
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        txtName = view.findViewById(R.id.tv_cab_name);
        txtHeadPoint = view.findViewById(R.id.tv_cab_head_point);
        txtTailPoint = view.findViewById(R.id.tv_cab_tail_point);
        txtLength = view.findViewById(R.id.tv_cab_lenght);
        txtCreateBy = view.findViewById(R.id.tv_cab_create_by);
        txtCreateAt = view.findViewById(R.id.tv_cab_create_at);
        txtCabInfo = view.findViewById(R.id.tv_cab_info);
        txtDone = view.findViewById(R.id.txtDone);
    }

    public interface OnDismissInfoListener {
        void onDismiss();
    }
}
