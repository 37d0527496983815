package app.document4;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Map;

/**
 * Two calling styles are mixed here. Methods that take a Continuation form one style, and the rest
 * return RxJava Single or Completable. Those Rx results do nothing until something subscribes to
 * them.
 */
public interface DocumentPasswordRepository {
    Object changePassword(String name, String str, String str2, boolean z, Continuation cont);

    Object checkPasswordSuspend(String str, String str2, Continuation cont);

    Object createDocumentPassword(Map map, Continuation cont);

    Object createPasswordEntry(DocumentPasswordEntity.Request.Create create, Continuation cont);

    Single deletePassword(String str);

    Single getPasswordList();

    Single getPasswordStatus(String str);

    Object submitPasswordRequest(DocumentPasswordEntity.Request request, Continuation cont);

    Completable removePassword(String str);

    Single saveSettings(Map map);

    Single updatePassword(Map map);

    Single verifyPassword(String str, String str2);
}
