/*
 * Declares BODY, a marker interface that extends Model and adds no members.
 */
package com.valdevio.dallalia.shared.model.base

interface BODY: Model {
}
