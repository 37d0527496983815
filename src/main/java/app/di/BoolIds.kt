package app.di

import app.di.R

/** The bool resource ids under the name the code uses. */
typealias BoolIds = R.bool
