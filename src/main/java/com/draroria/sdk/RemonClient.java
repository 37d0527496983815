/*
 * Runs one real-time media session for an app. initRemon builds a RemonContext and a
 * RestfulService from the Config and sends the init request, and the create, join and connect
 * calls then go out through the context's WebSocket client. The client registers itself as the
 * context's observer, so state changes, errors, stat reports and stream events come back through
 * its RemonObserver methods, which post user callbacks to the main looper through
 * mCallbackHandler. INIT builds the media and peer connection managers, COMPLETE starts stat
 * collection, and CLOSE schedules closeRemonClient, which tears everything down and clears
 * mRemonContext. Many public calls therefore check mRemonContext first and, once it is gone, do
 * nothing, return a default or throw.
 */
package com.draroria.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rtc.MediaManager;
import rtc.PeerConnectionManager;

import com.draroria.sdk.data.AudioType;
import com.draroria.sdk.data.Channel;
import com.draroria.sdk.data.ChannelType;
import com.draroria.sdk.data.CloseType;
import com.draroria.sdk.data.Room;
import com.draroria.sdk.util.Logger;

import rest.RestfulService;

import stat.StatReport;

import java.util.List;
import java.util.Objects;

import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

/**
 * Abstract base for the SDK's client types. The RemonType given to the constructor decides how
 * initRemon verifies the Config. Subclasses can fill the empty, non-final observer methods (local
 * stream, channel create and connect, messages, room events), while the final ones keep session
 * control in this class.
 */
public abstract class RemonClient extends RemonClientData implements RemonObserver {

    private static final String TAG = "RemonClient";

    /**
     * Last simulcast layer requested through switchSimulcastLayer. onStatReport steps it down from
     * HIGH when a viewer receives no frames, and can leave it at "BAD", which matches none of the
     * three constants.
     */
    private String currentSimulcastLevel = SIMULCAST_HIGH;
    public static final String SIMULCAST_LOW = "LOW";
    public static final String SIMULCAST_MEDIUM = "MEDIUM";
    public static final String SIMULCAST_HIGH = "HIGH";
    /**
     * Current volume step. It is static, so every RemonClient in the process shares it. volumeUp
     * and volumeDown keep it within 0 to mMaxVolume, and initPeerConnectionManager overwrites it
     * with the device stream volume.
     */
    private static int gRemonVolume = 5;
    /**
     * Top of the volume range. It stays 15 until initPeerConnectionManager reads the stream
     * maximum from the AudioManager.
     */
    private int mMaxVolume = 15;

    private RemonType mClientType;
    private RemonContext mRemonContext = null;
    private PeerConnectionFactory.Options mOptions = null;
    private RestfulService mRestfulService;
    private OnRemonStateInitCallback stateInitCallback = null;

    /**
     * Set on the caller's thread when the state reaches INIT, before the posted media setup has
     * run.
     */
    public boolean isInitComplete = false;
    /**
     * Main-looper handler created by initRemon. The observer methods post their user callbacks,
     * the stat overlay update and closeRemonClient through it, so all of these run on the UI
     * thread.
     */
    public Handler mCallbackHandler;

    /**
     * Keeps the type both in the parent data class and here, where initRemon passes it to
     * verifyConfig.
     */
    public RemonClient(RemonType type) {
        super(type);
        mClientType = type;
    }

    /**
     * Static access to the capturer held by MediaManager. Unlike getCapturer, it does not check
     * that a session exists.
     */
    public static VideoCapturer getVideoCapturer() {
        return MediaManager.getVideoCapturer();
    }

    //region init, create, join, close
    public void initRemon(Config config) {
        // A null argument keeps the Config already set through setConfig or the setters.
        // Validation failures inside the try block go to onError and onClose rather than to the
        // caller.
        if(config != null) {
            this.config = config;
        }
        // Runs outside the try block, so anything it throws reaches the caller directly.
        this.config.verifyConfig(mClientType);
        try {
            // Created before validation so that the onError call in the catch block has a handler
            // to post the error callback to.
            mCallbackHandler = new Handler(Looper.getMainLooper());
            // No observer is passed, so validation failures are thrown here and reported by the
            // catch below.
            validateInitParameter(this.config, null);

            mRemonContext = new RemonContext(this.config);
            mRestfulService = new RestfulService(mRemonContext);
            // Registered before requestInit, so any state change or error the init request
            // produces comes back to this client's observer methods.
            mRemonContext.setObserver(this);

            mRestfulService.requestInit();
        } catch (RemonException e) {
            onError(e);
            onClose(CloseType.UNKNOWN);
        }
    }

    // create작업 시작
    public void createCast(String id, String description) throws RemonException {
        // Both guards throw. A missing WebSocket client is only reported to the context's
        // observer, so the caller sees no exception in that case. A null id becomes "noname", and
        // the channel is created as BROADCAST with the description attached.
        if (mRemonContext == null) {
            throw new RemonException(RemonError.wsError, 4102, "RemonContext is null. this connection was closed before.");
        }

        if (mRemonContext.isClosing) {
            throw new RemonException(RemonError.wsError, 4111, "This connection is closing now.");
        }

        // Marks this side as the creator before the request is sent.
        mRemonContext.isMaster = true;

        String roomName = id;
        if(roomName == null) {
            roomName = "noname";
        }

        if (mRemonContext.getWebSocketClient() == null) {
            if (mRemonContext.getObserver() != null) {
                mRemonContext.getObserver().onError(new RemonException(RemonError.wsError, 4241, "WebSocketClient is null"));
            }
        } else {
            mRemonContext.getWebSocketClient().createChannel(roomName, description, ChannelType.BROADCAST);
        }
    }

