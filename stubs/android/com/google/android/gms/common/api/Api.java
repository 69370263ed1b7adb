// Stands in for Google Play services' Api: names a service for GoogleApiClient (the stand-in's client needs none).
package com.google.android.gms.common.api;

public final class Api {
}
