package app;

import java.security.Security;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import stubs.keystore.AndroidKeyStoreProvider;

/** Robolectric with the device's keystore in place before the app starts. */
public class DeviceRunner extends RobolectricTestRunner {

    static {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
