/*
 * Holds pairs of slide animation resources in the order enter, exit, popEnter, popExit, as
 * FragmentTransaction.setCustomAnimations takes them; each constant's pop pair slides the opposite
 * way to its forward pair.
 */
package rad.inf.mobimap.kpi.animation;

import rad.inf.mobimap.kpi.R;

public enum TransactionAnimationType {
    SILE_LEFT_TO_RIGHT(R.anim.kpi_enter_from_left, R.anim.kpi_exit_to_right, R.anim.kpi_enter_from_right, R.anim.kpi_exit_to_left),
    SILE_RIGHT_TO_LEFT(R.anim.kpi_enter_from_right, R.anim.kpi_exit_to_left, R.anim.kpi_enter_from_left, R.anim.kpi_exit_to_right);

    public int enter;
    public int exit;
    public int popEnter;
    public int popExit;

    TransactionAnimationType(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
