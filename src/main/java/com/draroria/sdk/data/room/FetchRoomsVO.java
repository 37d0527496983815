/*
 * Request and response shapes for the "fetchRooms" command. A request takes an auth token and a
 * RoomType and sets a fresh tx, and the response returns a list of RoomVO entries.
 */
package com.draroria.sdk.data.room;

import java.util.List;
import java.util.UUID;

public class FetchRoomsVO {
    public static class Request {
        public String command;

        public String tx;

        public String authToken;

        public String roomType;

        public Request(String authToken, RoomVO.RoomType roomType) {
            this.command = "fetchRooms";
            this.tx = UUID.randomUUID().toString().replaceAll("-", "");
            this.authToken = authToken;
            // Sends the enum constant's name, which for each RoomType equals its type string; for
            // example, BROADCAST gives "BROADCAST".
            this.roomType = roomType.name();
        }
    }

    public static class Response {
        public String command;

        public String tx;

        public List<RoomVO> rooms;
    }
}
