/*
 * Models one signaling message (command, code, body, token, receiver, channel and service id).
 * Instances are built with the nested Builder or a no-argument constructor and setters. The static
 * getMessage parses a JSON string into a Message, and the private constructor copies every Builder
 * field, so build() gives a snapshot of the Builder at that moment.
 */
package com.draroria.sdk.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Message implements Serializable {
    private static final long serialVersionUID = -8100913285389377118L;
    private String command;
    private String code;
    private String body;
    private String token;
    private String receiver;
    private Channel channel;
    private String serviceId;

    /**
     * The Builder is seeded with the required "token", and command must be present too; a missing
     * one of these, or malformed JSON, causes a JSONException that is printed, and the method
     * returns null. code and body default to "", while receiver, serviceId and channel default to
     * null. The nested "channel" object is parsed by Channel.getChannel.
     */
    public static Message getMessage(String message) {
        Message createdMessage = null;
        try {
            JSONObject msg = new JSONObject(message);
            createdMessage = new Message.Builder(msg.getString("token"))
                    .command(msg.getString("command") == null ? "" : msg.getString("command"))
                    .code(!msg.has("code") ? "" : msg.getString("code"))
                    .body(msg.has("body") ? msg.getString("body") : "")
                    .token(!msg.has("token") ? null : msg.getString("token"))
                    .receiver(!msg.has("receiver") ? null : msg.getString("receiver"))
                    .serviceId(!msg.has("serviceId") ? null : msg.getString("serviceId"))
                    .channel(!msg.has("channel") ? null : Channel.getChannel(msg.getJSONObject("channel"))).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createdMessage;
    }

    /**
     * Leaves every field null so that they can be set one by one through the setters.
     */
    public Message() {

    }

    /**
     * Copies each Builder field; later changes to the Builder do not affect a Message that was
     * already built.
     */
    private Message(Builder builder) {
        this.command = builder.command;
        this.code = builder.code;
        this.body = builder.body;
        this.token = builder.token;
        this.receiver = builder.receiver;
        this.channel = builder.channel;
        this.serviceId = builder.serviceId;
    }

    public String getBody() {
        return body;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public String getCommand() {
        return command;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getToken() {
        return token;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Each string field is quoted in single quotes, and channel is printed through its own
        // toString.
        return "Message{" + "command='" + command + '\'' + ", code='" + code + '\'' + ", body='" + body + '\''
                + ", token='" + token + '\'' + ", receiver='" + receiver + '\'' + ", channel=" + channel
                + ", serviceId='" + serviceId + '\'' + '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Every setter returns the Builder so that calls can be chained, and fields that are never set
     * stay null in the built Message.
     */
    public static class Builder {
        private String command;
        private String code;
        private String body;
        private String token;
        private String receiver;
        private Channel channel;
        private String serviceId;

        /**
         * The constructor takes the token, and a later token(...) call overwrites it, as
         * getMessage does.
         */
        public Builder(String token) {
            this.token = token;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Message build() {
            return new Message(this);
        }

        public Builder channel(Channel channel) {
            this.channel = channel;
            return this;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder command(String command) {
            this.command = command;
            return this;
        }

        public Builder receiver(String receiver) {
            this.receiver = receiver;
            return this;
        }

        public Builder serviceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        /**
         * Replaces the token given to the constructor, including with null.
         */
        public Builder token(String token) {
            this.token = token;
            return this;
        }

    }
}
