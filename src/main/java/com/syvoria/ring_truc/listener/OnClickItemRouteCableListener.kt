/*
 * Separate click callbacks for free, used and bad cable cores.
 */
package com.syvoria.ring_truc.listener

interface OnClickItemRouteCableListener {
    fun onCoreFreeClick()
    fun onCoreUsedClick()
    fun onCoreBadClick()
}