    // create작업 시작
    public void createRoom(String name) throws RemonException {
        // Same guards and "noname" fallback as createCast, but the request goes to createRoom with
        // no description or channel type.
        if (mRemonContext == null) {
            throw new RemonException(RemonError.wsError, 4102, "RemonContext is null. this connection was closed before.");
        }

        if (mRemonContext.isClosing) {
            throw new RemonException(RemonError.wsError, 4111, "This connection is closing now.");
        }

        mRemonContext.isMaster = true;

        String roomName = name;
        if(roomName == null) {
            roomName = "noname";
        }

        if (mRemonContext.getWebSocketClient() == null) {
            if (mRemonContext.getObserver() != null) {
                mRemonContext.getObserver().onError(new RemonException(RemonError.wsError, 4241, "WebSocketClient is null"));
            }
        } else {
            mRemonContext.getWebSocketClient().createRoom(roomName);
        }
    }

    /**
     * Joins an existing channel as the non-master side. Ids longer than 100 characters are
     * rejected with code 4111, the same code used for a closing connection. A null id passes the
     * length check and is sent as is.
     */
    public void connectChannel(String id) throws RemonException {
        if (mRemonContext == null) {
            throw new RemonException(RemonError.wsError, 4102, "RemonContext is null. this connection was closed before.");
        }

        if (mRemonContext.isClosing) {
            throw new RemonException(RemonError.wsError, 4111, "This connection is closing now.");
        }

        if (id != null && id.length() > 100) {
            throw new RemonException(RemonError.wsError, 4111, "channelId is invalid :" + id);
        }
        mRemonContext.isMaster = false;

        if (mRemonContext.getWebSocketClient() == null) {
            if (mRemonContext.getObserver() != null) {
                mRemonContext.getObserver().onError(new RemonException(RemonError.wsError, 4241, "WebSocketClient is null"));
            }
        } else {
            mRemonContext.getWebSocketClient().connectChannel(id);
        }
    }

    // join작업 시작
    public void joinCast(String id) throws RemonException {

        // Same guards and 100-character id limit as connectChannel, but this sets isMaster to true
        // and joins with ChannelType.VIEWER.
        if (mRemonContext == null) {
            throw new RemonException(RemonError.wsError, 4102, "RemonContext is null. this connection was closed before.");
        }

        if (mRemonContext.isClosing) {
            throw new RemonException(RemonError.wsError, 4111, "This connection is closing now.");
        }

        if (id != null && id.length() > 100) {
            throw new RemonException(RemonError.wsError, 4111, "channelId is invalid :" + id);
        }
        Logger.d(TAG, "joinChannel: id=" + id);
        mRemonContext.isMaster = true;

        if (mRemonContext.getWebSocketClient() == null) {
            if (mRemonContext.getObserver() != null) {
                mRemonContext.getObserver().onError(new RemonException(RemonError.wsError, 4241, "WebSocketClient is null"));
            }
        } else {
            mRemonContext.getWebSocketClient().joinChannel(id, ChannelType.VIEWER);
        }
    }

    /**
     * Only asks the context to close. The teardown itself happens in closeRemonClient, which
     * onStateChange posts when the state becomes CLOSE. Does nothing once mRemonContext has been
     * cleared.
     */
    public void close() {
        if (mRemonContext != null) {
            // A session not yet in CLOSE is closed as MINE; one already in CLOSE is asked again
            // with UNKNOWN.
            if (mRemonContext.getState() != RemonState.CLOSE) {
                mRemonContext.requestClose(CloseType.MINE);
            } else {
                mRemonContext.requestClose(CloseType.UNKNOWN);
            }
        }
    }

