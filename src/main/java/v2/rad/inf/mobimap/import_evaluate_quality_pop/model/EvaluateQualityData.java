/*
 * Groups the six steps of one record; step3 reuses the Step2 shape, and from step4 on each field's
 * type number is one lower than its name.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

public class EvaluateQualityData {
    //Bước 1
    public EvaluateQualityDataStep1 step1;
    //Bước 2
    public EvaluateQualityDataStep2 step2;
    //Bước 3
    public EvaluateQualityDataStep2 step3;
    //Bước 4
    public EvaluateQualityDataStep3 step4;
    //Bước 5
    public EvaluateQualityDataStep4 step5;
    //Bước 6
    public EvaluateQualityDataStep5 step6;
}
