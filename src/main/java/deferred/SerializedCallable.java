/*
 * Marks a callable declaration that also carries serialized member data.
 */
package deferred;

import model.CallableDeclaration;

public interface SerializedCallable extends CallableDeclaration, SerializedMember {}
