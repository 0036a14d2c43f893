/*
 * Inflates each subclass's layout and hands it to initView, wrapping it by default in a shared
 * frame with a back button, a title and a right-hand button. Subclasses must supply getResLayout
 * and may override enableToolBar and initView. The toolbar title is taken from the "title" intent
 * extra when present. A custom snackbar is built lazily and reused, and its three spinners are
 * bound from its view. The fragment helpers tag each fragment with its canonical class name so
 * subclasses can find it again with findFragmentByTag.
 */
package rad.inf.mobimap.kpi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import rad.inf.mobimap.kpi.animation.TransactionAnimationType;
import rad.inf.mobimap.kpi.custom.CustomSnackbar;
import rad.inf.mobimap.kpi.custom.SnackbarView;

public abstract class BaseKpiActivity extends AppCompatActivity {
    private TextView textToolBar;

    private ImageView btnToolbarRight;

    protected CustomSnackbar snackBarOptionChange;
    Spinner spinnerProject,spinnerBranchProject,spinnerDistrictProject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableToolBar()){
            // With the toolbar enabled, the subclass layout is appended after the base frame's
            // existing children, and the frame becomes the content view.
            LinearLayout frameBaseLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_activity_base, null);
            View layout = getLayoutInflater().inflate(getResLayout(), null);
            frameBaseLayout.addView(layout);
            setContentView(frameBaseLayout);
            frameBaseLayout.findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
            textToolBar = frameBaseLayout.findViewById(R.id.toolbar_title);
            btnToolbarRight = frameBaseLayout.findViewById(R.id.btn_toolbar_right);
            // The title extra is optional; without it the toolbar text stays as the base layout
            // defines it.
            if (getIntent().hasExtra("title")){
                String title = getIntent().getStringExtra("title");
                textToolBar.setText(title);
            }
            // initView receives only the subclass layout, not the wrapping frame, so subclass
            // lookups are scoped to their own content.
            initView(layout);
        }else {
            View layout = getLayoutInflater().inflate(getResLayout(), null);
            setContentView(layout);
            initView(layout);
        }
    }

    /**
     * Overriding this to return false skips the frame, so textToolBar and btnToolbarRight stay
     * null and their getters return null.
     */
    public boolean enableToolBar(){
        return true;
    }

    protected TextView getTextTitleToolBar(){
        return textToolBar;
    }

    protected ImageView getBtnToolBarRight(){
        return btnToolbarRight;
    }

    protected abstract int getResLayout();

    protected void initView(View view) {

    }

    /**
     * The spinner fields stay null until this runs; showCustomSnackBar calls it with the
     * snackbar's view.
     */
    public void setUpOptionsView(View view){
        spinnerProject = view.findViewById(R.id.snbProjectHistoryOption_spnProjectName);
        spinnerBranchProject = view.findViewById(R.id.snbProjectHistoryOption_spnBranch);
        spinnerDistrictProject = view.findViewById(R.id.snbProjectHistoryOption_spnDistrict);
    }

    public void showCustomSnackBar(SnackbarView snackbarView){
        // The snackbar is built only on the first call and reused afterwards, so setUpOptionsView
        // runs once per activity instance.
        if (snackBarOptionChange == null) {
            View snackLayout = LayoutInflater.from(this).inflate(R.layout.snack_layout_filter_list_ticket,
                    snackbarView, false);
            snackBarOptionChange = snackbarView.make(new CustomSnackbar.CustomSnackbarBuilder(snackLayout));
            setUpOptionsView(snackBarOptionChange.getView());
        }
        snackBarOptionChange.show();
    }

    //region [Fragment]
    protected void addFragment(Fragment fragment, int containerID, boolean isAddToBack) {
        FragmentTransaction transaction = getFragmentTransaction(TransactionAnimationType.SILE_RIGHT_TO_LEFT);
        // Subclasses look the fragment up again by this tag, the canonical class name.
        transaction.add(containerID, fragment, fragment.getClass().getCanonicalName());
        if (isAddToBack) {
            transaction.addToBackStack(fragment.getClass().getCanonicalName());
        }
        transaction.commit();
    }

    protected void replaceFragment(Fragment fragment, int containerID, boolean isAddToBack) {
        FragmentTransaction transaction = getFragmentTransaction(TransactionAnimationType.SILE_RIGHT_TO_LEFT);
        transaction.replace(containerID, fragment, fragment.getClass().getCanonicalName());
        if (isAddToBack) {
            transaction.addToBackStack(fragment.getClass().getCanonicalName());
        }
        transaction.commit();
    }

    /**
     * Returns an uncommitted transaction with the enter, exit and pop animations already set; the
     * caller adds its operations and commits.
     */
    protected FragmentTransaction getFragmentTransaction(TransactionAnimationType animationType) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animationType.enter, animationType.exit,
                animationType.popEnter, animationType.popExit);
        return transaction;
    }
    //endregion
}
