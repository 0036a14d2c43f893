package com.fpt.inf.maintenance_noc_device.adapter

/**
 * Every index is an adapter position captured when the row was bound.
 */
interface OnImageActionListener {
    /**
     * image added
     */
    fun onAddImage(imageIndex: Int, path: String)

    /**
     * remove image click
     */
    fun onRemoveImage(imageIndex: Int)

    /**
     * image capture cancelled
     */
    fun onImageCancel(imageIndex: Int)

}
