/*
 * Creates PostReservationUseCase objects for dagger from a raw provider that must yield a
 * ReservationApi. The provider is kept unresolved until get(). get() casts the value and hands it
 * to newInstance, producing a new use case on each call.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReservationApi;

public final class PostReservationUseCase_Factory implements Factory {
  private final Provider reservationRepositoryProvider;

  public PostReservationUseCase_Factory(Provider reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public PostReservationUseCase get() {
    // A provider bound to a different type is not noticed until this cast throws
    // ClassCastException.
    return newInstance((ReservationApi) reservationRepositoryProvider.get());
  }

  public static PostReservationUseCase_Factory create(
      Provider reservationRepositoryProvider) {
    return new PostReservationUseCase_Factory(reservationRepositoryProvider);
  }

  public static PostReservationUseCase newInstance(ReservationApi reservationRepository) {
    return new PostReservationUseCase(reservationRepository);
  }
}
