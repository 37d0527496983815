/*
 * Defines the submit-side events as field-less singleton types under one marker interface,
 * separate from DialogEvent: no class here implements both. Each nested class offers a public
 * INSTANCE, equals by class, a constant hashCode and a toString. EntryScreenSubmit alone prints a
 * name other than its own.
 */
package app.reception.agreement;

public interface SubmitEvent {
  /**
   * A new OnClickExpiredTokenSubmitButton() equals INSTANCE because equals tests the class, not
   * identity; null and objects of the sibling classes give false.
   */
  public static final class OnClickExpiredTokenSubmitButton implements SubmitEvent {
    public static final OnClickExpiredTokenSubmitButton INSTANCE = new OnClickExpiredTokenSubmitButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickExpiredTokenSubmitButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      // Any constant satisfies the hashCode contract here, since every equal pair is of this
      // single class.
      return 1453080387;
    }

    @Override
    public String toString() {
      return "OnClickExpiredTokenSubmitButton";
    }
  }

  /**
   * Unrelated to DialogEvent.OnDismissUnauthorizedAccountDialog and its siblings; an instanceof
   * DialogEvent test never matches this type.
   */
  public static final class OnClickUnauthorizedAccountDialogSubmitButton implements SubmitEvent {
    public static final OnClickUnauthorizedAccountDialogSubmitButton INSTANCE = new OnClickUnauthorizedAccountDialogSubmitButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickUnauthorizedAccountDialogSubmitButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return -110435450;
    }

    @Override
    public String toString() {
      return "OnClickUnauthorizedAccountDialogSubmitButton";
    }
  }

  /**
   * Printing this event yields OnClickCouconSubmitButton, the simple class name.
   */
  public static final class OnClickCouconSubmitButton implements SubmitEvent {
    public static final OnClickCouconSubmitButton INSTANCE = new OnClickCouconSubmitButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickCouconSubmitButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return -68909816;
    }

    @Override
    public String toString() {
      return "OnClickCouconSubmitButton";
    }
  }

  /**
   * One of eight nested classes; each is a distinct case with no payload.
   */
  public static final class OnClickGovernmentErrorDialogSubmitButton implements SubmitEvent {
    public static final OnClickGovernmentErrorDialogSubmitButton INSTANCE = new OnClickGovernmentErrorDialogSubmitButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickGovernmentErrorDialogSubmitButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 378011012;
    }

    @Override
    public String toString() {
      return "OnClickGovernmentErrorDialogSubmitButton";
    }
  }

  public static final class OnClickNotRegisterSecuritySubmitButton implements SubmitEvent {
    public static final OnClickNotRegisterSecuritySubmitButton INSTANCE = new OnClickNotRegisterSecuritySubmitButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickNotRegisterSecuritySubmitButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 835961595;
    }

    @Override
    public String toString() {
      return "OnClickNotRegisterSecuritySubmitButton";
    }
  }

  /**
   * Like the others, it holds no state, so sharing INSTANCE across threads needs no locking.
   */
  public static final class OnClickUnknownSubmitButton implements SubmitEvent {
    public static final OnClickUnknownSubmitButton INSTANCE = new OnClickUnknownSubmitButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickUnknownSubmitButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 905023951;
    }

    @Override
    public String toString() {
      return "OnClickUnknownSubmitButton";
    }
  }

  /**
   * OnResume implements SubmitEvent only, so an instanceof DialogEvent test on it is false.
   */
  public static final class OnResume implements SubmitEvent {
    public static final OnResume INSTANCE = new OnResume();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnResume)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 2042299536;
    }

    @Override
    public String toString() {
      return "OnResume";
    }
  }

  /**
   * EntryScreenSubmit.toString returns EntryScreen, so in a log that also shows
   * DialogEvent.EntryScreen the two print alike, while equals tells them apart because each checks
   * its own class.
   */
  public static final class EntryScreenSubmit implements SubmitEvent {
    public static final EntryScreenSubmit INSTANCE = new EntryScreenSubmit();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof EntryScreenSubmit)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      // hashCode 334110554 differs from DialogEvent.EntryScreen's 227739788, so the two hash
      // differently even though they print the same.
      return 334110554;
    }

    @Override
    public String toString() {
      return "EntryScreen";
    }
  }
}
