/*
 * A title with sub-sections of items; EvaluateQualityData uses it for both step2 and step3.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

import java.util.List;

public class EvaluateQualityDataStep2 {
    public String title;
    public List<EvaluateQualityDataSub> data;
}
