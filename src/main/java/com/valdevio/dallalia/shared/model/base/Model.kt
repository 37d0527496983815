/*
 * Empty root marker interface that both BODY and HEADER extend.
 */
package com.valdevio.dallalia.shared.model.base

interface Model
