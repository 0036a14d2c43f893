package com.syvoria.component_maintenance.model.component_view

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

//calculator with max and min
class CompMaintenanceTextNumberRatingComponentModel : CompMaintenanceTextNumberComponentModel() {//tính toán
    @SerializedName("min")
    var min = "0"//giá trị min
    @SerializedName("max")
    var max = "0"//giá trị max
    @SerializedName("status")
    var status = "0"//trạng thái
    //get min number
    fun minNum(): Float {
        // Empty text counts as 0; any other non-numeric text makes toFloat throw
        // NumberFormatException.
        return if (min.isEmpty()) 0f else min.toFloat()
    }
    //get max number
    fun maxNum(): Float {
        return if (max.isEmpty()) 0f else max.toFloat()
    }
    //lấy trạng thái dạng số
    fun getStatusInt(): Int {
        // Parsed as Float first so "2.0" is accepted; the fraction is dropped, so "2.7" gives 2.
        return if (status.isEmpty()) 0 else status.toFloat().toInt()
    }
    //settng trạng thái
    fun setStatusInt(status: Float) {
        this.status = status.toString()
    }

    //chưa đạt mà chưa có giá trị thì dữ liệu sai
    override fun isWrongData(): Boolean {
        // A child that has not passed and has no value is wrong whatever the base check says.
        if (!tempHistoryData.status && TextUtils.isEmpty(tempHistoryData.value)) {
            return true
        }
        return super.isWrongData()
    }
}
