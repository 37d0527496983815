/*
 * Manages a room over a websocket signaling connection, together with the RemonStream objects for
 * each session in it. connect opens the socket first, because create proceeds only while the
 * status is CONNECTED. create then creates or joins the room, builds a PUBLISH stream for the
 * local session and SUBSCRIBE streams for the others, and keeps them in streams keyed by session
 * id. Session events from the server, arriving through the message observer, add or connect
 * streams. Socket events drive reconnects and error reports. The RoomStatus field is the state
 * that all these paths check.
 */
package com.draroria.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.draroria.sdk.data.room.CreateRoomVO;
import com.draroria.sdk.data.room.JoinRoomVO;
import com.draroria.sdk.data.room.RoomVO;
import com.draroria.sdk.data.room.SessionVO;
import com.draroria.sdk.util.Logger;

import websocket.MessageCommandObserver;
import websocket.WebSocketClient;
import websocket.WebSocketClientObserver;

import java.util.HashMap;

@Deprecated
public class RemonRoom {
    private static final String TAG = "RemonRoom";

    public enum RoomType {
        CAST("CAST"),
        CALL("CALL");
        public String value;

        RoomType(String value) {
            this.value = value;
        }
    }

    public enum RoomStatus {
        INIT,
        CONNECTED,
        JOIN,
        CLOSE,
    }

    public enum Event {
        ROOM,
        JOINED,
        LEAVED,
    }

    public enum RemonRoomEvent {
        ON_MESSAGE("onMessage"),
        ON_MESSAGE_DELETED("onMessageDeleted"),
        ON_ROOM_MODIFIED("onRoomModified"),
        ON_ROOM_DELETED("onRoomDeleted"),
        ON_SESSION_CREATED("onSessionCreated"),
        ON_SESSION_UPDATED("onSessionUpdated"),
        ON_SESSION_DELETED("onSessionDeleted");

        public String value;

        RemonRoomEvent(String value) {
            this.value = value;
        }
    }

    /**
     * Every stream of the current room keyed by session id; the local publishing stream is also
     * held in me.
     */
    public HashMap<String, RemonStream> streams = new HashMap<>();

    /**
     * Set by connect, or a new Config when none was given; create and session events build every
     * stream from this config.
     */
    private Config mDefaultConfig;

    public String id;

    public String name;

    public String type;
    public String note;

    public RemonStream me; // PUBLISH Session

    public interface OnRoomCreatedCallback {
        void onCreateSession();
    }

    public interface OnRoomMessageCallback {
        void onRoomMessage(String message);
    }

    public interface OnRoomEventCallback {
        void onRoomEvent(RemonStream stream);
    }

    public interface OnRoomErrorCallback {
        void onRoomError(RemonException e);
    }

    public interface OnSocketConnectedCallback {
        void onSocketConnected();
    }

    public interface OnSocketErrorCallback {
        void onSocketError(RemonException e);
    }

    private OnRoomCreatedCallback mRoomCreatedCallback = null;

    /**
     * Application callbacks are posted to this handler, so they run on the main thread.
     */
    private Handler mEventHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts as INIT, becomes CONNECTED when the socket opens, JOIN once a room request is sent,
     * and CLOSE when the room or socket is closed; retries, reconnects and error reports all read
     * it.
     */
    private RoomStatus mRemonRoomStatus = RoomStatus.INIT;
    private WebSocketClient mWebSocketClient;
    private OnSocketConnectedCallback mSocketConnectedCallback;

    /**
     * Returned by connect so the caller can chain error(...) to receive socket errors.
     */
    public class SocketChainingCallbacks {
        private OnSocketErrorCallback socketErrorCallback = null;

        public void error(OnSocketErrorCallback callback) {
            socketErrorCallback = callback;
        }
    }

    private SocketChainingCallbacks mSocketCallbacks = new SocketChainingCallbacks();

    /**
     * Returned by create so the caller can chain error, message and per-event callbacks; on()
     * replaces an earlier callback for the same event name.
     */
    public class RoomChainingCallbacks {
        private OnRoomErrorCallback roomErrorCallback = null;
        private OnRoomMessageCallback messageCallback = null;
        private HashMap<String, OnRoomEventCallback> eventCallbackHashMap = new HashMap<>();

        public RoomChainingCallbacks error(OnRoomErrorCallback callback) {
            roomErrorCallback = callback;
            return this;
        }

        public RoomChainingCallbacks message(OnRoomMessageCallback callback) {
            messageCallback = callback;
            return this;
        }

        public RoomChainingCallbacks on(String eventName, OnRoomEventCallback callback) {
            eventCallbackHashMap.put(eventName, callback);
            return this;
        }
    }

    private RoomChainingCallbacks mRoomCallbacks = new RoomChainingCallbacks();

