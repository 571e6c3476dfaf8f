/*
 * Captures ArrayList<RunnerInfo> as a Gson TypeToken for deserializing JSON arrays of RunnerInfo.
 */
package app.tracking.types;

import com.google.gson.reflect.TypeToken;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import java.util.ArrayList;

public final class RunnerInfoListToken extends TypeToken<ArrayList<RunnerInfo>> {
}
