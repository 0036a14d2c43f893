/*
 * A sub-section: a subtitle and the items listed under it, which are read from the JSON key data1.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

import java.util.List;

public class EvaluateQualityDataSub {
    public List<EvaluateQualityItem> data1;
    public String SubTitle;
}
