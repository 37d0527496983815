/*
 * Holds the per-connection state that the signaling, media, peer-connection and stats parts share:
 * config, Android context, channel, state, close type, ICE servers and packet-loss level tables.
 * The constructor gathers OS, device, carrier and network data into a log record, installs the
 * default loss tables, and then creates a StatObserver bound to this object. setRemonState
 * notifies the observer only when the state actually changes. requestClose records a close type
 * and moves to CLOSE once. close() stops stats, releases media, closes the peer manager, then
 * reports the close type to the observer and drops it.
 */
package com.draroria.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import rtc.PeerConnectionManager;
import rtc.MediaManager;

import com.draroria.sdk.data.Channel;
import com.draroria.sdk.data.CloseType;
import com.draroria.sdk.data.IceServer;
import com.draroria.sdk.data.KafkaLog;
import com.draroria.sdk.util.Logger;

import signaling.WebSocketClient;

import stats.FractionLost;
import stats.StatObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.webrtc.EglBase;
import org.webrtc.SessionDescription;

public class RemonContext {
    private static final String TAG = "RemonContext";

    private Context mContext;
    private Config mRemonConfig;
    private String mNetworkType;
    private final String os = "android";
    /**
     * osVersion, device, carrier and location are read once at construction and never change
     * afterwards.
     */
    private final int osVersion = android.os.Build.VERSION.SDK_INT;
    private final String device = android.os.Build.MODEL;
    private final String carrier;
    private final String location;
    private List<FractionLost> mAudioFractionLost;
    private List<FractionLost> mVideoFractionLost;
    /**
     * A random id is made for each instance; getIdentity returns its string form.
     */
    private UUID mIdentity = UUID.randomUUID();
    /**
     * These flags are public fields and also have accessors, so they can be changed from either
     * route.
     */
    public boolean isMaster = false;
    public boolean isClosing = false;
    private ConnectivityManager mConnectivity;
    private SessionDescription mSessionDescription;



    /**
     * Static, so one EGL base is shared by every context. It is filled only while null, so the
     * first creation wins and later calls reuse it.
     */
    public static EglBase sRootEglBase;

    private Channel mChannel = null;
    private WebSocketClient mWebSocketClient;
    private MediaManager mMediaManager;
    private PeerConnectionManager mPeerConnectionManager;
    private RemonObserver mRemonObserver = null;
    private RemonState mRemonState = RemonState.READY;
    private StatObserver mStatObserver;
    private CloseType mCloseType;
    private Bitmap localCapture = null;

    /**
     * Stays null until setIceServers is called.
     */
    private List<IceServer> iceServers = null;

    public static EglBase getRootEglBase() {
        if (sRootEglBase == null) {
          sRootEglBase = org.webrtc.g_2.b();
        }
        return sRootEglBase;
    }

    private HashSet<String> mContextSet = new HashSet();

    public KafkaLog getKafkaLog() {
        return mKafkaLog;
    }

    private KafkaLog mKafkaLog;

    /**
     * Exceptions thrown by the system services are not caught here. getNetworkTypeForInit catches
     * them; the constructor does not.
     */
    private boolean isWifi() {
        if (mConnectivity == null) {
            mConnectivity = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if(mConnectivity == null)
            return false;

        // Above API 22, getActiveNetwork is available. The active network must have both INTERNET
        // and VALIDATED. It counts as Wi-Fi only with the WIFI transport, and any other case ends
        // at the final return false.
        if (Build.VERSION.SDK_INT > 22) {
            Network network = mConnectivity.getActiveNetwork();
            NetworkCapabilities caps = mConnectivity.getNetworkCapabilities(network);
            if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return false;
                }
            }
        } else {
            NetworkInfo info = mConnectivity.getActiveNetworkInfo();
            // A null NetworkInfo is treated as mobile, so having no active network gives false.
            return (info != null ? info.getType() : ConnectivityManager.TYPE_MOBILE) == ConnectivityManager.TYPE_WIFI;
        }

