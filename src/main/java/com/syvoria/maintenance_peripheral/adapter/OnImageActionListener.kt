/*
 * Callbacks that report by image index: an added image's path, a removal, or a cancelled capture.
 */
package com.syvoria.maintenance_peripheral.adapter

interface OnImageActionListener {
    fun onAddImage(imageIndex: Int, path: String)
    fun onRemoveImage(imageIndex: Int)
    fun onImageCancel(imageIndex: Int)
}
