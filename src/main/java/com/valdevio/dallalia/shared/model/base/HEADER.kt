/*
 * Declares HEADER, a marker interface that extends Model and adds no members, like BODY.
 */
package com.valdevio.dallalia.shared.model.base

interface HEADER: Model {
}
