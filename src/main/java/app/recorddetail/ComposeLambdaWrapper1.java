/*
 * Captures every argument of one TimeLineComponentsKt.ReservationRealTimeStatusItem call in final
 * fields and replays that call on each invoke, so every invoke repeats the call with the
 * constructor's inputs followed by the two invoke arguments.
 */
package app.recorddetail;

import B0.m_2;

import Zp.l_2;
import Zp.p_2;

import app.reception.detail.ReceptionDetail;

public final class ComposeLambdaWrapper1 implements p_2 {
   public final boolean $isAlert;
   public final String $stateText;
   public final String $stateMessage;
   public final ReceptionDetail.Section.ReceptionDetailGuide $receptionDetailGuide;
   public final String $stateDateTimeText;
   public final String $processWaitingCountText;
   public final l_2 $onDocumentClick;
   public final l_2 $onSolriViaResultClick;
   public final String $reservationDateText;
   public final String $receptionDateTitleText;
   public final l_2 $onQuestionnaireClick;
   /**
    * $$changed and $$default are forwarded exactly as given; invoke never alters them.
    */
   public final int $$changed;
   public final int $$default;

   public ComposeLambdaWrapper1(boolean isAlert, String stateText, String stateMessage, ReceptionDetail.Section.ReceptionDetailGuide receptionDetailGuide, String stateDateTimeText, String processWaitingCountText, l_2 onDocumentClick, l_2 onSolriViaResultClick, String reservationDateText, String receptionDateTitleText, l_2 onQuestionnaireClick, int changed, int defaults) {
      this.$isAlert = isAlert;
      this.$stateText = stateText;
      this.$stateMessage = stateMessage;
      this.$receptionDetailGuide = receptionDetailGuide;
      this.$stateDateTimeText = stateDateTimeText;
      this.$processWaitingCountText = processWaitingCountText;
      this.$onDocumentClick = onDocumentClick;
      this.$onSolriViaResultClick = onSolriViaResultClick;
      this.$reservationDateText = reservationDateText;
      this.$receptionDateTitleText = receptionDateTitleText;
      this.$onQuestionnaireClick = onQuestionnaireClick;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object force) {
      // The argument order must match the callee's parameters. Several are Strings or l_2 values,
      // so swapping two would still compile but pass each value into the wrong parameter. composer
      // must be an m_2 and force an Integer, or the casts throw ClassCastException.
      return TimeLineComponentsKt.ReservationRealTimeStatusItem(this.$isAlert, this.$stateText, this.$stateMessage, this.$receptionDetailGuide, this.$stateDateTimeText, this.$processWaitingCountText, this.$onDocumentClick, this.$onSolriViaResultClick, this.$reservationDateText, this.$receptionDateTitleText, this.$onQuestionnaireClick, this.$$changed, this.$$default, (m_2) composer, (Integer) force);
   }
}
