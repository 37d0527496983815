package app.notice

import com.valdevio.dallalia.shared.model.hospital.notice.NoticeEntity

/** The hospital push list's state (Data) and its one-off effects (Effect). */
sealed interface NoticeUiModel {
    data class Data(
        val items: List<NoticeEntity.Response.Item> = emptyList(),
        val isLastItem: Boolean = false,
    ) : NoticeUiModel {
        /** The paging cursor: the message the next page follows (the last one listed; empty for the first page). */
        val firstCompositeId: String get() = items.lastOrNull()?.compositeId ?: ""
        val firstTimestamp: String get() = items.lastOrNull()?.timestamp ?: ""
    }

    sealed interface Effect : NoticeUiModel {
        object Loading : Effect
        object Finished : Effect
        data class ShowError(val message: String) : Effect
        object ReadAllSucceeded : Effect
        object Finish : Effect
    }
}
