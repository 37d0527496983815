/*
 * Renders a SearchBar composable wired to a SearchListViewModel, turning each user event into one
 * or more SearchAction messages sent to that view model. Text, emptiness and the focus requester
 * are read from Compose state holders during composition, so a recomposition picks up their latest
 * values. The callbacks in the companion object keep no state of their own and take the view model
 * as a parameter.
 */
package app.search.collect

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusRequester
import com.valdevio.dallalia.feature.search.list.SearchAction
import com.valdevio.dallalia.feature.search.list.SearchListViewModel

class SearchBarContent(
    private val viewModel: SearchListViewModel,
    private val searchText: State<String>,
    private val isEmpty: State<Boolean>,
    private val focusState: MutableState<FocusRequester?>,
) {

    @Composable
    fun renderSearchBar() {
        SearchBar(
            onClearText = { clearQuery(viewModel) },
            text = searchText.value,
            isEmpty = isEmpty.value,
            onTextChanged = { onQueryChanged(viewModel, it) },
            onSubmit = { onSubmit(viewModel, searchText, it) },
            onClose = { onClose(viewModel) },
            focusState = focusState.value,
            onFocusChanged = { onFocusChanged(viewModel, it) }
        )
    }

    companion object {
        private fun clearQuery(viewModel: SearchListViewModel) {
            viewModel.sendAction(SearchAction.OnClickDeleteInoutKeyword)
        }

        /**
         * Each keystroke sends two actions in this order: first the raw text, then an autocomplete
         * request for the same text.
         */
        private fun onQueryChanged(viewModel: SearchListViewModel, it: String) {
            viewModel.sendAction(SearchAction.InputText(it))
            viewModel.sendAction(SearchAction.UpdateAutoComplete(it))
        }

        /**
         * Submits the value searchText holds when the keyboard action fires, not a copy taken at
         * composition.
         */
        private fun onSubmit(
            viewModel: SearchListViewModel,
            searchText: State<String>,
            it: KeyboardActionScope
        ) {
            viewModel.sendAction(SearchAction.OnClickKeyboardEnter(searchText.value))
        }

        private fun onClose(viewModel: SearchListViewModel) {
            viewModel.sendAction(SearchAction.OnClickBack)
        }

        private fun onFocusChanged(viewModel: SearchListViewModel, it: FocusState) {
            viewModel.sendAction(SearchAction.OnFocusChanged(it.isFocused))
        }
    }

}
