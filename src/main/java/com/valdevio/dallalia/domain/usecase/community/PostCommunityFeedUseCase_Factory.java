/*
 * Builds PostCommunityFeedUseCase objects from three providers: CommunityRepository, ReviewApi and
 * FileInfoManager. get() resolves all three in that order and hands them to newInstance, which
 * calls the use case constructor with the same ordering, so adding a dependency means changing the
 * fields, constructor, create, get and newInstance together.
 */
package com.valdevio.dallalia.domain.usecase.community;

import javax.inject.Provider;

import dagger.internal.Factory;

import fileinfo.FileInfoManager;
import app.community4.CommunityRepository;
import app.remote.ReviewApi;

public final class PostCommunityFeedUseCase_Factory implements Factory<PostCommunityFeedUseCase> {
  private final Provider<CommunityRepository> communityRepositoryProvider;

  /**
   * Provides a ReviewApi, held under the name receptionReviewRepositoryProvider; the declared type
   * is what gets injected.
   */
  private final Provider<ReviewApi> receptionReviewRepositoryProvider;

  /**
   * Third dependency, resolved last in get().
   */
  private final Provider<FileInfoManager> fileInfoManagerProvider;

  public PostCommunityFeedUseCase_Factory(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ReviewApi> receptionReviewRepositoryProvider,
      Provider<FileInfoManager> fileInfoManagerProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.receptionReviewRepositoryProvider = receptionReviewRepositoryProvider;
    this.fileInfoManagerProvider = fileInfoManagerProvider;
  }

  @Override
  public PostCommunityFeedUseCase get() {
    // Arguments are evaluated left to right, so the repository, then ReviewApi, then
    // FileInfoManager are requested; an exception from one provider stops the later ones from
    // being called.
    return newInstance(communityRepositoryProvider.get(), receptionReviewRepositoryProvider.get(), fileInfoManagerProvider.get());
  }

  public static PostCommunityFeedUseCase_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<ReviewApi> receptionReviewRepositoryProvider,
      Provider<FileInfoManager> fileInfoManagerProvider) {
    return new PostCommunityFeedUseCase_Factory(communityRepositoryProvider, receptionReviewRepositoryProvider, fileInfoManagerProvider);
  }

  /**
   * Takes already resolved dependencies and skips every provider; the parameter order mirrors the
   * use case constructor.
   */
  public static PostCommunityFeedUseCase newInstance(CommunityRepository communityRepository,
      ReviewApi receptionReviewRepository, FileInfoManager fileInfoManager) {
    return new PostCommunityFeedUseCase(communityRepository, receptionReviewRepository, fileInfoManager);
  }
}
