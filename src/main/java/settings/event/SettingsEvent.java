/*
 * Defines the settings events as value types. Three of them carry push or recommend subscription
 * booleans, and a singleton marks entry to the screen. Each compares equal by its boolean fields
 * (the singleton by type alone), hashes consistently with that, and prints its fields in toString,
 * so events can be compared and used as keys.
 */
package settings.event;

public interface SettingsEvent {

    public static final class OnSendCommunityRecommend implements SettingsEvent {
        public final boolean isSubscribe;

        public OnSendCommunityRecommend(boolean isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public final boolean isSubscribe() {
            return this.isSubscribe;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OnSendCommunityRecommend)) {
                return false;
            }
            OnSendCommunityRecommend onSendCommunityRecommend = (OnSendCommunityRecommend) other;
            // Two events are equal exactly when their isSubscribe values match.
            return this.isSubscribe == onSendCommunityRecommend.isSubscribe;
        }

        public int hashCode() {
            // Like equals, the hash uses only isSubscribe, so equal events hash alike.
            return Boolean.hashCode(this.isSubscribe);
        }

        public String toString() {
            return "OnSendCommunityRecommend(isSubscribe=" + this.isSubscribe + ")";
        }
    }

    public static final class EntryScreen implements SettingsEvent {
        /**
         * EntryScreen has no fields, so equals accepts any EntryScreen, not only this instance,
         * and the constant hashCode keeps the two consistent.
         */
        public static final EntryScreen INSTANCE = new EntryScreen();
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof EntryScreen)) {
                return false;
            }
            return true;
        }
        public int hashCode() {
            return 1810455950;
        }
        public String toString() {
            return "EntryScreen";
        }
    }

    public static final class OnSwitchSubPush implements SettingsEvent {
        public final boolean recommendSubscribe;
        public final boolean activitiesSubscribe;

        public OnSwitchSubPush(boolean recommendSubscribe, boolean activitiesSubscribe) {
            this.recommendSubscribe = recommendSubscribe;
            this.activitiesSubscribe = activitiesSubscribe;
        }

        public final boolean getActivitiesSubscribe() {
            return this.activitiesSubscribe;
        }

        public final boolean getRecommendSubscribe() {
            return this.recommendSubscribe;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OnSwitchSubPush)) {
                return false;
            }
            OnSwitchSubPush onSwitchSubPush = (OnSwitchSubPush) other;
            // Both flags must match, so (true, false) and (false, true) are different events.
            if (this.recommendSubscribe != onSwitchSubPush.recommendSubscribe) {
                return false;
            }
            return this.activitiesSubscribe == onSwitchSubPush.activitiesSubscribe;
        }
        @Override
        public int hashCode() {
            // Combines the two flags with a multiplier of 31. Boolean.hashCode gives 1231 for true
            // and 1237 for false, so (true, false) hashes to 1231 * 31 + 1237 = 39398.
            return (Boolean.hashCode(this.recommendSubscribe) * 31) + Boolean.hashCode(this.activitiesSubscribe);
        }

        public String toString() {
            // The fields appear in the text in constructor order.
            return "OnSwitchSubPush(recommendSubscribe=" + this.recommendSubscribe + ", activitiesSubscribe=" + this.activitiesSubscribe + ")";
        }
    }

    public static final class OnSwitchMainPush implements SettingsEvent {
        public final boolean isSubscribe;

        public OnSwitchMainPush(boolean isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public final boolean isSubscribe() {
            return this.isSubscribe;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OnSwitchMainPush)) {
                return false;
            }
            OnSwitchMainPush onSwitchMainPush = (OnSwitchMainPush) other;
            // Equality rests on isSubscribe alone. Because of the instanceof check, an
            // OnSwitchMainPush never equals an OnSendCommunityRecommend that has the same flag.
            return this.isSubscribe == onSwitchMainPush.isSubscribe;
        }

        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false.
            return Boolean.hashCode(this.isSubscribe);
        }

        public String toString() {
            return "OnSwitchMainPush(isSubscribe=" + this.isSubscribe + ")";
        }

    }
}