    private MessageCommandObserver mMessageCommandObserver = new MessageCommandObserver() {
        @Override
        public void onError(RemonException e) {
            // Command errors go to the room error callback when one is set and fall back to the
            // socket error callback; with neither set the error is dropped.
            if (mRoomCallbacks.roomErrorCallback != null) {
                mRoomCallbacks.roomErrorCallback.onRoomError(e);
            } else if (mSocketCallbacks.socketErrorCallback != null) {
                mSocketCallbacks.socketErrorCallback.onSocketError(e);
            }
        }

        public void onRoomMessage(String message) {
            if (mRoomCallbacks.messageCallback != null) {
                mRoomCallbacks.messageCallback.onRoomMessage(message);
            }
        }

        @Override
        public void onSessionEvent(String channelEvent, SessionVO sessionVO) {
            Logger.d(TAG, "onSessionEvent:" + sessionVO.toString());

            switch (channelEvent) {
                case "onSessionCreated": {
                    // A session id already in streams, such as one registered by createRoom or
                    // joinRoom, gets no second stream.
                    if (!streams.containsKey(sessionVO.id)) { // maybe enter me so ignore
                        Logger.d(TAG, "onSessionEvent:joined new user");
                        RemonStream stream = createViewerSession(RemonStream.Type.SUBSCRIBE, mDefaultConfig, sessionVO);
                        OnRoomEventCallback callback = mRoomCallbacks.eventCallbackHashMap.get("onSessionCreated");
                        if (callback != null) {
                            callback.onRoomEvent(stream);
                        }
                    }
                }
                    break;
                case "onSessionUpdated": {
                    // Updates for session ids not in streams are ignored.
                    RemonStream stream = streams.get(sessionVO.id);
                    if (stream == null) {
                        return;
                    }
                    Logger.d(TAG, "onSessionUpdated: type=" + stream.type.name() + ",remonState=" + stream.getRemonClient().getRemonState());
                    // A stream whose client is COMPLETE, CONNECT or WAIT only receives the new
                    // session data. Otherwise a subscriber connects once the session reports a
                    // current channel, e.g. a viewer created while its publisher had no channel
                    // connects when an update brings one. A publisher in any other state is left
                    // as is.
                    if (stream.getRemonClient().getRemonState() == RemonState.COMPLETE ||
                            stream.getRemonClient().getRemonState() == RemonState.CONNECT ||
                            stream.getRemonClient().getRemonState() == RemonState.WAIT) {
                        stream.setSessionVO(sessionVO);
                        stream.onSessionUpdated();
                    } else if (stream.type == RemonStream.Type.SUBSCRIBE && sessionVO.currChannel != null) {
                        stream.setSessionVO(sessionVO);
                        stream.connect();
                    }
                }
                    break;
            }
        }
    };

    private WebSocketClientObserver mWebSocketClientObserver = new WebSocketClientObserver() {
        @Override
        public void onConnectSocket() {
            //WebSocketClient created and connected to server
            mRemonRoomStatus = RoomStatus.CONNECTED;
            mEventHandler.post(()-> {
                if (mSocketConnectedCallback != null) {
                    mSocketConnectedCallback.onSocketConnected();
                }
            });

        }

        @Override
        public void onDisconnectSocket() {
            Logger.i(TAG, "WebSocketClient : disconnected channel");
            // A drop while CONNECTED or JOIN reconnects the same client, a drop during INIT is
            // posted as socket error 4341, and a drop after CLOSE produces nothing.
            if (mRemonRoomStatus == RoomStatus.CONNECTED || mRemonRoomStatus == RoomStatus.JOIN) {
                // reconnect while connected or in a room
                if (mWebSocketClient != null) {
                    mWebSocketClient.connect();
                }
            } else if (mRemonRoomStatus != RoomStatus.CLOSE) {
                mEventHandler.post(()-> {
                    RemonException exception = new RemonException(RemonError.wsError, 4341, "Websocket has disconnected");
                    if (mSocketCallbacks.socketErrorCallback != null) {
                        mSocketCallbacks.socketErrorCallback.onSocketError(exception);
                    }
                });
            }
        }

        @Override
        public void onError(RemonException exception) {
            mEventHandler.post(()-> {
                // The status is read when the posted task runs, so an error that is handled after
                // close() is discarded.
                if (mRemonRoomStatus == RoomStatus.CLOSE) {
                    return;
                }

                if (mSocketCallbacks.socketErrorCallback != null) {
                    mSocketCallbacks.socketErrorCallback.onSocketError(exception);
                }
            });
        }

        @Override
        public int checkStatusToRetry() {
            // Maps the status to a retry answer for the client: 0 for CLOSE, -1 for INIT and 1 for
            // CONNECTED or JOIN.
            if (mRemonRoomStatus == RoomStatus.CLOSE) {
                return 0;
            } else if (mRemonRoomStatus == RoomStatus.INIT) {
                return -1;
            }
            return 1;
        }
    };

