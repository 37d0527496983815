/*
 * Declares the call that RecordDetailActivityBase.inject makes on a RecordDetailActivity.
 */
package app.recorddetail;

import com.valdevio.dallalia.feature.medicalRecord.detail.RecordDetailActivity;

public interface RecordDetailActivityInjector {

  void injectActivity(RecordDetailActivity activity);
}
