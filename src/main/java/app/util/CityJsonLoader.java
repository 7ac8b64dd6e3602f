/*
 * Reads a text file from the app assets into one string, with a shortcut for allcity.json.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CityJsonLoader {

    public static String readAllCityJson(Context context) {
        return readAssetText(context,"allcity.json");
    }

    /**
     * Lines are appended without separators, so "a\nb" is returned as "ab"; any exception, such as
     * a missing asset, returns null instead of throwing.
     */
    public static String readAssetText(Context context,String filename) {
        try {
            InputStream in = context.getAssets().open(filename);
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer("");
            String str;
            long time = System.currentTimeMillis();
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            time = System.currentTimeMillis();
            reader.close();
            inputStreamReader.close();
            in.close();
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
