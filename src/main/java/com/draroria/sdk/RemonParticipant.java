/*
 * Wraps one publishing or subscribing connection of a conference on top of RemonClient. The
 * constructor copies the config, and createPeer registers the callback set that matches the Type.
 * Then connect, or the public create and join, initializes the client. It creates a room for
 * PUBLISH or joins a cast for SUBSCRIBE, and waits for init to complete first when needed. A
 * publisher reports creation, close and errors to its RemonConference. A subscriber notifies the
 * conference on completion and fires listeners registered with on() under event keys.
 */
package com.draroria.sdk;

import com.draroria.sdk.data.Channel;
import com.draroria.sdk.data.CloseType;
import com.draroria.sdk.util.Logger;

import stats.StatReport;

import java.util.HashMap;

public class RemonParticipant extends RemonClient {
    private static final String TAG = "RemonParticipant";
    private OnCreateCallback onCreate;
    private OnJoinCallback onJoin;
    private OnCloseCallback onClose;
    /**
     * Listeners keyed by event name; the keys read in this class are onSwitchCamera, onComplete,
     * onClose and onError, and on() replaces any listener already stored under the same key.
     */
    private HashMap<String, OnParticipantEventCallback> mEventCallbacks = new HashMap<>();
    private OnRoomEventCallback onRoomEventCallback = null;

    public String id;
    public Type type;
    /**
     * Every error path sets this before any listener fires, so a listener can read the cause
     * through getLatestError.
     */
    private RemonException mLatestError;
    public Object tag;

    /**
     * Cleared when the participant closes; every conference notification checks it for null first,
     * so none are sent after that.
     */
    private RemonConference mRemonConference;


    public enum Type {
        PUBLISH,
        SUBSCRIBE
    }

    public interface OnCreateCallback {
        void onCreate(String channel);
    }

    public interface OnCloseCallback {
        void onClose();
    }

    public interface OnJoinCallback {
        void onJoin();
    }

    public interface OnParticipantEventCallback {
        void onParticipantEvent(RemonParticipant participant);
    }

