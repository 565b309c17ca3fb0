/*
 * Keeps one LocationManager wrapper per Application context, with two ways to read the position.
 * start registers a long-lived listener that overwrites the shared last field, and the getters
 * fall back to the providers' cached fixes while last is still empty. getLocation first uses a
 * cached fix under two minutes old; otherwise it asks one provider for a single fix and races it
 * against a fifteen-second timer, and a shared done flag lets only the first of the two act. Every
 * answer reaches callers through deliver, posted to the main looper, while the address lookup runs
 * on its own thread.
 */
package com.callenix.peiwan.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's position, from Android's LocationManager (network or GPS). {@link #start()} keeps
 * the last position up to date for {@link #getLatitude()} / {@link #getLongitude()} (0 until a
 * position is known); {@link #getLocation} gets a fresh one and tells its address. Needs the
 * location permission; without it nothing is known.
 */
public class LocationUtil {

    /**
     * Passed to requestLocationUpdates as the minimum time between updates and the minimum
     * distance moved before a new update.
     */
    private static final long UPDATE_INTERVAL_MS = 60 * 1000;
    private static final float UPDATE_DISTANCE_M = 100;
    /**
     * How long getLocation waits for a single fix before it falls back to the older known fix or
     * reports a timeout.
     */
    private static final long FIX_TIMEOUT_MS = 15 * 1000;
    /** A known position younger than this is good enough for getLocation. */
    private static final long FRESH_MS = 2 * 60 * 1000;

    private static LocationUtil instance;

    private final Context context;
    private final LocationManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Most recent position seen; written by the update listener, by getLocation and by current().
     */
    private Location last;
    /**
     * Set only after requestLocationUpdates succeeds, so a start that found no provider or no
     * permission can be retried by calling start again.
     */
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each update replaces the shared position the getters read.
            last = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtil(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtil getInstance(Context context) {
        // A new Application (a restarted process, or a new test sandbox) gets a new instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    /**
     * Starts following the position. Does nothing without permission or enabled provider.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        // A second start would register the same listener again; without the system service there
        // is nothing to follow.
        if (started || manager == null) {
            return;
        }
        // Network is preferred over GPS; with neither enabled, started stays false.
        String provider = provider();
        if (provider == null) {
            return;
        }
        try {
            // Seeds last from the cached fixes so the getters have a value before the first update
            // arrives.
            Location known = lastKnown();
            if (known != null) {
                last = known;
            }
            // Callbacks run on the main looper, so start also works from a thread without a
            // looper.
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, updates,
                    Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            LogUtil.e("LocationUtil", "no location permission");
        }
    }

    public double getLatitude() {
        Location location = current();
        // Gives 0 when current() finds no position at all.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = current();
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * Gets the position and hands its address ("深圳市南山区") to onAddress on the main thread; ""
     * when the position has no known address. onError gets a message when no position can be had.
     */
    @SuppressLint("MissingPermission")
    public void getLocation(final Consumer<String> onAddress, final Consumer<String> onError) {
        if (manager == null) {
            // Errors also go through deliver, so onError runs on the main thread even when
            // getLocation is called from another thread.
            deliver(onError, "定位服务不可用");
            return;
        }
        Location known;
        try {
            known = lastKnown();
        } catch (SecurityException e) {
            deliver(onError, "没有定位权限");
            return;
        }
        // Example: a cached fix taken 90 s ago is under FRESH_MS (120 s) and is used as it is; one
        // taken 3 min ago leads to a new request. Location.getTime is wall-clock time, the same
        // clock as currentTimeMillis.
        if (known != null && System.currentTimeMillis() - known.getTime() < FRESH_MS) {
            last = known;
            resolveAddress(known, onAddress);
            return;
        }
        String provider = provider();
        if (provider == null) {
            deliver(onError, "请打开定位服务");
            return;
        }
        // A one-element array so the listener and the timeout runnable, both anonymous classes,
        // share one flag; both run on the main looper, so whichever runs first wins and the other
        // returns.
        final boolean[] done = {false};
        final LocationListener single = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                // Ends the single request; the timeout still runs later but sees done and returns.
                manager.removeUpdates(this);
                last = location;
                resolveAddress(location, onAddress);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            manager.requestSingleUpdate(provider, single, Looper.getMainLooper());
        } catch (SecurityException e) {
            deliver(onError, "没有定位权限");
            return;
        }
        // The cached fix that was too old (or null) becomes the answer if no new fix arrives in
        // time.
        final Location fallback = known;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                // Removes the single listener so a late fix cannot call onAddress a second time.
                manager.removeUpdates(single);
                if (fallback != null) {
                    last = fallback;
                    resolveAddress(fallback, onAddress);
                } else {
                    deliver(onError, "定位超时");
                }
            }
        }, FIX_TIMEOUT_MS);
    }

    private Location current() {
        // Loads the cached fix lazily when start was never called or found nothing; without
        // permission the result is null, so the getters give 0.
        if (last == null && manager != null) {
            try {
                last = lastKnown();
            } catch (SecurityException e) {
                return null;
            }
        }
        return last;
    }

    /**
     * The newer of the network and GPS providers' last positions.
     */
    @SuppressLint("MissingPermission")
    private Location lastKnown() {
        Location best = null;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            // Providers the device lacks are skipped before their last fix is asked for.
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix wins: a network fix with time 1000 beats a GPS fix with time 900.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private String provider() {
        // GPS is chosen only when the network provider is disabled.
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    /**
     * Looks the address up off the main thread (Geocoder blocks) and delivers it on the main one.
     */
    private void resolveAddress(final Location location, final Consumer<String> onAddress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the geocoder thread; deliver moves the callback back to the main looper.
                deliver(onAddress, address(location));
            }
        }, "LocationUtil-geocoder").start();
    }

    private String address(Location location) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            // Builds the city plus the district, e.g. locality "深圳市" and sub-locality "南山区" give
            // "深圳市南山区"; without a locality, the admin area (province level) stands in.
            if (address.getLocality() != null) {
                text.append(address.getLocality());
            } else if (address.getAdminArea() != null) {
                text.append(address.getAdminArea());
            }
            if (address.getSubLocality() != null) {
                text.append(address.getSubLocality());
            }
            return text.toString();
        } catch (IOException | IllegalArgumentException e) {
            // Network failures and out-of-range coordinates give an empty address instead of an
            // error callback.
            return "";
        }
    }

    private void deliver(final Consumer<String> consumer, final String value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A callback that throws is logged, so the exception does not escape on the main
                // looper.
                try {
                    consumer.accept(value);
                } catch (Exception e) {
                    LogUtil.e("LocationUtil", "callback failed", e);
                }
            }
        });
    }
}
