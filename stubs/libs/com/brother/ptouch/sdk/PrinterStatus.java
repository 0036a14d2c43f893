/* Stand-in for the Brother P-touch label printer SDK (a network label printer device): printers are placed on the network with attach(), and every printed PDF is recorded. Called members only. */
package com.brother.ptouch.sdk;

public class PrinterStatus {
    public PrinterInfo.ErrorCode errorCode = PrinterInfo.ErrorCode.ERROR_NONE;
    public String message;
}
