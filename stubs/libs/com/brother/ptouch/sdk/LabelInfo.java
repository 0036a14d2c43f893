/* Stand-in for the Brother P-touch label printer SDK (a network label printer device): printers are placed on the network with attach(), and every printed PDF is recorded. Called members only. */
package com.brother.ptouch.sdk;

public final class LabelInfo {
    private LabelInfo() {
    }

    /** P-touch tape widths. */
    public enum PT { W3_5, W6, W9, W12, W18, W24, W36 }
}
