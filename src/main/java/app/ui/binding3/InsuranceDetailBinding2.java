/*
 * Binds an insurance detail form to the InsuranceAgreementViewModel held in formData. Ten LiveData
 * sources are observed under registration ids 0 to 9: three detail texts from the view model and
 * seven from its LiveDataProvider. Each change sets one bit in dirtyFlags. executeBindings later
 * takes those bits, re-reads only the affected values and writes them into three input fields, two
 * groups, two labels and three text views. Text typed into the input fields flows back through the
 * three inverse listeners into the matching MutableLiveData. setFormData and invalidateAll set
 * bits 2048 and 4096, which every section's mask includes, so either one refreshes everything.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.claim.InsuranceAgreementViewModel;
import app.claim.InsuranceVerifyViewModel;
import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;

import com.valdevio.dallalia.presentation.model.insurance.AccidentSite;
import com.valdevio.dallalia.presentation.model.insurance.DiseaseData;
import com.valdevio.dallalia.presentation.model.insurance.InjuryType;

public class InsuranceDetailBinding2 extends FormBinding3  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to slots 11 to 18 of the bindings array; the static block below fills
     * it once when the class loads.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    /**
     * Shows the selected disease name, while subtitleView shows the accident site name and
     * valueView the injury type name; each is set to null when the provider, the LiveData or its
     * value is missing.
     */
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;

    /**
     * Inverse listener for firstInput: reads its current text and writes it into the view model's
     * accident detail LiveData, doing nothing when formData or that LiveData is null. It reads
     * formData at call time, so it follows whichever model was set last.
     */
    public InverseBindingListener clearPrimaryCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String txt = TextViewBindingAdapter.getTextString(InsuranceDetailBinding2.this.firstInput);
            InsuranceAgreementViewModel viewModel = InsuranceDetailBinding2.this.formData;
            if (viewModel != null) {
                MutableLiveData detail = viewModel.getAccidentDetail();
                if (detail != null) {
                    detail.setValue(txt);
                }
            }

        }
    };
    /**
     * Same pattern for secondInput, writing into the wound detail LiveData.
     */
    public InverseBindingListener clearSecondaryCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String txt = TextViewBindingAdapter.getTextString(InsuranceDetailBinding2.this.secondInput);
            InsuranceAgreementViewModel viewModel = InsuranceDetailBinding2.this.formData;
            if (viewModel != null) {
                MutableLiveData detail = viewModel.getWoundDetail();
                if (detail != null) {
                    detail.setValue(txt);
                }
            }

        }
    };
    /**
     * Same pattern for thirdInput, writing into the disease detail LiveData.
     */
    public InverseBindingListener clearTertiaryCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String txt = TextViewBindingAdapter.getTextString(InsuranceDetailBinding2.this.thirdInput);
            InsuranceAgreementViewModel viewModel = InsuranceDetailBinding2.this.formData;
            if (viewModel != null) {
                MutableLiveData detail = viewModel.getDiseaseDetail();
                if (detail != null) {
                    detail.setValue(txt);
                }
            }

        }
    };
    /**
     * Pending-change bits: bit 1 << id for registration ids 0 to 9 (1 up to 512), 2048 when
     * formData is replaced and 4096 for a full rebind. Outside the constructor it is read and
     * written only while synchronized on this.
     */
    public long dirtyFlags;

    static {
        // Only these eight views are found by id; mapBindings fills the other slots of the 19-slot
        // array from the layout itself.
        viewIdIndex.put(ResourceIds.tv_accident_status, 11);
        viewIdIndex.put(ResourceIds.tv_accident_status_title, 12);
        viewIdIndex.put(ResourceIds.tv_accident_status_content, 13);
        viewIdIndex.put(ResourceIds.layout_accident_category, 14);
        viewIdIndex.put(ResourceIds.ll_accident_status, 15);
        viewIdIndex.put(ResourceIds.layout_etc_disease_choice, 16);
        viewIdIndex.put(ResourceIds.container_etc_details, 17);
        viewIdIndex.put(ResourceIds.layout_etc_injury_choice, 18);
    }

    public InsuranceDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // Collects the layout's 19 views into an array and hands it to the main constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewIdIndex));
    }

    public InsuranceDetailBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // The 10 is the number of observable slots, matching registration ids 0 to 9 in
        // executeBindings; slot 0 of the array is the root ConstraintLayout.
        super(component, root, 10, (AppCompatEditText) bindings[6], (AppCompatEditText) bindings[8], (AppCompatEditText) bindings[4], (Group) bindings[9], (Group) bindings[10], (LinearLayout) bindings[16], (LinearLayout) bindings[14], (LinearLayout) bindings[18], (TextView) bindings[15], (TextView) bindings[1], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[2], (TextView) bindings[17]);
        this.dirtyFlags = -1;
        // Each located view's tag is reset to null before binding starts.
        this.firstInput.setTag((Object) null);
        this.secondInput.setTag((Object) null);
        this.thirdInput.setTag((Object) null);
        this.firstGroup.setTag((Object) null);
        this.secondGroup.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag((Object) null);
        this.subtitleView = (TextView) bindings[5];
        this.subtitleView.setTag((Object) null);
        this.valueView = (TextView) bindings[7];
        this.valueView.setTag((Object) null);
        this.labelFive.setTag((Object) null);
        this.labelSix.setTag((Object) null);
        this.setRootTag(root);
        // Replaces the flags with 4096 and requests a rebind, so the first executeBindings
        // refreshes every section and attaches the text watchers.
        this.invalidateAll();
    }

    /**
     * Routes a variable by id: 30 goes to setViewModel and 82 to setFormData, both returning true,
     * while any other id returns false and changes nothing. For example, setVariable(82, vm)
     * stores vm, sets bit 2048 and schedules a rebind. A value of the wrong type makes the cast
     * throw ClassCastException, while null passes the cast.
     */
    @Override
    public boolean setVariable(int variableIndex, Object value) {
        boolean result = true;
        if (30 == variableIndex) {
            this.setViewModel((InsuranceVerifyViewModel) value);
        } else {
            if (82 != variableIndex) {
                result = false;
                return result;
            }

            this.setFormData((InsuranceAgreementViewModel) value);
        }

        return result;
    }

    /**
     * Stores the new model, sets bit 2048 under the lock, notifies property 82 and requests a
     * rebind. Because every section mask includes 2048, the next pass re-reads all ten sources
     * from the new model and re-registers each slot, replacing observers on the old model's
     * LiveData. A null model registers nothing, so every text becomes null and every visibility
     * false.
     */
    @Override
    public void setFormData(InsuranceAgreementViewModel Data) {
        this.formData = Data;
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }

        this.notifyPropertyChanged(82);
        super.requestRebind();
    }

    /**
     * Stores the reference in validation only, without setting a dirty bit or requesting a rebind.
     */
    public void setViewModel(InsuranceVerifyViewModel viewModel) {
        this.validation = viewModel;
    }

    /**
     * Works in two phases: it first reads values only for sources whose bits are set, registering
     * each LiveData under its id, then writes to the views under the same masks. Each mask is 6144
     * (2048 + 4096) plus one source bit, so a source refreshes when it changed, when formData was
     * replaced or on a full rebind. Skipped sources keep their null or false defaults, but their
     * view writes are skipped too, so those views keep their last content.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step, so a change arriving while views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        InsuranceAgreementViewModel viewModel = this.formData;

        // Defaults for skipped sections and missing sources: null text and false for every
        // visibility and selection flag.
        String diseaseDetail = null;
        boolean diseaseVisible = false;
        String woundDetail = null;
        String accidentDetail = null;
        boolean accidentVisible = false;
        boolean injuryVisible = false;
        boolean isDiseaseSelected = false;
        boolean visibleThree = false;
        String disname = null;
        String accident = null;
        String injName = null;
        // Each bit of dirtyFlags marks one observed LiveData or variable as changed; 4096 forces a full rebind.
        if ((7167L & dirtyFlags) != 0) {
            // 6146 = 4096 + 2048 + 2, and bit 2 is id 1, the disease detail text for thirdInput.
            if ((dirtyFlags & 6146L) != 0) {

                LiveData<String> diseaseDetailLive;
                if (viewModel != null) {
                    diseaseDetailLive = viewModel.getDiseaseDetail();
                } else {
                    diseaseDetailLive = null;
                }

                // Registers under id 1, replacing any earlier LiveData in that slot; a null
                // argument, as when formData is null, removes the registration.
                this.updateLiveDataRegistration(1, diseaseDetailLive);
                if (diseaseDetailLive != null) {
                     diseaseDetail = diseaseDetailLive.getValue();
                }
            }

            // 6152 covers bit 8, id 3, the wound detail text for secondInput.
            if ((dirtyFlags & 6152L) != 0) {

                LiveData<String> woundDetailLive;
                if (viewModel != null) {
                    woundDetailLive = viewModel.getWoundDetail();
                } else {
                    woundDetailLive = null;
                }

                this.updateLiveDataRegistration(3, woundDetailLive);
                if (woundDetailLive != null) {
                     woundDetail = woundDetailLive.getValue();
                }
            }

            // 6160 covers bit 16, id 4, the accident detail text for firstInput.
            if ((dirtyFlags & 6160L) != 0) {

                LiveData<String> accidentDetailLive;
                if (viewModel != null) {
                    accidentDetailLive = viewModel.getAccidentDetail();
                } else {
                    accidentDetailLive = null;
                }

                this.updateLiveDataRegistration(4, accidentDetailLive);
                if (accidentDetailLive != null) {
                     accidentDetail = accidentDetailLive.getValue();
                }
            }

            // 7141 = 6144 + 997, where 997 is the sum of the seven provider-backed bits 1, 4, 32,
            // 64, 128, 256 and 512, so the provider is fetched only when one of them needs a
            // refresh.
            if ((dirtyFlags & 7141L) != 0) {
                InsuranceAgreementViewModel.LiveDataProvider provider;
                if (viewModel != null) {
                    provider = viewModel.getLiveDataProvider();
                } else {
                    provider = null;
                }

                LiveData<Boolean> diseaseVisibilityLive;
                // 6145 covers bit 1, id 0, the visibility of thirdInput.
                if ((dirtyFlags & 6145L) != 0) {
                    if (provider != null) {
                        LiveData<Boolean> diseaseLive = (LiveData<Boolean>) provider.etcDiseaseVisibilitySource();
                        diseaseVisibilityLive = diseaseLive;
                    } else {
                        diseaseVisibilityLive = null;
                    }

                    this.updateLiveDataRegistration(0, diseaseVisibilityLive);
                    boolean diseaseVisibleValue;
                    if (diseaseVisibilityLive != null) {
                        Boolean result = diseaseVisibilityLive.getValue();
                        // safeUnbox turns a null Boolean into false rather than throwing.
                        diseaseVisibleValue = safeUnbox(result);
                    } else {
                        diseaseVisibleValue = false;
                    }
                    diseaseVisible = diseaseVisibleValue;
                }

                // 6148 covers bit 4, id 2, the visibility of firstInput.
                if ((dirtyFlags & 6148L) != 0) {

                    LiveData<Boolean> accidentLive;
                    if (provider != null) {
                        accidentLive = (LiveData<Boolean>) provider.etcAccidentVisibilitySource();
                    } else {
                        accidentLive = null;
                    }

                    this.updateLiveDataRegistration(2, accidentLive);
                    boolean accidentVisibleValue = safeUnbox(accidentLive != null ? accidentLive.getValue() : null);
                    accidentVisible = accidentVisibleValue;
                }

                // 6176 covers bit 32, id 5, the selected type that picks which group shows. A type
                // of "DISEASE" gives isDiseaseSelected true and injuryVisible false, "INJURY"
                // gives the reverse, and any other string or null leaves both false.
                if ((dirtyFlags & 6176L) != 0) {

                    LiveData<InsuranceAgreementViewModel.SelectedType> typeLive;
                    if (provider != null) {
                        typeLive = (LiveData<InsuranceAgreementViewModel.SelectedType>) provider.selectedTypeSource();
                    } else {
                        typeLive = null;
                    }
                    this.updateLiveDataRegistration(5, typeLive);
                    InsuranceAgreementViewModel.SelectedType selectedType = typeLive != null ? typeLive.getValue() : null;
                    String type = selectedType != null ? selectedType.getType() : null;
                    // Calling equals on the literal keeps a null type from throwing.
                    boolean isInjury = "INJURY".equals(type);
                    boolean isDisease = "DISEASE".equals(type);
                    boolean typeMatch = isInjury;
                    injuryVisible = typeMatch;
                    isDiseaseSelected = isDisease;
                }

                // 6208 covers bit 64, id 6, the visibility of secondInput, held in visibleThree.
                if ((dirtyFlags & 6208L) != 0) {
                    LiveData<Boolean> visibilityLive;
                    if (provider != null) {
                        visibilityLive = (LiveData<Boolean>) provider.etcInjuryVisibilitySource();
                    } else {
                        visibilityLive = null;
                    }
                    this.updateLiveDataRegistration(6, visibilityLive);

                    boolean injuryVisibleValue = safeUnbox(visibilityLive != null ? visibilityLive.getValue() : null);
                    visibleThree = injuryVisibleValue;
                }

                // 6272 covers bit 128, id 7, the selected disease; disname stays null when the
                // provider, LiveData or value is missing.
                if ((dirtyFlags & 6272L) != 0) {
                    LiveData<DiseaseData> diseaseLive;
                    if (provider != null) {
                        diseaseLive = (LiveData<DiseaseData>) provider.selectedDiseaseSource();
                    } else {
                        diseaseLive = null;
                    }
                    this.updateLiveDataRegistration(7, diseaseLive);

                    DiseaseData disease;
                    if (diseaseLive != null) {
                        disease = diseaseLive.getValue();
                    } else {
                        disease = null;
                    }
                    if (disease != null) {
                        disname = disease.getName();
                    }

                }
                // 6400 covers bit 256, id 8, the selected accident site name for subtitleView.
                if ((dirtyFlags & 6400L) != 0) {
                    LiveData<AccidentSite> accidentSiteLive;
                    if (provider != null) {
                        accidentSiteLive = (LiveData<AccidentSite>) provider.selectedAccidentSiteSource();
                    } else {
                        accidentSiteLive = null;
                    }
                    this.updateLiveDataRegistration(8, accidentSiteLive);

                    AccidentSite accidentSite;
                    if (accidentSiteLive != null) {
                        accidentSite = accidentSiteLive.getValue();
                    } else {
                        accidentSite = null;
                    }
                    if (accidentSite != null) {
                        accident = accidentSite.getName();
                    }
                }

                // 6656 covers bit 512, id 9, the selected injury type name for valueView.
                if ((dirtyFlags & 6656L) != 0) {
                    LiveData<InjuryType> injuryLive;
                    if (provider != null) {
                        injuryLive = (LiveData<InjuryType>) provider.selectedInjurySource();
                    } else {
                        injuryLive = null;
                    }

                    this.updateLiveDataRegistration(9, injuryLive);
                    InjuryType injuryType;
                    if (injuryLive != null) {
                        injuryType = injuryLive.getValue();
                    } else {
                        injuryType = null;
                    }
                    if (injuryType != null) {
                        injName = injuryType.getName();
                    }
                }
            }
        }

        // The write phase reuses each read mask, so a view is touched only when its value was
        // recomputed above.
        if ((dirtyFlags & 6160L) != 0) {
            TextViewBindingAdapter.setText(firstInput, accidentDetail);
        }
        if ((dirtyFlags & 6148L) != 0) {
            firstInput.setVisibility(FamilyBindingAdapters.toVisibility(accidentVisible));
        }

        // The watchers carrying the inverse callbacks are attached only on a full rebind; bit 2048
        // alone does not reattach them, and the callbacks look up formData when they fire.
        if ((dirtyFlags & 4096L) != 0) {
            TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, clearPrimaryCallback);
            TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, clearSecondaryCallback);
            TextViewBindingAdapter.setTextWatcher(thirdInput, null, null, null, clearTertiaryCallback);
        }
        if ((dirtyFlags & 6152L) != 0) {
            TextViewBindingAdapter.setText(secondInput, woundDetail);
        }
        if ((dirtyFlags & 6208L) != 0) {
            secondInput.setVisibility(FamilyBindingAdapters.toVisibility(visibleThree));
        }
        if ((dirtyFlags & 6146L) != 0) {
            TextViewBindingAdapter.setText(thirdInput, diseaseDetail);
        }
        if ((dirtyFlags & 6145L) != 0) {
            thirdInput.setVisibility(FamilyBindingAdapters.toVisibility(diseaseVisible));
        }
        // All four writes follow the one selected type: the first group and labelFive track the
        // disease choice, and the second group and labelSix track the injury choice.
        if ((dirtyFlags & 6176L) != 0) {
            firstGroup.setVisibility(FamilyBindingAdapters.toVisibility(isDiseaseSelected));
            secondGroup.setVisibility(FamilyBindingAdapters.toVisibility(injuryVisible));
            FamilyBindingAdapters.setSelectedState(labelFive, isDiseaseSelected);
            FamilyBindingAdapters.setSelectedState(labelSix, injuryVisible);
        }

        if ((dirtyFlags & 6272L) != 0) {
            TextViewBindingAdapter.setText(titleView, disname);
        }

        if ((dirtyFlags & 6400L) != 0) {
            TextViewBindingAdapter.setText(subtitleView, accident);
        }

        if ((dirtyFlags & 6656L) != 0) {
            TextViewBindingAdapter.setText(valueView, injName);
        }

    }

    /**
     * Reports whether any bit is still set, under the same lock as every writer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Overwrites the flags with 4096 instead of OR-ing, which is enough since every mask includes
     * 4096; the next pass refreshes all sections and attaches the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4096;
        }

        this.requestRebind();
    }

    /**
     * Slot 2, the visibility of firstInput. The second argument is the property id forwarded by
     * onFieldChange: only 0 sets bit 4 and returns true, and any other id is ignored with false.
     */
    public final boolean onStatusChanged(LiveData<String> data, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }

            return true;
        }
    }

    /**
     * Slot 0, the visibility of thirdInput: sets bit 1 under the same property-id rule.
     */
    public final boolean onTitleChanged(LiveData<String> data, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }

            return true;
        }
    }

    /**
     * Slot 6, the visibility of secondInput: sets bit 64.
     */
    public final boolean onFlagChanged(LiveData<String> data, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }

            return true;
        }
    }

    /**
     * Slot 8, the accident site: sets bit 256.
     */
    public final boolean onDateChanged(LiveData<String> data, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }

            return true;
        }
    }

    /**
     * Slot 7, the selected disease: sets bit 128.
     */
    public final boolean onSiteChanged(LiveData<String> data, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }

            return true;
        }
    }

    /**
     * Slot 9, the injury type: sets bit 512.
     */
    public final boolean onNameChanged(LiveData<String> data, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }

            return true;
        }
    }

    /**
     * Slot 5, the selected type: sets bit 32.
     */
    public final boolean onCodeChanged(LiveData<String> data, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }

            return true;
        }
    }

    /**
     * Slot 4, the accident detail text: sets bit 16.
     */
    public final boolean onNoteChanged(MutableLiveData<String> data, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }

            return true;
        }
    }

    /**
     * Slot 1, the disease detail text: sets bit 2.
     */
    public final boolean onLabelChanged(MutableLiveData<String> data, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }

            return true;
        }
    }

    /**
     * Slot 3, the wound detail text: sets bit 8.
     */
    public final boolean onCountChanged(MutableLiveData<String> data, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }

            return true;
        }
    }

    /**
     * Dispatches a change from registration slot localFieldId to the handler that sets that slot's
     * bit. For example, a change in slot 3 goes to onCountChanged, which sets bit 8, so the next
     * pass re-reads the wound detail and updates secondInput. Slots outside 0 to 9 return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onTitleChanged((LiveData<String>) object, fieldId);
            case 1:
                return this.onLabelChanged((MutableLiveData<String>) object, fieldId);
            case 2:
                return this.onStatusChanged((LiveData<String>) object, fieldId);
            case 3:
                return this.onCountChanged((MutableLiveData<String>) object, fieldId);
            case 4:
                return this.onNoteChanged((MutableLiveData<String>) object, fieldId);
            case 5:
                return this.onCodeChanged((LiveData<String>) object, fieldId);
            case 6:
                return this.onFlagChanged((LiveData<String>) object, fieldId);
            case 7:
                return this.onSiteChanged((LiveData<String>) object, fieldId);
            case 8:
                return this.onDateChanged((LiveData<String>) object, fieldId);
            case 9:
                return this.onNameChanged((LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }
}
