/*
 * Shows membership coupons as RecyclerView rows, one InfoTextBinding row per coupon. The
 * ListAdapter diffs each submitted list through the two lambdas passed to GrowthDiffCallback: rows
 * match by policy ID, and their contents are compared with ==. onBindViewHolder goes through
 * bindItem to the holder's bind, which writes memo, title and the formatted use term.
 */
package app.membership.coupon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import app.login.binding.InfoTextBinding
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import app.core.GrowthDiffCallback
import com.valdevio.dallalia.R

internal class CouponAdapter :
    ListAdapter<MembershipEntity.Coupon, CouponAdapter.CouponViewHolder>(
        GrowthDiffCallback<MembershipEntity.Coupon>(
            areContentsTheSame = { old, new -> old == new },
            // A user uses a coupon policy once: the policy names the row.
            areItemsTheSame = { old, new -> old.couponPolicyId == new.couponPolicyId })
    ) {
    // getItem reads the list submitted most recently, so position must be within that list's
    // range.
    fun bindItem(holderCoupon: CouponViewHolder, position: Int) {
        holderCoupon.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        return CouponViewHolder(
            InfoTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class CouponViewHolder(val binding: InfoTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(coupon: MembershipEntity.Coupon) {
            with(binding) {
                textGuide2.text = coupon.memo
                textGuide3.text = coupon.title
                // The use_term format string gets useDate as its only format argument.
                textGuide1.text = root.context.getString(R.string.use_term, coupon.useDate)
            }
        }
    }
}
