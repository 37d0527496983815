/*
 * A single message with an id, a content type, an etag and a payload kept as a plain string.
 */
package com.draroria.sdk.data.room;

public class MessageVO {
    public String id;
    public String contentType;
    public String etag;
    public String payload;
}
