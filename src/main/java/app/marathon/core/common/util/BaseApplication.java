package app.marathon.core.common.util;

import android.app.Application;

/** The application base that MarathonApplication extends. */
public class BaseApplication extends Application {
}
