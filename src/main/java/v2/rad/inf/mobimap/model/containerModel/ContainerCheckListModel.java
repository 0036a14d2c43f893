/*
 * Groups eleven step objects, ContainerStep1 through ContainerStep11, into one checklist. It
 * exposes them through accessors, flattens them in step order with getStepList and renders the
 * whole set as JSON with toString. Every step type is added to a List<ContainerBase>, so each one
 * is a ContainerBase and carries its title, note and images.
 */
package v2.rad.inf.mobimap.model.containerModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ContainerCheckListModel {
    private ContainerStep1 step1;
    private ContainerStep2 step2;
    private ContainerStep3 step3;
    private ContainerStep4 step4;
    private ContainerStep5 step5;
    private ContainerStep6 step6;
    private ContainerStep7 step7;
    private ContainerStep8 step8;
    private ContainerStep9 step9;
    private ContainerStep10 step10;
    private ContainerStep11 step11;

    public ContainerStep1 getStep1() {
        return step1;
    }

    public void setStep1(ContainerStep1 step1) {
        this.step1 = step1;
    }

    public ContainerStep2 getStep2() {
        return step2;
    }

    public void setStep2(ContainerStep2 step2) {
        this.step2 = step2;
    }

    public ContainerStep3 getStep3() {
        return step3;
    }

    public void setStep3(ContainerStep3 step3) {
        this.step3 = step3;
    }

    public ContainerStep4 getStep4() {
        return step4;
    }

    public void setStep4(ContainerStep4 step4) {
        this.step4 = step4;
    }

    public ContainerStep5 getStep5() {
        return step5;
    }

    public void setStep5(ContainerStep5 step5) {
        this.step5 = step5;
    }

    public ContainerStep6 getStep6() {
        return step6;
    }

    public void setStep6(ContainerStep6 step6) {
        this.step6 = step6;
    }

    public ContainerStep7 getStep7() {
        return step7;
    }

    public void setStep7(ContainerStep7 step7) {
        this.step7 = step7;
    }

    public ContainerStep8 getStep8() {
        return step8;
    }

    public void setStep8(ContainerStep8 step8) {
        this.step8 = step8;
    }

    public ContainerStep9 getStep9() {
        return step9;
    }

    public void setStep9(ContainerStep9 step9) {
        this.step9 = step9;
    }

    public ContainerStep10 getStep10() {
        return step10;
    }

    public void setStep10(ContainerStep10 step10) {
        this.step10 = step10;
    }

    public ContainerStep11 getStep11() {
        return step11;
    }

    public void setStep11(ContainerStep11 step11) {
        this.step11 = step11;
    }

    /**
     * Builds a new eleven-entry list on each call, with step1 at index 0 through step11 at index
     * 10. Unset steps stay in their slot as null, so callers must null-check, and changing the
     * returned list does not replace any step here.
     */
    public List<ContainerBase> getStepList() {
        List<ContainerBase> list = new ArrayList<>();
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
        return list;
    }

    @Override
    public String toString() {
        // Only static fields are excluded, and Gson drops null fields by default, so unset steps
        // are absent from the text. Nested steps are written by this Gson rather than by
        // ContainerBase.toString, so fields named path or pathFormat are included here.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
        return gson.toJson(this);
    }
}
