/*
 * Defines the dialog-related events as singleton value types sharing one marker interface, so a
 * handler can test for DialogEvent and tell the cases apart by class. Every nested class follows
 * one pattern: a public INSTANCE, equals that accepts any object of the same class, a fixed
 * hashCode and a toString giving the class name. Because equality goes by class rather than
 * identity, instances can be compared with equals or used as map keys regardless of which object
 * is held.
 */
package app.reception.agreement;

public interface DialogEvent {
  /**
   * equals(null) is false, since null fails the instanceof test, while a freshly constructed
   * OnDismissErrorDialog still equals INSTANCE.
   */
  public static final class OnDismissErrorDialog implements DialogEvent {
    public static final OnDismissErrorDialog INSTANCE = new OnDismissErrorDialog();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnDismissErrorDialog)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      // A constant keeps hashCode consistent with equals, as all equal instances are of this one
      // class.
      return -1862664329;
    }

    @Override
    public String toString() {
      return "OnDismissErrorDialog";
    }
  }

  /**
   * Same singleton pattern as OnDismissErrorDialog; its hashCode constant differs, though equals
   * never relies on that.
   */
  public static final class OnDismissUnauthorizedAccountDialog implements DialogEvent {
    public static final OnDismissUnauthorizedAccountDialog INSTANCE = new OnDismissUnauthorizedAccountDialog();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnDismissUnauthorizedAccountDialog)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 2102637320;
    }

    @Override
    public String toString() {
      return "OnDismissUnauthorizedAccountDialog";
    }
  }

  /**
   * Distinct from OnDismissUnauthorizedAccountDialog although the names share a dialog: each
   * equals checks only its own class, so the two never compare equal.
   */
  public static final class OnSubmitUnauthorizedAccountDialog implements DialogEvent {
    public static final OnSubmitUnauthorizedAccountDialog INSTANCE = new OnSubmitUnauthorizedAccountDialog();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnSubmitUnauthorizedAccountDialog)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return -1143288648;
    }

    @Override
    public String toString() {
      return "OnSubmitUnauthorizedAccountDialog";
    }
  }

  /**
   * toString returns the simple class name, so logging this event prints OnDismissSolledorDialog.
   */
  public static final class OnDismissSolledorDialog implements DialogEvent {
    public static final OnDismissSolledorDialog INSTANCE = new OnDismissSolledorDialog();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnDismissSolledorDialog)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 663591456;
    }

    @Override
    public String toString() {
      return "OnDismissSolledorDialog";
    }
  }

  /**
   * One of ten nested classes; the interface declares no methods, so each case carries no data
   * beyond its type.
   */
  public static final class OnClickCloseButton implements DialogEvent {
    public static final OnClickCloseButton INSTANCE = new OnClickCloseButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickCloseButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return -581940269;
    }

    @Override
    public String toString() {
      return "OnClickCloseButton";
    }
  }

  /**
   * hashCode 1402442032 is fixed for the class, so a HashMap keyed by these events places each one
   * the same way in every run.
   */
  public static final class OnClickNotCertificationDialogSubmitButton implements DialogEvent {
    public static final OnClickNotCertificationDialogSubmitButton INSTANCE = new OnClickNotCertificationDialogSubmitButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickNotCertificationDialogSubmitButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 1402442032;
    }

    @Override
    public String toString() {
      return "OnClickNotCertificationDialogSubmitButton";
    }
  }

  /**
   * Not the same type as SubmitEvent.OnClickExpiredTokenSubmitButton: the two sit under unrelated
   * interfaces, so an instanceof DialogEvent test rejects that one.
   */
  public static final class OnClickExpiredTokenDialogSubmitButton implements DialogEvent {
    public static final OnClickExpiredTokenDialogSubmitButton INSTANCE = new OnClickExpiredTokenDialogSubmitButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickExpiredTokenDialogSubmitButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 1475562653;
    }

    @Override
    public String toString() {
      return "OnClickExpiredTokenDialogSubmitButton";
    }
  }

  public static final class OnClickNotRegisterUserDialogSubmitButton implements DialogEvent {
    public static final OnClickNotRegisterUserDialogSubmitButton INSTANCE = new OnClickNotRegisterUserDialogSubmitButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickNotRegisterUserDialogSubmitButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return -1966318596;
    }

    @Override
    public String toString() {
      return "OnClickNotRegisterUserDialogSubmitButton";
    }
  }

  /**
   * Carries no fields, so every instance is interchangeable with INSTANCE.
   */
  public static final class OnClickSubmitButton implements DialogEvent {
    public static final OnClickSubmitButton INSTANCE = new OnClickSubmitButton();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof OnClickSubmitButton)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 1074511361;
    }

    @Override
    public String toString() {
      return "OnClickSubmitButton";
    }
  }

  /**
   * toString gives EntryScreen, the same text SubmitEvent.EntryScreenSubmit prints, so log output
   * alone does not tell them apart; equals still does, by class.
   */
  public static final class EntryScreen implements DialogEvent {
    public static final EntryScreen INSTANCE = new EntryScreen();

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof EntryScreen)) return false;

      return true;
    }

    @Override
    public int hashCode() {
      return 227739788;
    }

    @Override
    public String toString() {
      return "EntryScreen";
    }
  }
}
