package v2.rad.inf.mobimap.model;

/**
 * A free port of a tap point: its number and id.
 */
public class ListPortModel {
    private int port;
    private int portID;

    public ListPortModel() {
    }

    public ListPortModel(int port, int portID) {
        this.port = port;
        this.portID = portID;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPortID() {
        return portID;
    }

    public void setPortID(int portID) {
        this.portID = portID;
    }

    /** What a spinner shows. */
    @Override
    public String toString() {
        return String.valueOf(port);
    }
}
