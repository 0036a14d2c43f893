package v2.rad.inf.mobimap.model;

/**
 * A search suggestion: the name and, for rings and contracts, its id.
 */
public class AutoNameModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** What a spinner shows. */
    @Override
    public String toString() {
        return name;
    }
}
