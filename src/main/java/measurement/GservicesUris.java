package measurement;

import android.net.Uri;

/** The Gservices content provider: single keys at contentUri, keys by prefix at prefixUri. */
public final class GservicesUris {
    public static final Uri contentUri = Uri.parse("content://com.google.android.gsf.gservices");
    public static final Uri prefixUri = Uri.parse("content://com.google.android.gsf.gservices/prefix");
}
