/*
 * Registers a keystore security provider under the name AndroidKeyStore, if none is registered
 * yet, and starts the backend. Both happen in a static initializer, once when the runner class
 * loads and before Robolectric builds any test application. The constructor only passes the test
 * class on.
 */
package app;

import java.io.IOException;
import java.security.Security;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import stubs.keystore.AndroidKeyStoreProvider;
import stubs.server.Backend;

/** Robolectric with the device's keystore and the backend stand-in in place before the app starts. */
public class DeviceRunner extends RobolectricTestRunner {

    static {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        try {
            Backend.start(Backend.PORT);
        } catch (IOException e) {
            // A failed start makes the runner class fail to load, so no test runs without the
            // backend.
            throw new IllegalStateException(e);
        }
    }

    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
