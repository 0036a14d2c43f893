/*
 * A title with a flat list of items and no sub-sections; it is stored as step4.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

import java.util.List;

public class EvaluateQualityDataStep3 {
    public String title;
    public List<EvaluateQualityItem> data;
}
