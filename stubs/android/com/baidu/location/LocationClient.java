// Stands in for the Baidu location SDK's LocationClient (a device): start() reports one fix on the main thread,
// taken from the JVM properties baidu.location.lat, baidu.location.lng (degrees, bd09ll), baidu.location.city,
// and baidu.location.cityCode. Without lat and lng the fix is a failed one.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            String lat = System.getProperty("baidu.location.lat");
            String lng = System.getProperty("baidu.location.lng");
            if (lat != null && lng != null) {
                location.latitude = Double.parseDouble(lat);
                location.longitude = Double.parseDouble(lng);
                location.city = System.getProperty("baidu.location.city");
                location.cityCode = System.getProperty("baidu.location.cityCode");
            }
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stop() {
        main.removeCallbacks(report);
    }
}
