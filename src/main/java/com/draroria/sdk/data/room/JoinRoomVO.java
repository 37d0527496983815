/*
 * Request and response shapes for the "joinRoom" command. The constructor sets the command, a
 * fresh tx, the auth token and the room id, and it stores the note in a session map. The response
 * carries the session id and token plus the joined room.
 */
package com.draroria.sdk.data.room;

import java.util.HashMap;
import java.util.UUID;

public class JoinRoomVO {
    public static class Request {
        public String command;

        public String tx;

        public String authToken;

        public String roomId;

        public HashMap<String, String> session;

        public Request(String authToken, String roomId, String note) {
            this.command = "joinRoom";
            this.tx = UUID.randomUUID().toString().replaceAll("-", "");
            this.authToken = authToken;
            this.roomId = roomId;
            // The note goes into a one-entry map under the key "note", which is the same shape
            // CreateRoomVO builds; a null note is stored as a null value.
            this.session = new HashMap<>();
            this.session.put("note", note);
        }
    }

    public static class Response {
        public String command;

        public String tx;

        public String sessionId;

        public String sessionToken;

        public RoomVO room;
    }
}
