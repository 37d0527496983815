/*
 * Concrete pictogram binding that shows the pictogram's definition string in the dot-text view.
 * Setters and w record pending work in a dirty-flag long, with bit 0x1 for the pictogram and 0x2
 * for a full rebind. k snapshots the flags under the lock, clears them, and writes the definition
 * into the view when either bit was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.prescription.PrescriptionDotTextView;
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity;

public class PictogramBindingImpl extends PictogramBinding  {

public static final w2.n_2.i_2 sIncludes;
public static final SparseIntArray sViewsWithIds;
static {
    sIncludes = null;
    // No id map is supplied; the constructor reads the root from slot 0 and the dot text from slot
    // 1.
    sViewsWithIds = null;
}
  /**
   * The constructor's call to w replaces this -1 with 0x2, so the first k rebinds even if no
   * pictogram was ever set.
   */
  public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public PictogramBindingImpl(w2.e_2 bindingComponent, View root) {
        this(bindingComponent, root, w2.n_2.z(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public PictogramBindingImpl(w2.e_2 bindingComponent, View root, Object[] bindings0) {
      super(bindingComponent, root, 0 
          , (PrescriptionDotTextView) bindings0[1]
        );
        this.dotText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings0[0]; 
        this.rootLayout.setTag(null);
        K(root);
        w();
    }


    @Override
    public boolean u() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void w() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        F();
    }

    @Override
    public boolean M(int variableId, Object value) {
    boolean variableSet = true;
        if (res.BindingTags.item == variableId) {
            setPictogram((PrescriptionMedicineEntity.Pictogram) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPictogram(PrescriptionMedicineEntity.Pictogram Pictogram) {
        this.pictogram = Pictogram;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from w, so a set followed by a single k still passes the
            // 0x3 test once.
            dirtyFlags |= 0x1L;
        }
        d(res.BindingTags.item);
        super.F();
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void k() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            // Copying and zeroing under one lock means a setter that runs during binding sets its
            // bit on the fresh zero, and the next k handles it.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity.Pictogram pictogram = this.pictogram;
        java.lang.String javaLangStringPictoDefinition = null;

        // 0x3: pictogram changed or a full rebind was requested
        if ((dirtyFlagsLocal & 0x3L) != 0) {
            // A null pictogram leaves the string null, and that null is still passed to
            // setDotContent, so the view always receives the current value.
            if(pictogram != null) {
                javaLangStringPictoDefinition = pictogram.getPictoDefinition();
            }
        }
        if ((dirtyFlagsLocal & 0x3L) != 0) {
            this.dotText.setDotContent(javaLangStringPictoDefinition);
        }
    }

}
