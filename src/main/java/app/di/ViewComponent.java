/*
 * Combines ComponentScope, ViewComponentHolder.Factory and ComponentOwner into one abstract type
 * with no members, for a concrete subclass to implement.
 */
package app.di;

import components.ComponentScope;

import viewmodels.ViewComponentHolder;

import componentsupport.ComponentOwner;

public abstract class ViewComponent implements ComponentScope, ViewComponentHolder.Factory, ComponentOwner {
}
