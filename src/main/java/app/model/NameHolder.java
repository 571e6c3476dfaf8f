package app.model;

import x.t.c.i;

public final class NameHolder {
    public boolean active;
    public String name;

    /**
     * Stores the name as given; the active flag is left unchanged.
     */
    public final void setName(String str) {
        i.e(str, "name");
        this.name = str;
    }
}