    /**
     * Clones the given config so the caster and viewer flags written later change only this
     * participant's copy; when config is null or cloning throws, the field is left as the
     * superclass set it.
     */
    public RemonParticipant(RemonConference conference, Type type, Config config, String conferenceId) {
        super(RemonClientData.RemonType.RemonRoom);
        this.mRemonConference = conference;
        this.type = type;
        this.id = conferenceId;
        if (config != null) {
            try {
                this.config = (Config) config.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    // PUBLISH
    public void create(String conferenceId, Config config) {
        // These flags are written into the caller's own config object before it is handed to
        // initRemon.
        config.isCaster = true;
        config.isViewer = false;
        initRemon(config);
        create(conferenceId);
    }

    /**
     * Registers the lifecycle callbacks for this participant's Type; without this call the
     * onCreate, onJoin and onClose fields stay null and the signaling callbacks below do nothing
     * with them.
     */
    public void createPeer() {
        switch (type) {
            case PUBLISH:
                initCast();
                break;
            case SUBSCRIBE:
                initCastViewer();
                break;
        }
    }

    /**
     * Always sets the caster flags, because onCreateChannel uses config.isCaster to pick onCreate
     * or onJoin. If init has not finished, the room is created from the init callback. Failures
     * are logged and reported as errors.
     */
    private void create(String conferenceId) {
        config.isCaster = true;
        config.isViewer = false;

        if(isInitComplete) {
            try {
                createRoom(conferenceId);
            } catch (RemonException e) {
                Logger.e(TAG, e.getDescription());
                reportCreateError(e);
            }
        } else {
            onRemonStateInitCallback(() -> {
                try {
                    createRoom(conferenceId);
                } catch (RemonException e) {
                    Logger.e(TAG, e.getDescription());
                    reportCreateError(e);
                }
            });
        }
    }

    /**
     * Create failures go to the conference as master-participant errors, whereas reportJoinError
     * sends join failures to the onError listener instead.
     */
    private void reportCreateError(RemonException e) {
        mLatestError = e;
        if (mRemonConference != null) {
            mRemonConference.onErrorMasterParticipant(e);
        }
    }

    private void initCast() {
        onInit(() -> {
        });
        // Stores the channel id sent by the server as this participant's id, replacing the
        // conference id given to the constructor.
        onCreate(channelId -> {
            this.id = channelId;
        });

        onComplete(() -> {
            if (mRemonConference != null) {
                mRemonConference.onCreatMasterParticipant(this);
            }
        });

        onClose(() -> {
            if (mRemonConference != null) {
                mRemonConference.onCloseMasterParticipant(this);
            }
            // The reference is dropped after the notification, so later callbacks in this
            // participant skip the conference.
            mRemonConference = null;
        });

        onError(e -> {
            mLatestError = e;
            if(mRemonConference != null) {
                mRemonConference.onErrorMasterParticipant(e);
            }
        });

        // Camera switch completions reach only the listener registered under onSwitchCamera.
        onSwitchCameraDone(isCaster -> {
            OnParticipantEventCallback callback = mEventCallbacks.get("onSwitchCamera");
            if(callback != null) {
                callback.onParticipantEvent(RemonParticipant.this);
            }
        });
    }

    public final void onRoomEvent(OnRoomEventCallback callback) {
        onRoomEventCallback = callback;
    }

    private void onCreate(OnCreateCallback callback) {
        onCreate = callback;
    }

    // VIEW/CALL
    public void join(String conferenceId, Config config) {
        config.isCaster = false;
        config.isViewer = true;
        initRemon(config);
        join(conferenceId);
    }

    /**
     * Uses the id and cloned config kept by the constructor: for PUBLISH the id names the room to
     * create, for SUBSCRIBE the cast to join.
     */
    public void connect() {
        switch (type) {
            case PUBLISH:
                initRemon(config);
                create(id);
                break;
            case SUBSCRIBE:
                initRemon(config);
                join(id);
                break;
        }
    }

    /**
     * Mirrors create: it sets the viewer flags and waits for init when needed. Failures are logged
     * and reported as errors.
     */
    private void join(String conferenceId) {
        config.isCaster = false;
        config.isViewer = true;

        if(isInitComplete) {
            try {
                joinCast(conferenceId);
            } catch (RemonException e) {
                Logger.e(TAG, e.getDescription());
                reportJoinError(e);
            }
        } else {
            onRemonStateInitCallback(() -> {
                try {
                    joinCast(conferenceId);
                } catch (RemonException e) {
                    Logger.e(TAG, e.getDescription());
                    reportJoinError(e);
                }
            });
        }
    }

    private void reportJoinError(RemonException e) {
        mLatestError = e;
        OnParticipantEventCallback callback = mEventCallbacks.get("onError");
        if(callback != null) {
            callback.onParticipantEvent(RemonParticipant.this);
        }
    }

    private void initCastViewer() {
        onInit(() -> {
        });
        onJoin(() -> {
        });

        // A subscriber first tells the conference it is connected and only then fires the
        // onComplete listener.
        onComplete(() -> {
            if (mRemonConference != null) {
                mRemonConference.onParticipantConnected(this);
            }
            OnParticipantEventCallback callback = mEventCallbacks.get("onComplete");
            if(callback != null) {
                callback.onParticipantEvent(RemonParticipant.this);
            }
        });

        onClose(() -> {
            OnParticipantEventCallback callback = mEventCallbacks.get("onClose");
            if(callback != null) {
                callback.onParticipantEvent(RemonParticipant.this);
            }
            // After the onClose listener returns, the participant holds neither its tag nor its
            // conference.
            tag = null;
            mRemonConference = null;
        });

        onError(e -> {
            mLatestError = e;
            OnParticipantEventCallback callback = mEventCallbacks.get("onError");
            if(callback != null) {
                callback.onParticipantEvent(RemonParticipant.this);
            }
        });

    }

    private void onJoin(OnJoinCallback callback) {
        onJoin = callback;
    }

    private void onClose(OnCloseCallback callback) {
        onClose = callback;
    }

    /**
     * Runs on the callback handler; config.isCaster, as set by create or join, decides whether
     * onCreate gets the channel id or onJoin is called.
     */
    @Override
    public final void onCreateChannel(Channel channel) {
        mCallbackHandler.post(() -> {
            if(config.isCaster) {
                if(onCreate != null) {
                    onCreate.onCreate(channel.getId());
                }
            } else {
                if(onJoin != null) {
                    onJoin.onJoin();
                }
            }
        });
    }

    @Override
    public final void onClose(CloseType closeType) {
        // Nothing is posted when mCallbackHandler is null, and the stored close callback runs at
        // most once because it is nulled after use, so a repeated close notification does nothing.
        if(mCallbackHandler != null) {
            mCallbackHandler.post(() -> {
                if(onClose != null) {
                    onClose.onClose();
                    onClose = null;
                }
            });
        }
    }

    @Override
    public final void onMessage(String channel, String message) {

    }

    @Override
    public void onRoomEvent(String type, String channel) {
        // Logs the event, then forwards the type and channel on the callback handler to the
        // callback set with onRoomEvent(OnRoomEventCallback).
        Logger.d(TAG,"onRoomEvent: type="+type+",channel="+channel);
        if (mCallbackHandler != null) {
            mCallbackHandler.post(() -> {
                if(onRoomEventCallback != null) {
                    onRoomEventCallback.onRoomEvent(type,channel);
                }
            });
        }
    }

    @Override
    public final void onStatReport(StatReport statReport) {
        super.onStatReport(statReport);
    }

    @Override
    public void close() {
        // The conference reference is dropped after the superclass close, so callbacks that run
        // later skip conference notifications.
        super.close();
        mRemonConference = null;
    }
    public RemonException getLatestError() {
        return mLatestError;
    }

    public interface OnRoomEventCallback {
        void onRoomEvent(String type, String channel);
    }

    /**
     * Returns this so registrations can be chained, e.g. on("onComplete", a).on("onClose", b).
     */
    public RemonParticipant on(String event, OnParticipantEventCallback callback) {
        mEventCallbacks.put(event, callback);
        return this;
    }
}
