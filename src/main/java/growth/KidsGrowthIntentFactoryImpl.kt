package growth

import android.content.Context
import android.content.Intent
import com.valdevio.dallalia.feature.growth.KidsGrowthActivity
import com.valdevio.dallalia.feature.growth.register.GrowthRegisterActivity

/**
 * Opens the growth screens: the growth management on a tab (0 height, 1 weight), and the growth record
 * form of a user's child.
 */
class KidsGrowthIntentFactoryImpl : KidsGrowthIntentFactory {

    override fun getKidsGrowthIntent(context: Context, familyMemberSeq: Int): Intent =
        KidsGrowthActivity.createIntent(context, familyMemberSeq)

    override fun getKidsGrowthIntentFor(context: Context, familyMemberSeq: String, growthSeq: String): Intent =
        GrowthRegisterActivity.createIntent(context, familyMemberSeq, growthSeq)
}