        return false;
    }

    /**
     * Returns a short code: "wf" on Wi-Fi, otherwise "2g", "3g" or "4g" from the telephony network
     * type. For example HSPAP gives "3g" and LTE gives "4g". Any type not listed gives "no", and
     * so does a failed Wi-Fi check, a missing TelephonyManager or a SecurityException.
     */
    public String getNetworkTypeForInit() {
        final String NETWORKTYPE_2G = "2g";
        final String NETWORKTYPE_3G = "3g";
        final String NETWORKTYPE_4G = "4g";
        final String WIRELESS_TYPE = "wf";
        final String NO_NETWORKTYPE = "no";
        String type;
        boolean wifi;


        try {
            wifi = isWifi();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return NO_NETWORKTYPE;
        }

        if (wifi) {
            type = WIRELESS_TYPE;
        } else {

            TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager == null) {
                return NO_NETWORKTYPE;
            }
            int networkType;
            // getNetworkType can throw SecurityException when the phone-state permission is
            // missing; that case is reported as "no".
            try {
                networkType = telephonyManager.getNetworkType();
            } catch (SecurityException e) {
                Logger.e(TAG, e.getMessage());
                return NO_NETWORKTYPE;
            }
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    type = NETWORKTYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    type = NETWORKTYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    type = NETWORKTYPE_4G;
                    break;
                default:
                    type = NO_NETWORKTYPE;
                    break;
            }
        }

        return type;
    }

    /**
     * The mode picks the tables to reset. Below 2 sets audio and anything but 1 sets video, so 0
     * or a negative value sets both, 1 sets audio only, and 2 or more sets video only. Each table
     * holds five levels over value ranges. As written, audio level 2 covers 51 to 150 and video
     * level 2 covers 41 to 55. The top level of each runs to Float.MAX_VALUE.
     */
    private void setDefaultFractionLost(int mode) {
        if(mode < 2) {
            List<FractionLost> listAudioFractionLost = new ArrayList<FractionLost>(5);
            listAudioFractionLost.add(new FractionLost(1, 0f, 50f));
            listAudioFractionLost.add(new FractionLost(2, 51f, 150f));
            listAudioFractionLost.add(new FractionLost(3, 151f, 200f));
            listAudioFractionLost.add(new FractionLost(4, 201f, 250f));
            listAudioFractionLost.add(new FractionLost(5, 251f, Float.MAX_VALUE));
            mAudioFractionLost = listAudioFractionLost;
        }
        if(mode != 1) {
            List<FractionLost> listVideoFractionLost = new ArrayList<FractionLost>(5);
            listVideoFractionLost.add(new FractionLost(1, 0f, 40f));
            listVideoFractionLost.add(new FractionLost(2, 41f, 55f));
            listVideoFractionLost.add(new FractionLost(3, 56f, 70f));
            listVideoFractionLost.add(new FractionLost(4, 71f, 90f));
            listVideoFractionLost.add(new FractionLost(5, 91f, Float.MAX_VALUE));
            mVideoFractionLost = listVideoFractionLost;
        }
    }

    /**
     * Only a holder: returns whatever setPresdp stored last, or null.
     */
    public SessionDescription getPresdp() {
        return this.mSessionDescription;
    }

    public void setPresdp(SessionDescription description) {
        this.mSessionDescription = description;
    }

    /**
     * config.context must be non-null, since it is used at once for system services. isWifi is
     * called here without a catch, so an exception from it ends construction.
     */
    public RemonContext (Config config) {
        if (sRootEglBase == null) {
            sRootEglBase = org.webrtc.g_2.b();
        }

        mRemonConfig = config;
        mContext = mRemonConfig.context;
        mConnectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        mKafkaLog = new KafkaLog();
        mKafkaLog.setOs(this.os);
        mKafkaLog.setOsVersion(this.osVersion + "");
        mKafkaLog.setDevice(this.device);
        // Only two labels are recorded here. A true Wi-Fi check gives "Wifi" and any other result
        // gives "LTE", unlike the finer codes of getNetworkTypeForInit.
        mKafkaLog.setNetworkType(isWifi()?"Wifi":"LTE");
        mKafkaLog.setSvcId(mRemonConfig.getServiceId());
        TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
        // Without a TelephonyManager both carrier and location stay null. Only carrier is copied
        // into the log record.
        if(telephonyManager != null) {
            carrier = telephonyManager.getNetworkOperatorName();
            location = telephonyManager.getNetworkCountryIso();
            mKafkaLog.setCarrier(carrier);
        } else {
            carrier = null;
            location = null;
        }
        // The StatObserver is made last, after every other field is set, because it is handed this
        // object.
        setDefaultFractionLost(0);
        mStatObserver = new StatObserver(this);
    }

    public String getCarrier() {
        return this.carrier;
    }

    public String getLocation() {
        return this.location;
    }

    /**
     * Nothing in this class sets it except setNetworkType, so it is null until that is called.
     */
    @Deprecated
    public String getNetworkType() {
        return mNetworkType;
    }

    public List<IceServer> getIceServers() {
        return iceServers;
    }

    public void setIceServers(List<IceServer> iceServers) {
        this.iceServers = iceServers;
    }

    @Deprecated
    public void setNetworkType(String networkType) {
        mNetworkType = networkType;
    }

    public String getOs() {
        return os;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public String getDevice() {
        return device;
    }

    public void setAudioFractionLost(List<FractionLost> fractionlost){
        mAudioFractionLost = fractionlost;
    }

    public List<FractionLost> getAudioFractionLost() {
        return mAudioFractionLost;
    }

    public void setVideoFractionLost(List<FractionLost> fractionlost){
        mVideoFractionLost = fractionlost;
    }

    public List<FractionLost> getVideoFractionLost() {
        return mVideoFractionLost;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Fetches ConnectivityManager again when it is null, which is the case after close(). Above
     * API 22 it needs a validated internet network; otherwise it needs a connected active
     * NetworkInfo.
     */
    public boolean isNetworkAvailable() {
        boolean available = false;
        if (mConnectivity == null) {
            mConnectivity = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if(mConnectivity == null)
            return available;

        if (Build.VERSION.SDK_INT > 22) {
            Network network = mConnectivity.getActiveNetwork();
            NetworkCapabilities caps = mConnectivity.getNetworkCapabilities(network);
            if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                available = true;
            }
        } else {
            NetworkInfo info = mConnectivity.getActiveNetworkInfo();
            if(info != null && info.isConnected()) {
                available = true;
            }
        }
        return available;
    }

    public Config getConfig() {
        return mRemonConfig;
    }

    public void setConfig(Config config) {
        mRemonConfig = config;
    }

    public String getIdentity() {
        return mIdentity.toString();
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean master) {
        this.isMaster = master;
    }

    public boolean isClosing() {
        return isClosing;
    }

    public void setClosing(boolean isClosing) {
        this.isClosing = isClosing;
    }

    public EglBase getEglBase() {
        return sRootEglBase;
    }

    public Channel getChannel() {
        return mChannel;
    }

    /**
     * The channel must be non-null with a non-null type, since its id and type are copied into the
     * log record straight away.
     */
    public void setChannel(Channel channel) {
        this.mChannel = channel;
        mKafkaLog.setChId(mChannel.getId());
        mKafkaLog.setChType(mChannel.getType().toString());
    }

    public WebSocketClient getWebSocketClient() {
        return mWebSocketClient;
    }

    public void setWebSocketClient(WebSocketClient webSocketClient) {
        this.mWebSocketClient = webSocketClient;
    }

    public MediaManager getMediaManager() {
        return mMediaManager;
    }

    public void setMediaManager(MediaManager mediaManager) {
        this.mMediaManager = mediaManager;
    }

    public PeerConnectionManager getPeerConnectionManager() {
        return mPeerConnectionManager;
    }

    public void setPeerConnectionManager(PeerConnectionManager peerConnectionManager) {
        this.mPeerConnectionManager = peerConnectionManager;
    }

    public RemonObserver getObserver() {
        return mRemonObserver;
    }

    public void setObserver(RemonObserver remonObserver) {
        this.mRemonObserver = remonObserver;
    }

    /**
     * Steps run in order: stats stop, media is released, the peer manager closes, and only then is
     * the observer told. A second call skips every step already nulled. The close type passed is
     * null if neither requestClose nor setCloseType ran. Channel, websocket client and state are
     * not cleared.
     */
    public void close() {
        if (mStatObserver != null) {
            mStatObserver.stop();
            mStatObserver = null;
        }
        if (mMediaManager != null) {
            mMediaManager.release();
            mMediaManager = null;
        }
        if (mPeerConnectionManager != null) {
            mPeerConnectionManager.close();
            mPeerConnectionManager = null;
        }

        if (mRemonObserver != null) {
            mRemonObserver.onClose(getCloseType());
            mRemonObserver = null;
        }
        mConnectivity = null;
        // Resets the closing flag so the same context can be reused after close.
        isClosing = false;
        Logger.d(TAG, "remonContext close is done");
    }

    public RemonState getRemonState() {
        return mRemonState;
    }

    /**
     * Setting the state it already has changes nothing and notifies no one.
     */
    public void setRemonState(RemonState state) {
        if (mRemonState != state) {
            mRemonState = state;
            if (getObserver() != null) {
                getObserver().onStateChange(state);
            }
       }
    }

    /**
     * A second request while already CLOSE is ignored, so the first close type is kept. The type
     * is stored before the state change so onStateChange can read it through getCloseType.
     */
    public void requestClose(CloseType closeType) {
        if (mRemonState == RemonState.CLOSE) {
            return;
        }
        setCloseType(closeType);
        setRemonState(RemonState.CLOSE);
    }

    /**
     * Returns the same field as getRemonState.
     */
    public RemonState getState() {
        return mRemonState;
    }

    public StatObserver getStatObserver() {
        return mStatObserver;
    }

    public void setStatObserver(StatObserver statObserver) {
        this.mStatObserver = statObserver;
    }

    public CloseType getCloseType() {
        return mCloseType;
    }

    public void setCloseType(CloseType closeType) {
        this.mCloseType = closeType;
    }

    public Bitmap getLocalCapture() {
        return localCapture;
    }

    public void setLocalCapture(Bitmap localCapture) {
        this.localCapture = localCapture;
    }

    /**
     * Built from context and config, so both must be non-null; the value changes if setContext or
     * setConfig replaces them.
     */
    @Override
    public int hashCode() {
        return this.mContext.hashCode() * 31 + mRemonConfig.hashCode();
    }

    @Override
    public String toString() {
        return "RemonContext{" +
                "context=" + mContext +
                ", config=" + mRemonConfig +
                ", networkType='" + mNetworkType + '\'' +
                ", os='" + os + '\'' +
                ", osVersion=" + osVersion +
                ", device='" + device + '\'' +
                ", carrier='" + carrier + '\'' +
                ", location='" + location + '\'' +
                ", audioFractionLost=" + mAudioFractionLost +
                ", videoFractionLost=" + mVideoFractionLost +
                ", isMaster=" + isMaster +
                ", isClosing=" + isClosing +
                ", presdp=" + mSessionDescription +
                ", channel=" + mChannel +
                ", webSocketClient=" + mWebSocketClient +
                ", mediaManager=" + mMediaManager +
                ", peerConnectionManager=" + mPeerConnectionManager +
                ", observer=" + mRemonObserver +
                ", state=" + mRemonState +
                ", statObserver=" + mStatObserver +
                ", localCapture=" + localCapture +
                '}';
    }
}
