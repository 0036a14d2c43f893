package fpt.inf.rad.core.qr_code.model;

/**
 * What is reported to the server about a label print.
 */
public class QRPrintInfoModel {
    private int CopyNum;

    public int getCopyNum() {
        return CopyNum;
    }

    public void setCopyNum(int copyNum) {
        CopyNum = copyNum;
    }
}
