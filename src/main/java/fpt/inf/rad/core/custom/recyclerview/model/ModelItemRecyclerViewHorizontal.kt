/*
 * Holds one option of a horizontal list: Gson reads and writes selected, index and type under
 * their JSON keys, while icon, id and name go to the SpinnerSnackOptionItem constructor.
 */
package fpt.inf.rad.core.custom.recyclerview.model

import android.graphics.drawable.Drawable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackOptionItem

class ModelItemRecyclerViewHorizontal(
    @Expose(serialize = false, deserialize = false)
    var isChecked: Boolean = false,
    @SerializedName("selected")
    var selected: Boolean,
    @SerializedName("index")
    var index: Int,
    @SerializedName("type")
    var type: String,
    icon: Drawable?,
    id: String,
    name: String
) : SpinnerSnackOptionItem(icon, id, name)
