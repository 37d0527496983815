/*
 * Session state with string fields that default to empty and boolean flags that default to false.
 * currChannel is the one exception, with no default value.
 */
package com.draroria.sdk.data.room;

public class SessionVO {

    public String id = "";
    public String note = "";
    public boolean isOnline = false;
    public boolean isPublished = false;
    public String sessionType = "";
    public String currChannel;
    public boolean camera = false;
    public boolean mic    = false;

    /**
     * Joins every field into one comma-separated line; currChannel prints as "null" until it is
     * set.
     */
    @Override
    public String toString() {
        return "id:" + id + ",note:" + note + ",type:" + sessionType +",ch:" + currChannel + ",isPublish:" + isPublished
                + ",isOnline:" + isOnline + ",camera:" + camera + ",mic:" + mic;
    }
}
