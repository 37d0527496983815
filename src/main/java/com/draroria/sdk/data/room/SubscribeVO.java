/*
 * Request and response shapes for both the subscribe and unsubscribe commands. A single
 * constructor flag chooses the command, and both commands share a request that carries only a
 * token.
 */
package com.draroria.sdk.data.room;

import java.util.UUID;

public class SubscribeVO {
    public static class Request {
        public String command;

        public String tx;

        public String sessionToken;

        public Request(boolean isSubscribe, String sessionToken) {
            // Passing true gives "subscribe" and passing false gives "unsubscribe".
            if (isSubscribe) {
                this.command = "subscribe";
            } else {
                this.command = "unsubscribe";
            }

            this.tx = UUID.randomUUID().toString().replaceAll("-", "");
            this.sessionToken = sessionToken;
        }
    }

    public static class Response {
        public String command;

        public String tx;

        public String roomId;
    }
}
