/*
 * Adds nothing to SchemeBaseActivity beyond an empty companion object.
 */
package com.valdevio.dallalia.feature.misc

import schemebase.SchemeBaseActivity

class SchemeActivity : SchemeBaseActivity() {
    companion object
}
