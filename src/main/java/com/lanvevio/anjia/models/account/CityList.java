/*
 * Wraps a public, directly assigned list of CityAllMode entries named City.
 */
package com.lanvevio.anjia.models.account;

import java.io.Serializable;
import java.util.List;

public class CityList implements Serializable {
    public List<CityAllMode> City;
}
