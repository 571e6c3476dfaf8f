/*
 * Captures ArrayList<RunnerIndividual> as a Gson TypeToken for deserializing JSON runner arrays.
 */
package app.tracking.types;

import com.google.gson.reflect.TypeToken;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.ArrayList;

public final class RunnerListToken2 extends TypeToken<ArrayList<RunnerIndividual>> {
}
