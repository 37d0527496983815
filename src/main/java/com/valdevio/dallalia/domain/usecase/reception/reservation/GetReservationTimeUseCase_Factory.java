/*
 * Builds GetReservationTimeUseCase objects for dagger from one raw ReservationApi provider. get()
 * reads the provider each time and passes the cast value to newInstance. newInstance is also
 * usable on its own when a ReservationApi is already at hand.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReservationApi;

public final class GetReservationTimeUseCase_Factory implements Factory {
  private final Provider reservationRepositoryProvider;

  public GetReservationTimeUseCase_Factory(Provider reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public GetReservationTimeUseCase get() {
    // A null value passes the cast into the constructor. A wrong type fails here.
    return newInstance((ReservationApi) reservationRepositoryProvider.get());
  }

  public static GetReservationTimeUseCase_Factory create(
      Provider reservationRepositoryProvider) {
    return new GetReservationTimeUseCase_Factory(reservationRepositoryProvider);
  }

  public static GetReservationTimeUseCase newInstance(ReservationApi reservationRepository) {
    return new GetReservationTimeUseCase(reservationRepository);
  }
}
