/*
 * Error reply that pairs a command name and tx with an error code and a reason text.
 */
package com.draroria.sdk.data.room;

public class ErrorVO {
    public String command;
    public String tx;
    public String errorCode;
    public String reason;
}
