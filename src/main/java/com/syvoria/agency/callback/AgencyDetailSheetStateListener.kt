/*
 * Reports the agency detail menu opening, and closing with an isAuto flag.
 */
package com.syvoria.agency.callback

interface AgencyDetailSheetStateListener {
    fun onMenuOpen()
    fun onMenuClose(isAuto: Boolean)
}