    /**
     * Runs on the main thread when posted from onStateChange. It stops the WebSocket client,
     * releases both renderers, closes the context and drops it. After that, every method guarded
     * by a null-context check becomes a no-op or returns its default.
     */
    public void closeRemonClient() {
        Logger.d(TAG, "close: remon close is called");

        if (mRemonContext == null) {
            Logger.d(TAG, "close: remon context is null");
            return;
        }

        // isClosing makes a repeated call return early. While teardown runs, it also makes
        // createCast, createRoom, connectChannel and joinCast throw 4111.
        if (mRemonContext.isClosing) {
            Logger.d(TAG, "close: remon is closing.");
            return;
        }

        mRemonContext.isClosing = true;

        if(mRemonContext.getWebSocketClient() != null) {
            mRemonContext.getWebSocketClient().stop();
            mRemonContext.getWebSocketClient().close();
        }

        Config config = mRemonContext.getConfig();

        // Each renderer is cleared, released and then removed from the Config, so the Config no
        // longer holds a released view after close.
        if (config.getLocalView() != null) {
            config.getLocalView().clearImage();
            config.getLocalView().release();
            config.setLocalView(null);
        }

        if (config.getRemoteView() != null) {
            config.getRemoteView().clearImage();
            config.getRemoteView().release();
            config.setRemoteView(null);
        }

        if (mRemonContext != null) {
            mRemonContext.close();
            mRemonContext = null;
            Logger.d(TAG, "remon close is done");
        }

        mOptions = null;
    }
    //endregion
    public void enableStatView(boolean isView, RelativeLayout layout) {
        // Builds the overlay only when config.context is an Activity. The TextView gets a fully
        // transparent background (alpha 00), is added to the given layout, and is filled by
        // onStatReport. Disabling removes it from the layout but keeps the reference in
        // tvStatView.
        if(isView) {
            if(config.context instanceof Activity) {
                tvStatView = new TextView(config.context);
                tvStatView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvStatView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                tvStatView.setPadding(20, 10, 10, 10);
                tvStatView.setTextColor(Color.parseColor("#FF7200"));
                tvStatView.setTextSize(13);
                layout.addView(tvStatView);
            } else {
                Logger.w(TAG, "setted context is not Activity, it's not possible to enable stat view.");
            }
        } else {
            if(tvStatView != null) {
                layout.removeView(tvStatView);
            }
        }
    }
    /**
     * The fetch methods need a completed initRemon and an open session, because mRestfulService
     * and mRemonContext are used without null checks. Call and cast list results are handed to the
     * context's observer.
     */
    public void fetchCallList() {
        mRestfulService.fetchCallList(mRemonContext.getConfig().restHost, mRemonContext.getConfig().serviceId, mRemonContext.getObserver());
    }


    public void fetchCastList() {
        mRestfulService.fetchCastList(mRemonContext.getConfig().restHost, mRemonContext.getConfig().serviceId, mRemonContext.getObserver());
    }

    /**
     * Unlike the other two fetches, this passes the given callbacks directly, along with the type
     * string, instead of the observer.
     */
    public void fetchChannelList(String type, OnFetchCallback callback, OnFetchFailedCallback failedCallback) {
        mRestfulService.fetchChannelList(mRemonContext.getConfig().restHost, mRemonContext.getConfig().serviceId, type, callback, failedCallback);
    }

    /**
     * Returns null until initPeerConnectionManager has attached a MediaManager, even though the
     * capturer itself is reached statically.
     */
    public VideoCapturer getCapturer() {
        if(mRemonContext != null && mRemonContext.getMediaManager() != null) {
            return MediaManager.getVideoCapturer();
        }
        return null;
    }

    /**
     * Returns an empty string rather than null when no session exists. switchSimulcastLayer then
     * skips sending because the id is empty.
     */
    public String getChannelId() {
        if(mRemonContext != null) {
            return mRemonContext.getChannel().getId();
        }
        return "";
    }
    /**
     * -1 marks no session. Otherwise the score is recomputed from the latest stat report on each
     * call.
     */
    public int getHealth() {
        if(mRemonContext == null) {
            return -1;
        }
        return mRemonContext.getStatObserver().getStatReport().calculateHealth().getScore();
    }
    /**
     * Same lookup as getChannelId, but returns null instead of an empty string when no session
     * exists.
     */
    public String getId() {
        if (mRemonContext == null) {
            return null;
        }
        return mRemonContext.getChannel().getId();
    }
    public RemonContext getRemonContext() {
        if(mRemonContext != null) {
            return mRemonContext;
        }

        return null;
    }
    public RemonState getRemonState() {
        if (mRemonContext == null)
            return null;

        return mRemonContext.getState();
    }

    public String getToken() {
        if (mRemonContext == null)
            return null;

        return mRemonContext.getConfig().getToken();
    }

    public boolean isInitComplete() {
        return isInitComplete;
    }

    /**
     * Posts the camera switch result to the main thread. The listener is read when the posted task
     * runs, so that is the one called.
     */
    @Override
    public final void onCameraSwitchDone(boolean isFrontCamera) {
        mCallbackHandler.post(() -> {
            if(onSwitchCameraDone != null) {
                onSwitchCameraDone.onSwitchCameraDone(isFrontCamera);
            }
        });
    }

    @Override
    public void onAddLocalStream(MediaStream stream) {
    }

    /**
     * Lets the MediaManager react to a newly added remote stream, provided both the context and
     * the manager exist.
     */
    @Override
    public final void onAddRemoteStream(MediaStream stream) {
        Logger.d(TAG, "onAddRemoteStream");

        if(mRemonContext != null) {
            if(mRemonContext.getMediaManager() != null) {
                mRemonContext.getMediaManager().onRemoteStreamAdded();
            }
        }
    }

    @Override
    public void onConnectChannel(Channel sharingClient) {
    }

    @Override
    public void onCreateChannel(Channel channel) {

    }

    /**
     * The other side leaving closes this session too, tagged OTHER to tell it apart from a local
     * close.
     */
    @Override
    public final void onDisconnectChannel(String id) {
        Logger.d(TAG, "onDisconnectChannel");

        if(mRemonContext != null) {
            mRemonContext.requestClose(CloseType.OTHER);
        }
    }

