/*
 * Screen actions as value types. Five are stateless and compare by type alone, while
 * OnSuccessFamilyRelation and OnClickSubmitButton carry a hasPublicKey flag and compare by it, so
 * actions can be matched with equals or used as keys.
 */
package feature.document.guide;

public interface ScreenAction {

    /**
     * INSTANCE is the shared value, but the implicit constructor is public, and any other instance
     * still equals it because equality checks only the type.
     */
    final class OnSuccessCertification implements ScreenAction {
        public static final OnSuccessCertification INSTANCE = new OnSuccessCertification();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // True for any OnSuccessCertification, false for null or another type; the constant
            // hashCode keeps all equal instances hashing alike.
            return !(obj instanceof OnSuccessCertification) ? false : true;
        }

        @Override
        public int hashCode() {
            return 831348899;
        }

        @Override
        public String toString() {
            return "OnSuccessCertification";
        }
    }

    /**
     * Same pattern: stateless, equal by type, with a fixed hash.
     */
    final class OnSuccessRegisterPassword implements ScreenAction {
        public static final OnSuccessRegisterPassword INSTANCE = new OnSuccessRegisterPassword();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return !(obj instanceof OnSuccessRegisterPassword) ? false : true;
        }

        @Override
        public int hashCode() {
            return 1161230805;
        }

        @Override
        public String toString() {
            return "OnSuccessRegisterPassword";
        }
    }

    /**
     * Two instances are equal exactly when their hasPublicKey flags match, so new
     * OnSuccessFamilyRelation(true) equals another built with true but not one built with false.
     */
    final class OnSuccessFamilyRelation implements ScreenAction {
        public final boolean hasPublicKey;

        public OnSuccessFamilyRelation(boolean hasPublicKey) {
            this.hasPublicKey = hasPublicKey;
        }

        public final boolean getHasPublicKey() {
            return this.hasPublicKey;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnSuccessFamilyRelation)) {
                return false;
            }
            OnSuccessFamilyRelation onSuccessFamilyRelation = (OnSuccessFamilyRelation) obj;
            return this.hasPublicKey == onSuccessFamilyRelation.hasPublicKey;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so equal flags always give
            // equal hashes.
            return Boolean.hashCode(this.hasPublicKey);
        }

        @Override
        public String toString() {
            // A true flag renders as OnSuccessFamilyRelation(hasPublicKey=true).
            return "OnSuccessFamilyRelation(hasPublicKey=" + this.hasPublicKey + ")";
        }
    }

    /**
     * Stateless; any two instances are equal, and the hash never varies.
     */
    final class OnEntryScreen implements ScreenAction {
        public static final OnEntryScreen INSTANCE = new OnEntryScreen();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return !(obj instanceof OnEntryScreen) ? false : true;
        }

        @Override
        public int hashCode() {
            return -2104404270;
        }

        @Override
        public String toString() {
            return "OnEntryScreen";
        }
    }

    /**
     * Stateless like the others, so a fresh instance and INSTANCE compare equal.
     */
    final class OnClickBackButton implements ScreenAction {
        public static final OnClickBackButton INSTANCE = new OnClickBackButton();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return !(obj instanceof OnClickBackButton) ? false : true;
        }

        @Override
        public int hashCode() {
            return -718185483;
        }

        @Override
        public String toString() {
            return "OnClickBackButton";
        }
    }

    /**
     * Shaped like OnSuccessFamilyRelation but a separate type, so the two never equal each other
     * even when their flags match.
     */
    final class OnClickSubmitButton implements ScreenAction {
        public final boolean hasPublicKey;

        public OnClickSubmitButton(boolean hasPublicKey) {
            this.hasPublicKey = hasPublicKey;
        }

        public final boolean getHasPublicKey() {
            return this.hasPublicKey;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnClickSubmitButton)) {
                return false;
            }
            OnClickSubmitButton onClickSubmitButton = (OnClickSubmitButton) obj;
            // Only the flag is compared; for example, true against true gives equal, and true
            // against false does not.
            return this.hasPublicKey == onClickSubmitButton.hasPublicKey;
        }

        @Override
        public int hashCode() {
            // Matches equals: equal flags give the same 1231 or 1237.
            return Boolean.hashCode(this.hasPublicKey);
        }

        @Override
        public String toString() {
            return "OnClickSubmitButton(hasPublicKey=" + this.hasPublicKey + ")";
        }
    }

    /**
     * Stateless; equality needs only the type, and the hash is a fixed constant.
     */
    final class OnClickRegisterDoneSubmitButton implements ScreenAction {
        public static final OnClickRegisterDoneSubmitButton INSTANCE = new OnClickRegisterDoneSubmitButton();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return !(obj instanceof OnClickRegisterDoneSubmitButton) ? false : true;
        }

        @Override
        public int hashCode() {
            return -1911269685;
        }

        @Override
        public String toString() {
            return "OnClickRegisterDoneSubmitButton";
        }
    }
}
