/*
 * Result callback for loading core cable details: a nullable model on success, or a nullable error
 * message.
 */
package com.syvoria.ring_truc.listener

import com.syvoria.ring_truc.model.DetailCoreCableModel

interface OnGetDetailCoreCableListener {
    fun onGetDetailCoreCableSuccess(detailCoreCableModel: DetailCoreCableModel?)
    fun onGetDetailCoreCableError(error: String?)
}
