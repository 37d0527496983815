/*
 * Lazily creates one SessionClient, reused on every access through AuthClient.Companion.
 */
package app.auth.session

val AuthClient.Companion.getClient: SessionClient by lazy { SessionClient() }
