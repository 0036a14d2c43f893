/*
 * Base fragment for the peripheral-control steps. On attach it casts the host to
 * OnChecklistActivityListener. When the host is PeripheralControlContainerStepActivity, it also
 * takes that activity's PeripheralControlModel, so each step fragment edits the same model.
 * Subclasses use mListener, mPeripheralControlModel and mToken, and set mView, which onDestroyView
 * detaches from its parent on older platforms. On detach the fragment unregisters from the default
 * EventBus and clears a child-fragment-manager field that a static initializer looks up once by
 * reflection.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlContainerStepActivity;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.listener.OnChecklistActivityListener;

public abstract class FragmentPeripheralControlStepBase extends Fragment {
    protected OnChecklistActivityListener mListener;
    protected View mView;
    protected String mToken;
    /**
     * Taken from the host activity, not created here; it stays null if the host is not
     * PeripheralControlContainerStepActivity.
     */
    protected PeripheralControlModel mPeripheralControlModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnChecklistActivityListener) context;

        } catch (ClassCastException e) {
            // A host that does not implement the interface only gets a short toast; mListener then
            // stays null, so subclasses must check it before use.
            Toast.makeText(getActivity(),context.getClass() + " must be implement OnChecklistActivityListener",Toast.LENGTH_SHORT).show();
        }
        if(context instanceof PeripheralControlContainerStepActivity){
            mPeripheralControlModel = ((PeripheralControlContainerStepActivity) context).getPeripheralControl();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //@note : this for lower 6 version
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 this overload repeats the listener and model assignment done in
            // onAttach(Context).
            try {
                mListener = (OnChecklistActivityListener) activity;

            } catch (ClassCastException e) {
                Toast.makeText(getActivity(),activity.getClass() + " must be implement OnChecklistActivityListener",Toast.LENGTH_SHORT).show();
            }
            if(activity instanceof PeripheralControlContainerStepActivity){
                mPeripheralControlModel = ((PeripheralControlContainerStepActivity) activity).getPeripheralControl();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach the content from its parent on older versions
        if (Build.VERSION.SDK_INT < 26 && mView != null) {
            // A view that still has a parent cannot be added to another ViewGroup, so below API 26
            // mView is taken out of its old parent here; from API 26 on this step is skipped.
            ViewGroup parentViewGroup = (ViewGroup) mView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(mView);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        EventBus.getDefault().unregister(this);

        // Clear the child fragment manager reference via reflection
        if (sChildFragmentManagerField != null) {
            try {
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                Log.e("Mobimap", "Error setting mChildFragmentManager field", e);
            }
        }
    }
    public void setToken(String token) {
        mToken = token;
    }

    /**
     * Resolved once when the class loads; it is null when the lookup failed, and onDetach then
     * skips the reset.
     */
    private static final Field sChildFragmentManagerField;

    static {
        Field f = null;
        try {
            f = android.app.Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e("Mobimap", "Error getting mChildFragmentManager field", e);
        }
        sChildFragmentManagerField = f;
    }
}
