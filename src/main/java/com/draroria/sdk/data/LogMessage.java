/*
 * Pairs a topic name with a JSON body for one log delivery, and toString renders both as one
 * JSON-style object.
 */
package com.draroria.sdk.data;

import com.google.gson.JsonObject;

public class LogMessage {
    private JsonObject messages;
    private String topic;

    public LogMessage(String topic, JsonObject messages) {
        this.topic = topic;
        this.messages = messages;
    }

    public JsonObject getMessage() {
        return messages;
    }

    public String getTopic() {
        return topic;
    }

    public void setMessage(JsonObject messages) {
        this.messages = messages;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public String toString() {
        // With topic "t" and messages {} this gives {"topic":"t", "messages":{}}, and the topic is
        // put inside quotes as is.
        return "{" + "\"topic\":" + "\"" + topic + "\"" +", \"messages\":" + messages + '}';
    }
}
