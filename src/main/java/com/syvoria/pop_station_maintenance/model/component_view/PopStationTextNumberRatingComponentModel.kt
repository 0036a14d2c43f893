/*
 * Maps a numeric rating criterion from JSON, holding min, max and status as text with helpers that
 * parse them into numbers. Its validity check uses the parent's check when the history status is
 * true; otherwise it requires a value, a note and enough images.
 */
package com.syvoria.pop_station_maintenance.model.component_view

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import fpt.inf.rad.core.util.LogUtils

class PopStationTextNumberRatingComponentModel : PopStationTextNumberComponentModel() {
	@SerializedName("min")
	var min: String = "0"
	
	@SerializedName("max")
	var max: String = "0"
	
	@SerializedName("status")
	var status: String = "0"
	
	/**
	 * Empty text gives 0. Text that is not numeric makes toFloat throw NumberFormatException.
	 */
	fun minNum(): Float = if (min.isEmpty()) 0f else min.toFloat()
	
	fun maxNum(): Float = if (max.isEmpty()) 0f else max.toFloat()
	
	// status may hold a float text such as "1.0" written by setStatusInt
	fun getStatusInt(): Int = if (status.isEmpty()) 0 else status.toFloat().toInt()
	
	fun setStatusInt(status: Float) {
		this.status = status.toString()
	}
	
	/**
	 * The checks run in order, and only the first failure is logged and returned.
	 */
	override fun isWrongData(): Boolean {
		if (tempHistoryData.status) return super.isWrongData()
		
		return when {
			TextUtils.isEmpty(tempHistoryData.value) -> {
				LogUtils.printDebug("wrong: value - $this")
				true
			}
			isEmptyNote() -> {
				LogUtils.printDebug("wrong: note - $this")
				true
			}
			!hasEnoughImage() -> {
				LogUtils.printDebug("wrong: Image - $this")
				true
			}
			else -> {
				false
			}
		}
	}
	
	override fun toString(): String {
		return "id-title: ${id}-${title}, hasImage: ${hasImage}, " +
				"hasNote: ${hasNote}, value: ${tempHistoryData.value}"
	}
	
}
