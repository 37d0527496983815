/*
 * Has no members of its own beyond those BaseViewModel supplies.
 */
package com.valdevio.dallalia.presentation.viewmodel.clinic

import ka.BaseViewModel

internal class FrequentlyClinicViewModel : BaseViewModel()
