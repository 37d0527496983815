/*
 * Implements AccountRepository by returning a newly built login fragment on every call.
 */
package app.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import login.dialog.LoginBottomSheetFragment
import login.dialog.LoginChoiceDialog

class FragmentProviderImpl(val context: Context) : AccountRepository {
    /**
     * Every key yields a new login bottom sheet.
     */
    override fun createForKey(key: String): Fragment {
        return LoginBottomSheetFragment.newInstance()
    }

    override fun createDefault(): Fragment {
        return LoginChoiceDialog()
    }
}
