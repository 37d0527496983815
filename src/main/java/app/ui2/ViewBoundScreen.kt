/*
 * A view-binding screen that also requires each subclass to supply its own view model.
 */
package app.ui2

import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.ui.ViewBindingScreen

abstract class ViewBoundScreen(layoutInflater: (LayoutInflater) -> ViewBinding) :
  ViewBindingScreen(layoutInflater) {

  abstract val viewModel: ViewModel
}
