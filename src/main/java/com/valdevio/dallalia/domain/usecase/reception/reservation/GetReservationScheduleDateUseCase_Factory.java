/*
 * Creates GetReservationScheduleDateUseCase objects for dagger from a raw ReservationApi provider.
 * create and the constructor only store it. get() resolves the provider on each call and hands the
 * cast value to newInstance, which code holding a ReservationApi can call directly.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReservationApi;

public final class GetReservationScheduleDateUseCase_Factory implements Factory {
  private final Provider reservationRepositoryProvider;

  public GetReservationScheduleDateUseCase_Factory(
      Provider reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public GetReservationScheduleDateUseCase get() {
    // A non-ReservationApi value throws ClassCastException. A null reaches the constructor
    // unchanged.
    return newInstance((ReservationApi) reservationRepositoryProvider.get());
  }

  public static GetReservationScheduleDateUseCase_Factory create(
      Provider reservationRepositoryProvider) {
    return new GetReservationScheduleDateUseCase_Factory(reservationRepositoryProvider);
  }

  public static GetReservationScheduleDateUseCase newInstance(
      ReservationApi reservationRepository) {
    return new GetReservationScheduleDateUseCase(reservationRepository);
  }
}
