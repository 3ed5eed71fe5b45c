// Stand-in for Firebase Remote Config (firebase-config, not served in any registry reachable
// here), under the obfuscated name AppApplication uses: the fetch metadata
// (ConfigMetadataClient).
package Q4;

import android.os.Bundle;

/** Fetch metadata, kept in memory (Firebase keeps it in SharedPreferences); no fetch writes it. */
public class j_2 {
    public final Bundle a = new Bundle();
}
