/*
 * Groups the coroutine-style calls made around startup. Some read configuration, version, policy,
 * notices and server status; others send data for an integrity check and device registration. Each
 * returns Object and delivers its result through the trailing Continuation, so they must be called
 * from coroutine code.
 */
package remote;

import com.valdevio.dallalia.shared.model.splash.IntegrityEntity;

import kotlin.coroutines.Continuation;

public interface SplashApi {

    Object getConfig(final Continuation continuation);

    Object getVersion(String installedAt,
                     final Continuation continuation
    );

    Object getPolicy(final Continuation continuation);

    Object getNoticeList(final Continuation continuation);

    Object getNotice(String noticeId,
                    final Continuation continuation
    );

    Object checkIntegrity(IntegrityEntity.Request request,
                          final Continuation continuation);

    /**
     * Registration sends the notification consent flag together with the type and nonce strings in
     * one call.
     */
    Object registerDevice(String type,
                          boolean isNotiAgree,
                          String nonce,
                          final Continuation continuation);

    Object getServerStatus(final Continuation continuation);
}
