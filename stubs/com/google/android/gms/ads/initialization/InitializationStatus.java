// Stand-in for the ad SDK's initialization status; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
