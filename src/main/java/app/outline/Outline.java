/*
 * Inflates a layout and checks both the inflater and the result with Kotlin's null-check helpers,
 * which throw with the given names in the message, so Java callers fail the same way Kotlin code
 * does.
 */
package app.outline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

/** Inflation steps that several screens share, each with its null checks. */
public final class Outline {

    private Outline() {
    }

    public static View inflate(LayoutInflater inflater, String inflaterName, int layoutId, ViewGroup parent,
                               boolean attach, String viewName) {
        Intrinsics.checkNotNullParameter(inflater, inflaterName);
        View view = inflater.inflate(layoutId, parent, attach);
        Intrinsics.checkNotNullExpressionValue(view, viewName);
        return view;
    }
}
