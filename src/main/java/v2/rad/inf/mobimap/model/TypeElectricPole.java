/*
 * Holds one pole type as an int ID, a name, and optional type and description text. Instances are
 * built through one of two constructors, since there is no no-argument one.
 */
package v2.rad.inf.mobimap.model;

public class TypeElectricPole {
    private int ID;
    private String Name;
    private String Type;

    public String getDescription() {
        return Description;
    }

    /**
     * Leaves Type and Description null until their setters are called.
     */
    public TypeElectricPole(int ID, String name) {
        this.ID = ID;
        Name = name;
    }

    public TypeElectricPole(String description, int ID, String name, String type) {
        Description = description;
        this.ID = ID;
        Name = name;
        Type = type;
    }

    private String Description;

    public void setDescription(String description) {
        Description = description;
    }

    public int getId() {
        return ID;
    }
    /**
     * Returns the ID as decimal text, so an ID of 7 gives "7".
     */
    public String getStringId() {
        return String.valueOf(ID);
    }


    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

}
