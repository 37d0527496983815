/*
 * Defines four screen events, each a stateless singleton nested in ScreenEvent. Each event has
 * value-style equality, a fixed hash code, and its own name as toString. Callers can compare an
 * event with equals or match it by type; any two objects of the same event class are equal, not
 * only INSTANCE.
 */
package app.relation.action;

public interface ScreenEvent {

    final class OnClickBackButton implements ScreenEvent {
        public static final OnClickBackButton INSTANCE = new OnClickBackButton();

        @Override
        public boolean equals(Object o) {
            // Any object of exactly this class is equal to this one, and null gives false. Because
            // the class is final, no subclass instance can match.
            return this == o || !(o == null || getClass() != o.getClass());
        }

        @Override
        public int hashCode() {
            // A fixed constant keeps hashCode consistent with equals, since all instances of this
            // class compare equal.
            return -1440049656;
        }

        @Override
        public String toString() {
            return "OnClickBackButton";
        }
    }

    /**
     * Like every event here, it carries no data, so one shared INSTANCE can be reused for every
     * click.
     */
    final class OnClickAddRelation implements ScreenEvent {
        public static final OnClickAddRelation INSTANCE = new OnClickAddRelation();

        @Override
        public boolean equals(Object o) {
            return this == o || !(o == null || getClass() != o.getClass());
        }

        @Override
        public int hashCode() {
            return 2105114766;
        }

        @Override
        public String toString() {
            return "OnClickAddRelation";
        }
    }

    final class OnClickSubmitButton implements ScreenEvent {
        public static final OnClickSubmitButton INSTANCE = new OnClickSubmitButton();

        @Override
        public boolean equals(Object o) {
            return this == o || !(o == null || getClass() != o.getClass());
        }

        @Override
        public int hashCode() {
            return 1810653369;
        }

        @Override
        public String toString() {
            return "OnClickSubmitButton";
        }
    }

    final class OnEntryScreen implements ScreenEvent {
        public static final OnEntryScreen INSTANCE = new OnEntryScreen();

        @Override
        public boolean equals(Object o) {
            return this == o || !(o == null || getClass() != o.getClass());
        }

        @Override
        public int hashCode() {
            return 1669894757;
        }

        @Override
        public String toString() {
            return "OnEntryScreen";
        }
    }
}
