/*
 * Turns the device's cached fixes into an address without asking for a new location. address picks
 * the last-known location with the latest timestamp among the enabled providers and
 * reverse-geocodes it, in Locale.CHINA, to at most one Address. getCity and getArea read the
 * locality and sub-locality from it.
 */
package com.gartatix.ml.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Where this device is, from the newest last-known location of its providers: the city
 * (getCity) or the district (getArea). Null when there is no location, no permission or no
 * geocoder.
 */
public class LocationUtil {

    private LocationUtil() {
    }

    public static String getCity(Context context) {
        Address address = address(context);
        return address == null ? null : address.getLocality();
    }

    public static String getArea(Context context) {
        Address address = address(context);
        return address == null ? null : address.getSubLocality();
    }

    private static Address address(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            // getProviders(true) lists only enabled providers. A provider with no cached fix
            // returns null and is skipped.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            if (newest == null || !Geocoder.isPresent()) {
                return null;
            }
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (SecurityException | IOException e) {
            return null;
        }
    }
}
