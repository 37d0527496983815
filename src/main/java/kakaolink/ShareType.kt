/*
 * Closed set of share modes that createContent switches on exhaustively.
 */
package kakaolink

sealed class ShareType {
    object TextShareType : ShareType()
    object ImageShareType : ShareType()
}
