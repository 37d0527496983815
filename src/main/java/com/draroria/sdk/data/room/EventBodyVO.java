/*
 * Generic event body holding a content type, an etag and a payload of type T.
 */
package com.draroria.sdk.data.room;

public class EventBodyVO<T> {
    public String contentType;
    public String etag;
    public T payload;
}
