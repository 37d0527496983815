package app.network2;

import kotlin.coroutines.Continuation;

import sd.JsonPayload;

import kotlinx.coroutines.flow.Flow;

public interface ApiService {
    Flow getSettings();

    Flow getHistory();

    /**
     * Unlike the Flow getters, fetchPage and submit take a Continuation (they are suspend functions);
     * fetchPage resumes with the run's Result.
     */
    Object fetchPage(int page, JsonPayload payload, Continuation<? super kotlin.Result<kotlin.Unit>> continuation);

    Flow getBookmarks();

    Flow getProfile();

    Flow getNotifications();

    Flow getFavorites();

    Flow getSubscriptions();

    Flow getDrafts();

    Object submit(Continuation continuation);
}
