/*
 * Declares document and password operations in two styles: fetching, listing, searching and
 * deleting return RxJava Single or Completable values that run when subscribed, while updating,
 * submitting password requests, verifying, creating and changing passwords take a Kotlin
 * Continuation and return Object.
 */
package app.document5;

import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface DocumentPasswordService {

    Single fetchDocument(String documentId);
    Single fetchDocumentByKey(
            String fieldName, String value
    );

    Single fetchPasswordHint(String documentId);
    Single fetchAllDocuments();
    Completable deleteDocument(String documentId);
    Object updateDocument(Map update, Continuation continuation);
    Single searchDocuments(Map filter);

    Object submitPasswordRequest(DocumentPasswordEntity.Request request, Continuation continuation);

    Object verifyPassword(String documentId, String password, Continuation continuation);

    Object createPassword(DocumentPasswordEntity.Request.Create create, Continuation continuation);

    /**
     * The enabled flag is sent in the same call as the old and new passwords.
     */
    Object changePassword(String documentId, String oldPassword, String newPassword, boolean enabled, Continuation continuation);

    Single listDocumentsByFilter(Map filter);

}
