/*
 * Events from the automatic document setting screen, each a final class under one interface.
 * OnChangeAutomaticSwitch and OnClickBackButton carry a boolean and act as value objects: they are
 * equal when their isChecked flags match, and their hash and text come from that flag. The other
 * five classes hold no state, are shared as INSTANCE singletons, compare by type and hash to fixed
 * constants.
 */
package app.document.settings;

public interface DocumentAutomaticEvent {
    /**
     * Carries a checked value; two events with the same value are interchangeable, so equality
     * checks and set lookups treat them as one.
     */
    final class OnChangeAutomaticSwitch implements DocumentAutomaticEvent {
        public final boolean isChecked;

        public OnChangeAutomaticSwitch(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public final boolean isChecked() {
            return this.isChecked;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The type check rejects null and other event types before the flags are compared, so
            // equals(null) is false.
            return (other instanceof OnChangeAutomaticSwitch) && this.isChecked == ((OnChangeAutomaticSwitch) other).isChecked;
        }

        public int hashCode() {
            // Agrees with equals: equal flags give equal hashes, so all true events share one hash
            // and all false events share another.
            return Boolean.hashCode(this.isChecked);
        }

        public String toString() {
            return "OnChangeAutomaticSwitch(isChecked=" + this.isChecked + ")";
        }
    }

    /**
     * Same shape as OnChangeAutomaticSwitch but a separate type, so OnClickBackButton(true) never
     * equals OnChangeAutomaticSwitch(true).
     */
    final class OnClickBackButton implements DocumentAutomaticEvent {
        public final boolean isChecked;

        public OnClickBackButton(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public final boolean isChecked() {
            return this.isChecked;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof OnClickBackButton) && this.isChecked == ((OnClickBackButton) other).isChecked;
        }

        public int hashCode() {
            return Boolean.hashCode(this.isChecked);
        }

        public String toString() {
            return "OnClickBackButton(isChecked=" + this.isChecked + ")";
        }
    }

    final class OnClickNoticeCancelButton implements DocumentAutomaticEvent {
        /**
         * Shared instance; the class holds no state, so every sender can pass this one object.
         */
        public static final OnClickNoticeCancelButton INSTANCE = new OnClickNoticeCancelButton();

        public boolean equals(Object other) {
            // Compares by type, so any other instance of this class also counts as equal, which
            // keeps the fixed hash below consistent with equals.
            return this == other || (other instanceof OnClickNoticeCancelButton);
        }

        public int hashCode() {
            // A constant hash is valid here because all instances are equal.
            return -542797196;
        }

        public String toString() {
            return "OnClickNoticeCancelButton";
        }
    }

    final class OnClickNoticeSubmitButton implements DocumentAutomaticEvent {
        public static final OnClickNoticeSubmitButton INSTANCE = new OnClickNoticeSubmitButton();

        public boolean equals(Object other) {
            return this == other || (other instanceof OnClickNoticeSubmitButton);
        }

        public int hashCode() {
            return -1701874286;
        }

        public String toString() {
            return "OnClickNoticeSubmitButton";
        }
    }

    final class OnClickPasswordResetButton implements DocumentAutomaticEvent {
        public static final OnClickPasswordResetButton INSTANCE = new OnClickPasswordResetButton();

        public boolean equals(Object other) {
            return this == other || (other instanceof OnClickPasswordResetButton);
        }

        public int hashCode() {
            return 176488598;
        }

        public String toString() {
            return "OnClickPasswordResetButton";
        }
    }

    final class OnDismissNoticeDialog implements DocumentAutomaticEvent {
        /**
         * Same singleton pattern as the other stateless events; only the type tells them apart.
         */
        public static final OnDismissNoticeDialog INSTANCE = new OnDismissNoticeDialog();

        public boolean equals(Object other) {
            return this == other || (other instanceof OnDismissNoticeDialog);
        }

        public int hashCode() {
            return -634222734;
        }

        public String toString() {
            return "OnDismissNoticeDialog";
        }
    }

    final class OnEntryScreen implements DocumentAutomaticEvent {
        /**
         * Equality depends on type alone, so sending OnEntryScreen twice produces two equal
         * events.
         */
        public static final OnEntryScreen INSTANCE = new OnEntryScreen();

        public boolean equals(Object other) {
            return this == other || (other instanceof OnEntryScreen);
        }

        public int hashCode() {
            return 306782470;
        }

        public String toString() {
            return "OnEntryScreen";
        }
    }
}