    // ------------------- PUBLIC --------------------- //

    /*
        Connect Socket server.

        If the websocket connects, mRemonRoomStatus changes to CONNECTED.
        If the websocket fails to connect, the socket error callback gets an exception.
    */
    public SocketChainingCallbacks connect(String serviceId, Config config, OnSocketConnectedCallback callback) {
        initWebSocket(serviceId, config, callback);
        return mSocketCallbacks;
    }

    /*
        Create or join a RemonRoom; the socket must be connected.
     */
    public RoomChainingCallbacks create(String roomId, Config config, boolean createNew, String userId, OnRoomCreatedCallback callback) {
        // Only a CONNECTED room can send a request; during JOIN, for instance, a second create
        // posts error 4111 to the room error callback and returns without contacting the server.
        if (mRemonRoomStatus != RoomStatus.CONNECTED) {
            mEventHandler.post(() -> {
                RemonException exception = new RemonException(RemonError.initError, 4111, "Socket is not connected or other connection is available");
                if (mRoomCallbacks.roomErrorCallback != null) {
                    mRoomCallbacks.roomErrorCallback.onRoomError(exception);
                }
            });
            return mRoomCallbacks;
        }

        // Streams of the previous room are closed and cleared before the new request, and
        // createRoom or joinRoom then move the status from INIT to JOIN.
        for (RemonStream stream : streams.values()) {
            stream.close();
        }
        streams.clear();
        mRemonRoomStatus = RoomStatus.INIT;


        if (createNew) {
            createRoom(roomId, mDefaultConfig, userId, callback);
        } else {
            joinRoom(roomId, mDefaultConfig, userId, callback);
        }
        return mRoomCallbacks;
    }

    /*
        Room leave
        all Stream objects of this room are closed.
    */
    public void leave() {
        // closeRoom sets CLOSE, so the status is saved first; a room that was JOIN or CONNECTED
        // returns to CONNECTED so the open socket can serve the next create, while any other state
        // stays CLOSE.
        RoomStatus status = mRemonRoomStatus;
        leaveRoom();
        closeRoom();
        if (status == RoomStatus.JOIN || status == RoomStatus.CONNECTED) {
            mRemonRoomStatus = RoomStatus.CONNECTED;
        }
    }

    /**
     * The status ends as CLOSE. A disconnect reported after this is therefore ignored instead of
     * reaching the socket error callback.
     */
    public void close() {
        closeRoom();
        if (mWebSocketClient != null) {
            mWebSocketClient.close();
            // The client reference is cleared so that a later connect builds a new client.
            mWebSocketClient = null;
        }
        mRemonRoomStatus = RoomStatus.CLOSE;
    }

    public int getSessionCount() {
        return streams.size();
    }

    public RemonStream getSession(String sessionId) {
        return streams.get(sessionId);
    }

    public void fetchRooms(String serviceToken, WebSocketClient.RoomListCallback callback) {
        // Requires a prior successful connect, since the client is assigned only then.
        mWebSocketClient.fetchRooms(serviceToken, callback);
    }

    public void updateSession(RemonStream stream) {
        // Does nothing without a socket client, and the server's response is ignored.
        if (mWebSocketClient != null) {
            mWebSocketClient.updateSession(stream.token, stream.vo, response -> {
            });
        }
    }

    // -------------------- PRIVATE ------------------ //
    private void closeRoom() {
        // Each stream is closed before the map is cleared, so none stays open after losing its
        // reference; me is cleared along with them.
        for (RemonStream stream : streams.values()) {
            stream.close();
        }
        streams.clear();
        mRemonRoomStatus = RoomStatus.CLOSE;
        me = null;
    }

    private void initWebSocket(String url, Config config, OnSocketConnectedCallback callback) {
        Logger.d(TAG, "initWebSocket");
        // A null config falls back to a new Config, and whichever is chosen also initializes the
        // Logger.
        if (config == null) {
            mDefaultConfig = new Config();
        } else {
            mDefaultConfig = config;
        }

        Logger.initialize(mDefaultConfig);

        mSocketConnectedCallback = callback;
        // Connecting again first closes the current room and client, which leaves the status CLOSE
        // until the new socket reports that it connected.
        if (mWebSocketClient != null) {
            close();
        }
        WebSocketClient client = new WebSocketClient(url, mWebSocketClientObserver, mMessageCommandObserver);

        // mWebSocketClient is assigned only when connect() returns true. An earlier client is
        // closed first; if connect fails, no client is kept and the error is posted to the main thread.
        if (!client.connect()) {
            Log.i(TAG, "doConnect false");
            mEventHandler.post(()-> {
                RemonException exception = new RemonException(RemonError.wsError, 4341, "Websocket has failed to connect server");
                if (mSocketCallbacks.socketErrorCallback != null) {
                    mSocketCallbacks.socketErrorCallback.onSocketError(exception);
                }
            });
        } else {
            mWebSocketClient = client;
            Logger.v(TAG, "after setWebSocketClient");
        }
    }

