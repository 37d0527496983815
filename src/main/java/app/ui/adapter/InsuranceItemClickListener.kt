/*
 * Two callbacks: onEmptyClick carries no data, while onEntityClick carries an
 * InsuranceItem.Entity.
 */
package app.ui.adapter

import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem

interface InsuranceItemClickListener {
    fun onEmptyClick()

    fun onEntityClick(entity: InsuranceItem.Entity)
}
