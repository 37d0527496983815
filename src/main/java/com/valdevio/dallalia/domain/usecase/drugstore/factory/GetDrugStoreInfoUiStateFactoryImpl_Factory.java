/*
 * Factory for GetDrugStoreInfoUiStateFactoryImpl, which takes no dependencies, so no provider is
 * stored. Every create call returns one shared factory object, yet get still builds a new object
 * on each call.
 */
package com.valdevio.dallalia.domain.usecase.drugstore.factory;

import dagger.internal.Factory;

public final class GetDrugStoreInfoUiStateFactoryImpl_Factory implements Factory<GetDrugStoreInfoUiStateFactoryImpl> {
  @Override
  public GetDrugStoreInfoUiStateFactoryImpl get() {
    return newInstance();
  }

  public static GetDrugStoreInfoUiStateFactoryImpl_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static GetDrugStoreInfoUiStateFactoryImpl newInstance() {
    return new GetDrugStoreInfoUiStateFactoryImpl();
  }

  /**
   * INSTANCE is built when this holder class is first initialized, and the JVM initializes a class
   * once, so no explicit locking is needed.
   */
  public static final class InstanceHolder {
    private static final GetDrugStoreInfoUiStateFactoryImpl_Factory INSTANCE = new GetDrugStoreInfoUiStateFactoryImpl_Factory();

    private InstanceHolder() {}

    public static GetDrugStoreInfoUiStateFactoryImpl_Factory getInstance() {
      return INSTANCE;
    }
  }
}
