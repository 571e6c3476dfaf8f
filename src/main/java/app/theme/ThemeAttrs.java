package app.theme;

/**
 * Reordering attrIds shifts the index of every attribute read through it.
 */
public final class ThemeAttrs {
    // Attribute resource ids of a styleable, in declaration order.
    public static final int[] attrIds = {2130968631, 2130968632, 2130968830, 2130968929, 2130968930, 2130968931, 2130968932,
            2130968969, 2130968970, 2130968971, 2130968972, 2130969115, 2130969231, 2130969232, 2130969333};
}
