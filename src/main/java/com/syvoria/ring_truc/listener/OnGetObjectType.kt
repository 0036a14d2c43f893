/*
 * Delivers loaded object type items tagged with a type string, or a nullable failure message.
 */
package com.syvoria.ring_truc.listener

import com.syvoria.ring_truc.model.ItemsTypeModel

interface OnGetObjectType {
    fun onGetDataSuccess(itemsTypeModel: ArrayList<ItemsTypeModel>, type: String)
    fun onGetDataFail(message: String?)
}
