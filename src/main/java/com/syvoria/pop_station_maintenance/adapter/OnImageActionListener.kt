/*
 * Callback contract for taking, removing or cancelling an image, each call identified by the
 * image's index.
 */
package com.syvoria.pop_station_maintenance.adapter

interface OnImageActionListener {
    fun onTakeImage(imageIndex: Int, path: String)
    fun onRemoveImage(imageIndex: Int)
    fun onImageCancel(imageIndex: Int)
}
