/*
 * Reports a checked or unchecked state to the implementer.
 */
package com.syvoria.ring_truc.listener

interface OnCheckActionButtonCancelListener {
    fun onCheckAction(checked: Boolean)
}
