/*
 * Request and response shapes for the "createRoom" command. The Request constructor sets the
 * command name and a fresh tx, builds a new RoomVO whose session cap depends on the room type, and
 * puts the caller's note in a session map. The Response returns a session id and token along with
 * the room.
 */
package com.draroria.sdk.data.room;

import java.util.HashMap;
import java.util.UUID;

public class CreateRoomVO {
    public static class Request {
        public String command;

        public String tx;

        public String authToken;

        public RoomVO room;

        public HashMap<String, String> session;

        public Request(String authToken, RoomVO.RoomType roomType, String roomName, String note) {
            this.command = "createRoom";
            // A random UUID with its four dashes removed, so each request gets a new 32-character
            // hex string.
            this.tx = UUID.randomUUID().toString().replaceAll("-", "");
            this.authToken = authToken;
            this.room = new RoomVO();
            this.room.roomType = roomType.type;
            this.room.roomName = roomName;

            // Chooses the cap from the type: CONFERENCE gives 8, BROADCAST gives 100 and P2P gives
            // 2.
            switch(roomType) {
                case BROADCAST:
                    this.room.maxSessionLimit = 100;
                    break;
                case CONFERENCE:
                    this.room.maxSessionLimit = 8;
                    break;
                case P2P:
                    this.room.maxSessionLimit = 2;
            }

            this.session = new HashMap<>();
            session.put("note", note);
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
