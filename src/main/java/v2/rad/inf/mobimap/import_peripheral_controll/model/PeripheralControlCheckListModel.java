/*
 * Groups the twelve step objects of one checklist and lets callers set and read each step
 * separately. It also exposes the steps in order as a list, or as a single JSON string. Each step
 * is kept in its own typed field, and every step type can be added where a PeripheralControlBase
 * is expected. Unlike the steps it holds, this class is not Parcelable.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class PeripheralControlCheckListModel {
    private PeripheralControlStep1 step1;
    private PeripheralControlStep2 step2;
    private PeripheralControlStep3 step3;
    private PeripheralControlStep4 step4;
    private PeripheralControlStep5 step5;
    private PeripheralControlStep6 step6;
    private PeripheralControlStep7 step7;
    private PeripheralControlStep8 step8;
    private PeripheralControlStep9 step9;
    private PeripheralControlStep10 step10;
    private PeripheralControlStep11 step11;
    private PeripheralControlStep12 step12;

    public PeripheralControlStep1 getStep1() {
        return step1;
    }

    public void setStep1(PeripheralControlStep1 step1) {
        this.step1 = step1;
    }

    public PeripheralControlStep2 getStep2() {
        return step2;
    }

    public void setStep2(PeripheralControlStep2 step2) {
        this.step2 = step2;
    }

    public PeripheralControlStep3 getStep3() {
        return step3;
    }

    public void setStep3(PeripheralControlStep3 step3) {
        this.step3 = step3;
    }

    public PeripheralControlStep4 getStep4() {
        return step4;
    }

    public void setStep4(PeripheralControlStep4 step4) {
        this.step4 = step4;
    }

    public PeripheralControlStep5 getStep5() {
        return step5;
    }

    public void setStep5(PeripheralControlStep5 step5) {
        this.step5 = step5;
    }

    public PeripheralControlStep6 getStep6() {
        return step6;
    }

    public void setStep6(PeripheralControlStep6 step6) {
        this.step6 = step6;
    }

    public PeripheralControlStep7 getStep7() {
        return step7;
    }

    public void setStep7(PeripheralControlStep7 step7) {
        this.step7 = step7;
    }

    public PeripheralControlStep8 getStep8() {
        return step8;
    }

    public void setStep8(PeripheralControlStep8 step8) {
        this.step8 = step8;
    }

    public PeripheralControlStep9 getStep9() {
        return step9;
    }

    public void setStep9(PeripheralControlStep9 step9) {
        this.step9 = step9;
    }

    public PeripheralControlStep10 getStep10() {
        return step10;
    }

    public void setStep10(PeripheralControlStep10 step10) {
        this.step10 = step10;
    }

    public PeripheralControlStep11 getStep11() {
        return step11;
    }

    public void setStep11(PeripheralControlStep11 step11) {
        this.step11 = step11;
    }

    public PeripheralControlStep12 getStep12() {
        return step12;
    }

    public void setStep12(PeripheralControlStep12 step12) {
        this.step12 = step12;
    }

    /**
     * Builds a new list of exactly twelve entries on each call, where index 0 holds step1 and
     * index 11 holds step12. Steps that were never set stay in the list as null entries, so
     * callers must check each element rather than rely on the size. Adding to or removing from the
     * returned list does not change the fields.
     */
    public List<PeripheralControlBase> getStepList(){
        List<PeripheralControlBase> list = new ArrayList<>();
        list.add(step1);
        list.add(step2);
        list.add(step3);
        list.add(step4);
        list.add(step5);
        list.add(step6);
        list.add(step7);
        list.add(step8);
        list.add(step9);
        list.add(step10);
        list.add(step11);
        list.add(step12);
        return list;
    }

    @Override
    public String toString() {
        // This Gson serializes nested steps reflectively, not through their own toString. The path
        // and pathFormat exclusion in the step base class therefore does not apply here. By Gson's
        // default, null steps are left out of the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
        return gson.toJson(this);
    }
}
