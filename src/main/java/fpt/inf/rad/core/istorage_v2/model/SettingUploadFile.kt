/*
 * Holds upload retry options, with retrying enabled by default and a count of one.
 */
package fpt.inf.rad.core.istorage_v2.model

class SettingUploadFile(var isRetryEnable: Boolean = true, var retryCount: Int = 1)
