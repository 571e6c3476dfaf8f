/*
 * Launches without onboarding and polls the preferences for values written by the remote
 * configuration fetch: the race time, a module link and the Swedish fun facts.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** S2: the first start while online fetches the race time and the configuration into the preferences. */
public class RemoteConfigTest extends AppTestBase {

    @Test
    public void startStoresTheRaceTimeAndTheModules() throws Exception {
        // The controller that launch returns is not used; only the preferences written afterwards
        // are checked.
        launch();

        assertEquals("2027-09-25 07:00:00", awaitPreference("raceTime"));
        assertEquals("http://127.0.0.1:8765/pages/race.html?store=app", awaitPreference("android_playstore_urlNew"));
        // the first run's language is Swedish, which has fun facts of its own
        assertTrue(awaitPreference("FunFactNew").contains("42,195 kilometer"));
    }
}
