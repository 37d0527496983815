/*
 * Abstract binding for the agreement and notification settings screen. It holds final references
 * to the screen's switches, their row layouts, label texts and several container views, plus one
 * mutable handler field typed as AgreementSettingViewModel. The constructor only stores the given
 * views and never assigns handler; setHandler is left abstract for subclasses. Both inflate
 * overloads build LayoutIds.switchSettings with no parent and unattached, and the short form
 * passes a null binding component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import app.setting.agreement.AgreementSettingViewModel;
import w2.ViewDataBinding;

public abstract class SwitchSettingsBinding extends ViewDataBinding {

  public final SwitchCompat switchAllAgree;

  /**
   * Not final and not assigned by the constructor, so it reads null until something sets it.
   */
  public AgreementSettingViewModel handler;

  public final SwitchCompat switchAllowedAd;

  public final SwitchCompat switchCommunity;

  public final SwitchCompat switchMarketing;

  public final SwitchCompat switchPush;

  public final SwitchCompat switchPushAgreed;

  public final SwitchCompat switchThirdParty;

  public final SwitchCompat switchUserInfo;

  public final LinearLayout layoutAllowedAd;

  public final LinearLayout layoutCommunity;

  public final LinearLayout layoutMarketing;

  public final LinearLayout layoutPush;

  public final LinearLayout layoutPushAgreed;

  public final LinearLayout layoutThirdParty;

  public final LinearLayout layoutUserInfo;

  public final TextView textMarketing;

  public final TextView textThirdParty;

  public final SwitchCompat appPushSwitch;

  public final TextView appPushAgreeText;

  public final TextView smsAgreeText;

  public final SwitchCompat communityPushSwitch;

  public final View hospitalContainer;

  public final View communityPushSetContainer;

  public final View openSourceLicenseContainer;

  /**
   * The parameter order differs from the order in which the fields are declared. Each argument is
   * matched to its field by name in the body, so callers must pass views in this parameter order.
   */
  public SwitchSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutUserInfo, LinearLayout layoutCommunity, LinearLayout layoutMarketing,
      LinearLayout layoutPush, LinearLayout layoutThirdParty, SwitchCompat switchAllAgree,
      SwitchCompat switchUserInfo, SwitchCompat switchCommunity, SwitchCompat switchMarketing,
      SwitchCompat switchPush, TextView textMarketing, SwitchCompat switchThirdParty,
      TextView textThirdParty, SwitchCompat switchAllowedAd, SwitchCompat switchPushAgreed,
      LinearLayout layoutAllowedAd, LinearLayout layoutPushAgreed, SwitchCompat appPushSwitch,
      TextView appPushAgreeText, TextView smsAgreeText, SwitchCompat communityPushSwitch,
      View hospitalContainer, View communityPushSetContainer, View openSourceLicenseContainer) {
    // The superclass receives the binding component, root and local field count unchanged. After
    // that, each view field is assigned exactly once from the argument with the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutUserInfo = layoutUserInfo;
    this.layoutCommunity = layoutCommunity;
    this.layoutMarketing = layoutMarketing;
    this.layoutPush = layoutPush;
    this.layoutThirdParty = layoutThirdParty;
    this.switchAllAgree = switchAllAgree;
    this.switchUserInfo = switchUserInfo;
    this.switchCommunity = switchCommunity;
    this.switchMarketing = switchMarketing;
    this.switchPush = switchPush;
    this.textMarketing = textMarketing;
    this.switchThirdParty = switchThirdParty;
    this.textThirdParty = textThirdParty;
    this.switchAllowedAd = switchAllowedAd;
    this.switchPushAgreed = switchPushAgreed;
    this.layoutAllowedAd = layoutAllowedAd;
    this.layoutPushAgreed = layoutPushAgreed;
    this.appPushSwitch = appPushSwitch;
    this.appPushAgreeText = appPushAgreeText;
    this.smsAgreeText = smsAgreeText;
    this.communityPushSwitch = communityPushSwitch;
    this.hospitalContainer = hospitalContainer;
    this.communityPushSetContainer = communityPushSetContainer;
    this.openSourceLicenseContainer = openSourceLicenseContainer;
  }

  /**
   * The only abstract member, so each concrete subclass defines how the handler is stored.
   */
  public abstract void setHandler(AgreementSettingViewModel handler);

  public static SwitchSettingsBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * The returned binding's root has no parent, so the caller has to add it to a hierarchy.
   */
  public static SwitchSettingsBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    return v(inflater,
        LayoutIds.switchSettings, null, false, _bindingComponent);
  }
}
