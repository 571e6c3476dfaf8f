package app.drawer.ui;

/**
 * Drops the exception it receives. One shared instance is enough because it holds no state.
 */
public final class FailureIgnoringListener implements b.i.a.c.o.e {
    public static final FailureIgnoringListener instance = new FailureIgnoringListener();

    @Override
    public final void e(Exception exc) {
    }
}
