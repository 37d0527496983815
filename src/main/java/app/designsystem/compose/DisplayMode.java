/*
 * Two stateless variants of a display setting, each a final class with a shared INSTANCE. Equality
 * is by class alone, so a fresh instance equals INSTANCE, and toString yields a fixed label.
 */
package app.designsystem.compose;

public interface DisplayMode {
    final class NormalMode implements DisplayMode {
        public static final NormalMode INSTANCE = new NormalMode();

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NormalMode)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant keeps hashCode consistent with the type-only equals, since every
            // NormalMode is equal to every other.
            return -1882993627;
        }

        @Override
        public String toString() {
            return "NORMAL";
        }
    }


    final class NoneMode implements DisplayMode {
        public static final NoneMode INSTANCE = new NoneMode();

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof NoneMode)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed for the same reason as in NormalMode: every NoneMode equals every other, so
            // all must share one hash.
            return -1409779210;
        }

        @Override
        public String toString() {
            return "NONE";
        }
    }

}
