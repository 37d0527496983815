package app.ui.resource

import com.valdevio.dallalia.R

/** The colour ids that the claim result binding reads, under the names it reads (colors_claim_result.xml). */
object ColorRes {
    @JvmField val nameColor: Int = R.color.claim_result_name
    @JvmField val deletedNameColor: Int = R.color.claim_result_deleted_name
    @JvmField val normalBackground: Int = R.color.claim_result_normal_background
    @JvmField val errorBackground: Int = R.color.claim_result_error_background
}
