package feature.prescription

import alarm.AlarmScreenInjector
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import componentsupport.ComponentSource
import ui.base.BindingFragment

/**
 * The prescription screens' binding fragment (ui.base.BindingFragment) with what their injecting base does:
 * the component fills its injected fields when it attaches (through the injector of the prescription screens).
 */
abstract class BaseBindingFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BindingFragment<VB>(inflate) {

    override fun onAttach(context: Context) {
        ((context.applicationContext as? ComponentSource)?.component as? AlarmScreenInjector)?.injectAlarmScreen(this)
        super.onAttach(context)
    }
}
