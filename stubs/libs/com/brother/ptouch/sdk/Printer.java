/* Stand-in for the Brother P-touch label printer SDK (a network label printer device): printers are placed on the network with attach(), and every printed PDF is recorded. Called members only. */
package com.brother.ptouch.sdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Printer {
    /** A PDF that reached a printer, with the settings it was printed with. */
    public static final class Job {
        public final NetPrinter printer;
        public final PrinterInfo settings;
        public final byte[] pdf;

        Job(NetPrinter printer, PrinterInfo settings, byte[] pdf) {
            this.printer = printer;
            this.settings = settings;
            this.pdf = pdf;
        }
    }

    private static final List<NetPrinter> network = new ArrayList<>();
    private static final List<Job> printed = new ArrayList<>();
    private static PrinterStatus lastResult;

    private PrinterInfo info = new PrinterInfo();
    private boolean communicating;
    private volatile boolean cancelled;

    /** Places a printer on the network (the stand-in's device list). */
    public static synchronized void attach(NetPrinter printer) {
        network.add(printer);
    }

    /** Takes every printer off the network and forgets the printed jobs. */
    public static synchronized void reset() {
        network.clear();
        printed.clear();
        lastResult = null;
    }

    public static synchronized List<Job> printed() {
        return new ArrayList<>(printed);
    }

    public static synchronized PrinterStatus getResult() {
        return lastResult;
    }

    public PrinterInfo getPrinterInfo() {
        return info;
    }

    public boolean setPrinterInfo(PrinterInfo info) {
        this.info = info;
        return true;
    }

    /** The printers on the network whose model name is the given one. */
    public NetPrinter[] getNetPrinters(String modelName) {
        synchronized (Printer.class) {
            List<NetPrinter> found = new ArrayList<>();
            for (NetPrinter p : network) if (p.modelName != null && p.modelName.equals(modelName)) found.add(p);
            lastResult = status(found.isEmpty() ? PrinterInfo.ErrorCode.ERROR_BROTHER_PRINTER_NOT_FOUND : PrinterInfo.ErrorCode.ERROR_NONE);
            return found.toArray(new NetPrinter[0]);
        }
    }

    public boolean startCommunication() {
        communicating = true;
        cancelled = false;
        return true;
    }

    public boolean endCommunication() {
        communicating = false;
        return true;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Prints the pages of a PDF on the printer at the settings' address. */
    public PrinterStatus printPdfFile(String path, int page) {
        synchronized (Printer.class) {
            PrinterStatus result;
            NetPrinter target = null;
            for (NetPrinter p : network) {
                if (p.ipAddress != null && p.ipAddress.equals(info.ipAddress)
                        && p.macAddress != null && p.macAddress.equalsIgnoreCase(info.macAddress)) target = p;
            }
            File file = new File(path);
            if (cancelled) {
                result = status(PrinterInfo.ErrorCode.ERROR_CANCEL);
            } else if (target == null) {
                result = status(PrinterInfo.ErrorCode.ERROR_NOT_MATCH_ADDRESS);
            } else if (!file.isFile()) {
                result = status(PrinterInfo.ErrorCode.ERROR_FILE_NOT_FOUND);
            } else {
                try {
                    printed.add(new Job(target, info.copy(), Files.readAllBytes(file.toPath())));
                    result = status(PrinterInfo.ErrorCode.ERROR_NONE);
                } catch (IOException e) {
                    result = status(PrinterInfo.ErrorCode.ERROR_FILE_NOT_FOUND);
                }
            }
            lastResult = result;
            return result;
        }
    }

    private static PrinterStatus status(PrinterInfo.ErrorCode code) {
        PrinterStatus status = new PrinterStatus();
        status.errorCode = code;
        status.message = code.name();
        return status;
    }
}
