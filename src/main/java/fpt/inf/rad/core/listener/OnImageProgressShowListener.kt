/*
 * Reports whether showing an image with its progress succeeded or failed.
 */
package fpt.inf.rad.core.listener

interface OnImageProgressShowListener {

    fun onShowSuccess()

    fun onShowFailed()
}
