/*
 * Groups twelve checklist steps, one typed field per step, each a PeripheralBase subclass.
 * getStepList turns them into an ordered list so they can be handled uniformly, and toString
 * renders the whole set as JSON. No step is created here: unset steps stay null.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class PeripheralCheckListModel {

    /**
     * The twelve fields are independent; setting one has no effect on the others, and nothing
     * checks that every step is present.
     */
    private PeripheralStep1 step1;
    private PeripheralStep2 step2;
    private PeripheralStep3 step3;
    private PeripheralStep4 step4;
    private PeripheralStep5 step5;
    private PeripheralStep6 step6;
    private PeripheralStep7 step7;
    private PeripheralStep8 step8;
    private PeripheralStep9 step9;
    private PeripheralStep10 step10;
    private PeripheralStep11 step11;
    private PeripheralStep12 step12;

    public PeripheralCheckListModel() {
    }

    public PeripheralStep1 getStep1() {
        return step1;
    }

    public void setStep1(PeripheralStep1 step1) {
        this.step1 = step1;
    }

    public PeripheralStep2 getStep2() {
        return step2;
    }

    public void setStep2(PeripheralStep2 step2) {
        this.step2 = step2;
    }

    public PeripheralStep3 getStep3() {
        return step3;
    }

    public void setStep3(PeripheralStep3 step3) {
        this.step3 = step3;
    }

    public PeripheralStep4 getStep4() {
        return step4;
    }

    public void setStep4(PeripheralStep4 step4) {
        this.step4 = step4;
    }

    public PeripheralStep5 getStep5() {
        return step5;
    }

    public void setStep5(PeripheralStep5 step5) {
        this.step5 = step5;
    }

    public PeripheralStep6 getStep6() {
        return step6;
    }

    public void setStep6(PeripheralStep6 step6) {
        this.step6 = step6;
    }

    public PeripheralStep7 getStep7() {
        return step7;
    }

    public void setStep7(PeripheralStep7 step7) {
        this.step7 = step7;
    }

    public PeripheralStep8 getStep8() {
        return step8;
    }

    public void setStep8(PeripheralStep8 step8) {
        this.step8 = step8;
    }

    public PeripheralStep9 getStep9() {
        return step9;
    }

    public void setStep9(PeripheralStep9 step9) {
        this.step9 = step9;
    }

    public PeripheralStep10 getStep10() {
        return step10;
    }

    public void setStep10(PeripheralStep10 step10) {
        this.step10 = step10;
    }

    public PeripheralStep11 getStep11() {
        return step11;
    }

    public void setStep11(PeripheralStep11 step11) {
        this.step11 = step11;
    }

    public PeripheralStep12 getStep12() {
        return step12;
    }

    public void setStep12(PeripheralStep12 step12) {
        this.step12 = step12;
    }

    /**
     * Builds a new list on each call, so adding or removing items changes neither this model nor
     * later calls. Because each step type extends PeripheralBase, all twelve fit in one
     * List<PeripheralBase>.
     */
    public List<PeripheralBase> getStepList() {
        List<PeripheralBase> baseList = new ArrayList<>();
        // The list always has twelve slots, and index 0 is step1 through index 11 is step12. A
        // step that was never set is added as null rather than skipped, so callers must check each
        // element for null.
        baseList.add(step1);
        baseList.add(step2);
        baseList.add(step3);
        baseList.add(step4);
        baseList.add(step5);
        baseList.add(step6);
        baseList.add(step7);
        baseList.add(step8);
        baseList.add(step9);
        baseList.add(step10);
        baseList.add(step11);
        baseList.add(step12);
        return baseList;
    }

    @Override
    public String toString() {
        // This builder adds no path/pathFormat exclusion, so step fields with those names are
        // included here even though PeripheralBase.toString leaves them out. Null steps are
        // omitted, since Gson skips nulls by default.
        return new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create().toJson(this);
    }
}
