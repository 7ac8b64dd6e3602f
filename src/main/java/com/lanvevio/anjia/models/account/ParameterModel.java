package com.lanvevio.anjia.models.account;

import java.io.Serializable;
import java.util.Objects;

/**
 * One measurement of a door size: key names it ("Width", or "key<n>" for one the user added), name
 * is the label shown, value is in millimetres.
 */
public class ParameterModel implements Serializable {
    private String key;
    private String name;
    private long value;

    public ParameterModel() {
    }

    public ParameterModel(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public ParameterModel(String name, String key, long value) {
        this.name = name;
        this.key = key;
        this.value = value;
    }

    /**
     * Overloads equals(Object) as AddressModel does: key, name and value are compared.
     */
    public boolean equals(ParameterModel parameterModel) {
        return parameterModel != null &&
                Objects.equals(this.key, parameterModel.getKey()) &&
                Objects.equals(this.name, parameterModel.getName()) &&
                this.value == parameterModel.getValue();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
