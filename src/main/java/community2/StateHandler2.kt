package community2

import androidx.viewbinding.ViewBinding
import app.resources3.CommunityWebFragment

/** The community tab's base under the name its fragment uses: the community web base over a plain binding. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias StateHandler2<S, E> = CommunityWebFragment<ViewBinding>
