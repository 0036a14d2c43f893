/*
 * Follows a contract-code search through its start, error, empty query, result with a hasResult
 * flag, and completion.
 */
package com.syvoria.agency.callback

import com.syvoria.agency.model.AgencyContractCodeItemModel

interface OnSearchAgencyContractCodeResult {
    fun onSearching()
    fun onSearchError(message: String)
    fun onSearchResult(data: MutableList<AgencyContractCodeItemModel>?, hasResult: Boolean)
    fun onSearchQueryEmpty()
    fun onSearchComplete()
}
