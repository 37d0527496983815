/*
 * Immutable value objects that each carry one visibility flag, sharing the UiUpdate marker type:
 * one shows or hides a loading indicator, the other shows or hides a login dialog.
 */
package app.account;

public interface UiUpdate {
  final class LoadingVisibilityUpdate implements UiUpdate {
    public final boolean visibility;

    public LoadingVisibilityUpdate(final boolean visibility) {
      this.visibility = visibility;
    }

    public final boolean getVisibility() {
      return this.visibility;
    }

    /**
     * Equal only to another LoadingVisibilityUpdate with the same flag. The class is final, so
     * instanceof cannot admit a subclass, and equality stays symmetric.
     */
    @Override
    public boolean equals(final Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof LoadingVisibilityUpdate)) {
        return false;
      }
      LoadingVisibilityUpdate loadingVisibilityUpdate = (LoadingVisibilityUpdate) other;
      return this.visibility == loadingVisibilityUpdate.visibility;
    }

    /**
     * Consistent with equals: Boolean.hashCode gives 1231 for true and 1237 for false, so two
     * updates with visibility true both hash to 1231.
     */
    @Override
    public int hashCode() {
      return Boolean.hashCode(this.visibility);
    }

    @Override
    public String toString() {
      return "UpdateLoadingVisibility(visibility=" + this.visibility + ")";
    }
  }

  final class KakaoLoginDialogUpdate implements UiUpdate {
    public final boolean visibility;

    public KakaoLoginDialogUpdate(final boolean visibility) {
      this.visibility = visibility;
    }

    public final boolean getVisibility() {
      return this.visibility;
    }

    /**
     * A loading update and a dialog update never compare equal, even with the same flag, because
     * this instanceof check rejects the other class.
     */
    @Override
    public boolean equals(final Object other) {
      if (this == other) {
        return true;
      }
      if (!(other instanceof KakaoLoginDialogUpdate)) {
        return false;
      }
      KakaoLoginDialogUpdate kakaoLoginDialogUpdate = (KakaoLoginDialogUpdate) other;
      return this.visibility == kakaoLoginDialogUpdate.visibility;
    }

    @Override
    public int hashCode() {
      return Boolean.hashCode(this.visibility);
    }

    @Override
    public String toString() {
      return "UpdateKakaoLoginDialog(visibility=" + this.visibility + ")";
    }
  }
}
