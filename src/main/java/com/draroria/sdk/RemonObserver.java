/*
 * Callback interface through which a connection reports its events to a client. RemonContext calls
 * onStateChange from setRemonState and onClose from close(), passing the stored close type.
 */
package com.draroria.sdk;

import com.draroria.sdk.data.Channel;
import com.draroria.sdk.data.CloseType;
import com.draroria.sdk.data.Room;

import stats.StatReport;

import java.util.List;

import org.webrtc.MediaStream;

public interface RemonObserver {
	public void onClose(CloseType closeType);
	public void onError(RemonException e);
	public void onMessage(String message);
	/**
	 * Overload that also carries the sender's id along with the text.
	 */
	public void onMessage(String fromUuid, String message);
    public void onAddLocalStream(MediaStream stream);
	public void onAddRemoteStream(MediaStream stream);
	public void onStatReport(StatReport stats);
    public void onSearchRooms(List<Room> roomList);
    /**
     * RemonContext.setRemonState calls this only when the new state differs from the stored one,
     * after storing it.
     */
    public void onStateChange(RemonState state);
    public void onCreateChannel(Channel channel);
    public void onConnectChannel(Channel channel);
    public void onDisconnectChannel(String channelId);
    public void onCameraSwitchDone(boolean isFrontCamera);
    public void onRoomEvent(String type, String participantId);
}
