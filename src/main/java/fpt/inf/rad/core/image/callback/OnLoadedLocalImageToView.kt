/*
 * Single-method callback that receives a local file path and an integer action request type.
 */
package fpt.inf.rad.core.image.callback

interface OnLoadedLocalImageToView {
    fun onLoadedLocalImageToView(pathFile: String, actionRequestType: Int)
}
