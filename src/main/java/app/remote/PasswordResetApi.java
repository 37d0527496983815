/*
 * Declares two suspend-style password calls. Each uses its own body type, Known or Forgot, so the
 * two paths cannot share a body.
 */
package app.remote;

import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity;

import kotlin.coroutines.Continuation;

/**
 * 비밀번호 재설정 API
 * - 비로그인 상태 재설정, 비밀번호 변경
 */
public interface PasswordResetApi {
    Object changePassword(UserResetPasswordEntity.PasswordBody.Known body, Continuation continuation);
    /**
     * The request is split into path, query and body parts, and each part is passed separately.
     */
    Object resetForgotPassword(UserResetPasswordEntity.Path path, UserResetPasswordEntity.Query query,
                               UserResetPasswordEntity.PasswordBody.Forgot body, Continuation continuation);
}
