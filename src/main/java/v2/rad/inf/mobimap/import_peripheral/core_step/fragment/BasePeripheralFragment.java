/*
 * Base for the step fragments: it inflates the subclass's layout, binds annotated views with
 * Butter Knife and holds the token passed in by the host. setDataStep forwards to the subclass's
 * setDataEachPage, which each step uses to take its model.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BasePeripheralFragment extends Fragment {
    /**
     * Subclasses hand the token to their adapter and to image loading, so it must be set before
     * they build them.
     */
    protected String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Binding here fills the @BindView fields before onViewCreated runs.
        ButterKnife.bind(this, view);

        return view;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public abstract int getLayoutResource();

    public void setDataStep(Object stepModel) {
        setDataEachPage(stepModel);
    }

    public abstract void setDataEachPage(Object stepModel);

    public abstract String getToolName();

    public abstract void setCodeName(String code);
}
