/*
 * Declares the single call that fills a FavoriteHospitalActivity's injected fields, made from
 * HospitalBaseActivity.inject.
 */
package favoritehospital;

import com.valdevio.dallalia.feature.hospital.favorite.FavoriteHospitalActivity;

public interface FavoriteHospitalActivityInjector {

  void injectFavoriteHospitalActivity(FavoriteHospitalActivity activity);
}
