/*
 * Inflates relation_item by resource id and builds FamilyItemBinding over the root plus its views.
 * It sets one relation response and runs the pending bindings. Then it checks the member's name
 * text and that the avatar shows the default profile drawable.
 */
package app.ui.binding3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.user.family.Family
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import org.robolectric.Shadows.shadowOf

/** A family row inflates relation_item and binds the member's name and relation icon into it. */
@RunWith(PhoneTestRunner::class)
class FamilyItemBindingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun relationItemLayoutBindsTheRelationsNameAndIcon() {
        val root = LayoutInflater.from(context).inflate(R.layout.relation_item, null, false) as ViewGroup
        // the views in tag order: binding_1 .. binding_4
        val views = arrayOf<Any?>(root, root.getChildAt(0), root.getChildAt(1), root.getChildAt(2), root.getChildAt(3))
        val binding = FamilyItemBinding(null, root, views)

        // Only an id, the name and the relation code "CHILD" are set; the other fields are null,
        // and the avatar is expected to be the default profile image.
        binding.setRelation(Family.RelationResponse("m1", null, "Mina", null, null, "CHILD"))
        binding.executePendingBindings()

        assertEquals("Mina", binding.nameText.text.toString())
        // createdFromResId on the drawable's shadow identifies which resource the image view
        // shows.
        assertEquals(R.drawable.img_profile_default, shadowOf(binding.avatarImage.drawable).createdFromResId)
    }
}
