/*
 * Request and response shapes for the "sendEvent" command. The request is generic in T, which is
 * the payload type of its EventVO, and its constructor sets only the command name.
 */
package com.draroria.sdk.data.room;

public class SendEventVO {
    public static class Request<T> {
        public String command;

        public String tx;
        public String sessionToken;
        public EventVO<T> event;

        public Request() {
            this.command = "sendEvent";
        }
    }

    public static class Response {
        public String command;
        public String tx;
    }


}
