/*
 * Wraps one session of a room around a RemonCall (DUPLEX) or a RemonCast (PUBLISH or SUBSCRIBE)
 * and keeps a SessionVO that mirrors its state. A constructor calls init to store the room, type,
 * id, note and a copy of the config. createPeer then builds the client and wires its callbacks,
 * and connect starts it on vo.currChannel, so createPeer must run before connect. Client callbacks
 * update vo, record the latest error, push the session to the room, and forward events to
 * listeners registered by name through on. close, or the client's own close callback, drops the
 * client and room references.
 */
package com.draroria.sdk;

import com.draroria.sdk.data.CloseType;
import com.draroria.sdk.data.room.SessionVO;

import java.util.HashMap;

/**
 *
 * RemonCall 또는 RemonCast의 객체. <code>RemonRoom</code>에서만 생성/소멸/업데이트가 가능하다.
 * <p>
 * 클라이언트는 {@link RemonStream#on(String, OnSessionEventCallback)}메서드를 통해 이벤트 핸들러를 등록할 수 있다.
 */
@Deprecated
public class RemonStream {

    /**
     * Selects the client and start call: DUPLEX uses RemonCall.connect, PUBLISH uses
     * RemonCast.create, SUBSCRIBE uses RemonCast.join.
     */
    public enum Type {
        DUPLEX,
        PUBLISH,
        SUBSCRIBE
    }

    public interface OnSessionEventCallback {
        void onSessionEvent(RemonStream session);
    }

    private RemonCall mRemonCall;
    private RemonCast mRemonCast;
    private RemonRoom mRemonRoom;
    /**
     * Read by createPeer, connect and getRemonClient to choose the client; init sets it and also
     * copies its name into vo.sessionType.
     */
    public Type type;

    /**
     * Holds a clone of the config passed to init when cloning succeeds, otherwise the caller's own
     * object, and is handed to initRemon in connect.
     */
    public Config config;
    public Object tag;
    /**
     * Created once and never replaced; setSessionVO copies values into this object field by field.
     */
    public SessionVO vo = new SessionVO();

    /**
     * Keyed by event name, so each name holds at most one listener, and a later on call with the
     * same name replaces the earlier one.
     */
    private HashMap<String, OnSessionEventCallback> mEventCallbacks = new HashMap<String, OnSessionEventCallback>();
    /**
     * Each client error overwrites this, so only the most recent error is kept.
     */
    private RemonException mLatestError;
    public String token;

    /**
     * A duplex call publishes with mic and camera on by default, and the channel reported by
     * onConnect is stored in vo.
     */
    private void initCall() {
        vo.isPublished = true;
        vo.mic = true;
        vo.camera = true;
        mRemonCall = new RemonCall();
        mRemonCall.onInit(() -> {
        });
        mRemonCall.onConnect((channel) -> {
            vo.currChannel = channel;
        });
        // The room is updated before the listener runs, so an onComplete handler already sees the
        // room's updated state.
        mRemonCall.onComplete(() -> {
            if (mRemonRoom != null) {
                mRemonRoom.updateSession(this);
            }
            if (mEventCallbacks.get("onComplete") != null) {
                mEventCallbacks.get("onComplete").onSessionEvent(this);
            }
        });
        mRemonCall.onError((err) -> {
            mLatestError = err;
        });
        // The listener runs before tag and the references are cleared, so an onClose handler can
        // still read tag; afterwards update() does nothing and getRemonClient returns null.
        mRemonCall.onClose((CloseType code) -> {
            if (mEventCallbacks.get("onClose") != null) {
                mEventCallbacks.get("onClose").onSessionEvent(this);
            }

            tag = null;
            mRemonCall = null;
            mRemonRoom = null;
        });
    }

    /**
     * Same wiring as initCall but on a RemonCast: the channel comes from onCreate, and camera
     * switches are forwarded to an "onSwitchCamera" listener.
     */
    private void initCast() {
        vo.isPublished = true;
        vo.mic = true;
        vo.camera = true;
        mRemonCast = new RemonCast();

        mRemonCast.onInit(() -> {
        });
        mRemonCast.onCreate((channel) -> {
            vo.currChannel = channel;
        });
        mRemonCast.onComplete(() -> {
            if (mRemonRoom != null) {
                mRemonRoom.updateSession(this);
            }
            if (mEventCallbacks.get("onComplete") != null) {
                mEventCallbacks.get("onComplete").onSessionEvent(this);
            }
        });
        mRemonCast.onClose(() -> {
            if (mEventCallbacks.get("onClose") != null) {
                mEventCallbacks.get("onClose").onSessionEvent(this);
            }
            tag = null;
            mRemonCast = null;
            mRemonRoom = null;
        });
        mRemonCast.onError((err) -> {
            mLatestError = err;
        });
        mRemonCast.onSwitchCameraDone((isFront) -> {
            if (mEventCallbacks.get("onSwitchCamera") != null) {
                mEventCallbacks.get("onSwitchCamera").onSessionEvent(this);
            }
        });
    }

    /**
     * A subscriber starts with isPublished, mic and camera all false, does not push onComplete to
     * the room, and registers no error handler, so getLatestError is not updated for this type.
     */
    private void initCastViewer() {

        vo.isPublished = false;
        vo.mic = false;
        vo.camera = false;

        mRemonCast = new RemonCast();

        mRemonCast.onInit(() -> {
        });
        mRemonCast.onJoin(() -> {
        });
        mRemonCast.onComplete(() -> {
            if (mEventCallbacks.get("onComplete") != null) {
                mEventCallbacks.get("onComplete").onSessionEvent(this);
            }
        });
        mRemonCast.onClose(() -> {
            if (mEventCallbacks.get("onClose") != null) {
                mEventCallbacks.get("onClose").onSessionEvent(this);
            }
            tag = null;
            mRemonCast = null;
            mRemonRoom = null;
        });
    }

