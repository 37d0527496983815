package ui

import android.content.Context
import android.widget.Toast

/** A short toast of [message] (the family form's guide, notice and agreement prompts). */
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
