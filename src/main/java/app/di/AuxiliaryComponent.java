/*
 * Combines FcmServiceInjector, ServiceScope and ComponentOwner into one abstract type that has no
 * members of its own, for a concrete subclass to implement.
 */
package app.di;

import componentsupport.ComponentOwner;

import components.ServiceScope;

import app.inject.fcm.FcmServiceInjector;

public abstract class AuxiliaryComponent implements FcmServiceInjector, ServiceScope, ComponentOwner {
}
