/*
 * Implements the gender group listener interface but declares no methods of its own.
 */
package app.currentresults.ui;

import app.results.adapters.GenderGroupAdapter;

public final class EmptyListener implements GenderGroupAdapter.GenderGroupListener {
}
