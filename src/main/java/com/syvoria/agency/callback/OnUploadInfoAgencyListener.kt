/*
 * Follows an agency upload from start to completion; a failure also carries an up-link message and
 * flag.
 */
package com.syvoria.agency.callback

interface OnUploadInfoAgencyListener {
    fun onUploadInfoAgencyStart()

    fun onUploadInfoAgencySuccess(message: String)

    fun onUploadInfoAgencyFailed(message: String, messageUpLinkId: String, isUpLinkError: Boolean)

    fun onUploadInfoAgencyComplete()
}
