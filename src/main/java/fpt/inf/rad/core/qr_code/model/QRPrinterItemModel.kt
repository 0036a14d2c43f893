/*
 * Holds one printable QR entry: an optional display name and its encoded content.
 */
package fpt.inf.rad.core.qr_code.model

data class QRPrinterItemModel(var name: String = "", var content : String = "")
