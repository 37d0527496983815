/*
 * Request body holding only the new password for a password change.
 */
package com.valdevio.dallalia.presentation.app.certification.entity

data class PassWordChangeRequest(
  val newPassword: String
)
