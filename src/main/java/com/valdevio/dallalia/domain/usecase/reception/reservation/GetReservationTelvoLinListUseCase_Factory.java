/*
 * Produces GetReservationTelvoLinListUseCase objects for dagger, backed by a raw provider that
 * must yield a ReservationApi. The constructor and create store the provider unchecked. get()
 * resolves it, casts it and builds through newInstance.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReservationApi;

public final class GetReservationTelvoLinListUseCase_Factory implements Factory {
  private final Provider reservationRepositoryProvider;

  public GetReservationTelvoLinListUseCase_Factory(
      Provider reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public GetReservationTelvoLinListUseCase get() {
    // The cast is the only check on the provider. A value of another type throws
    // ClassCastException on the first call.
    return newInstance((ReservationApi) reservationRepositoryProvider.get());
  }

  public static GetReservationTelvoLinListUseCase_Factory create(
      Provider reservationRepositoryProvider) {
    return new GetReservationTelvoLinListUseCase_Factory(reservationRepositoryProvider);
  }

  public static GetReservationTelvoLinListUseCase newInstance(
      ReservationApi reservationRepository) {
    return new GetReservationTelvoLinListUseCase(reservationRepository);
  }
}
