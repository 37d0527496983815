/*
 * Feeds ReceptionReducer a ReceptionUserState built from list items and checks the effect it
 * returns for ReceiptEvent.Empty: a snackbar while no patient is picked, and loading once
 * ReceiptReducer.applySelection has marked the user.
 */
package app.receipt.state

import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import org.junit.Assert.assertEquals
import org.junit.Test

/** The patient step of a reception: going on needs a picked patient. */
class ReceptionReducerTest {
    private val me = WrappingUser.User("u1", "홍길동", "M", null, "1990-01-01", null, null, 0, null, "")

    @Test
    fun goingOnNeedsASelectedPatient() {
        val none = ReceptionUserState(listOf(ListItem.Item.UnSelected(me)))
        assertEquals(
            ReceptionEffect.ShowSnackBar("진료 대상을 선택해 주세요."),
            ReceptionReducer().reduce(none, ReceiptEvent.Empty)
        )

        // applySelection returns the item list with this user selected, which becomes the new
        // state.
        val picked = ReceptionUserState(ReceiptReducer().applySelection(none, me, ssnInputRequired = true))
        assertEquals(ReceptionEffect.ShowLoading, ReceptionReducer().reduce(picked, ReceiptEvent.Empty))
    }
}
