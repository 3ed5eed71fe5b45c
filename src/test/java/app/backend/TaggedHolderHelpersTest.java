/*
 * Exercises the many roles of TaggedHolder, each set up by a different constructor overload. The
 * roles are an availability cache, Gservices flag lookups with a cache, backend discovery from
 * service metadata, class registries, buffer and bitmap helpers, animated image decoding, futures,
 * messaging and binders. Most tests build a holder from real or Robolectric-shadowed platform
 * objects. They then check the returned value together with the payload and secondary fields,
 * which hold the state for each role.
 */
package app.backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseIntArray;

import availability.Availability;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.util.MultiClassKey;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import common.RemoteStringSource;
import dialog.DialogController;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import load.DecodeOptions;
import measurement.GservicesContext;
import measurement.Gservices;
import measurement.GservicesDelegate;
import measurement.GservicesUris;
import messaging.CompatMessenger;
import net.RequestError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import registry.Entry;
import support.GuardedStream;
import transport.ContextFactory;
import transport.MetadataRegistry;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaggedHolderHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Gservices: rows of key and value, looked up by key or by key prefixes. */
    public static class FlagProvider extends ContentProvider {
        /**
         * These fields are static so the test can change the data and hook of the instance that
         * Robolectric creates.
         */
        static final Map<String, String> flags = new HashMap<>();
        static int queries;
        static Runnable onQuery;

        /**
         * Counts every query, then answers with key and value rows for the selection args.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
            // The /prefix path matches keys by prefix, for preloading, and any other path matches
            // exact keys; only the exact-key queries run the onQuery hook.
            boolean prefix = "/prefix".equals(uri.getPath());
            if (!prefix && onQuery != null) onQuery.run();
            for (String key : flags.keySet()) {
                for (String arg : args) if (prefix ? key.startsWith(arg) : key.equals(arg)) cursor.addRow(new Object[] {key, flags.get(key)});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Builds a fresh holder for each lookup, so any caching seen across calls lives in the shared
     * static delegate, not in the holder.
     */
    private Object flag(String key) {
        return new TaggedHolder(new GservicesContext(context), 0, key).getGservicesFlag();
    }

    @Test
    public void availabilityIsCachedPerVersion() {
        int[] checks = {0};
        // Counts how often the availability check runs; versions from 20 up report 0 and older
        // ones report 2.
        Availability availability = (c, version) -> {
            checks[0]++;
            return version >= 20 ? 0 : 2;
        };
        TaggedHolder cache = new TaggedHolder(new SparseIntArray(), 25, availability);

        // Trace: 12 runs the check and caches 2, and the second 12 comes from the cache. 20 runs
        // the check and caches 0. 15 has no entry yet comes back 0 with no check, after the cached
        // 0 for 20. 12 still returns its own 2, so the check ran only twice.
        assertEquals(2, cache.resolveCachedId(context, () -> 12));
        assertEquals(2, cache.resolveCachedId(context, () -> 12));
        assertEquals(0, cache.resolveCachedId(context, () -> 20));
        assertEquals(0, cache.resolveCachedId(context, () -> 15));
        assertEquals(2, cache.resolveCachedId(context, () -> 12));
        assertEquals(2, checks[0]);
        assertThrows(NullPointerException.class, () -> cache.resolveCachedId(null, () -> 1));
    }

    @Test
    public void gservicesFlagsAreCachedUntilTheProviderChanges() {
        Robolectric.setupContentProvider(FlagProvider.class, GservicesUris.contentUri.getAuthority());
        ContentResolver resolver = context.getContentResolver();
        // Gservices.delegate is static and shared by every holder, so the test clears its cached
        // values and sets the prefixes to preload before the first lookup.
        GservicesDelegate delegate = Gservices.delegate;
        delegate.values = null;
        delegate.preloadPrefixes = new String[] {"ad:"};
        FlagProvider.flags.put("a", "1");
        FlagProvider.flags.put("ad:x", "2");

        assertEquals("1", flag("a"));
        // The first lookup of a cached 1, so the provider's new value 9 is not seen.
        FlagProvider.flags.put("a", "9");
        assertEquals("1", flag("a"));
        assertNull(flag("none"));
        // The three lookups after this snapshot, a repeated miss, a prefixed hit and a prefixed
        // miss, together add only one provider query.
        int queries = FlagProvider.queries;
        assertNull(flag("none"));
        assertEquals("2", flag("ad:x"));
        assertNull(flag("ad:y"));
        assertEquals(queries + 1, FlagProvider.queries);

        // A change notification on the content URI drops the cache, so the next lookup reads 9.
        resolver.notifyChange(GservicesUris.contentUri, null);
        assertEquals("9", flag("a"));

        // A reset while a query runs: the value still comes back but is not cached.
        FlagProvider.flags.put("race", "r");
        // The hook runs inside the exact-key query for race. It clears itself, resets the cache
        // through a notification, and does a nested lookup of a that caches it again.
        FlagProvider.onQuery = () -> {
            FlagProvider.onQuery = null;
            resolver.notifyChange(GservicesUris.contentUri, null);
            flag("a");
        };
        assertEquals("r", flag("race"));
        // a was cached by the nested lookup after the reset, while race was fetched before the
        // reset, so race is returned but kept out of the cache.
        assertTrue(delegate.values.containsKey("a"));
        assertFalse(delegate.values.containsKey("race"));

        // A context whose getContentResolver gives null makes the lookup fail with
        // IllegalStateException.
        Context noResolver = new ContextWrapper(context) {
            @Override public ContentResolver getContentResolver() { return null; }
        };
        assertThrows(IllegalStateException.class, () -> new TaggedHolder(new GservicesContext(noResolver), 0, "a").getGservicesFlag());
    }

    @Test
    public void backendsComeFromDiscoveryMetadata() throws Exception {
        // Built before the metadata is edited, so it reads only the discovery metadata already
        // present, where cct maps to the CCT factory.
        TaggedHolder app = new TaggedHolder(context);
        assertTrue(app.loadBackend("cct") instanceof CctBackendFactory);

        ServiceInfo info = context.getPackageManager().getServiceInfo(
                new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
        // A backend entry is "backend:" plus a class name, mapped to a comma list of names. The
        // blank item between the commas is dropped, while cct and gcp both map to the class.
        info.metaData.putString("backend:" + CctBackendFactory.class.getName(), "cct, , gcp");
        info.metaData.putString("backend:com.example.Missing", "gone");
        info.metaData.putString("backend:java.lang.String", "text");
        // Keys without the prefix and non-string values are skipped, as the key set checked below
        // shows.
        info.metaData.putString("other", "x");
        info.metaData.putInt("backend:a.B", 3);
        shadowOf(context.getPackageManager()).addOrUpdateService(info);
        TaggedHolder registry = new TaggedHolder(context);

        assertTrue(registry.loadBackend("gcp") instanceof CctBackendFactory);
        // secondary holds the map from backend name to class name, read when the holder is
        // constructed.
        assertEquals(Set.of("cct", "gcp", "gone", "text"), ((Map) registry.secondary).keySet());
        // A class that cannot be found yields null, and so does an unknown name. A class that
        // exists but is not a backend factory throws ClassCastException.
        assertNull(registry.loadBackend("gone"));
        assertNull(registry.loadBackend("x"));
        assertThrows(ClassCastException.class, () -> registry.loadBackend("text"));
        // The map read before the metadata changed stays.
        assertNull(app.loadBackend("gcp"));
    }

    @Test
    public void registriesMatchInKeyOrder() {
        // An entry matches when its first class accepts the asked type and its second class is a
        // subtype of the asked target. The expected String then Integer shows b's entries are
        // searched before a's. It also shows a's Object-to-String entry adds no second String.
        TaggedHolder registry = new TaggedHolder(4);
        registry.listFor("b").add(new Entry(Object.class, String.class));
        registry.listFor("a").add(new Entry(CharSequence.class, Integer.class));
        registry.listFor("b").add(new Entry(Number.class, Long.class));
        registry.listFor("a").add(new Entry(Object.class, String.class));

        assertEquals(List.of(String.class, Integer.class), registry.collectMatching(String.class, Object.class));
        assertEquals(List.of(Long.class), registry.collectMatching(Integer.class, Number.class));

        // TaggedHolder(0) is a cache keyed by all three classes together, and register stores the
        // given list object itself.
        TaggedHolder cache = new TaggedHolder(0);
        List<Class> wrappers = List.of(Bitmap.class);
        cache.register(String.class, Bitmap.class, Object.class, wrappers);
        assertSame(wrappers, ((androidx.collection.ArrayMap) cache.secondary).get(new MultiClassKey(String.class, Bitmap.class, Object.class)));
    }

    @Test
    public void buffersAndDecodeCallbacks() throws Exception {
        // With no pool, createBuffer allocates a new array of exactly the asked size.
        assertEquals(8, new TaggedHolder(null, 0, null).createBuffer(8).length);
        LruArrayPool arrays = new LruArrayPool();
        byte[] pooled = new byte[16];
        arrays.put(pooled);
        // With a pool, the pooled 16-byte array is handed out for a request of 8, so the result
        // can be longer than asked.
        assertSame(pooled, new TaggedHolder(null, 0, arrays).createBuffer(8));

        LruBitmapPool bitmaps = new LruBitmapPool(1 << 20);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // When the stream recorded no error, the bitmap is delivered and not returned to the pool.
        new TaggedHolder(null, 0, new GuardedStream(InputStream.nullInputStream())).deliverBitmap(bitmap, bitmaps);
        assertNotSame(bitmap, bitmaps.getDirty(4, 4, Bitmap.Config.ARGB_8888));
        GuardedStream failing = new GuardedStream(new InputStream() {
            @Override public int read() throws IOException { throw new IOException("cut"); }
        });
        // This read does not throw; the guarded stream keeps the IOException in its exception
        // field instead.
        failing.read();
        // Delivery then rethrows that same exception and puts the bitmap back into the pool.
        IOException thrown = assertThrows(IOException.class, () -> new TaggedHolder(null, 0, failing).deliverBitmap(bitmap, bitmaps));
        assertSame(failing.exception, thrown);
        assertSame(bitmap, bitmaps.getDirty(4, 4, Bitmap.Config.ARGB_8888));

        MarkableBuffer buffer = new MarkableBuffer(32);
        // markFull sets the buffer's mark limit to the buffer's full size, 32 here.
        new TaggedHolder(buffer, 0, null).markFull();
        assertEquals(32, buffer.markLimit);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void animatedImagesDecodeAndStillOnesFail() throws Exception {
        // A 2x2 GIF of 1x1 frames: two frames decoded at half size, then a still one.
        String head = "47494638396102000200800000000000FFFFFF21FF0B4E45545343415045322E300301000000";
        String frame = "21F904000A0000002C0000000001000100000202440100";
        assertEquals(1, decode(head + frame + frame + "3B", 2).drawable.getIntrinsicWidth());
        // A single frame decodes to a still drawable, which decodeAnimated rejects with an
        // IOException.
        IOException still = assertThrows(IOException.class, () -> decode(head + frame + "3B", 1));
        assertTrue(still.getMessage().startsWith("Received unexpected drawable type"));
    }

    private static AnimatedDrawableResource decode(String hex, int sampleSize) throws IOException {
        // BigInteger drops leading zero bytes and adds a sign byte when the first byte is 80 or
        // more, so any hex used here must start with a byte below 80.
        ByteBuffer bytes = ByteBuffer.wrap(new BigInteger(hex, 16).toByteArray());
        return TaggedHolder.decodeAnimated(ImageDecoder.createSource(bytes), sampleSize, -1, new DecodeOptions());
    }

    @Test
    public void futuresFactoriesAndMessages() throws Exception {
        java.util.concurrent.CompletableFuture<Object> future = new java.util.concurrent.CompletableFuture<>();
        // A load failure completes the future normally, with null, rather than exceptionally.
        new TaggedHolder("http://host/x", future).onLoadFailure(new RequestError("timeout"));
        assertTrue(future.isDone());
        assertNull(future.get());

        ContextFactory factory = new ContextFactory() {};
        // get builds a MetadataRegistry from the values the two sources supply.
        MetadataRegistry registry = (MetadataRegistry) new TaggedHolder(
                (provider.InstanceSource) () -> context, 0, (provider.InstanceSource) () -> factory).get();
        assertSame(context, registry.context);
        assertSame(factory, registry.contextFactory);

        // Wrapping a StringBuilder makes toString start with that simple class name. appendPair
        // takes the value first and the name second, and a null value prints as null.
        TaggedHolder pairs = new TaggedHolder((Object) new StringBuilder());
        pairs.appendPair(1, "a");
        pairs.appendPair(null, "b");
        assertEquals("StringBuilder{a=1, b=null}", pairs.toString());
        // toString returns the fetched string, or null when the source throws RemoteException.
        assertEquals("fetched", new TaggedHolder((RemoteStringSource) () -> "fetched").toString());
        assertNull(new TaggedHolder((RemoteStringSource) () -> {
            throw new RemoteException();
        }).toString());

        assertThrows(NullPointerException.class, () -> new TaggedHolder(new DialogController(new ui.DialogHost() {}), null).throwUnsupported());
    }

    @Test
    public void messengerRepliesAreSentAgain() throws Exception {
        // the request goes out again through Play services' Rpc, which this host lacks
        TaggedHolder redirect = new TaggedHolder(new Rpc(RuntimeEnvironment.getApplication()), 0, new Bundle());
        // A result holding the google.messenger key is sent again through Rpc, and here that
        // second send fails with MISSING_INSTANCEID_SERVICE.
        Bundle messenger = new Bundle();
        messenger.putString("google.messenger", "");
        Task<Bundle> again = (Task<Bundle>) redirect.redirectMessage(Tasks.forResult(messenger));
        // The resend completes through the main looper, so the loop idles it, for up to about half
        // a second, until the task is done.
        for (int i = 0; i < 50 && !again.isComplete(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("MISSING_INSTANCEID_SERVICE", again.getException().getMessage());
        Task<Bundle> plain = Tasks.forResult(new Bundle());
        Task<Bundle> failed = Tasks.forException(new IOException());
        // Results without that key, and failed tasks, come back as the very same task.
        assertSame(plain, redirect.redirectMessage(plain));
        assertSame(failed, redirect.redirectMessage(failed));
    }

    @Test
    public void bindersByInterfaceDescriptor() throws Exception {
        // A binder with no special descriptor is wrapped in a plain Messenger, stored in payload.
        TaggedHolder plain = new TaggedHolder(new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        assertTrue(plain.payload instanceof Messenger);

        Binder compat = new Binder();
        // The IMessengerCompat descriptor makes the holder wrap the binder in a CompatMessenger,
        // stored in secondary instead.
        compat.attachInterface(null, "com.google.android.gms.iid.IMessengerCompat");
        TaggedHolder wrapped = new TaggedHolder(compat);
        assertSame(compat, ((CompatMessenger) wrapped.secondary).binder);

        Binder other = new Binder();
        other.attachInterface(null, "com.example.IOther");
        // Any other interface descriptor makes the constructor throw RemoteException.
        assertThrows(RemoteException.class, () -> new TaggedHolder(other));
    }
}
