/*
 * Combines application-level injector and entry-point interfaces into one abstract type with no
 * members, so a concrete subclass must supply their abstract methods. One of these interfaces is
 * the application injector type that BaseApplication casts its component to before injecting, so a
 * component of this type satisfies that cast.
 */
package app.di;

import analytics.Analytics;

import app.global.AppGlobals;

import alarm2.PrescriptionAlarmInjector;

import com.valdevio.dallalia.presentation.model.UserManager;

import entrypoints.EntryPointHolder;

import managers.ComponentBuilder;

import managers.ServiceComponentSource;

import messaging.ChatManager;

import componentsupport.ComponentOwner;

public abstract class UserManagerComponent implements
        DdocdocApplicationInjector,
        AppGlobals.EntryPoint,
        Analytics.Events.EntryPoint,
        UserManager.UserManagerEntryPoint,
        PrescriptionAlarmInjector,
        ChatManager.ChatComponent,
        EntryPointHolder.EntryPoint,
        ComponentBuilder.EntryPoint,
        ServiceComponentSource.Component,
        ComponentOwner {
}
