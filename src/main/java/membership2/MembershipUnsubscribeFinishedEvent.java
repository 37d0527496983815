/*
 * A closed set of three stateless events, for the back click, the submit click and view creation.
 * Each one is a singleton whose equals holds for any instance of the same class, so comparing
 * against INSTANCE or by type gives the same answer.
 */
package membership2;

public interface MembershipUnsubscribeFinishedEvent {
    final class OnClickBack implements MembershipUnsubscribeFinishedEvent {
        public static final OnClickBack INSTANCE = new OnClickBack();

        /**
         * The identity check returns early, and otherwise any OnClickBack equals this one because
         * the class has no fields.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnClickBack)) {
                return false;
            }
            return true;
        }
        /**
         * A fixed constant keeps hashCode consistent with this type-only equals.
         */
        @Override
        public int hashCode() {
            return -2048847431;
        }
        
        @Override
        public String toString() {
            return "OnClickBack";
        }
    }

    
    /**
     * Same type-only equality as OnClickBack, with its own fixed hash and name.
     */
    final class OnClickSubmit implements MembershipUnsubscribeFinishedEvent {
        public static final OnClickSubmit INSTANCE = new OnClickSubmit();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnClickSubmit)) {
                return false;
            }
            return true;
        }
        @Override
        public int hashCode() {
            return -1342218134;
        }

        @Override
        public String toString() {
            return "OnClickSubmit";
        }
    }

    
    /**
     * Equality again depends only on the class, with its own constant hash.
     */
    final class OnViewCreated implements MembershipUnsubscribeFinishedEvent {
        public static final OnViewCreated INSTANCE = new OnViewCreated();

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnViewCreated)) {
                return false;
            }
            return true;
        }
        @Override
        public int hashCode() {
            return -1666368211;
        }

        @Override
        public String toString() {
            return "OnViewCreated";
        }
    }
}
