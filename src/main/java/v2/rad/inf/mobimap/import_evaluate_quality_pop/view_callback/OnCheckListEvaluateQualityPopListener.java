/*
 * Declares an interface with no methods to implement.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback;

public interface OnCheckListEvaluateQualityPopListener {
}
