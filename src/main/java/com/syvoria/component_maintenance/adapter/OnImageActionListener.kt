/*
 * Callbacks from CompMultiImageAdapter, each given the index of the image row involved.
 */
package com.syvoria.component_maintenance.adapter

interface OnImageActionListener {
    fun onTakeImage(imageIndex: Int, path: String)
    fun onImageCancel(imageIndex: Int)
    fun onRemoveImage(imageIndex: Int)
}
