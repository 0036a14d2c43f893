package v2.rad.inf.mobimap.model;

/**
 * A service type offered when booking an ADSL port.
 */
public class ListSaleModel {
    private String name;
    private int id;

    public ListSaleModel() {
    }

    public ListSaleModel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** What a spinner shows. */
    @Override
    public String toString() {
        return name;
    }
}
