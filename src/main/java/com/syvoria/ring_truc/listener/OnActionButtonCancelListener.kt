/*
 * Callback for a cancel or close button click.
 */
package com.syvoria.ring_truc.listener

interface OnActionButtonCancelListener {
    fun onClickButtonCancelClose()
}
