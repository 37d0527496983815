/*
 * Generic event holding an id, a type string and an EventBodyVO whose payload is typed by T.
 */
package com.draroria.sdk.data.room;

public class EventVO<T> {
    public String id;
    
    public String type;
    
    public EventBodyVO<T> body;
}
