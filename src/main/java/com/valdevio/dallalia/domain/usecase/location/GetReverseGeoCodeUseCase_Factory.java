/*
 * Builds GetReverseGeoCodeUseCase objects for Dagger from a GeoRepository provider, the same
 * dependency GetRegionByLocationUseCase_Factory uses. get resolves the provider and hands the
 * repository to newInstance.
 */
package com.valdevio.dallalia.domain.usecase.location;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.geo.GeoRepository;

public final class GetReverseGeoCodeUseCase_Factory implements Factory<GetReverseGeoCodeUseCase> {
  private final Provider<GeoRepository> locationRepositoryProvider;

  public GetReverseGeoCodeUseCase_Factory(
      Provider<GeoRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public GetReverseGeoCodeUseCase get() {
    return newInstance(locationRepositoryProvider.get());
  }

  public static GetReverseGeoCodeUseCase_Factory create(
      Provider<GeoRepository> locationRepositoryProvider) {
    return new GetReverseGeoCodeUseCase_Factory(locationRepositoryProvider);
  }

  /**
   * Static, so the use case can also be built directly from a GeoRepository already in hand,
   * without the provider.
   */
  public static GetReverseGeoCodeUseCase newInstance(GeoRepository locationRepository) {
    return new GetReverseGeoCodeUseCase(locationRepository);
  }
}
