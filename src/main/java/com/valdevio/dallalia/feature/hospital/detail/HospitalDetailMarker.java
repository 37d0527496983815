/*
 * Declares an empty interface with no members, usable only as a type.
 */
package com.valdevio.dallalia.feature.hospital.detail;

public interface HospitalDetailMarker {}
