/*
 * Callback for a click that lands outside a bottom sheet.
 */
package fpt.inf.rad.core.listener

interface OnClickOutsideBottomSheetListener {
    fun onClickOutside()
}
