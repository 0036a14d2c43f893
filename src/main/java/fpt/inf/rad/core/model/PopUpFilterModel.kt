/*
 * Describes a popup filter entry whose id and title accessors subclasses can override.
 */
package fpt.inf.rad.core.model

open class PopUpFilterModel(
    var id: String,
    var title: String,
    val enable : Boolean,
    var index: String = "",
    var parentId : String = ""
) {
    open fun id() = id
    open fun title() = title
}
