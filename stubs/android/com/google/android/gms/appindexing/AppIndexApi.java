// Stands in for Google App Indexing's AppIndexApi: reports the start and end of an Action.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppIndexApi {
    Object start(GoogleApiClient client, Action action);

    Object end(GoogleApiClient client, Action action);
}
