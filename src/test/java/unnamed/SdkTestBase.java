/*
 * Base for the tests that need the SDK. Before each test it starts a local HTTP server on a
 * temporary folder, and tests write files there to choose the answers and read the files that
 * posts are appended to. initSdk points the SDK at this server, the listener proxy turns every
 * callback into its name in events, and await lets a test wait for background work. The server
 * stops after each test, and the TemporaryFolder rule removes the folder.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.IAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.SdkServerStub;

/**
 * Starts the server stand-in on a folder of the test's own files; records what an app's listener hears.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected SdkServerStub server;
    protected final List<String> events = new ArrayList<>();
    // records the name of each call, such as "onAdLoaded"
    protected final IAdListener listener = (IAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IAdListener.class}, (proxy, method, args) -> {
                events.add(method.getName());
                // The proxy returns null for every call, so listener methods need a void or object
                // return type, since a primitive return would throw.
                return null;
            });

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which host() then reports.
        server = new SdkServerStub(served(), 0);
    }

    // the folder whose files the server answers
    protected Path served() {
        return folder.getRoot().toPath();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void write(String path, String content) throws IOException {
        Path file = served().resolve(path);
        // Parent folders are created so that nested paths such as hudong/pos-h can be written.
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
    }

    protected String read(String path) {
        Path file = served().resolve(path);
        try {
            // A missing file reads as empty, so a condition on it stays false instead of throwing.
            return Files.exists(file) ? Files.readString(file) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected void initSdk(boolean enableProductId) {
        AdSdk.Params params = new AdSdk.Params();
        params.enableProductId = enableProductId;
        params.host = server.host();
        AdSdk.init(RuntimeEnvironment.getApplication(), params);
    }

    // runs the main looper until the condition holds (background work posts back to it)
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, idling the main looper each round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the last round.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static PositionConfigBean.PositionConfigItem item(String adId, int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = adId;
        item.adType = adType;
        return item;
    }
}
