/*
 * Callbacks keyed by image index for taking, removing or cancelling an image.
 */
package com.syvoria.rating_pop.adapter

interface OnImageActionListener {
    fun onTakeImage(imageIndex : Int, path : String?)
    fun onRemoveImage(imageIndex : Int)
    fun onImageCancel(imageIndex : Int)
}
