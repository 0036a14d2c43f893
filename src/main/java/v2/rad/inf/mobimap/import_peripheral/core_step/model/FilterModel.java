package v2.rad.inf.mobimap.import_peripheral.core_step.model;

/**
 * A checklist type to filter the peripheral lists by: its type id (tapdiem, manchon, tucap, cap,
 * hambe) and the name shown.
 */
public class FilterModel {
    private final String id;
    private final String name;

    public FilterModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
