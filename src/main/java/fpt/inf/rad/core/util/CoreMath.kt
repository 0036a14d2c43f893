package fpt.inf.rad.core.util

import kotlin.math.abs
import kotlin.math.roundToLong

object CoreMath {
    fun round(value: Double, places: Int): Double {
        require(places >= 0)

        // Example: round(1.236, 2) turns 123.6 into 124, giving 1.24. value * factor must fit in
        // a Long for roundToLong.
        val factor = Math.pow(10.0, places.toDouble()).toLong()
        return (value * factor).roundToLong() / factor.toDouble()
    }
    fun numberDecimalDouble(doubleValue: Double): Int {
        val valueString = abs(doubleValue).toString()
        // Counts characters after '.' in toString. Example: 2.5 gives 1, and 3.0 also gives 1.
        return valueString.length - valueString.indexOf('.') - 1
    }
}
