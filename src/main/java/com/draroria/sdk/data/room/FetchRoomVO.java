/*
 * Request and response shapes for the "fetchRoom" command, which looks up one room by its id. The
 * constructor fills every request field: the command name, a fresh tx, and the given auth token
 * and room id.
 */
package com.draroria.sdk.data.room;

import java.util.UUID;

public class FetchRoomVO {
    public static class Request {
        public String command;

        public String tx;

        public String authToken;

        public String roomId;

        public Request(String authToken, String roomId) {
            this.command = "fetchRoom";
            this.tx = UUID.randomUUID().toString().replaceAll("-", "");
            this.authToken = authToken;
            this.roomId = roomId;
        }
    }

    public static class Response {
        public String command;

        public String tx;

        public RoomVO room;
    }
}
