package viewmodel

import androidx.activity.ComponentActivity

/** The base of the screens that draw themselves with Compose (setContent). */
abstract class BaseComposeActivity : ComponentActivity()
