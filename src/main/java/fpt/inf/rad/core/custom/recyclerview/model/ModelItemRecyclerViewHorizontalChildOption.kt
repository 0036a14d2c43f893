/*
 * Describes a horizontal-list option that can nest further options of its own type under the
 * "data" key, adding an enable flag to the same selection, index and type fields as the flat
 * model.
 */
package fpt.inf.rad.core.custom.recyclerview.model

import android.graphics.drawable.Drawable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackOptionItem
import java.util.ArrayList

class ModelItemRecyclerViewHorizontalChildOption(
    @Expose(serialize = false, deserialize = false)
    var isChecked: Boolean = false,
    @Expose(serialize = false, deserialize = false)
    var isEnable: Boolean = true,
    @SerializedName("selected")
    var selected: Boolean,
    @SerializedName("index")
    var index: Int,
    @SerializedName("type")
    var type : String,
    icon: Drawable?,
    id: String,
    name: String,
    @SerializedName("data")
    var data : ArrayList<ModelItemRecyclerViewHorizontalChildOption>
) : SpinnerSnackOptionItem(icon, id, name)
