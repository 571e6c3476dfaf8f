/*
 * The single call a view makes to ask for a race's sponsors by name.
 */
package product.sponsors.presenter;

/** Loads the sponsors and partners of a race. */
public interface SponsorsPresenter {
    void loadSponsors(String marathonName);
}
