/*
 * Holds a mutable name and an active flag; setName throws on a null name before storing it.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class NameHolder {
    public boolean active;
    public String name;

    public final void setName(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        this.name = str;
    }
}