    /**
     * Central error path. Errors are dropped once the state is CLOSE. Otherwise the user callback
     * is posted, the error is logged to the server through a fresh RestfulService, and the kinds
     * listed in the switch request a close.
     */
    @Override
    public final void onError(RemonException e) {
        Logger.d(TAG, "onError=" + e.getDescription());

        int errCode = e.getErrorCode();

        // With no context, for example a validation error from initRemon, the error still reaches
        // the callback but skips logging and the close request.
        if (mRemonContext != null && mRemonContext.getState() == RemonState.CLOSE) {
            return;
        }

        if (onError != null) {
            mCallbackHandler.post(() -> onError.onError(e));
        }

        if (mRemonContext != null) {
            if(mRemonContext.getRemonState() == null) {
                Logger.e(TAG, "onError: can not know the current remon state");
            } else {
                // The fields are set on the context's shared log object before its JSON is sent,
                // so status, message, code and level all describe this error. The code is turned
                // into text, for example 4241 becomes "4241".
                RestfulService rs = new RestfulService(mRemonContext);
                mRemonContext.getKafkaLog().setStatus(mRemonContext.getRemonState().getState());
                mRemonContext.getKafkaLog().setLog(e.getRemonErrorLog());
                mRemonContext.getKafkaLog().setErrorCode(errCode + "");
                mRemonContext.getKafkaLog().setLogLevel("error");
                rs.sendLog("log", mRemonContext.getKafkaLog().getJsonKafkaLog());
            }

        }

        // Only these five kinds end the session with UNKNOWN; any other kind is reported and
        // logged but leaves the session running. For example, a missing WebSocket client in
        // createCast is reported as wsError 4241 to the observer that initRemon set to this
        // client, so it lands here and closes the session.
        switch (e.getRemonError()) {
            case initError:
            case iceError:
            case wsError:
            case restInitError:
            case mediaError:

                if (mRemonContext != null) {
                    mRemonContext.requestClose(CloseType.UNKNOWN);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onMessage(String receivedMsg) {
    }

    @Override
    public void onMessage(String receivedMsg, String targetId) {

    }

    @Override
    public void onRoomEvent(String type, String data) {
    }

    /**
     * Posts only once the handler exists; a result arriving without one is dropped.
     */
    @Override
    public final void onSearchRooms(List<Room> rooms) {
        if(mCallbackHandler != null){
            mCallbackHandler.post(() -> {
                if(onFetch != null) {
                    onFetch.onFetch(rooms);
                }
            });
        }
    }

    /**
     * Maps three states to work on the main thread. INIT builds the media objects and fires the
     * init callbacks, COMPLETE fires onComplete and starts stat collection, and CLOSE runs the
     * teardown. Other states are only logged.
     */
    @Override
    public final void onStateChange(RemonState state) {
        Logger.d(TAG, "onStateChange=" + state);

        switch (state) {
            case INIT:
                // Set immediately, before the posted setup runs, so isInitComplete() can already
                // return true while the MediaManager is still absent.
                isInitComplete = true;
                if(mCallbackHandler != null) {
                    mCallbackHandler.post(() -> {
                        // The managers are built before either init callback fires, so code in
                        // those callbacks can already use showLocalVideo or the media setters.
                        initPeerConnectionManager();
                        if(stateInitCallback != null) {
                            stateInitCallback.onStateInit();
                        }
                        if(onInit != null) {
                            onInit.onInit();
                        }
                    });
                }
                break;
            case COMPLETE:
                if(mCallbackHandler != null) {
                    mCallbackHandler.post(() -> {
                        if(onComplete != null) {
                            onComplete.onComplete();
                        }
                    });
                }

                if(mRemonContext != null) {
                    // Stat collection is started on the calling thread, and only once the session
                    // is COMPLETE.
                    mRemonContext.getStatObserver().start();
                }
                break;
            case CLOSE:
                // Teardown is posted rather than run here, so renderer release and context close
                // happen on the main thread.
                mCallbackHandler.post(this::closeRemonClient);
                break;
            default:
                break;
        }
    }

    /**
     * Handles each stat report. It publishes the report to the user and to the optional overlay,
     * then, for viewers, uses the remote frame rate to lower the simulcast layer.
     */
    @Override
    public void onStatReport(StatReport statReport) {
        if(mRemonContext == null) {
            return;
        }

        // Both conditions also gate the overlay, so without an onStat listener or without a
        // network the TextView is not updated.
        if(mRemonContext.isNetworkAvailable() && onStat != null) {
            mCallbackHandler.post(() -> onStat.onStat(statReport));

            // Health is recalculated here, so getHealth and listeners see a score for this report.
            statReport.calculateHealth();
            // The text is built on the reporting thread and only setText is posted, because
            // Android views may only be changed on the main thread.
            if(config.context instanceof Activity && tvStatView != null) {
                String strStat = "Remon State        : " + statReport.getRemonContext().getState() + "\n"
                            + "Local_FrameHeight  : " + statReport.getLocalFrameHeight() + "\n"
                            + "Local_FrameWidth   : " + statReport.getLocalFrameWidth() + "\n"
                            + "Local_FrameRate    : " + statReport.getLocalFrameRate() + "\n"
                            + "--------------------------------------\n"
                            + "Remote_FrameHeight : " + statReport.getRemoteFrameHeight() + "\n"
                            + "Remote_FrameWidth  : " + statReport.getRemoteFrameWidth() + "\n"
                            + "Remote_FrameRate   : " + statReport.getRemoteFrameRate() + "\n"
                            + "--------------------------------------\n"
                            + "AvailableReceiveBandwidth : " + statReport.getAvailableReceiveBandwidth() + "\n"
                            + "AvailableSendBandwidth    : " + statReport.getAvailableSendBandwidth() + "\n"
                            + "LocalVideoFractionLost    : " + statReport.getLocalVideoStats().getFractionLost() + "\n"
                            + "RTT                       : " + statReport.getRtt() + "\n"
                            + "RemoteVideoFractionLost   : " + statReport.getRemoteVideoStats().getFractionLost();

                mCallbackHandler.post(() -> tvStatView.setText(strStat));
            }
        }

        // The simulcast step below runs even when the network check above failed, but only for a
        // viewer in a video call on a VIEWER channel. Casters, audio-only sessions and other
        // channel types return here.
        if(config.isCaster || !config.videoCall || mRemonContext.getChannel().getType() != ChannelType.VIEWER) {
            return;
        }

        // A viewer receiving no frames steps down one simulcast layer at a time
        mCallbackHandler.post(() -> {
            // Example: three zero-frame reports in a row move HIGH to MEDIUM, then MEDIUM to LOW,
            // then LOW to "BAD". Since "BAD" matches no case, later reports change nothing until
            // switchSimulcastLayer is called again.
            if (statReport.getRemoteFrameRate() == 0) {
                switch(currentSimulcastLevel) {
                    case SIMULCAST_HIGH:
                        switchSimulcastLayer(SIMULCAST_MEDIUM);
                        break;
                    case SIMULCAST_MEDIUM:
                        switchSimulcastLayer(SIMULCAST_LOW);
                        break;

                    case SIMULCAST_LOW:
                        currentSimulcastLevel = "BAD";
                        Logger.w(TAG, "The network condition is too bad. Please reconnect to another network.");
                        break;

                    default:
                        break;
                }
            }
        });
    }

    //region Set/Get
    public void onError(OnErrorCallback onError) {
        // The observer methods check each of these listeners for null before calling it, so any of
        // them may be left unset.
        this.onError = onError;
    }

    public void onFetch(OnFetchCallback onFetch) {
        this.onFetch = onFetch;
    }

    public void onComplete(OnCompleteCallback onComplete) {
        this.onComplete = onComplete;
    }

    public void onInit(OnInitCallback onInit) {
        this.onInit = onInit;
    }

    public void onRemonStateInitCallback(OnRemonStateInitCallback callback) {
        this.stateInitCallback = callback;
    }
    public void onStat(OnStatCallback onStat) {
        this.onStat = onStat;
    }
    public void onSwitchCameraDone(OnSwitchCameraCallback onSwitchCameraDone) {
        this.onSwitchCameraDone = onSwitchCameraDone;
    }

    /**
     * Here true pauses the local video and false resumes it. Nothing happens without a context or
     * a MediaManager.
     */
    public void pauseLocalVideo(boolean enabled) {
        if(mRemonContext != null) {
            if(mRemonContext.getMediaManager() == null) {
                return;
            }
            if(enabled) {
                mRemonContext.getMediaManager().pauseVideo();
            } else {
                mRemonContext.getMediaManager().resumeVideo();
            }
        }
    }

    public void reTakeCapture() {
        if(mRemonContext != null && mRemonContext.getMediaManager() != null) {
            mRemonContext.getMediaManager().retakeCapture();
        }
    }

    /**
     * A missing context or MediaManager throws, but a missing local track is a silent no-op.
     */
    public void removeLocalVideoView(VideoSink videoView) throws IllegalStateException {
        if (mRemonContext == null) {
            throw new IllegalStateException("removeLocalVideoView() must be called after peer connected.");
        }

        MediaManager mediaManager = mRemonContext.getMediaManager();
        if (mediaManager == null) {
            throw new IllegalStateException("not available local video track.");
        }

        if(mediaManager.getLocalVideoTrack() != null) {
            mediaManager.removeVideoSink(mediaManager.getLocalVideoTrack(), videoView);
        }
    }

    /**
     * The checks differ from the local variant: a missing MediaManager returns quietly, while a
     * missing remote track throws.
     */
    public void removeRemoteVideoView(VideoSink videoView) throws IllegalStateException {
        if (mRemonContext == null) {
            throw new IllegalStateException("removeRemoteVideoView() must be called after peer connected.");
        }

        MediaManager mediaManager = mRemonContext.getMediaManager();
        if (mediaManager == null) {
            return;
        }

        if (mediaManager.getRemoteVideoTrack() == null) {
            throw new IllegalStateException("not available remote video track.");
        }

        mediaManager.removeVideoSink(mediaManager.getRemoteVideoTrack(), videoView);
    }

    /**
     * Needs a live session with a WebSocket client, since neither is checked here.
     */
    public void searchChannelList(String userId) {
        mRemonContext.getWebSocketClient().searchChannels(userId);
    }

    /**
     * Only the context is checked; the WebSocket client is used without a null check, here and in
     * the targeted variant below.
     */
    public void sendMessage(String msg) {
        if(mRemonContext != null) {
            mRemonContext.getWebSocketClient().sendMessage(msg);
        }
    }

    public void sendMessage(String msg, String id) {
        if(mRemonContext != null) {
            mRemonContext.getWebSocketClient().sendMessageTo(msg, id);
        }
    }

    /**
     * The setters from here on only write Config fields. initRemon validates the Config and hands
     * it to the RemonContext. initPeerConnectionManager reads audioType, the video call flag and
     * both views from the context's Config, and onStatReport reads the caster and video call
     * flags.
     */
    public void setAecDumpFilePath(String aecDumpFilePath) {
        config.aecDumpFilePath = aecDumpFilePath;
    }

    /**
     * Applied only once the session is COMPLETE; calls in any other state are ignored, not queued.
     */
    public void setAudioEnabled(boolean enabled) {
        if(mRemonContext != null) {
            if(mRemonContext.getState() == RemonState.COMPLETE) {
                mRemonContext.getMediaManager().setAudioEnabled(enabled);
            }
        }
    }

    public void setAudioType(AudioType audioType) {
        config.audioType = audioType;
    }

    /**
     * Needs a MediaManager once a context exists. volumeUp and volumeDown call this only after
     * seeing a PeerConnectionManager, which initPeerConnectionManager sets after the MediaManager.
     */
    public void setAudioVolume(int volume) {
        if(mRemonContext != null) {
            mRemonContext.getMediaManager().setAudioVolume(volume);
        }
    }

    public void setChangeAudioMode(boolean isChangeAudioMode) {
        config.isChangeAudioMode = isChangeAudioMode;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setContext(Context context) {
        config.context = context;
    }

    public void setDebugMode(boolean enabled) {
        config.debugMode = enabled;
    }

    public void setFileSizeLimitBytes(int fileSizeLimitBytes) {
        config.fileSizeLimitBytes = fileSizeLimitBytes;
    }

    public void setFirstAudioBitrate(int firstAudioBitrate) {
        config.audioStartBitrate = firstAudioBitrate;
    }

    public void setFirstFrontFacing(boolean isFirstFrontFacing) {
        config.isFirstFrontFacing = isFirstFrontFacing;
    }

    public void setFirstVideoBitrate(int firstVideoBitrate) {
        config.videoStartBitrate = firstVideoBitrate;
    }

    /**
     * Overrides the flag that onStateChange sets on INIT; it does not run or undo the media setup.
     */
    public void setInitComplete(boolean initComplete) {
        this.isInitComplete = initComplete;
    }

    public void setKey(String key) {
        config.key = key;
    }

    public void setLocalAudioEnabled(boolean enabled) {
        if(mRemonContext != null && mRemonContext.getMediaManager() != null) {
            mRemonContext.getMediaManager().setLocalAudioEnabled(enabled);
        }
    }

    public void setLocalVideoEnabled(boolean enabled) {
        if(mRemonContext != null && mRemonContext.getMediaManager() != null) {
            mRemonContext.getMediaManager().setLocalVideoEnabled(enabled);
        }
    }

    public void setLocalView(SurfaceViewRenderer localVideoView) {
        config.localView = localVideoView;
    }

    public void setLogFilePath(String logFilePath) {
        config.logFilePath = logFilePath;
    }

    public void setLogLevel(int logLevel) {
        config.logLevel = logLevel;
    }

    public void setMicMute(boolean muteOn) {
        if(mRemonContext != null && mRemonContext.getMediaManager() != null) {
            mRemonContext.getMediaManager().setMicMute(muteOn);
        }
    }

    /**
     * Besides the local change, sends the new state to the server with the string "null" in the
     * video slot, so only audio is reported. setRemoteVideoEnabled fills the other slot instead.
     */
    public void setRemoteAudioEnabled(boolean enabled) {
        if(mRemonContext != null) {
            mRemonContext.getMediaManager().setRemoteAudioEnabled(enabled);

            if(mRemonContext.getWebSocketClient() != null) {
                // Booleans are sent as the strings "true" and "false", together with the current
                // channel id and type.
                mRemonContext.getWebSocketClient().sendMediaState((enabled ? "true" : "false"), "null", mRemonContext.getChannel().getId(), mRemonContext.getChannel().getType());
            }
        }
    }

    public void setRemoteView(SurfaceViewRenderer remoteView) {
        config.remoteView = remoteView;
    }

    public void setRemoteVideoEnabled(boolean enabled) {
        if(mRemonContext != null) {
            mRemonContext.getMediaManager().setRemoteVideoEnabled(enabled);

            if(mRemonContext.getWebSocketClient() != null) {
                mRemonContext.getWebSocketClient().sendMediaState("null", (enabled ? "true" : "false"), mRemonContext.getChannel().getId(), mRemonContext.getChannel().getType());
            }
        }
    }

    public void setSaveInputAudioToFile(boolean enabled) {
        config.saveInputAudioToFile = enabled;
    }

    public void setServiceId(String serviceId) {
        config.serviceId = serviceId;
    }

    public void setSpeakerPhone(String deviceName) {
        config.speakerPhone = deviceName;
    }

    public void setSpeakerphoneOn(boolean webrtcOn) {
        if(mRemonContext != null && mRemonContext.getMediaManager() != null) {
            mRemonContext.getMediaManager().setSpeakerphoneOn(webrtcOn);
        }
    }

    public void setTvStatView(TextView tvStatView) {
        this.tvStatView = tvStatView;
    }

    public void setUseExternalCapturer(boolean enabled) {
        config.useExternalCapturer = enabled;
    }

    public void setUseHwAcc(boolean enabled) {
        config.videoCodecHwAcceleration = enabled;
    }
    public void setVideoCall(boolean enabled) {
        config.videoCall = enabled;
    }

    public void setVideoCodec(String videoCodec) {
        config.videoCodec = videoCodec;
    }

    public void setVideoFps(int fps) {
        config.videoFps = fps;
    }

    public void setVideoHeight(int videoHeight) {
        config.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        config.videoWidth = videoWidth;
    }
    /**
     * Succeeds only while the state is INIT and a MediaManager exists. Any other state, a missing
     * manager or a capturer error returns false.
     */
    public boolean showLocalVideo() {
        Logger.d(TAG, "showLocalvideo: ");

        if(mRemonContext == null) {
            return false;
        }

        if(mRemonContext.getState() != RemonState.INIT) {
            return false;
        }

        if(mRemonContext.getMediaManager() == null) {
            return false;
        }

        // A capturer failure goes to the observer, and the caller only sees false.
        try {
            mRemonContext.getMediaManager().createCapturer();
        } catch (RemonException e) {
            if(mRemonContext.getObserver() != null) {
                mRemonContext.getObserver().onError(e);
            }
            return false;
        }

        Logger.d(TAG, "showLocalvideo: capturer is created");

        // Uses the shared local video constraints held statically by PeerConnectionManager.
        mRemonContext.getMediaManager().startLocalVideo(PeerConnectionManager.localVideoConstraints);

        return true;
    }

    /**
     * Asks the server for a layer in a named room without touching currentSimulcastLevel. Names
     * longer than 100 characters and a missing WebSocket client are ignored silently;
     * mRemonContext itself is not checked.
     */
    public void simulcastRoom(String quality, String roomName) {
        if(roomName != null && roomName.length() > 100) {
            return;
        }

        if(mRemonContext.getWebSocketClient() == null) {
            return;
        }

        mRemonContext.getWebSocketClient().switchSimulcast(quality, roomName, ChannelType.VIEWER);
    }

    public void switchCamera() {
        if(mRemonContext != null) {
            mRemonContext.getMediaManager().switchCamera();
        }
    }

    /**
     * Casters return before anything changes. For viewers the requested level is recorded first,
     * so onStatReport's step-down continues from it. This holds even when no request is sent
     * because the channel id is empty, longer than 100 characters, or the WebSocket client is
     * missing.
     */
    public void switchSimulcastLayer(String quality) {
        if(config.isCaster) {
            Logger.d(TAG, "switchSimulcastLayer: ignore switching layer, not viewer");
            return;
        }

        Logger.d(TAG, "switchSimulcastLayer:" + quality);
        currentSimulcastLevel = quality;

        String id = getChannelId();
        if(id != null && id.length() > 0) {
            if(id.length() > 100) {
                return;
            }

            if(mRemonContext.getWebSocketClient() != null) {
                mRemonContext.getWebSocketClient().switchSimulcast(quality, id, ChannelType.VIEWER);
            }
        }
    }

    public void volumeDown() {
        // Lowers the shared step by one, stopping at 0.
        if(gRemonVolume > 0) {
            gRemonVolume--;
        }

        // Applied only while a context exists, because closeRemonClient sets mRemonContext to
        // null.
        if(mRemonContext != null && mRemonContext.getPeerConnectionManager() != null) {
            // The expression reduces to the step itself. With mMaxVolume 15 and gRemonVolume 4, 15
            // * (4 / 15f) is 4.0, which rounds to 4. The float cast matters, because int division
            // would give 0 for any step below the maximum.
            setAudioVolume(Math.round(mMaxVolume * (gRemonVolume / (float) mMaxVolume)));
        }
    }

    public void volumeUp() {
        // Raises the shared step by one, stopping at mMaxVolume; the result is applied the same
        // way as in volumeDown.
        if(gRemonVolume < mMaxVolume) {
            gRemonVolume++;
        }

        if(mRemonContext != null && mRemonContext.getPeerConnectionManager() != null) {
            setAudioVolume(Math.round(mMaxVolume * (gRemonVolume / (float) mMaxVolume)));
        }
    }

    //endregion

    //region check valid parameter
    private void validateInitParameter(Config config, RemonObserver observer) throws RemonException {
        // Checks run in order and produce at most one error. A missing context gives 4100 and
        // hides any key problem. Otherwise a key shorter than 3 characters or a service id shorter
        // than 2 gives 4101: key "ab" fails, while "abc" with service id "s1" passes. With an
        // observer the error is reported there; without one it is thrown.
        Logger.d(TAG, "validateInitParameter");

        RemonException e = null;
        if (config.context == null) {
            e = new RemonException(RemonError.initError, 4100, "android context or config is null. check builder().context( YourContext )");
        } else if (config.getKey() == null || config.getKey().length() < 3 || config.getServiceId() == null || config.getServiceId().length() < 2) {
            e = new RemonException(RemonError.initError, 4101, "serviceID or key is not available");
        }


        if (e != null) {
            if (observer != null) {
                observer.onError(e);
            } else {
                throw e;
            }
        }
    }
    //endregion

    public void addLocalVideoView(VideoSink videoView) throws IllegalStateException {
        // Attaches a sink to the local track. Throws before a session or MediaManager exists, and
        // does nothing while there is no local track yet.
        if (mRemonContext == null) {
            throw new IllegalStateException("addLocalVideoView() must be called after peer connected.");
        }

        MediaManager mediaManager = mRemonContext.getMediaManager();
        if (mediaManager == null) {
            throw new IllegalStateException("not available local video track.");
        }

        if(mediaManager.getLocalVideoTrack() != null) {
            mediaManager.addVideoSink(mediaManager.getLocalVideoTrack(), videoView);
        }
    }

    /**
     * Same rules as addLocalVideoView, for the remote track: a missing context or manager throws,
     * and a missing remote track is a no-op.
     */
    public void addRemoteVideoView(VideoSink videoView) throws IllegalStateException {
        if (mRemonContext == null) {
            throw new IllegalStateException("addRemoteVideoView() must be called after peer connected.");
        }


        MediaManager mediaManager = mRemonContext.getMediaManager();
        if (mediaManager == null) {
            throw new IllegalStateException("not available remote video track.");
        }

        if(mediaManager.getRemoteVideoTrack() != null) {
            mediaManager.addVideoSink(mediaManager.getRemoteVideoTrack(), videoView);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;

        // Comparing getClass rather than using instanceof keeps clients of different subclasses
        // unequal, even when they share a context.
        if(obj == null || getClass() != obj.getClass()) return false;

        RemonClient other = (RemonClient) obj;

        // Equality and the hash both come from mRemonContext. This keeps them consistent, and a
        // missing context is allowed.
        return Objects.equals(mRemonContext, other.mRemonContext);
    }

    @Override
    public int hashCode() {
        // TAG is constant, so the hash varies only with the context, matching equals. It changes
        // when closeRemonClient clears the context, so a client should not sit in a hash-based
        // collection across close.
        int result = TAG.hashCode();
        result = 31 * result + Objects.hashCode(mRemonContext);

        return result;
    }

    /**
     * Drops the handler reference before the parent finalizer runs.
     */
    @Override
    public void finalize() throws Throwable {
        if(mCallbackHandler != null) {
            mCallbackHandler = null;
        }

        super.finalize();
    }

    /**
     * Runs on the main thread from the INIT branch of onStateChange. The MediaManager is stored on
     * the context before the PeerConnectionManager is built from the same context. Volumes are
     * read only if the MediaManager has an AudioManager.
     */
    private void initPeerConnectionManager() {
        MediaManager mediaManager = new MediaManager(mRemonContext);
        try {
            // A capturer failure is only logged, so setup still continues to local media and the
            // peer connection.
            mediaManager.createCapturer();
        } catch (RemonException e) {
            Logger.e(TAG, "failed to create capturer");
        }

        mediaManager.initLocalMedia();

        mRemonContext.setMediaManager(mediaManager);

        // initialize peerConnectionManager instance
        PeerConnectionManager peerConnectionManager = new PeerConnectionManager(mRemonContext);
        peerConnectionManager.initialize();
        mRemonContext.setPeerConnectionManager(peerConnectionManager);

        // get stream volume info
        if(mediaManager.getAudioManager() != null) {
            // The volume range comes from the stream chosen by the audio type: the music stream
            // for AudioType.MUSIC, the voice call stream otherwise. This replaces the default
            // range of 15 and the shared step, so volumeUp and volumeDown then move in the
            // device's volume steps.
            int streamID = AudioManager.STREAM_VOICE_CALL;
            if(mRemonContext.getConfig().audioType == AudioType.MUSIC) {
                streamID = AudioManager.STREAM_MUSIC;
            }
            mMaxVolume = mediaManager.getAudioManager().getStreamMaxVolume(streamID);
            gRemonVolume = mediaManager.getAudioManager().getStreamVolume(streamID);
        }

        Config config = mRemonContext.getConfig();
        if(config.isVideoCall()) {
            if(config.getRemoteView() != null) {
                try {
                    // Each renderer is initialized with the shared EGL context only if it is not
                    // yet active, and only for video calls. An exception is logged, so one failing
                    // view does not stop the other.
                    if(!config.getRemoteView().isActivated()) {
                        config.getRemoteView().init(mRemonContext.getEglBase().getEglBaseContext(), null);
                        Logger.v(TAG, "createObjects: remote view init is completed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(TAG, "createObjects: Remote view is already initialized");
                }
            }

            if(config.getLocalView() != null) {
                try {
                    if(!config.getLocalView().isActivated()) {
                        config.getLocalView().init(mRemonContext.getEglBase().getEglBaseContext(), null);
                        Logger.v(TAG, "createObjects: local view init is completed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(TAG, "createObjects: Local view is already initialized");
                }
            }
        }
    }


}
