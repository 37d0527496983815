/*
 * Concrete data binding for one inspection row. It maps the layout's views into an array, hands
 * most of them to AbstractImageTextBinding, and keeps a bit field of pending work. Setters and
 * LiveData change callbacks set bits under the instance lock and request a rebind. executeBindings
 * then snapshots and clears the bits, updates only the views whose inputs changed, and
 * re-registers each LiveData so later changes call back into onFieldChange. Clicks on the two
 * wired views come back through ClickHandler into onClick, which forwards to the view model's
 * actions object as read at click time.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.color.ColorRes;
import app.databinding.ViewDataBinding;
import app.di.ResourceIds;
import app.inspection2.InspectionViewModel;
import callback.ClickHandler;
import app.ui.text.TextViewBindingAdapter;
import prirarel.PriraRelBinder;

import com.valdevio.dallalia.presentation.enumeration.InspectionType;

public class InspectionItemBinding extends AbstractImageTextBinding implements ClickHandler.Listener {
    public static final IncludedLayouts includes = null;

    /**
     * Only the LinearLayout is located by id, at slot 6. mapBindings fills the remaining slots,
     * seven in all as passed below.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(ResourceIds.inspectionItemLayout, 6);
    }

    public final ConstraintLayout rootLayout;

    public final TextView statusText;

    public final View.OnClickListener actionClickListener;

    public final View.OnClickListener topClickListener;

    /**
     * Bit layout: 0x1 status, 0x2 ready, 0x4 type, 0x8 title, 0x10 iconReady and 0x20 subtitle
     * LiveData changes, 0x40 a new view model and 0x80 a full invalidation. Starting at -1 marks
     * everything dirty, and the constructor's invalidateAll narrows it to 0x80.
     */
    public long dirtyFlags = -1;

    public InspectionItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewIndexMap));
    }

    public InspectionItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 6 is the number of observed LiveData slots, matching ids 0 to 5 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, view, 6
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        // Each view's tag is cleared once the view has been taken from the bindings array.
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        // Source ids 1 and 2 select the branch in onClick. The listeners are attached to views
        // only in executeBindings.
        this.actionClickListener = new ClickHandler(this, 2);
        this.topClickListener = new ClickHandler(this, 1);
        // Sets 0x80 so the first executeBindings wires the click listeners and reads every
        // LiveData.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set on another thread is seen.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. 0x80 alone matches every mask tested in executeBindings,
            // so narrower pending bits need not be kept.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean handled;
        // 84 must equal the id sent by notifyPropertyChanged in setViewModel. Any other id leaves
        // the binding untouched and returns false.
        if (84 == variableId) {
            setViewModel((InspectionViewModel) object);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so
        // each case must keep the same number as its registration: 0 status, 1 ready, 2 type, 3
        // title, 4 iconReady, 5 subtitle.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelStatus((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onChangeViewModelReady((androidx.lifecycle.LiveData) object, fieldId);
            case 2:
                return onChangeViewModelType((androidx.lifecycle.LiveData) object, fieldId);
            case 3:
                return onChangeViewModelTitle((androidx.lifecycle.LiveData) object, fieldId);
            case 4:
                return onChangeViewModelIconReady((androidx.lifecycle.LiveData) object, fieldId);
            case 5:
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeViewModelStatus(androidx.lifecycle.LiveData viewModelStatus, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false without setting a bit. The
        // five handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelReady(androidx.lifecycle.LiveData viewModelReady, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelType(androidx.lifecycle.LiveData viewModelType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(androidx.lifecycle.LiveData viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelIconReady(androidx.lifecycle.LiveData viewModelIconReady, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable InspectionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is part of every per-field mask in executeBindings, so a new view model
            // re-reads and re-registers all six LiveData. It does not reattach the click
            // listeners, which read this.viewModel only when clicked.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        InspectionType statusIconViewModelType = null;
        @ColorInt
        int textViewViewModelStatusTextColor = 0;
        String textViewViewModelStatus = null;
        String textViewViewModelTitle = null;
        String textViewViewModelSubtitle = null;
        Boolean statusIconViewModelReady = null;

        // Copying and zeroing under the lock means a change that arrives while views are being
        // updated sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InspectionViewModel viewModel = this.viewModel;

        // Worked example: a title LiveData update sets only 0x8. Then 0xff and 0xc8 pass and every
        // other mask fails, so only the title LiveData is re-registered and only titleText
        // changes.
        if ((dirtyFlags & 0xffL) != 0) {
            InspectionViewModel.InspectionState viewModelIS = null;
            // A null view model leaves viewModelIS null. Every LiveData below is then registered
            // as null and each text view is given null text.
            if (viewModel != null) {
                viewModelIS = viewModel.getState();
            }

            if ((dirtyFlags & 0xc1L) != 0) {
                androidx.lifecycle.LiveData viewModelISStatus = null;
                if (viewModelIS != null) {
                    viewModelISStatus = viewModelIS.getStatus();
                }
                updateLiveDataRegistration(0, viewModelISStatus);

                if (viewModelISStatus != null) {
                    textViewViewModelStatus = (String) viewModelISStatus.getValue();
                }
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                androidx.lifecycle.LiveData viewModelISReady = null;
                if (viewModelIS != null) {
                    viewModelISReady = viewModelIS.isReady();
                }
                updateLiveDataRegistration(1, viewModelISReady);

                // This boolean chooses the status text color between readyText and notReadyText.
                boolean statusTextViewModelReadyBoolean = ViewDataBinding.safeUnbox(
                        viewModelISReady != null ? (Boolean) viewModelISReady.getValue() : null);
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (statusTextViewModelReadyBoolean) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                if (statusTextViewModelReadyBoolean) {
                    textViewViewModelStatusTextColor = ViewDataBinding.getColorFromResource(statusText, ColorRes.readyText);
                } else {
                    textViewViewModelStatusTextColor = ViewDataBinding.getColorFromResource(statusText, ColorRes.notReadyText);
                }
            }

            // Type and iconReady share one block and one mask, so the icon is always rebuilt from
            // both current values even when only one of them changed.
            if ((dirtyFlags & 0xd4L) != 0) {
                androidx.lifecycle.LiveData viewModelISType = null;
                androidx.lifecycle.LiveData viewModelISIconReady = null;
                if (viewModelIS != null) {
                    viewModelISType = viewModelIS.getType();
                    viewModelISIconReady = viewModelIS.getIconReady();
                }
                updateLiveDataRegistration(2, viewModelISType);
                updateLiveDataRegistration(4, viewModelISIconReady);

                if (viewModelISType != null) {
                    statusIconViewModelType = (InspectionType) viewModelISType.getValue();
                }

                if (viewModelISIconReady != null) {
                    statusIconViewModelReady = (Boolean) viewModelISIconReady.getValue();
                }
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                androidx.lifecycle.LiveData viewModelISTitle = null;
                if (viewModelIS != null) {
                    viewModelISTitle = viewModelIS.getTitle();
                }
                updateLiveDataRegistration(3, viewModelISTitle);

                if (viewModelISTitle != null) {
                    textViewViewModelTitle = (String) viewModelISTitle.getValue();
                }
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                androidx.lifecycle.LiveData viewModelISSubtitle = null;
                if (viewModelIS != null) {
                    viewModelISSubtitle = viewModelIS.getSubtitle();
                }
                updateLiveDataRegistration(5, viewModelISSubtitle);

                if (viewModelISSubtitle != null) {
                    textViewViewModelSubtitle = (String) viewModelISSubtitle.getValue();
                }
            }

            // Only a full invalidation wires the listeners: topClickListener goes on leftImage and
            // actionClickListener on titleText.
            if ((dirtyFlags & 0x80L) != 0) {
                this.leftImage.setOnClickListener(this.topClickListener);
                this.titleText.setOnClickListener(this.actionClickListener);
            }

            // Runs in exactly the cases where type and iconReady were read above, so the icon and
            // its two inputs stay in step.
            if ((dirtyFlags & 0xd4L) != 0) {
                PriraRelBinder.setInspectionIcon(this.rightImage, statusIconViewModelType, statusIconViewModelReady);
            }

            if ((dirtyFlags & 0xc1L) != 0) {
                TextViewBindingAdapter.setText(this.statusText, textViewViewModelStatus);
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                this.statusText.setTextColor(textViewViewModelStatusTextColor);
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                TextViewBindingAdapter.setText(this.titleText, textViewViewModelTitle);
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                TextViewBindingAdapter.setText(this.subtitleText, textViewViewModelSubtitle);
            }
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                InspectionViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    InspectionViewModel.InspectionActions viewModelActions = viewModel.getActions();
                    if (viewModelActions != null) {
                        viewModelActions.showCompleteMessage();
                    }
                }
                break;
            }
            case 2: {
                InspectionViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    InspectionViewModel.InspectionActions viewModelActions = viewModel.getActions();
                    if (viewModelActions != null) {
                        viewModelActions.handleButtonClick();
                    }
                }
                break;
            }
        }
    }
}
