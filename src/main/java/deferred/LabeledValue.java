/*
 * Adds a string label accessor to SourceOrigin for values that carry one.
 */
package deferred;

import model.SourceOrigin;

public interface LabeledValue extends SourceOrigin {
    String getLabel();
}
