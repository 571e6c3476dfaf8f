/*
 * Plain public fields that the backend answer fills and AboutPresenterImpl reads directly, with no
 * accessors and no checks.
 */
package app.shared.core.about.beans;

/** The backend's About answer for one race and language. */
public final class AboutDetails {
    public String description;
    public String feedbackEmail;
    public String feedbackSubject;
    public String visitLink;
    public String shareText;
}
