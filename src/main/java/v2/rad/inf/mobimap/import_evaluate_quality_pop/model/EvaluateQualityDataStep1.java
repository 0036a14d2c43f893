/*
 * A title with a list of sub-sections, each holding its own items.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

import java.util.List;

public class EvaluateQualityDataStep1 {
    public String title;
    public List<EvaluateQualityDataSub> data;
}
