/*
 * Base for peripheral checklist fragments. On attach it takes the host as an
 * OnChecklistActivityListener and subscribes to the EventBus, where a sticky
 * PeripheralMaintenanceModel event fills the shared record and active flag. Detaching unsubscribes
 * and uses reflection to clear the platform fragment's child fragment manager. Destroying the view
 * removes mView from its parent on older platforms. mToken is set from outside through setToken.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import v2.rad.inf.mobimap.listener.OnChecklistActivityListener;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public class FragmentPeripheralBase extends Fragment {

    protected View mView;
    protected String mToken;
    protected boolean isActive;
    protected OnChecklistActivityListener mListener;

    protected PeripheralMaintenanceModel mPeripheralMaintenance;
    /**
     * Static field to get a reference to the child fragment manager.
     */
    private static final Field sChildFragmentManagerField;


    static {
        // Looks up the private mChildFragmentManager field of the platform Fragment once, when the
        // class loads. If the field is not found, the error is logged and the stored reference
        // stays null.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e("Mobimap", "Error getting mChildFragmentManager field", e);
        }
        sChildFragmentManagerField = f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener only causes a toast; mListener stays
            // null and attachment carries on.
            mListener = (OnChecklistActivityListener) context;
        } catch (ClassCastException e) {
            Toast.makeText(getActivity(), context.getClass() + " must be implement OnChecklistActivityListener", Toast.LENGTH_SHORT)
                    .show();
        }
        // Registering here lets a sticky event reach this fragment at once. It is paired with the
        // unregister in onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 only this overload runs, so it repeats the setup. On newer platforms the
        // Context overload has already done it, and EventBus rejects a second registration of the
        // same subscriber.
        if (Build.VERSION.SDK_INT < 23) {
            try {
                mListener = (OnChecklistActivityListener) activity;

            } catch (ClassCastException e) {
                Toast.makeText(getActivity(), activity.getClass() + " must be implement OnChecklistActivityListener", Toast.LENGTH_SHORT)
                        .show();
            }
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Sticky delivery on the main thread passes in the last posted model, even one posted before
     * registration, and replaces any earlier model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onContainerMaintenanceModelEvent(PeripheralMaintenanceModel model) {
        this.mPeripheralMaintenance = model;
        this.isActive = model.isActive();
    }

    @Override
    public void onDestroyView() //Called when the fragment's view is destroyed
    {
        super.onDestroyView();
        // Below API 26 only, and only when mView is set and attached, it is removed from its
        // parent.
        if (Build.VERSION.SDK_INT < 26) {
            if (mView != null) {
                ViewGroup parentViewGroup = (ViewGroup) mView.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeView(mView);
                }
            }
        }
    }

    @Override
    public void onDetach() //Called when the fragment is no longer attached to its parent activity
    {
        super.onDetach();
        // Ends the subscription started in onAttach.
        EventBus.getDefault().unregister(this);
        // Resets the child fragment manager through reflection. This is skipped when the static
        // lookup failed, and any failure is only logged.
        if (sChildFragmentManagerField != null) {
            try {
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                Log.e("Mobimap", "Error setting mChildFragmentManager field", e);
            }
        }
    }
    public void setToken(String token) {
        this.mToken = token;
    }
}
