/*
 * Serializable record of one log entry: a time string, an explanation, an ident, a name and a
 * LocationModel. The field names are capitalized. Every setter except setDTime assigns without
 * this, which works because its lower-case parameter name differs from the field.
 */
package com.lanvevio.anjia.models.order;

import java.io.Serializable;

public class StaLogModel implements Serializable {
    private String DTime;
    private String Explanation;
    private String Ident;
    private LocationModel Location;
    private String Name;

    public String getDTime() {
        return DTime;
    }

    public String getExplanation() {
        return Explanation;
    }

    public String getIdent() {
        return Ident;
    }

    public LocationModel getLocation() {
        return Location;
    }

    public String getName() {
        return Name;
    }

    public void setDTime(String DTime) {
        this.DTime = DTime;
    }

    public void setExplanation(String explanation) {
        Explanation = explanation;
    }

    public void setIdent(String ident) {
        Ident = ident;
    }

    public void setLocation(LocationModel location) {
        Location = location;
    }

    public void setName(String name) {
        Name = name;
    }
}
