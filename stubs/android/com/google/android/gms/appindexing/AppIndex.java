// Stands in for Google App Indexing's AppIndex (an online service): its AppIndexApi does nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Api API = new Api();
    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public Object start(GoogleApiClient client, Action action) {
            return null;
        }

        @Override
        public Object end(GoogleApiClient client, Action action) {
            return null;
        }
    };
}
