/*
 * Copies the bank, number and holder fields of an AccountData into a new AccountEntity.
 */
package account.mapper

import com.valdevio.dallalia.data.model.common.AccountData
import com.valdevio.dallalia.domain.entity.common.AccountEntity

fun AccountData.toEntity(): AccountEntity {
    return AccountEntity(
        bank = this.bank,
        number = this.number,
        holder = this.holder
    )
}