    /**
     * stream을 강제로 종료한다.
     */
    public void close() {
        // Each client is closed and dropped, and the room is cleared, so a later update() call
        // does nothing.
        if (mRemonCall != null) {
            mRemonCall.close();
            mRemonCall = null;
        }
        if (mRemonCast != null) {
            mRemonCast.close();
            mRemonCast = null;
        }
        mRemonRoom = null;
    }

    /**
     * <code>type</code>에 맞는 client를 config로 초기화하고 현재 채널로 connect/create/join을 수행한다.
     */
    public void connect() {
        // Uses the client built by createPeer; calling this first leaves mRemonCall or mRemonCast
        // null.
        switch (type) {
            case DUPLEX: {
                mRemonCall.initRemon(config);
                mRemonCall.connect(vo.currChannel);
            }
            break;
            case PUBLISH: {
                mRemonCast.initRemon(config);
                mRemonCast.create(vo.currChannel);
            }
            break;
            case SUBSCRIBE: {
                mRemonCast.initRemon(config);
                mRemonCast.join(vo.currChannel);
            }
            break;
        }
    }

    /**
     * <code>type</code>에 맞는 RemonCall 또는 RemonCast 객체를 생성하고 콜백을 등록한다.
     */
    public void createPeer() {

        switch (type) {
            case DUPLEX: {
                initCall();
            }
            break;
            case PUBLISH: {
                initCast();
            }
            break;
            case SUBSCRIBE: {
                initCastViewer();
            }
            break;
        }
    }

    public RemonException getLatestError() {
        return mLatestError;
    }

    /**
     * <code>type</code>의 native client(RemonCall 또는 RemonCast)를 얻어온다.
     *
     * @return type의 native client
     */
    public RemonClient getRemonClient() {
        // Any type other than DUPLEX returns the cast client; the result is null before createPeer
        // and after close.
        return (type == Type.DUPLEX) ? (mRemonCall) : (mRemonCast);
    }

    /**
     * The config is cloned so that this stream's copy can be changed on its own; when clone throws
     * CloneNotSupportedException, this.config stays null and the original object is used instead.
     */
    public void init(RemonRoom room, Type type, String sessionId, String note, Config config) {
        mRemonRoom = room;
        this.type = type;
        vo.id = sessionId;
        vo.note = note;
        vo.sessionType = type.name();
        try {
            this.config = (Config) config.clone();
        } catch (CloneNotSupportedException e) {
            // 복제에 실패하면 아래에서 원본 config를 사용한다.
        }
        if (this.config == null) {
            this.config = config;
        }
    }

    /**
     * 이 stream에서 발생하는 이벤트를 처리할 핸들러를 등록한다.
     *
     * @param eventName
     *            "onComplete", "onClose", "onSwitchCamera", "onUpdated"
     * @param listener
     *            이벤트 발생 시 호출될 핸들러
     */
    public RemonStream on(String eventName, OnSessionEventCallback listener) {
        // Returns this so calls can be chained, for example on("onComplete", a).on("onClose", b).
        mEventCallbacks.put(eventName, listener);
        return this;
    }

    /**
     * 등록된 "onUpdated" 핸들러를 호출한다.
     */
    public void onSessionUpdated() {
        if (mEventCallbacks.get("onUpdated") != null) {
            mEventCallbacks.get("onUpdated").onSessionEvent(this);
        }
    }

    /**
     * 마이크 on/off
     *
     * @param enabled
     *            마이크 on/off bool값
     */
    public void setLocalAudioEnabled(boolean enabled) {
        vo.mic = enabled;
        // vo is updated before the client call, which throws if no client exists yet, so the flag
        // in vo can change even then.
        getRemonClient().setLocalAudioEnabled(enabled);
    }

    /**
     * 카메라 on/off
     *
     * @param enabled
     *            카메라 on/off bool값
     */
    public void setLocalVideoEnabled(boolean enabled) {
        vo.camera = enabled;
        getRemonClient().setLocalVideoEnabled(enabled);
    }

    /**
     * remonroom에서 SessionVO값을 RemonStream에 동기화한다.
     */
    public void setSessionVO(SessionVO sessionVO) {
        // Fields are copied one by one instead of replacing vo, so every holder of this vo
        // reference sees the new values.
        vo.id = sessionVO.id;
        vo.isOnline = sessionVO.isOnline;
        vo.note = sessionVO.note;
        vo.camera = sessionVO.camera;
        vo.mic = sessionVO.mic;
        vo.currChannel = sessionVO.currChannel;
        vo.isPublished = sessionVO.isPublished;
        vo.sessionType = sessionVO.sessionType;
    }

    public RemonStream(RemonRoom room, Type type, Config config, SessionVO sessionVO) {
        // setSessionVO runs after init, so the sessionType taken from sessionVO overwrites the
        // type name written by init.
        init(room, type, sessionVO.id, sessionVO.note, config);
        setSessionVO(sessionVO);
    }

    public RemonStream(RemonRoom room, Type type, Config config, String sessionId, String sessionNote, String token) {
        init(room, type, sessionId, sessionNote, config);
        this.token = token;
    }

    /**
     * 현재 세션 정보를 <code>RemonRoom</code>에 업데이트한다.
     */
    public void update() {
        if (mRemonRoom != null) {
            mRemonRoom.updateSession(this);
        }
    }
}
