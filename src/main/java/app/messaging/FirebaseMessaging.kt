/*
 * Extension on Firebase that returns the default FirebaseMessaging instance.
 */
package app.messaging

import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessaging

fun Firebase.getFirebaseMessaging() = FirebaseMessaging.getInstance()
