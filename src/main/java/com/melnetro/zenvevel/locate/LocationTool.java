/*
 * Finds where the device is and hands the listener an Address. locate() first reports whether
 * locating can start, which needs a location permission and a switched-on provider. It then
 * resolves the provider's last known fix at once or, if there is none, waits for one single update
 * on the main looper. resolve() asks the Geocoder for one address and falls back to a bare Address
 * holding only the coordinates, so the listener gets a non-null Address once a fix arrives.
 * onDestroy() cancels a pending update and drops the listener.
 */
package com.melnetro.zenvevel.locate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * Finds the device's city for a moment: the last known (or one fresh) network/GPS location,
 * turned into an address by the Geocoder.
 */
public class LocationTool {

    /**
     * onLocateEnabled is called first, synchronously inside locate(). onLocateFinished follows
     * only when locating was enabled, possibly later on the main thread.
     */
    public interface OnLocationToolListener {
        void onLocateFinished(Address address);

        /** Whether locating could start (location on and permitted). */
        void onLocateEnabled(boolean result);
    }

    private final Context context;
    private final LocationManager locationManager;
    private OnLocationToolListener listener;
    /**
     * Non-null only while a single update is pending, so onDestroy knows there is something to
     * cancel.
     */
    private LocationListener updateListener;

    public LocationTool(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setOnLocationToolListener(OnLocationToolListener listener) {
        this.listener = listener;
    }

    /** Whether a location provider is switched on. */
    public boolean isLocationEnabled() {
        // The system may return no LocationManager; that counts as switched off, so locate() stops
        // before using it.
        if (locationManager == null) return false;
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    public void locate() {
        // Either the coarse or the fine permission is enough. This check is what guards the
        // location calls below the suppressed lint warning.
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean enabled = permitted && isLocationEnabled();
        // The listener hears the outcome even when it is false, before the early return.
        if (listener != null) listener.onLocateEnabled(enabled);
        if (!enabled) return;
        // Network is preferred when it is on; otherwise GPS must be on, because isLocationEnabled
        // just passed.
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            resolve(last);
            return;
        }
        // Removes itself on the first fix and clears the field, so a later onDestroy has nothing
        // left to cancel.
        updateListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationManager.removeUpdates(this);
                updateListener = null;
                resolve(location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        locationManager.requestSingleUpdate(provider, updateListener, Looper.getMainLooper());
    }

    private void resolve(Location location) {
        Address address = null;
        try {
            // getFromLocation runs synchronously on the calling thread, which is the main looper
            // when the fix came from the update. Any exception or empty result leaves address
            // null.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) address = addresses.get(0);
        } catch (Exception ignored) {
        }
        // Without geocoding, the listener still gets the coordinates. The bare Address has no
        // locality, region or country, so getCityName returns "" for it.
        if (address == null) {
            address = new Address(Locale.getDefault());
            address.setLatitude(location.getLatitude());
            address.setLongitude(location.getLongitude());
        }
        if (listener != null) listener.onLocateFinished(address);
    }

    /** The city of the address (else its region, else its country), "" if none. */
    public static String getCityName(Address address) {
        if (address == null) return "";
        if (!TextUtils.isEmpty(address.getLocality())) return address.getLocality();
        if (!TextUtils.isEmpty(address.getSubAdminArea())) return address.getSubAdminArea();
        if (!TextUtils.isEmpty(address.getAdminArea())) return address.getAdminArea();
        return address.getCountryName() == null ? "" : address.getCountryName();
    }

    public void onDestroy() {
        if (updateListener != null && locationManager != null) {
            locationManager.removeUpdates(updateListener);
            updateListener = null;
        }
        listener = null;
    }
}
