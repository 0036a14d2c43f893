package v2.rad.inf.mobimap.import_peripheral.core_step.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * A checklist with its steps: what the step screens show and edit, and what is sent back (as
 * JSON) in checkListData / checkInListData.
 */
public class PeripheralDetailModel {
    public String id;
    public String title;
    public String location;
    public String status;
    public List<PeripheralDetailStepModel> data;

    public PeripheralDetailModel() {
    }

    /** Reads the steps from the JSON text of the server's answer. */
    public PeripheralDetailModel(PeripheralDetailModelString model) {
        id = model.id;
        title = model.title;
        location = model.location;
        status = model.status;
        data = TextUtils.isEmpty(model.data) ? null
                : UtilHelper.getGson().fromJson(model.data, new TypeToken<List<PeripheralDetailStepModel>>() {
        }.getType());
    }
}
