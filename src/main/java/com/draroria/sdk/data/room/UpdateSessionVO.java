/*
 * Request and response shapes for the "updateSession" command. The constructor sets only the
 * command and a fresh tx, so the caller must supply sessionToken and a SessionVO.
 */
package com.draroria.sdk.data.room;

import java.util.UUID;

public class UpdateSessionVO {
    public static class Request {
        public String command;

        public String tx;

        public String sessionToken;

        public SessionVO session;

        public Request() {
            this.command = "updateSession";
            this.tx = UUID.randomUUID().toString().replaceAll("-", "");
        }
    }

    public static class Response {
        public String command;

        public String tx;

        public SessionVO session;
    }
}
