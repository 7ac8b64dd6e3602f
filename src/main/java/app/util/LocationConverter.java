/*
 * Copies a GPS address into a city model, mapping the district to the city and turning the
 * coordinates into strings; a null input gives null.
 */
package app.util;

import com.lanvevio.anjia.models.account.CityAllMode;
import com.lanvevio.anjia.models.account.GPSAddressModel;

public class LocationConverter {
    public static CityAllMode toCityMode(GPSAddressModel addressModel) {
        if (addressModel != null) {
            CityAllMode model = new CityAllMode();
            model.setCity(addressModel.getDistrict());
            model.setCode(addressModel.getCode());
            // Appending "" converts each coordinate to its string form.
            model.setlAT(addressModel.getlAT() + "");
            model.setlNG(addressModel.getlNG() + "");
            model.setProvince(addressModel.getProvince());
            return model;
        }
        return null;
    }
}
