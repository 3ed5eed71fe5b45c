// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here): the fetch metadata.
package com.google.firebase.remoteconfig.internal;

import android.os.Bundle;

/** Fetch metadata, kept in memory (Firebase keeps it in SharedPreferences); no fetch writes it. */
public class ConfigMetadataClient {
    public final Bundle values = new Bundle();
}
