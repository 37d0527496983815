/*
 * Holds the arguments of one TimeLineComponentsKt.ReceiptRealTimeStatusItem2 call in final fields
 * and repeats that call on every invoke, adding the invoke arguments after the stored $$changed
 * and $$default. Compared with ComposeLambdaWrapper1, it adds the isCanceled, isFinished and
 * isVisibleOrderingChanged flags, drops receptionDateTitleText and takes reservationDateText
 * before the three l_2 callbacks. Constructor arguments therefore cannot be copied across by
 * position.
 */
package app.recorddetail;

import B0.m_2;

import Zp.l_2;
import Zp.p_2;

import app.reception.detail.ReceptionDetail;

public final class ComposeLambdaWrapper2 implements p_2 {
   public final boolean $isCanceled;
   public final boolean $isFinished;
   public final String $stateText;
   public final String $stateMessage;
   public final ReceptionDetail.Section.ReceptionDetailGuide $receptionDetailGuide;
   public final String $stateDateTimeText;
   public final boolean $isVisibleOrderingChanged;
   public final String $processWaitingCountText;
   public final String $reservationDateText;
   public final l_2 $onDocumentClick;
   public final l_2 $onSolriViaResultClick;
   public final l_2 $onQuestionnaireClick;
   public final int $$changed;
   public final int $$default;

   /**
    * The parameter order follows the callee's order; the three l_2 callbacks share a type, and so
    * do the Strings, so a misplaced argument compiles without complaint.
    */
   public ComposeLambdaWrapper2(boolean isCanceled, boolean isFinished, String stateText, String stateMessage, ReceptionDetail.Section.ReceptionDetailGuide receptionDetailGuide, String stateDateTimeText, boolean isVisibleOrderingChanged, String processWaitingCountText, String reservationDateText, l_2 onDocumentClick, l_2 onSolriViaResultClick, l_2 onQuestionnaireClick, int changed, int defaults) {
      this.$isCanceled = isCanceled;
      this.$isFinished = isFinished;
      this.$stateText = stateText;
      this.$stateMessage = stateMessage;
      this.$receptionDetailGuide = receptionDetailGuide;
      this.$stateDateTimeText = stateDateTimeText;
      this.$isVisibleOrderingChanged = isVisibleOrderingChanged;
      this.$processWaitingCountText = processWaitingCountText;
      this.$reservationDateText = reservationDateText;
      this.$onDocumentClick = onDocumentClick;
      this.$onSolriViaResultClick = onSolriViaResultClick;
      this.$onQuestionnaireClick = onQuestionnaireClick;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object force) {
      // composer is cast to m_2 and force to Integer; any other type throws ClassCastException
      // here.
      return TimeLineComponentsKt.ReceiptRealTimeStatusItem2(this.$isCanceled, this.$isFinished, this.$stateText, this.$stateMessage, this.$receptionDetailGuide, this.$stateDateTimeText, this.$isVisibleOrderingChanged, this.$processWaitingCountText, this.$reservationDateText, this.$onDocumentClick, this.$onSolriViaResultClick, this.$onQuestionnaireClick, this.$$changed, this.$$default, (m_2) composer, (Integer) force);
   }
}
