/*
 * Callbacks keyed by image index, where adding an image also passes a path string.
 */
package com.syvoria.survey_peripheral.adapter

interface OnImageActionListener {
    fun onRemoveImage(imageIndex: Int)
    fun onImageCancel(imageIndex: Int)
    fun onAddImage(imageIndex: Int, path: String)
}
