package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.setting.agreement.AgreementSettingViewModel;

import com.valdevio.dallalia.R;

/**
 * The settings screen's binding (res/layout/switch_settings.xml): every view found by its id; the
 * switches bound both ways to the handler's values that they name (local fields 0..6: all service
 * pushes, the infant check-up and vaccination pushes, the marketing app push, SMS and email, the
 * third-party consent), the signed-in rows' visibility (fields 7..10), and the marketing agreement
 * switch handing a person's tap to the handler's agreement value, which the screen turns into its
 * three channels. The screen saves these values when it is left.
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
    super(bindingComponent, root, 11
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

  /** The switches bound both ways, in the order of [values]. */
  private List<SwitchCompat> boundSwitches() {
    return Arrays.asList(switchAllAgree, switchPushAgreed, switchUserInfo, switchPush, switchMarketing,
        switchThirdParty, switchAllowedAd);
  }

  /** The handler's values behind [boundSwitches]; nulls without a handler. */
  private List<MutableLiveData<Boolean>> values(AgreementSettingViewModel h) {
    if (h == null) return Collections.nCopies(7, (MutableLiveData<Boolean>) null);
    return Arrays.asList(h.getAllAgree(), h.getPushAgreeFlag(), h.getThirdAgreeFlag(), h.getUserPushAgree(),
        h.getUserMarketingAgreed(), h.getUserThirdAgreed(), h.getUserAllowedAgreeLiveData());
  }

  /** The signed-in rows and the handler's visibility values behind them. */
  private List<View> visibilityRows() {
    return Arrays.asList(layoutUserInfo, layoutMarketing, layoutPush, layoutThirdParty);
  }

  private List<LiveData<?>> visibilities(AgreementSettingViewModel h) {
    if (h == null) return Collections.nCopies(4, (LiveData<?>) null);
    AgreementSettingViewModel.LiveDataProvider source = h.getLiveDataSource();
    return Arrays.<LiveData<?>>asList(source.getUserInfoLiveData(), source.getMarketingVisibilityLive(), source.getPushVisibilityLive(),
        source.getMarketingAgreeLiveData());
  }

  @Override
  public void setHandler(AgreementSettingViewModel handler) {
    this.handler = handler;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    F();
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
    // A bound value changed: rebind.
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    return true;
  }

  @Override
  public void k() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AgreementSettingViewModel h = handler;
    List<SwitchCompat> switches = boundSwitches();
    List<MutableLiveData<Boolean>> values = values(h);
    for (int i = 0; i < switches.size(); i++) {
      MutableLiveData<Boolean> value = values.get(i);
      P(i, value);
      boolean checked = H(value != null ? value.getValue() : null);
      if (switches.get(i).isChecked() != checked) switches.get(i).setChecked(checked);
    }
    List<View> rows = visibilityRows();
    List<LiveData<?>> visibilities = visibilities(h);
    for (int i = 0; i < rows.size(); i++) {
      LiveData<?> visibility = visibilities.get(i);
      P(switches.size() + i, visibility);
      Object shown = visibility != null ? visibility.getValue() : null;
      if (shown instanceof Integer) rows.get(i).setVisibility((Integer) shown);
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // The switches write their values back; the handler is read at change time.
      for (int i = 0; i < switches.size(); i++) {
        final int index = i;
        switches.get(i).setOnCheckedChangeListener((button, isChecked) -> {
          MutableLiveData<Boolean> value = values(handler).get(index);
          if (value != null && !Boolean.valueOf(isChecked).equals(value.getValue())) value.setValue(isChecked);
        });
      }
      // The marketing agreement switch, as a person taps it (its state set by the screen is no change).
      appPushSwitch.setOnClickListener(view -> {
        AgreementSettingViewModel current = handler;
        if (current != null) current.getAgreeTime().setValue(appPushSwitch.isChecked());
      });
    }
  }
}
