/*
 * Mutable holder of one closure's details: name, address and two text values next to four int
 * counters, each set and read through a plain getter/setter pair with nothing linking them.
 */
package v2.rad.inf.mobimap.model;

/**
 * A splice closure (măng xông) with its port figures.
 */
public class ManChonModel {
    private String name;
    private String address;
    private int capacity;
    /**
     * Length and data use are kept as text, so any unit or formatting comes with the value and
     * nothing here parses it.
     */
    private String length;
    private String dataUse;
    /**
     * The three port counters are independent ints defaulting to 0; nothing ties them to capacity
     * or to each other.
     */
    private int portFree;
    private int portFail;
    private int portDied;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getDataUse() {
        return dataUse;
    }

    public void setDataUse(String dataUse) {
        this.dataUse = dataUse;
    }

    public int getPortFree() {
        return portFree;
    }

    public void setPortFree(int portFree) {
        this.portFree = portFree;
    }

    public int getPortFail() {
        return portFail;
    }

    public void setPortFail(int portFail) {
        this.portFail = portFail;
    }

    public int getPortDied() {
        return portDied;
    }

    public void setPortDied(int portDied) {
        this.portDied = portDied;
    }
}
