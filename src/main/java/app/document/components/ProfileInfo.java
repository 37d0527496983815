package app.document.components;

import design.Drawables;

public interface ProfileInfo {

    public abstract class Defaults {
        // Anonymous profiles without an image get the neutral avatar, otherwise it follows the gender.
        public static int getDefaultAvatarRes(ProfileInfo info) {
            // A null image URL throws here; genders matching neither the F nor the M check also
            // end at ic_procedure.
            return info.getImageUrl().length() == 0 && info.isAnonymous() ? Drawables.ic_procedure : tr.q_2.x(info.getGender(), "F", true) ? Drawables.ic_medical_case : tr.q_2.x(info.getGender(), "M", true) ? Drawables.ic_stethoscope : Drawables.ic_procedure;
        }
    }

    int getAgeGroup();

    String getGender();

    String getImageUrl();

    String getName();

    boolean isAnonymous();
}
