/*
 * Base fragment that inflates the subclass's layoutRes into a white root and then hands the view
 * to onCreateViewSuccess. It also runs a nested back stack through the child FragmentManager
 * cached in onCreate. addFragment pushes a child with a slide animation. The back-press methods,
 * forceHomeFragment and forceBackFragment pop that stack in different ways. Because they all use
 * the cached manager, they need onCreate to have run first.
 */
package rad.inf.mobimap.kpi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.animation.TransactionAnimationType;

public abstract class KpiBaseFragment extends Fragment {
    private FragmentManager childFragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childFragmentManager = getChildFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(layoutRes(), container, false);
        root.setBackgroundResource(R.color.white);
        // A focusable, clickable root consumes touches, so taps don't fall through to a fragment
        // underneath in the same container.
        root.setFocusable(true);
        root.setClickable(true);
        return root;
    }

    protected abstract int layoutRes();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onCreateViewSuccess(view);
    }

    protected abstract void onCreateViewSuccess(View view);

    public void onBackPress() {
        // With an empty child stack this does nothing, leaving back handling to the caller.
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            childFragmentManager.popBackStack();
        }
    }



    /**
     * Returns the top child's own answer if it implements OnFragmentBackPress; otherwise it pops
     * and returns true. With an empty stack it also returns true, without popping.
     */
    protected boolean onBackPress(int containerId) {
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            Fragment currentFragment =
                    childFragmentManager.findFragmentById(containerId);
            if (currentFragment instanceof OnFragmentBackPress) {
                return ((OnFragmentBackPress) currentFragment).onBackPressed();
            } else {
                onBackPress();
                return true;
            }
        }
        return true;
    }



    protected FragmentTransaction getChildFragmentTransaction(TransactionAnimationType animationType) {
        FragmentTransaction fragmentTransaction =
                childFragmentManager.beginTransaction();
        // Custom animations apply only to operations added after this call, which is why they are
        // set before the caller adds replace or add steps.
        fragmentTransaction.setCustomAnimations(animationType.enter,
                animationType.exit, animationType.popEnter, animationType.popExit);
        return fragmentTransaction;
    }


    protected void addFragment(Fragment fragment, int container) {
        FragmentTransaction fragmentTransaction = getChildFragmentTransaction(TransactionAnimationType.SILE_RIGHT_TO_LEFT);
        // The simple class name serves as both tag and back-stack name, and addToBackStack lets a
        // back press restore the replaced child.
        fragmentTransaction.replace(container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }


    public void forceHomeFragment() {
        int size = childFragmentManager.getBackStackEntryCount();
        // Pops every entry except the first; for example, 4 entries pop three times and leave 1.
        // popBackStack is queued rather than run at once.
        for (int i = 1; i < size; i++) {
            childFragmentManager.popBackStack();
        }
    }


    public void forceBackFragment(int container, Fragment fragment) {
        // The top child must be a KpiBaseFragment for this cast, and classes are matched by simple
        // name, ignoring case.
        KpiBaseFragment topFragment = (KpiBaseFragment) childFragmentManager.findFragmentById(container);
        String topFragmentName = topFragment.getClass().getSimpleName();
        String currentFragmentName = fragment.getClass().getSimpleName();
        if (topFragmentName.equalsIgnoreCase(currentFragmentName)) {
            int count = childFragmentManager.getBackStackEntryCount();
            // Expects at least two entries: popping inclusively from the entry at count - 2
            // removes the top two, so with 3 entries only entry 0 remains.
            childFragmentManager.popBackStackImmediate(childFragmentManager.getBackStackEntryAt(count - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }



}
