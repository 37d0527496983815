/*
 * Supplies GetReservationScheduleHourUseCase objects through dagger's Factory interface from one
 * raw provider of ReservationApi. Nothing is resolved at construction. get() fetches a value,
 * casts it and delegates to newInstance for a fresh use case each time.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.remote.ReservationApi;

public final class GetReservationScheduleHourUseCase_Factory implements Factory {
  private final Provider reservationRepositoryProvider;

  public GetReservationScheduleHourUseCase_Factory(
      Provider reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public GetReservationScheduleHourUseCase get() {
    // Whether separate use cases share one ReservationApi depends on the provider, since this line
    // asks it again on each call.
    return newInstance((ReservationApi) reservationRepositoryProvider.get());
  }

  public static GetReservationScheduleHourUseCase_Factory create(
      Provider reservationRepositoryProvider) {
    return new GetReservationScheduleHourUseCase_Factory(reservationRepositoryProvider);
  }

  public static GetReservationScheduleHourUseCase newInstance(
      ReservationApi reservationRepository) {
    return new GetReservationScheduleHourUseCase(reservationRepository);
  }
}
