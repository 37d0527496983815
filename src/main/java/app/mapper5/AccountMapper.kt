/*
 * Copies bank, number and holder from an account response into account data.
 */
package app.mapper5

import com.valdevio.dallalia.data.model.common.AccountData
import com.valdevio.dallalia.remote.network.model.response.common.AccountResponse

fun AccountResponse.toAccountData(): AccountData = AccountData(
    bank,
    number,
    holder
)
