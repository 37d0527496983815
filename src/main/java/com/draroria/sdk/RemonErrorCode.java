/*
 * Integer error codes for callers to compare against, grouped by comment into system, REST,
 * ICE/WebRTC, websocket and audio/video sets. Every value in the class is different from every
 * other.
 */
package com.draroria.sdk;

public class RemonErrorCode {
    /*
     * system error
     * ----------------------------------------------------------------------------------------
     */
    public static final int COMMON_ERROR = 4100;

    /**
     * The system group sits in 4100 to 4111 and does not overlap the 416x audio/video codes.
     */
    public static final int CONFIG_SERVICE_ID_OR_KEY_ERROR = 4101;
    public static final int REMON_CONTEXT_ERROR = 4102;
    public static final int WEB_SOCKET_CONNECT_CHANNEL_ERROR = 4111;
    /*
     * rest error
     * ----------------------------------------------------------------------------------------
     */
    public static final int REST_INIT_ERROR  = 4203;
    public static final int REST_INIT_SERVER_ERROR = 4204;
    public static final int REST_INIT_DATA_ERROR = 4205;

    /*
     * ice,webrtc error
     * ----------------------------------------------------------------------------------------
     */
    public static final int ICE_CREATE_PEER_CONNECTION_ERROR = 4230;
    public static final int ICE_CREATE_DESCRIPTION_ERROR = 4231;
    public static final int ICE_SET_DESCRIPTION_ERROR = 4232;
    /**
     * This websocket code is grouped with the ICE codes and uses the 424x range.
     */
    public static final int WEB_SOCKET_INIT_ERROR = 4241;
    public static final int ICE_ADD_CANDIDATE_ERROR = 4246;
    /**
     * Within the 424x range the numbers are not in declaration order: 4246, 4245, 4244.
     */
    public static final int ICE_FAILED = 4245;
    public static final int ICE_SET_REMOTE_DESCRIPTION_ERROR = 4244;
    /**
     * 4343 lies between WEB_SOCKET_RETRY_ERROR 4342 and WEB_SOCKET_DATA_ERROR 4344, so a new code
     * must not be picked by range alone.
     */
    public static final int ICE_CLOSED = 4343;

    /*
     * websocket error
     */
    public static final int WEB_SOCKET_ERROR = 4341;
    public static final int WEB_SOCKET_RETRY_ERROR = 4342;
    public static final int WEB_SOCKET_DATA_ERROR = 4344;

    /*
     * audio,video error
     * ----------------------------------------------------------------------------------------
     */
    public static final int ANDROID_VIDEO_CAPTURER_ERROR = 4161;
    /**
     * Codes 4161 to 4165 are numbered in the 41xx range, although they follow the ICE and
     * websocket codes.
     */
    public static final int ANDOROID_AUDIO_RECODER_ERROR = 4162;
    public static final int ANNDROID_AUDIO_TRACK_ERROR = 4163;
    public static final int ADD_MEDIA_STREAM_ERROR = 4164;
    public static final int ANDROID_CAMERA_ERROR = 4165;

}
