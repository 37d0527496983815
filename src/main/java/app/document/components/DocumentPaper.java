/*
 * Document entry that also carries profile data; Defaults delegates to ProfileInfo's avatar rule,
 * so papers and profiles pick the same default image.
 */
package app.document.components;

public interface DocumentPaper extends ProfileInfo {

    public abstract class Defaults {
        public static int getDefaultAvatarRes(DocumentPaper paper) {
            return ProfileInfo.Defaults.getDefaultAvatarRes(paper);
        }
    }

    String getCategory();

    q1.d_2 getDescription();

    String getSubtitle();

    String getTitle();

    boolean isRequired();

    String getCreatedAt();

    String getUrl();

    boolean isSubmitted();
}
