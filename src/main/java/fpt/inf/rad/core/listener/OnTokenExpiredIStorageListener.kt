/*
 * Notified when the IStorage token has expired.
 */
package fpt.inf.rad.core.listener

interface OnTokenExpiredIStorageListener {

    fun onTokenExpired()
}