    /**
     * Records the name and moves to JOIN before the request. The response gives the room id and
     * name, fires the created callback, builds the local PUBLISH stream, reports it through
     * onSessionCreated, and connects it.
     */
    private void createRoom(String roomName, Config config, String userId, OnRoomCreatedCallback callback) {
        name = roomName;
        mRoomCreatedCallback = callback;
        mRemonRoomStatus = RoomStatus.JOIN;
        mWebSocketClient.createRoom(config.serviceToken, roomName, userId, (response) -> {
            CreateRoomVO.Response res = (CreateRoomVO.Response) response;
            RoomVO room = res.room;
            id = room.roomId;
            name = room.roomName;
            if (mRoomCreatedCallback != null) {
                mRoomCreatedCallback.onCreateSession();
            }
            // create own stream
            RemonStream stream = createSenderSession(RemonStream.Type.PUBLISH, config, res.sessionId, userId, res.sessionToken);
            OnRoomEventCallback callback2 = mRoomCallbacks.eventCallbackHashMap.get("onSessionCreated");
            if (callback2 != null) {
                callback2.onRoomEvent(stream);
            }
            stream.connect();
        });
    }

    /**
     * Joins an existing room. When the response has no session list, it stops after the created
     * callback. Otherwise it registers the local PUBLISH stream and a SUBSCRIBE stream for every
     * other session, then connects the streams.
     */
    private void joinRoom(String roomId, Config config, String userId, OnRoomCreatedCallback callback) {
        id = roomId;
        mRoomCreatedCallback = callback;
        mRemonRoomStatus = RoomStatus.JOIN;
        mWebSocketClient.joinRoom(config.serviceToken, roomId, userId, (response) -> {
            JoinRoomVO.Response res = (JoinRoomVO.Response) response;
            RoomVO room = res.room;
            id = room.roomId;
            name = room.roomName;

            if (mRoomCreatedCallback != null) {
                mRoomCreatedCallback.onCreateSession();
            }

            if (res.room.sessionList == null) {
                return;
            }
            RemonStream stream = createSenderSession(RemonStream.Type.PUBLISH, config, res.sessionId, userId, res.sessionToken);
            OnRoomEventCallback callback2 = mRoomCallbacks.eventCallbackHashMap.get("onSessionCreated");
            if (callback2 != null) {
                callback2.onRoomEvent(stream);
            }

            for (SessionVO vo : res.room.sessionList) {
                // The local session is skipped here, e.g. a list of three ids that includes
                // res.sessionId yields two viewers.
                if (!vo.id.equals(res.sessionId)) {
                    stream = createViewerSession(RemonStream.Type.SUBSCRIBE, config, vo);
                    if (callback2 != null) {
                        callback2.onRoomEvent(stream);
                    }
                }
            }

            // Publishers always connect; a viewer connects only when its session has a current
            // channel, and the rest wait for an onSessionUpdated event that supplies one.
            for (RemonStream s : streams.values()) {
                if (s.type == RemonStream.Type.PUBLISH) {
                    s.connect();
                } else if (s.vo.currChannel != null) {
                    s.connect();
                }
            }

        });
    }

    private void leaveRoom() {

    }

    private void deleteRoom() {

    }

    private void modifyRoom() {

    }

    /**
     * Calls createPeer before storing the stream, sets me only for PUBLISH, and put replaces any
     * stream already held under the same session id.
     */
    private RemonStream createSenderSession(RemonStream.Type type, Config config, String sessionId, String sessionName, String token) {
        RemonStream stream = new RemonStream(this, type, config, sessionId, sessionName, token);
        stream.createPeer();
        if (type == RemonStream.Type.PUBLISH) {
            me = stream;
        }
        streams.put(sessionId, stream);
        return stream;
    }

    /**
     * Builds a stream from a session record sent by the server and stores it under that record's
     * id.
     */
    private RemonStream createViewerSession(RemonStream.Type type, Config config, SessionVO vo) {
        RemonStream stream = new RemonStream(this, type, config, vo);
        stream.createPeer();
        if (type == RemonStream.Type.PUBLISH) {
            me = stream;
        }
        streams.put(vo.id, stream);
        return stream;
    }
}
