package app.document.familyrelation;

import com.valdevio.dallalia.feature.document.relation.DocumentFamilyRelationActivity;

/**
 * inject() casts the object from generatedComponent() to this interface. That object must implement it, or the cast
 * fails.
 */
public interface ActivityInjector {
   void injectDocumentFamilyRelationActivity(DocumentFamilyRelationActivity activity);
}
