/*
 * Contract for fragments to react to a back press, returning a boolean result.
 */
package rad.inf.mobimap.kpi.fragment;

public interface OnFragmentBackPress {

    boolean onBackPressed();
}
