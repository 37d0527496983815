/*
 * Assigns dependencies straight into public fields of a RecordDetailActivity, one static method
 * per field, with no null check.
 */
package app.recorddetail;

import app.document2.DocumentNavigation;
import app.navigation4.HospitalNavigation;


import com.valdevio.dallalia.feature.medicalRecord.detail.RecordDetailActivity;

public abstract class RecordDetailMembersInjectors {

  public RecordDetailMembersInjectors() {
  }

  public static void injectDocumentNavigation(final RecordDetailActivity activity, DocumentNavigation value) {
     activity.documentNavigation = value;
  }

  public static void injectHospitalNavigation(final RecordDetailActivity activity, HospitalNavigation value) {
     activity.hospitalNavigation = value;
  }

  /**
   * Takes app.navigation3.DocumentNavigation, a different type from the
   * app.document2.DocumentNavigation imported above, so this name must stay fully qualified.
   */
  public static void injectRecordDetailCompat(final RecordDetailActivity recordDetailActivity,
        app.navigation3.DocumentNavigation recordDetailCompat
  ) {
     recordDetailActivity.recordDetailCompat = recordDetailCompat;
  }
}
