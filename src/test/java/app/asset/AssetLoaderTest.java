/*
 * Tests three behaviours of the asset loader. Results reach the callback only when the posted task
 * runs, streams open only for assets stored without compression, and the key depends on the SDK
 * level at the moment the loader is built. Each loader gets an executor that only collects tasks
 * in a list, so the test runs them by hand and can check the state both before and after delivery.
 */
package app.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AssetLoaderTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Stands in for the executor: tasks are kept here, not run, until the test calls them.
     */
    private final List<Runnable> posted = new ArrayList<>();
    private final List<String> results = new ArrayList<>();
    private int errors;
    /**
     * Records each result as a "position=value" string and counts errors, so both order and number
     * can be asserted.
     */
    private final LoadCallback callback = new LoadCallback() {
        @Override public void onError() { errors++; }
        @Override public void onResult(int position, Object value) { results.add(position + "=" + value); }
    };

    private AssetLoader loader() {
        // Each call builds a fresh loader that shares the same task list and callback, so results
        // from different loaders add up in one list.
        return new AssetLoader(null, posted::add, callback, "p", null);
    }

    @Test
    public void postResultReachesCallbackThroughExecutor() {
        // postResult only hands a task to the executor, so nothing is delivered until
        // posted.get(0) runs.
        loader().postResult(3, "v");
        assertEquals(List.of(), results);
        posted.get(0).run();
        assertEquals(List.of("3=v"), results);
        // A CallbackTask built directly delivers to the callback in the same way, appending after
        // the earlier result.
        new CallbackTask(callback, 5, "w", 1).run();
        assertEquals(List.of("3=v", "5=w"), results);
    }

    /** A test-only asset package: one entry stored as is, one deflated. */
    @Test
    public void openStreamOpensOnlyUncompressedAssets() throws Exception {
        File apk = dir.newFile("assets.apk");
        byte[] data = "stored".getBytes();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            ZipEntry stored = new ZipEntry("assets/stored.bin");
            CRC32 crc = new CRC32();
            crc.update(data);
            // A STORED entry needs its size and CRC set before putNextEntry, or ZipOutputStream
            // throws.
            stored.setMethod(ZipEntry.STORED);
            stored.setSize(data.length);
            stored.setCrc(crc.getValue());
            zip.putNextEntry(stored);
            zip.write(data);
            // This entry keeps the default DEFLATED method, so the asset is compressed.
            zip.putNextEntry(new ZipEntry("assets/packed.txt"));
            zip.write(new byte[1000]);
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        AssetLoader loader = loader();
        try (InputStream in = loader.openStream(assets, "stored.bin")) {
            assertEquals("stored", new String(in.readAllBytes()));
        }
        assertEquals(0, errors);
        // A compressed asset yields null and counts one error.
        assertNull(loader.openStream(assets, "packed.txt"));
        assertEquals(1, errors);
        // A missing asset also yields null but adds no error, so the count stays at 1.
        assertNull(loader.openStream(assets, "missing.bin"));
        assertEquals(1, errors);
    }

    @Test
    public void keyTableFollowsSdkRange() {
        int sdk = Build.VERSION.SDK_INT;
        try {
            assertSame(AssetKeys.KEY_26, keyAt(26));
            assertNull(keyAt(35));
        } finally {
            // SDK_INT is restored so that later tests see the runner's own level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private byte[] keyAt(int sdk) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // The key is read from a loader created after SDK_INT was changed, so its constructor
        // chooses from the faked level: 26 gives KEY_26 and 35 gives null.
        return loader().key;
    }
}
