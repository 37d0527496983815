/*
 * Converts bank entities into BankListItem models field by field, keeping the list's order and
 * size.
 */
package presentation.mapper

import com.valdevio.dallalia.domain.entity.insurance.BankEntity
import com.valdevio.dallalia.presentation.model.insurance.BankListItem

fun List<BankEntity>.toBankListItems(): List<BankListItem> {
    return map { it.toBankListItem() }
}

fun BankEntity.toBankListItem(): BankListItem {
    return BankListItem(
        bank = bank,
        bankCode = bankCode
    )
}
