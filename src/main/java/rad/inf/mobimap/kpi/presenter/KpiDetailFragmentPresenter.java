/*
 * Adds nothing to KpiPresenter and offers only its inherited option-list and delete calls.
 */
package rad.inf.mobimap.kpi.presenter;

public class KpiDetailFragmentPresenter extends KpiPresenter {
}
