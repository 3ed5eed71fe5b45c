package measurement;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

/**
 * Queries the Gservices provider. Its rows hold a key and, in the next column, the value. An
 * instance says how a bulk result is read: the map's least capacity and the key's column.
 */
public final class GservicesQuery {
    public final int minCapacity;
    public final int keyColumn;

    public GservicesQuery(int minCapacity, int keyColumn) {
        this.minCapacity = minCapacity;
        this.keyColumn = keyColumn;
    }

    /** Every flag whose key starts with one of prefixes. */
    public static HashMap queryPrefixes(ContentResolver resolver, String[] prefixes, GservicesQuery query) throws GservicesException {
        Cursor cursor = open(resolver, GservicesUris.prefixUri, prefixes);
        try {
            HashMap<String, String> flags = new HashMap<>(Math.max(query.minCapacity, cursor.getCount()), 1.0f);
            while (cursor.moveToNext()) flags.put(cursor.getString(query.keyColumn), cursor.getString(query.keyColumn + 1));
            return flags;
        } finally {
            cursor.close();
        }
    }

    /** The value of key, null when the provider has no such key. */
    public static String queryValue(ContentResolver resolver, String key) throws GservicesException {
        Cursor cursor = open(resolver, GservicesUris.contentUri, new String[] {key});
        try {
            return cursor.moveToFirst() ? cursor.getString(1) : null;
        } finally {
            cursor.close();
        }
    }

    public static Cursor open(ContentResolver resolver, Uri uri, String[] args) throws GservicesException {
        Cursor cursor = resolver.query(uri, null, null, args, null);
        if (cursor == null) throw new GservicesException("Gservices provider gave no cursor for " + uri);
        return cursor;
    }
}
