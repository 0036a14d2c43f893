/*
 * A title with sub-sections of items; EvaluateQualityData stores it as step5.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

import java.util.List;

public class EvaluateQualityDataStep4 {
    public String title;
    public List<EvaluateQualityDataSub> data;
}
