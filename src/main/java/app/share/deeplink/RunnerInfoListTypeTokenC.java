package app.share.deeplink;

import com.google.gson.reflect.TypeToken;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import java.util.ArrayList;

// ✅ GSON ke liye TypeToken wrapper (RunnerInfo list ke liye)
public final class RunnerInfoListTypeTokenC extends TypeToken<ArrayList<RunnerInfo>> {}
