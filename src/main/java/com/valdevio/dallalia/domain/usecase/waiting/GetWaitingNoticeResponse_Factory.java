/*
 * Builds GetWaitingNoticeResponse instances for Dagger from a NoticeWaitingRepository provider.
 * create wraps the provider, get asks it for a repository on each call, and newInstance passes
 * that repository straight to the constructor. Nothing is cached, so every call to get yields a
 * new instance.
 */
package com.valdevio.dallalia.domain.usecase.waiting;

import javax.inject.Provider;

import dagger.internal.Factory;

import repository.NoticeWaitingRepository;

public final class GetWaitingNoticeResponse_Factory implements Factory<GetWaitingNoticeResponse> {
  private final Provider<NoticeWaitingRepository> noticeWaitingRepositoryProvider;

  public GetWaitingNoticeResponse_Factory(
      Provider<NoticeWaitingRepository> noticeWaitingRepositoryProvider) {
    this.noticeWaitingRepositoryProvider = noticeWaitingRepositoryProvider;
  }

  @Override
  public GetWaitingNoticeResponse get() {
    // The repository is fetched when get runs, not when the factory is built, so whether it is
    // shared depends on the provider.
    return newInstance(noticeWaitingRepositoryProvider.get());
  }

  public static GetWaitingNoticeResponse_Factory create(
      Provider<NoticeWaitingRepository> noticeWaitingRepositoryProvider) {
    return new GetWaitingNoticeResponse_Factory(noticeWaitingRepositoryProvider);
  }

  public static GetWaitingNoticeResponse newInstance(
      NoticeWaitingRepository noticeWaitingRepository) {
    return new GetWaitingNoticeResponse(noticeWaitingRepository);
  }
}
