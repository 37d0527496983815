/*
 * Request and response shapes for the "fetchMessages" command. The constructor sets only the
 * command and a fresh tx, so sessionToken and messageId stay null and size stays 0 unless the
 * caller sets them. The Response carries a list of MessageVO entries together with lastMessageId
 * and from.
 */
package com.draroria.sdk.data.room;

import java.util.ArrayList;
import java.util.UUID;

public class FetchMessageVO {
    public static class Request {
        public String command;
        public String tx;
        public String sessionToken;

        public String messageId;

        public int size;

        public Request() {
            this.command = "fetchMessages";
            this.tx = UUID.randomUUID().toString().replaceAll("-", "");
        }
    }

    public static class Response {
        public String command;
        public String tx;

        public String lastMessageId;
        
        public String from;

        public ArrayList<MessageVO> messages;
    }
}
