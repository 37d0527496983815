/*
 * Declares document-password and document data operations in two calling styles. The first style
 * has the Java shape of Kotlin suspend functions: they take a Continuation and return an Object
 * holding either the result or the suspension marker. The second style returns RxJava 3 sources.
 * Each Single emits exactly one value or an error, and removePassword's Completable signals only
 * completion or an error. Callers must subscribe to these sources to observe a result.
 */
package app.document4;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.data.model.checkup.CheckupInspectionData;
import com.valdevio.dallalia.data.model.document.DeleteEnabledData;
import com.valdevio.dallalia.data.model.document.DocumentData;
import com.valdevio.dallalia.data.model.document.PaperUnreadData;
import com.valdevio.dallalia.shared.model.base.ResultEntity;
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity;
import com.valdevio.dallalia.shared.model.document.InspectionDocumentEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Map;

public interface DocumentPasswordRepository {
    Object changePassword(String name, String str, String str2, boolean z, Continuation cont);

    Object checkPasswordSuspend(String str, String str2, Continuation cont);

    /**
     * createDocumentPassword, saveSettings and updatePassword take raw string maps, so the key
     * names are an unchecked contract between caller and implementation.
     */
    Object createDocumentPassword(Map<String, String> map, Continuation cont);

    Object createPasswordEntry(DocumentPasswordEntity.Request.Create create, Continuation cont);

    Single<DeleteEnabledData.Response> deletePassword(String str);

    Single<ResultEntity<PaperUnreadData.Response>> getPasswordList();

    Single<InspectionDocumentEntity.Response.Inspection> getPasswordStatus(String str);

    Object submitPasswordRequest(DocumentPasswordEntity.Request request, Continuation cont);

    Completable removePassword(String str);

    Single<ResultEntity<CheckupInspectionData.Response>> saveSettings(Map<String, String> map);

    Single<ResultEntity<DocumentData>> updatePassword(Map<String, String> map);

    Single<InspectionDocumentEntity.Response> verifyPassword(String str, String str2);
}
