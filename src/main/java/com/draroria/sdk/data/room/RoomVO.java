/*
 * Room record with its id, name, type string, master, session cap, service id, creation time and a
 * list of sessions. The nested RoomType enum supplies the strings that the request builders store.
 */
package com.draroria.sdk.data.room;

import java.util.Date;
import java.util.List;

public class RoomVO {


    public String thumbnail;
    public String roomId;
    public String roomName;
    public Date createdAt;
    public String roomType;
    public String master;
    public int maxSessionLimit;
    public String serviceId;
    public List<SessionVO> sessionList;

    public enum RoomType {
        P2P("P2P"),
        BROADCAST("BROADCAST"),
        CONFERENCE("CONFERENCE");

        /**
         * CreateRoomVO copies this value into roomType, and each constant's value matches its own
         * name.
         */
        public final String type;

        RoomType(String type) {
            this.type = type;
        }
    }
}
