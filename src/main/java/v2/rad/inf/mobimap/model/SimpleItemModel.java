package v2.rad.inf.mobimap.model;

/**
 * An item of a server option list: its id and the title shown.
 */
public class SimpleItemModel {
    public String id;
    public String title;

    public SimpleItemModel() {
    }

    public SimpleItemModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
