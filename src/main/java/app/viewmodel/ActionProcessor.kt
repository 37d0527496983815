/*
 * Turns each screen action into a cold flow of filter events. A user click becomes a checked-name
 * update. Entering the screen builds the full selectable list from the session. Submit becomes a
 * result that carries the chosen user onward. The processor holds no state of its own and reads
 * the session again on each entry or submit.
 */
package app.viewmodel

import app.config.UserSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ActionProcessor(private val userManager: UserSession) {

    /**
     * Each call returns a new flow that emits exactly one event per collection, and nothing runs
     * until it is collected.
     */
    fun handle(action: ScreenAction): Flow<FilterEvent> = flow {
        when (action) {
            is ScreenAction.OnClickUserFilter -> {
                emit(FilterEvent.UpdateEvent.UpdateCheckedItem(userName = action.userName))
            }



            is ScreenAction.OnEntryScreen -> {
                val allItem = FilterEvent.FilterState.Item(
                    name = "",
                    familyType = "",
                    isSelected = false
                )
                // getUserInfo is called here and again below. If it returns null, this name is ""
                // and no family members are appended.
                val mySelfItem = FilterEvent.FilterState.Item(
                    name = userManager.getUserInfo()?.name ?: "",
                    familyType = "MYSELF",
                    isSelected = false,
                    userId = userManager.userId
                )
                val listItem = mutableListOf(allItem, mySelfItem)
                listItem.addAll(userManager.getUserInfo()?.familyMembers?.map { member ->
                    FilterEvent.FilterState.Item(
                        name = member.name,
                        familyType = member.familyType ?: "",
                        isSelected = false,
                        userId = member.id
                    )
                } ?: emptyList())

                // Selection matches by name, not userId. For selectedUserName "B" with items named
                // "", "A", "B", only the third is selected.
                emit(
                    FilterEvent.UpdateEvent.UpdateItems(
                        items = listItem.map { it.copy(isSelected = action.selectedUserName == it.name) }
                    )
                )
            }
            is ScreenAction.OnClickSubmitButton -> {

                emit(
                    FilterEvent.SendToFilterEvent.SendToFilterResult(
                        // the signed-in user's own id is sent as "None"
                        userId = if (action.userId == userManager.userId) "None" else action.userId,
                        userName = action.userName
                    )
                )
            }
        }
    }
}
