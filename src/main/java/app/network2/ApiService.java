package app.network2;

import kotlin.coroutines.Continuation;

import sd.JsonPayload;

import kotlinx.coroutines.flow.Flow;

public interface ApiService {
    Flow getSettings();

    Flow getHistory();

    /**
     * Unlike the Flow getters, fetchPage and submit take a Continuation and return an untyped
     * Object.
     */
    Object fetchPage(int page, JsonPayload payload, Continuation continuation);

    Flow getBookmarks();

    Flow getProfile();

    Flow getNotifications();

    Flow getFavorites();

    Flow getSubscriptions();

    Flow getDrafts();

    Object submit(Continuation continuation);
}
