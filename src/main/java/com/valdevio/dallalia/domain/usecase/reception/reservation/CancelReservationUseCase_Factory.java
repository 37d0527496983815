/*
 * Builds CancelReservationUseCase objects for dagger from one raw provider that must yield a
 * ReservationApi. The constructor and create keep the provider. Each get() resolves it, casts it
 * and constructs a new use case via newInstance.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReservationApi;

public final class CancelReservationUseCase_Factory implements Factory {
  private final Provider reservationRepositoryProvider;

  public CancelReservationUseCase_Factory(Provider reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public CancelReservationUseCase get() {
    // This is the first point where the provider's value is type-checked, so a wrong binding fails
    // here rather than at construction.
    return newInstance((ReservationApi) reservationRepositoryProvider.get());
  }

  public static CancelReservationUseCase_Factory create(
      Provider reservationRepositoryProvider) {
    return new CancelReservationUseCase_Factory(reservationRepositoryProvider);
  }

  public static CancelReservationUseCase newInstance(ReservationApi reservationRepository) {
    return new CancelReservationUseCase(reservationRepository);
  }
}
