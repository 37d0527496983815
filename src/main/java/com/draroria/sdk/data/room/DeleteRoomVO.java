/*
 * Request and response shapes for the "deleteRoom" command. The constructor sets only the command
 * name and a fresh tx, so the caller must set sessionToken and sessionId.
 */
package com.draroria.sdk.data.room;

import java.util.UUID;

public class DeleteRoomVO {
    public static class Request {
        public String command;
        public String tx;
        public String sessionToken;
        public String sessionId;

        public Request() {
            this.command = "deleteRoom";
            this.tx = UUID.randomUUID().toString().replaceAll("-", "");
        }
    }

    public static class Response {
        public String command;
        public String tx;
        public SessionVO session;
    }
}
