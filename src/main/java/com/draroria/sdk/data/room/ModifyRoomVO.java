/*
 * Request and response holders that carry a session token and id with a RoomVO. Neither class has
 * a constructor, so every field starts null and the caller must set it.
 */
package com.draroria.sdk.data.room;

public class ModifyRoomVO {
    public static class Request {
        public String command;

        public String tx;

        public String sessionToken;

        public String sessionId;

        public RoomVO room;
    }

    public static class Response {
        public String command;

        public String tx;

        public String sessionId;

        public RoomVO room;
    }
}
