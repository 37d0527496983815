/*
 * Callback that receives one String value through accept.
 */
package app.callback;

public interface StringCallback {
    void accept(String str);
}
