/*
 * Called at most once per fragment by FragmentComponentBase.inject.
 */
package app.hospital.favorite;

public interface FragmentInjector {
    void injectFragment(FavoriteHospitalFragment favoriteHospitalFragment);
}
