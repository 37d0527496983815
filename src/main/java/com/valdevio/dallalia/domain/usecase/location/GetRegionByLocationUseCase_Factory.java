/*
 * Builds GetRegionByLocationUseCase objects for Dagger: the constructor only stores a
 * GeoRepository provider, and each get call resolves it and forwards the repository to the use
 * case constructor via newInstance.
 */
package com.valdevio.dallalia.domain.usecase.location;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.geo.GeoRepository;

public final class GetRegionByLocationUseCase_Factory implements Factory<GetRegionByLocationUseCase> {
  private final Provider<GeoRepository> locationRepositoryProvider;

  public GetRegionByLocationUseCase_Factory(
      Provider<GeoRepository> locationRepositoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public GetRegionByLocationUseCase get() {
    // A new use case is constructed on every get call. Whether the GeoRepository is shared across
    // calls depends on how its provider is bound.
    return newInstance(locationRepositoryProvider.get());
  }

  public static GetRegionByLocationUseCase_Factory create(
      Provider<GeoRepository> locationRepositoryProvider) {
    return new GetRegionByLocationUseCase_Factory(locationRepositoryProvider);
  }

  public static GetRegionByLocationUseCase newInstance(GeoRepository locationRepository) {
    return new GetRegionByLocationUseCase(locationRepository);
  }
}
