/* Stand-in for the Brother P-touch label printer SDK (a network label printer device): printers are placed on the network with attach(), and every printed PDF is recorded. Called members only. */
package com.brother.ptouch.sdk;

public class NetPrinter {
    public String modelName;
    public String ipAddress;
    public String macAddress;
    public String serNo;
    public String nodeName;
}
