/*
 * Declares how a ReceptionEntity.Response becomes display values: a BadgeStatus, texts, a count
 * and an availability flag; formatText takes any string instead.
 */
package app.config;

import app.reception.waitstatus.BadgeStatus;

import com.valdevio.dallalia.shared.model.reception.ReceptionEntity;

public interface ReceptionMapper {

  boolean isAvailable(ReceptionEntity.Response reception);

  BadgeStatus toReceptionState(ReceptionEntity.Response reception);

  String getName(ReceptionEntity.Response reception);

  String getDescription(ReceptionEntity.Response reception);

  String formatText(String text);

  int getCount(ReceptionEntity.Response reception);

  String getTitle(ReceptionEntity.Response reception);
}
