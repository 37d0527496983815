/*
 * Creates PutCommunityFeedUseCase objects from providers of CommunityRepository, ReviewApi and
 * FileInfoManager. Each get() resolves the three in field order and passes them through
 * newInstance to the constructor, whose parameter order the other members all follow.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import fileinfo.FileInfoManager;
import app.community4.CommunityRepository;
import app.remote.ReviewApi;

public final class PutCommunityFeedUseCase_Factory implements Factory<PutCommunityFeedUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  /**
   * Supplies a ReviewApi under the name receptionReviewRepositoryProvider; the type drives what is
   * injected, not the name.
   */
  private final Provider<ReviewApi> receptionReviewRepositoryProvider;

  /**
   * Last provider resolved in get(); it is not asked if either earlier provider throws.
   */
  private final Provider<FileInfoManager> fileInfoManagerProvider;

  public PutCommunityFeedUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ReviewApi> receptionReviewRepositoryProvider,
      Provider<FileInfoManager> fileInfoManagerProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.receptionReviewRepositoryProvider = receptionReviewRepositoryProvider;
    this.fileInfoManagerProvider = fileInfoManagerProvider;
  }

  @Override
  public PutCommunityFeedUseCase get() {
    // Left-to-right evaluation fixes the order: repository, ReviewApi, then FileInfoManager. Each
    // call yields a new use case; whether the dependencies are shared depends on each provider.
    return newInstance(communityRepositoryProvider.get(), receptionReviewRepositoryProvider.get(), fileInfoManagerProvider.get());
  }

  public static PutCommunityFeedUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ReviewApi> receptionReviewRepositoryProvider,
      Provider<FileInfoManager> fileInfoManagerProvider) {
    return new PutCommunityFeedUseCase_Factory(communityRepositoryProvider, receptionReviewRepositoryProvider, fileInfoManagerProvider);
  }

  /**
   * Builds the use case directly from resolved dependencies in constructor order, with no
   * providers touched.
   */
  public static PutCommunityFeedUseCase newInstance(CommunityRepository communityRepository,
      ReviewApi receptionReviewRepository, FileInfoManager fileInfoManager) {
    return new PutCommunityFeedUseCase(communityRepository, receptionReviewRepository, fileInfoManager);
  }
}
