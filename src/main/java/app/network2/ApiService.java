package app.network2;

import kotlin.coroutines.Continuation;

import sd.JsonPayload;

import flow.Flow2;

public interface ApiService {
    Flow2 getSettings();

    Flow2 getHistory();

    /**
     * Unlike the Flow2 getters, fetchPage and submit take a Continuation and return an untyped
     * Object.
     */
    Object fetchPage(int page, JsonPayload payload, Continuation continuation);

    Flow2 getBookmarks();

    Flow2 getProfile();

    Flow2 getNotifications();

    Flow2 getFavorites();

    Flow2 getSubscriptions();

    Flow2 getDrafts();

    Object submit(Continuation continuation);
}
