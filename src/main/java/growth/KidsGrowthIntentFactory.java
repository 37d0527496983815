/*
 * Implementations build the growth-screen intents; the nested helper lets callers leave out
 * familyMemberSeq on the int overload.
 */
package growth;

import android.content.Context;
import android.content.Intent;

/**
 * Factory interface for creating Intents for kids growth screens.
 */
public interface KidsGrowthIntentFactory {

    Intent getKidsGrowthIntent(Context context, int familyMemberSeq);

    Intent getKidsGrowthIntentFor(Context context,
             String familyMemberSeq, String growthSeq);

    /**
     * Applies the default arguments of getKidsGrowthIntent.
     */
    public static abstract class KidsGrowthIntentDefaults {

        /**
         * When bit value 2 is set in flags, familyMemberSeq is replaced with 0. For example, flags
         * 2 with seq 7 calls getKidsGrowthIntent(context, 0), while flags 0 keeps 7. A non-null
         * obj throws UnsupportedOperationException before anything runs.
         */
        public static Intent getKidsGrowthIntent(
                KidsGrowthIntentFactory factory, Context context,
                int familyMemberSeq, int flags, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: getKidsGrowthIntent");
            }
            if ((flags & 2) != 0) {
                familyMemberSeq = 0;
            }
            return factory.getKidsGrowthIntent(context, familyMemberSeq);
        }
    }
}
