/* Stand-in for the Brother P-touch label printer SDK (a network label printer device): printers are placed on the network with attach(), and every printed PDF is recorded. Called members only. */
package com.brother.ptouch.sdk;

/**
 * Only the listed settings exist, as plain public fields with the defaults set here; copy() gives
 * each recorded print job its own snapshot of them.
 */
public class PrinterInfo {
    public enum Model { PT_E550W, PT_P750W, QL_820NWB }

    public enum Port { NET, BLUETOOTH, USB }

    public enum Orientation { PORTRAIT, LANDSCAPE }

    public enum PrintQuality { LOW_RESOLUTION, NORMAL, DOUBLE_SPEED, HIGH_RESOLUTION }

    public enum ErrorCode {
        ERROR_NONE, ERROR_NOT_SAME_MODEL, ERROR_BROTHER_PRINTER_NOT_FOUND, ERROR_PAPER_EMPTY,
        ERROR_BATTERY_EMPTY, ERROR_COMMUNICATION_ERROR, ERROR_OVERHEAT, ERROR_PAPER_JAM,
        ERROR_HIGH_VOLTAGE_ADAPTER, ERROR_CHANGE_CASSETTE, ERROR_FEED_OR_CASSETTE_EMPTY,
        ERROR_SYSTEM_ERROR, ERROR_NO_CASSETTE, ERROR_WRONG_CASSETTE_DIRECT, ERROR_CREATE_SOCKET_FAILED,
        ERROR_CONNECT_SOCKET_FAILED, ERROR_GET_OUTPUT_STREAM_FAILED, ERROR_GET_INPUT_STREAM_FAILED,
        ERROR_CLOSE_SOCKET_FAILED, ERROR_OUT_OF_MEMORY, ERROR_SET_OVER_MARGIN, ERROR_NO_SD_CARD,
        ERROR_FILE_NOT_SUPPORTED, ERROR_EVALUATION_TIMEUP, ERROR_WRONG_CUSTOM_INFO, ERROR_NO_ADDRESS,
        ERROR_NOT_MATCH_ADDRESS, ERROR_FILE_NOT_FOUND, ERROR_TEMPLATE_FILE_NOT_MATCH_MODEL,
        ERROR_TEMPLATE_NOT_TRANS_MODEL, ERROR_COVER_OPEN, ERROR_WRONG_LABEL, ERROR_PORT_NOT_SUPPORTED,
        ERROR_WRONG_TEMPLATE_KEY, ERROR_BUSY, ERROR_TEMPLATE_NOT_PRINT_MODEL, ERROR_CANCEL,
        ERROR_PRINTER_SETTING_NOT_SUPPORTED, ERROR_INVALID_PARAMETER, ERROR_INTERNAL_ERROR
    }

    public Model printerModel = Model.PT_E550W;
    public Port port = Port.NET;
    public String ipAddress = "";
    public String macAddress = "";
    public Orientation orientation = Orientation.LANDSCAPE;
    public PrintQuality printQuality = PrintQuality.NORMAL;
    public int numberOfCopies = 1;
    public int labelNameIndex;
    public int customPaperLength;
    public int labelMargin;
    public boolean isAutoCut = true;
    public boolean isCutAtEnd = true;
    public boolean isLabelEndCut;

    PrinterInfo copy() {
        PrinterInfo c = new PrinterInfo();
        c.printerModel = printerModel;
        c.port = port;
        c.ipAddress = ipAddress;
        c.macAddress = macAddress;
        c.orientation = orientation;
        c.printQuality = printQuality;
        c.numberOfCopies = numberOfCopies;
        c.labelNameIndex = labelNameIndex;
        c.customPaperLength = customPaperLength;
        c.labelMargin = labelMargin;
        c.isAutoCut = isAutoCut;
        c.isCutAtEnd = isCutAtEnd;
        c.isLabelEndCut = isLabelEndCut;
        return c;
    }
}
