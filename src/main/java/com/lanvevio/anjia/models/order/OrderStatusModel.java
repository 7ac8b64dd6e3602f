/*
 * Mutable holder for one order-status entry: an identifier, a name, a time, an explanation and a
 * location. Every value is kept as a raw string with no parsing or validation. Each getter returns
 * the stored value as is, and any field may be null.
 */
package com.lanvevio.anjia.models.order;

public class OrderStatusModel {

    private String Ident;
    private String Name;
    private String DTime;
    private String Explanation;
    private String Location;
    public String getIdent() {
        return Ident;
    }

    public void setIdent(String ident) {
        Ident = ident;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDTime() {
        return DTime;
    }

    public void setDTime(String DTime) {
        this.DTime = DTime;
    }

    public String getExplanation() {
        return Explanation;
    }

    public void setExplanation(String Explanation) {
        this.Explanation = Explanation;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

}
