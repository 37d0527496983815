/*
 * Runs the click callback only when more than debounceMillis has passed since the previous click.
 */
package app.ui3

import android.view.View

internal class SingleClickListener(
    private val debounceMillis: Int,
    private val onSingleClick: (View) -> Unit
) : View.OnClickListener{

    private var lastClickTime = 0L

    private val isClickAllowed: Boolean get() = System.currentTimeMillis() - lastClickTime > debounceMillis

    override fun onClick(view: View?) {
        view?.let{
            if(isClickAllowed){
                onSingleClick(view)
            }
        }

        // The time is stored on every click, blocked ones included. Example: with a debounceMillis
        // of 500, a click at 0 runs, while clicks at 300 and 700 are both blocked.
        lastClickTime = System.currentTimeMillis()
    }
}
