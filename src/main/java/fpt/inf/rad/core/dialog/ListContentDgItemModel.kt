/*
 * Holds one row for ListContentDgAdapter: a required title and two nullable texts.
 */
package fpt.inf.rad.core.dialog

data class ListContentDgItemModel(
    val title: String,
    val description: String?,
    val rightText: String?
)
