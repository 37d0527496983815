/*
 * Builds the initialization payload: credential entries from the Config, a list of ICE servers,
 * and an environment map describing the device. The RemonContext constructor fills every group
 * from the context and its Config, while the two-argument constructor takes only credential and
 * ICE servers and leaves env, token and sigurl null.
 */
package com.draroria.sdk.data;

import com.draroria.sdk.Config;
import com.draroria.sdk.RemonContext;

import fw.b_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitMessage implements Serializable {
	private Map<String, String> credential;
	/**
	 * The context constructor starts this as an empty list, and setIceServers can replace it
	 * later.
	 */
	private List<IceServer> iceServers;
	private Map<String, String> env;
	private String token;
	private String sigurl;
	private String channelId;

	public InitMessage(Map<String, String> credential, List<IceServer> iceServer) {
		this.credential = credential;
		this.iceServers = iceServer;
	}

	public Map<String, String> getCredential() {
		return credential;
	}

	public Map<String, String> getEnv() {
		return env;
	}

	public List<IceServer> getIceServers() {
		return iceServers;
	}

	public String getSigurl() {
		return sigurl;
	}

	public String getToken() {
		return token;
	}

	public void setCredential(Map<String, String> credential) {
		this.credential = credential;
	}

	public void setEnv(Map<String, String> env) {
		this.env = env;
	}

	public void setIceServers(List<IceServer> iceServers) {
		this.iceServers = iceServers;
	}

	public void setSigurl(String sigurl) {
		this.sigurl = sigurl;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return "InitMessage{" + "credential=" + credential + ", iceServers=" + iceServers + ", env=" + env + ", token='"
		        + token + '\'' + '}';
	}

	/**
	 * The three credential entries come from the Config's key, service id and service token.
	 */
	public InitMessage(RemonContext context) {
		Config config = context.getConfig();

		this.credential = new HashMap<String, String>();
		this.credential.put("key", config.getKey());
		this.credential.put("serviceId", config.getServiceId());
		this.credential.put("token", config.getServiceToken());

		this.iceServers = new ArrayList<IceServer>();

		this.env = new HashMap<String, String>();
		this.env.put("device", context.getDevice());
		this.env.put("os", context.getOs());
		this.env.put("carrier", context.getCarrier());
		// Appending "" turns the OS version value into its string form before it goes into the
		// map.
		this.env.put("osVersion", context.getOsVersion() + "");
		this.env.put("networkType", context.getNetworkTypeForInit());
		this.env.put("location", context.getLocation());
		this.env.put("country", b_2.b(context.getContext()));
		this.env.put("sdkVersion", context.getKafkaLog().getSdkVersion());
		this.channelId = config.getChannelId();

		// Token stays null unless the Config has one, and the Config getter is called twice here.
		if (context.getConfig().getToken() != null) {
			this.token = context.getConfig().getToken();
		}
	}

}
