/*
 * Binds a detail screen to a DocumentViewModel and a DocumentItemClickListener. Setters and
 * LiveData observers OR bits into dirtyFlags and request a rebind. executeBindings then takes and
 * clears the flags under the lock and re-reads only the LiveData whose bits, or the view model or
 * invalidate bits, are set. It pushes their values into visibility, the profile image, the footer
 * text and the RecyclerView adapter. Four observation slots are used (document items, selected
 * documents, user info and a result entity), and each is re-registered whenever it is read.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.shared.model.base.ResultEntity;

import java.util.List;

import app.R;
import app.document.viewmodel.DocumentViewModel;
import app.fragment2.FamilyBindingAdapters;
import app.fragment2.ViewBindings;
import app.ui.adapter.InsuranceBindingsKt;
import app.ui.adapter.DocumentItemClickListener;

public class HospitalDetailBinding extends ProfileDetailBinding2 {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    /**
     * Bits: 1 slot 0 changed, 2 slot 1, 4 slot 2, 8 slot 3, 16 handler, 32 view model, 64
     * invalidate all. Bits 128 through 4096 are only set on the local copy inside executeBindings,
     * to record null checks.
     */
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Views 6 to 15 are found by id, slots 1 to 5 come from binding tags, and 0 is the root.
        sparseIntArray.put(R.id.scrollContent, 6);
        viewsWithIds.put(R.id.textTitle, 7);
        viewsWithIds.put(R.id.textSubtitle, 8);
        viewsWithIds.put(R.id.layoutHeader, 9);
        viewsWithIds.put(R.id.textDescription, 10);
        viewsWithIds.put(R.id.textCaption, 11);
        viewsWithIds.put(R.id.textGuide, 12);
        viewsWithIds.put(R.id.imageIcon, 13);
        viewsWithIds.put(R.id.textNotice, 14);
        viewsWithIds.put(R.id.textBottom, 15);
    }

    public HospitalDetailBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 16, includes, viewsWithIds));
    }

    public HospitalDetailBinding(DataBindingComponent localBindingComponent, View root, Object[] bindings) {
        // Local field count 4 reserves the four LiveData observation slots used in
        // executeBindings.
        super(localBindingComponent, root, 4, (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[9], (Group) bindings[4], (AppCompatImageView) bindings[13], (ImageView) bindings[1], (RecyclerView) bindings[3], (NestedScrollView) bindings[6], (TextView) bindings[12], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[15], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        // Each tagged view has its binding tag cleared once mapBindings has located it.
        this.container.setTag((Object) null);
        this.group.setTag((Object) null);
        this.imageView.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        this.footerView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 alone is enough because every section mask in executeBindings includes it, so all
            // views are rebound.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 57 sets the click handler and 82 the view model; any other id returns false.
        if (57 == variableId) {
            setHandler((DocumentItemClickListener) variable);
        } else if (82 != variableId) {
            return false;
        } else {
            setViewModel((DocumentViewModel) variable);
        }
        return true;
    }

    @Override
    public void setHandler(DocumentItemClickListener handler) {
        this.handler = handler;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        // Handler bit 16 only feeds the 113 mask, so just the RecyclerView items are rebound.
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DocumentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 32 is in every section mask because replacing the view model changes all
            // LiveData sources.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings, and a change
        // in slot n sets bit 1 << n.
        if (localFieldId == 0) {
            return onChangeTitleLiveData((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeListLiveData((LiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeLoadingLiveData((LiveData) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeSelectedLiveData((LiveData) object, fieldId);
    }

    public final boolean onChangeSelectedLiveData(LiveData liveData, int fieldId) {
        // Field id 0 is what the LiveData observer reports; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeTitleLiveData(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeListLiveData(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeLoadingLiveData(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during binding
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DocumentItemClickListener documentItemClickListener = this.handler;
        DocumentViewModel documentViewModel = this.viewModel;
        List list;
        List selectedList;
        boolean isSelectedNotNull;
        String name;
        String profileImageUrl;
        Boolean isUser;
        List items;
        boolean itemsIsNull;
        boolean itemsIsNotNull;
        // 127 covers bits 1 to 64. If none is set, all derived values stay null or false.
        if ((127 & dirtyFlags) != 0) {
            // A null view model leaves sources null, so every LiveData below is null and its slot
            // is unregistered.
            DocumentViewModel.LiveDataSources sources = documentViewModel != null ? documentViewModel.getSources() : null;
            if ((dirtyFlags & 113) != 0) {
                LiveData itemsLiveData = sources != null ? sources.getDocumentItems() : null;
                // Re-registering slot 0 on each read keeps the observer on the current sources'
                // LiveData.
                updateLiveDataRegistration(0, itemsLiveData);
                list = itemsLiveData != null ? (List) itemsLiveData.getValue() : null;
            } else {
                list = null;
            }
            if ((dirtyFlags & 98) != 0) {
                LiveData selectedLiveData = sources != null ? sources.getSelectedDocuments() : null;
                updateLiveDataRegistration(1, selectedLiveData);
                selectedList = selectedLiveData != null ? (List) selectedLiveData.getValue() : null;
                // 1024 or 512 records on the local copy whether the selected list is non-null, for
                // the visibility test below.
                isSelectedNotNull = selectedList != null;
                if (isSelectedNotNull) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            } else {
                selectedList = null;
                isSelectedNotNull = false;
            }
            if ((dirtyFlags & 100) != 0) {
                LiveData infoLiveData = sources != null ? sources.getUserInfo() : null;
                updateLiveDataRegistration(2, infoLiveData);
                DocumentViewModel.SimpleUserInfo info = infoLiveData != null ? (DocumentViewModel.SimpleUserInfo) infoLiveData.getValue() : null;
                if (info != null) {
                    name = info.getName();
                    isUser = info.isUser();
                    profileImageUrl = info.getProfileImageUrl();
                } else {
                    profileImageUrl = null;
                    name = null;
                    isUser = null;
                }
            } else {
                profileImageUrl = null;
                name = null;
                isUser = null;
            }
            if ((dirtyFlags & 104) != 0) {
                LiveData resultLiveData = sources != null ? sources.getResultLiveData() : null;
                updateLiveDataRegistration(3, resultLiveData);
                ResultEntity result = resultLiveData != null ? (ResultEntity) resultLiveData.getValue() : null;
                items = result != null ? result.getItems() : null;
                itemsIsNull = items == null;
                itemsIsNotNull = items != null;
                // 4096/2048 and 256/128 record null versus non-null items for the empty-group and
                // list visibility tests.
                if (itemsIsNull) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
                if (itemsIsNotNull) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            } else {
                items = null;
                itemsIsNull = false;
                itemsIsNotNull = false;
            }
        } else {
            items = null;
            profileImageUrl = null;
            selectedList = null;
            list = null;
            name = null;
            itemsIsNull = false;
            itemsIsNotNull = false;
            isSelectedNotNull = false;
            isUser = null;
        }
        // The container shows only for a non-null, non-empty selected list. For example, two
        // selected documents give true and an empty list gives false.
        boolean isSelectedVisible = (dirtyFlags & 1024) != 0 && (selectedList != null ? selectedList.size() : 0) > 0;
        boolean isItemsVisible;
        boolean isEmptyVisible;
        // 2304 is 2048 plus 256, so size is read only when items is non-null. With three items the
        // list is visible and the empty group hidden; with zero items the group shows and the list
        // hides.
        if ((dirtyFlags & 2304) != 0) {
            int size = items != null ? items.size() : 0;
            isItemsVisible = (dirtyFlags & 256) != 0 && size > 0;
            isEmptyVisible = (dirtyFlags & 2048) != 0 && size <= 0;
        } else {
            isEmptyVisible = false;
            isItemsVisible = false;
        }
        if ((dirtyFlags & 104) != 0) {
            if (!itemsIsNotNull) {
                isItemsVisible = false;
            }
            // Null items skip the size test above, so this forces the empty group visible and the
            // list hidden.
            if (itemsIsNull) {
                isEmptyVisible = true;
            }
        } else {
            isEmptyVisible = false;
            isItemsVisible = false;
        }
        // When the selected section was refreshed and the list is null, this forces the container
        // hidden. Without a refresh the value is unused because the write below is skipped.
        if ((dirtyFlags & 98) == 0 || !isSelectedNotNull) {
            isSelectedVisible = false;
        }
        if ((dirtyFlags & 98) != 0) {
            // Each view is written only when its section's bits were set, leaving other views as
            // last bound.
            ViewBindings.setVisibleIf(this.container, isSelectedVisible);
        }
        if ((dirtyFlags & 104) != 0) {
            ViewBindings.setVisibleIf(this.group, isEmptyVisible);
            ViewBindings.setVisibleIf(this.recyclerView, isItemsVisible);
        }
        if ((dirtyFlags & 100) != 0) {
            // The image and footer text both come from the user info in slot 2, and both get null
            // when that info is absent.
            FamilyBindingAdapters.loadProfileImage(this.imageView, profileImageUrl, name, isUser, null);
            TextViewBindingAdapter.setText(this.footerView, name);
        }
        if ((113 & dirtyFlags) != 0) {
            // Reruns on item, handler, view model or invalidate changes, so the adapter gets the
            // current list together with the current handler.
            InsuranceBindingsKt.bindDocumentItems(this.recyclerView, list, documentItemClickListener);
        }
    }
}
