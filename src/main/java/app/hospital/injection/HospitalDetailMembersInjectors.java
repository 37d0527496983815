/*
 * Writes dependencies into public fields of a HospitalDetailFragment, one static method per field.
 * Each method assigns its second argument directly, with no null check, and replaces whatever the
 * field held.
 */
package app.hospital.injection;

import app.hospital.detail.HospitalCompatInterface;
import app.map.navigation.FindRoadIntentFactory;
import app.timer.TimerController;
import kakao.share.ShareSender;

import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailFragment;

public abstract class HospitalDetailMembersInjectors {

  /**
   * A public no-argument constructor on an abstract class; all methods are static, so no instance
   * is needed.
   */
  public HospitalDetailMembersInjectors() {
  }

  public static void injectHospitalCompatInterface(final HospitalDetailFragment fragment,
        HospitalCompatInterface value
  ) {
    fragment.hospitalCompatInterface = value;
  }

  public static void injectHospitalOpenRunTimer(final HospitalDetailFragment hospitalDetailFragment,
        TimerController timerController
  ) {
     hospitalDetailFragment.hospitalOpenRunTimer = timerController;
  }

  public static void injectKakaoShareManager(final HospitalDetailFragment hospitalDetailFragment,
        ShareSender shareSender
  ) {
     hospitalDetailFragment.kakaoShareManager = shareSender;
  }

  public static void injectMapNavigation(final HospitalDetailFragment hospitalDetailFragment,
        FindRoadIntentFactory findRoadIntentFactory
  ) {
     hospitalDetailFragment.mapNavigation = findRoadIntentFactory;
  }
}
