package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.setting.agreement.AgreementSettingViewModel;

import com.valdevio.dallalia.R;

/**
 * The settings screen's binding (res/layout/switch_settings.xml): every view found by its id, and
 * the handler variable held for the screen; the layout binds no expressions.
 */
public class SwitchSettingsBindingImpl extends SwitchSettingsBinding {

  public static final w2.n_2.i_2 sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutUserInfo, 1);
    sViewsWithIds.put(R.id.layoutCommunity, 2);
    sViewsWithIds.put(R.id.layoutMarketing, 3);
    sViewsWithIds.put(R.id.layoutPush, 4);
    sViewsWithIds.put(R.id.layoutThirdParty, 5);
    sViewsWithIds.put(R.id.switchAllAgree, 6);
    sViewsWithIds.put(R.id.switchUserInfo, 7);
    sViewsWithIds.put(R.id.switchCommunity, 8);
    sViewsWithIds.put(R.id.switchMarketing, 9);
    sViewsWithIds.put(R.id.switchPush, 10);
    sViewsWithIds.put(R.id.textMarketing, 11);
    sViewsWithIds.put(R.id.switchThirdParty, 12);
    sViewsWithIds.put(R.id.textThirdParty, 13);
    sViewsWithIds.put(R.id.switchAllowedAd, 14);
    sViewsWithIds.put(R.id.switchPushAgreed, 15);
    sViewsWithIds.put(R.id.layoutAllowedAd, 16);
    sViewsWithIds.put(R.id.layoutPushAgreed, 17);
    sViewsWithIds.put(R.id.appPushSwitch, 18);
    sViewsWithIds.put(R.id.appPushAgreeText, 19);
    sViewsWithIds.put(R.id.smsAgreeText, 20);
    sViewsWithIds.put(R.id.communityPushSwitch, 21);
    sViewsWithIds.put(R.id.hospitalContainer, 22);
    sViewsWithIds.put(R.id.communityPushSetContainer, 23);
    sViewsWithIds.put(R.id.openSourceLicenseContainer, 24);
  }

  public long mDirtyFlags = 0xffffffffffffffffL;

  public SwitchSettingsBindingImpl(w2.e_2 bindingComponent, View root) {
    this(bindingComponent, root, w2.n_2.z(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  public SwitchSettingsBindingImpl(w2.e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (SwitchCompat) bindings[6]
        , (SwitchCompat) bindings[7]
        , (SwitchCompat) bindings[8]
        , (SwitchCompat) bindings[9]
        , (SwitchCompat) bindings[10]
        , (TextView) bindings[11]
        , (SwitchCompat) bindings[12]
        , (TextView) bindings[13]
        , (SwitchCompat) bindings[14]
        , (SwitchCompat) bindings[15]
        , (LinearLayout) bindings[16]
        , (LinearLayout) bindings[17]
        , (SwitchCompat) bindings[18]
        , (TextView) bindings[19]
        , (TextView) bindings[20]
        , (SwitchCompat) bindings[21]
        , (View) bindings[22]
        , (View) bindings[23]
        , (View) bindings[24]
        );
    ((View) bindings[0]).setTag(null);
    K(root);
    w();
  }

  @Override
  public void setHandler(AgreementSettingViewModel handler) {
    this.handler = handler;
  }

  @Override
  public void w() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    F();
  }

  @Override
  public boolean u() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean M(int variableId, Object variable) {
    if (variable instanceof AgreementSettingViewModel) {
      setHandler((AgreementSettingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public boolean B(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void k() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
