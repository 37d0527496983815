/*
 * Runs a multi-party room. create() clears any earlier state, makes one publishing participant
 * whose id is the room name, keeps it in me, and connects it with a room-event handler installed.
 * Joins that arrive before me reaches COMPLETE wait in temporalJoinList. onCreatMasterParticipant
 * replays them and then fetches the room's channel list, so channels already COMPLETE are joined
 * as well. Each accepted join becomes a subscribing participant stored in participants under its
 * id, and a leave removes and closes it. Listeners are looked up by string key in the
 * RemonConferenceCallbacks object that create() returns, at the moment each event fires.
 */
package com.draroria.sdk;

import android.os.Handler;
import android.os.Looper;

import com.draroria.sdk.data.Room;
import com.draroria.sdk.util.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RemonConference {
    private final String TAG = "RemonConference";
    /**
     * Holds remote subscribers only, keyed by participant id; the publishing participant lives in
     * me and is never put here.
     */
    private HashMap<String, RemonParticipant> participants = new HashMap<>();
    private Config mDefaultConfig;
    private String mRemonRoomName;
    /**
     * Bound to the main looper, so joins found by fetchChannels run on the main thread whatever
     * thread delivers the channel list.
     */
    private Handler mEventHandler = new Handler(Looper.getMainLooper());
    public RemonParticipant me;
    /**
     * The same instance is returned by every create() call, so listeners registered earlier stay
     * in place across rooms.
     */
    private RemonConferenceCallbacks conferenceCallbacks = new RemonConferenceCallbacks();
    /**
     * Ids whose join arrived before me was COMPLETE. Duplicates are allowed here; onParticipant
     * skips an id that is already in participants.
     */
    private List<String> temporalJoinList = new LinkedList<>();

    public interface OnEventCallback {
        void onEvent(RemonParticipant remonParticipant);
    }

    public interface OnConferenceCloseCallback {
        void onConferenceClose();
    }

    public interface OnConferenceErrorCallback {
        void onConferenceError(RemonException e);
    }

    /**
     * Creates the peer and then makes the new participant me, replacing any previous value without
     * closing it; create() closes the old one first.
     */
    private RemonParticipant createSender(String participantId, Config remonConfig) {
        Logger.d(TAG, "createSender");
        RemonParticipant remonParticipant = new RemonParticipant(this,
                RemonParticipant.Type.PUBLISH, remonConfig, participantId);
        remonParticipant.createPeer();
        this.me = remonParticipant;
        return remonParticipant;
    }

    /**
     * Stores the viewer in participants before returning, so getParticipant finds it and a second
     * join for the same id is rejected.
     */
    private RemonParticipant createViewer(String participantId, Config remonConfig) {
        Logger.d(TAG, "createViewer");
        RemonParticipant remonParticipant = new RemonParticipant(this,
                RemonParticipant.Type.SUBSCRIBE, remonConfig, participantId);
        remonParticipant.createPeer();
        participants.put(participantId, remonParticipant);
        return remonParticipant;
    }

    /**
     * Does nothing without me. Each room whose status equals "COMPLETE", ignoring case, is posted
     * as a join; for example a room with status "complete" and id "x" leads to
     * onParticipant("join", "x"). Rooms with other statuses are skipped.
     */
    private void fetchChannels() {
        if (me == null) {
            return;
        }
        Logger.d(TAG, "fetchChannels");
        me.fetchChannelList(mRemonRoomName, response -> {
                    for (Room room : response) {
                        if (room.getStatus().equalsIgnoreCase("COMPLETE")) {
                            mEventHandler.post(() -> {
                                Logger.d(TAG, "fetched channel id=" + room.getId() + ", status=" + room.getStatus());
                                onParticipant("join", room.getId());
                            });
                        }
                    }

                }, it -> Logger.d(TAG, "fetchChannels=$it")
        );
    }

    private void initRoom() {
        for (RemonParticipant remonParticipant : participants.values()) {
            remonParticipant.close();
        }
        participants.clear();
    }


    /**
     * Acts only on the exact lowercase strings "leave" and "join"; any other type, including
     * "JOIN", falls through and is ignored.
     */
    private void onParticipant(String type, String participantId) {

        if (type.equals("leave")) {
            RemonParticipant remonParticipant = participants.remove(participantId);
            if (remonParticipant != null) {
                // The "onUserLeft" key takes priority and "onUserLeaved" is the fallback. The
                // listener is called before close(), so it gets the participant while it is still
                // open. A leave for an unknown id does nothing.
                OnEventCallback userLeftCallback = conferenceCallbacks.eventCallbacks.get("onUserLeft");
                if (userLeftCallback == null) {
                    userLeftCallback = conferenceCallbacks.eventCallbacks.get("onUserLeaved");
                }
                if (userLeftCallback != null) {
                    userLeftCallback.onEvent(remonParticipant);
                }
                remonParticipant.close();
            }
        } else if (type.equals("join")) {
            // A join is dropped, not queued, when there is no publishing participant.
            if (me == null) {
                Logger.d(TAG, "master peer connection is not available");
                return;
            }

            // The room echoes our own id, which is the room name given to createSender, so it must
            // not become a viewer.
            if (participantId.equals(me.id)) {
                return;
            }

            if (getParticipant(participantId) != null) {
                Logger.d(TAG, "participant is already joined");
                return;
            }
            // The listener for "onUserJoined" gets the participant before connect() is called on
            // it.
            RemonParticipant remonParticipant = createViewer(participantId, mDefaultConfig);
            OnEventCallback userJoinedCallback = conferenceCallbacks.eventCallbacks.get("onUserJoined");
            if (userJoinedCallback != null) {
                userJoinedCallback.onEvent(remonParticipant);
            }
            remonParticipant.connect();
        }
    }

    /**
     * Resets before building: viewers are closed, the old me is closed and cleared, and the join
     * queue is emptied. createCallback runs synchronously with the new sender, before any room
     * event is handled.
     */
    public RemonConferenceCallbacks create(String remonRoomName, Config remonConfig, OnEventCallback createCallback) {
        this.mRemonRoomName = remonRoomName;
        this.mDefaultConfig = remonConfig;
        Logger.initialize(remonConfig);

        initRoom();
        if (me != null) {
            me.close();
            me = null;
        }

        participants.clear();
        temporalJoinList.clear();

        RemonParticipant remonParticipant = createSender(this.mRemonRoomName, this.mDefaultConfig);
        if (createCallback != null) {
            createCallback.onEvent(remonParticipant);
        }
        // The handler reads the current me rather than the participant captured here. It drops
        // events when me is null, when its state is null, or when its state is CLOSE.
        remonParticipant.onRoomEvent((type, participantId) -> {
            if (me != null) {
                if (me.getRemonState() == null) {
                    return;
                }

                if (me.getRemonState() == RemonState.CLOSE) {
                    return;
                }

                // joins arriving before the master connection completes are replayed later
                if (me.getRemonState() != RemonState.COMPLETE) {
                    // Only joins are queued here. A leave that arrives before COMPLETE is not
                    // queued; it removes any queued join for that participant.
                    if (type.equalsIgnoreCase("join")) {
                        temporalJoinList.add(participantId);
                    } else if (type.equalsIgnoreCase("leave")) {
                        temporalJoinList.remove(participantId);
                    }
                } else {
                    Logger.d(TAG, "onRoomEvent: type=" + type + ",channel=" + participantId);
                    onParticipant(type, participantId);
                }
            }

        });
        // connect() comes after onRoomEvent so the handler is already in place for the first
        // events.
        remonParticipant.connect();
        return conferenceCallbacks;
    }

    public RemonParticipant getParticipant(String participantId) {
        // Returns null for an id that never joined or has already left.
        return participants.get(participantId);
    }

    /**
     * Returns the live internal map, so changes made by a caller change the room's own list.
     */
    public Map<String, RemonParticipant> getParticipants() {
        return participants;
    }

    /**
     * Closes every viewer before me. The callbacks object and temporalJoinList are left as they
     * are.
     */
    public void leave() {
        for (RemonParticipant remonParticipant : participants.values()) {
            remonParticipant.close();
        }
        participants.clear();
        if (me != null) {
            me.close();
            me = null;
        }
    }

    /**
     * Only forwards to the close listener; viewers stay open until leave() or the next create().
     */
    public void onCloseMasterParticipant(RemonParticipant remonParticipant) {
        Logger.d(TAG, "onCloseMasterParticipant");
        OnConferenceCloseCallback closeCallback = conferenceCallbacks.closeCallback;
        if (closeCallback != null) {
            closeCallback.onConferenceClose();
        }
    }

    /**
     * Order matters. The "onRoomCreated" listener runs first, then queued joins are replayed, then
     * the queue is cleared, then the channel list is fetched. For a queue of a, a, b, the replay
     * joins a, skips the second a as already joined, and joins b.
     */
    public void onCreatMasterParticipant(RemonParticipant remonParticipant) {
        Logger.d(TAG, "onCreatMasterParticipant");
        OnEventCallback roomCreatedCallback = conferenceCallbacks.eventCallbacks.get("onRoomCreated");
        if (roomCreatedCallback != null) {
            roomCreatedCallback.onEvent(remonParticipant);
        }

        for (String participantId : temporalJoinList) {
            onParticipant("join", participantId);
        }
        temporalJoinList.clear();

        fetchChannels();
    }

    /**
     * A null participant is ignored. Otherwise the "onUserStreamConnected" listener is called if
     * one is registered.
     */
    public void onParticipantConnected(RemonParticipant participant) {
        if (participant != null) {
            OnEventCallback UserStreamConnectedCallback = conferenceCallbacks.eventCallbacks.get("onUserStreamConnected");
            if (UserStreamConnectedCallback != null) {
                UserStreamConnectedCallback.onEvent(participant);
            }
        }
    }

    /**
     * Forwards the error to the registered listener; the room state is not changed here.
     */
    public void onErrorMasterParticipant(RemonException e) {
        Logger.d(TAG, "onErrorMasterParticipant");
        OnConferenceErrorCallback errorCallback = conferenceCallbacks.errorCallback;
        if (errorCallback != null) {
            errorCallback.onConferenceError(e);
        }
    }


    /**
     * Each setter returns this so calls can be chained. Each setter replaces any earlier value for
     * the same slot or key.
     */
    public static class RemonConferenceCallbacks {
        public OnConferenceErrorCallback errorCallback = null;
        public OnConferenceCloseCallback closeCallback = null;
        public HashMap<String, OnEventCallback> eventCallbacks = new HashMap<>();

        public RemonConferenceCallbacks close(OnConferenceCloseCallback callback) {
            closeCallback = callback;
            return this;
        }

        public RemonConferenceCallbacks error(OnConferenceErrorCallback callback) {
            errorCallback = callback;
            return this;
        }

        /**
         * Keys read by the conference are "onRoomCreated", "onUserJoined", "onUserLeft",
         * "onUserLeaved" and "onUserStreamConnected"; any other key is stored but never read.
         */
        public RemonConferenceCallbacks on(String key, OnEventCallback callback) {
            eventCallbacks.put(key, callback);
            return this;
        }
    }

}
