/*
 * Keeps a calendar reservation screen in step with a ReservationViewModel's data source: thirteen
 * LiveData values, read in executeBindings, drive the text, visibility and selected state of the
 * views mapped by the constructor. One 17-bit dirty mask in mDirtyFlags is shared by every path.
 * The setters set bits 0x2000, 0x4000 and 0x8000, the LiveData change callbacks set bits 0x1
 * through 0x1000, and invalidateAll sets 0x10000. executeBindings takes and clears the mask under
 * the object lock, then re-reads, re-registers and applies only the values whose mask bits are
 * set. Three click callbacks, attached on a full invalidation, forward previous-month, next-month
 * and reserve clicks to the view model's selection listener.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.component.CalendarView;
import com.valdevio.dallalia.presentation.model.base.ResultModel;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import analytics2.ViewBindings;
import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;
import app.inspection2.ReservationViewModel;
import callback.ClickHandler;
import databinding.ViewDataBinding;

public class CalendarSectionBinding extends CalendarBinding4 implements ClickHandler.Listener {

	/**
	 * Always null; the first constructor passes it to mapBindings as the included-layouts
	 * argument.
	 */
	@Nullable
	public static final ViewDataBinding.IncludedLayouts bindingComponent =
    null;

	/**
	 * Pins seven view ids to indices 16 to 22 of the 23-entry bindings array. The second
	 * constructor reads scrollView at 16, captionSecond at 17, captionFirst at 18, captionThird at
	 * 19, calendarView at 20, dividerView at 21 and calendarContainer at 22, so this table and
	 * those casts must change together.
	 */
	public static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(ResourceIds.scrollView, 16);
		sViewsWithIds.put(ResourceIds.captionSecond, 17);
		sViewsWithIds.put(ResourceIds.captionFirst, 18);
		sViewsWithIds.put(ResourceIds.captionThird, 19);
		sViewsWithIds.put(ResourceIds.calendarView, 20);
		sViewsWithIds.put(ResourceIds.dividerView, 21);
		sViewsWithIds.put(ResourceIds.calendarContainer, 22);
	};

    // views
	public final RelativeLayout rootLayout;

	/**
	 * Bits 0x1 to 0x1000 mark LiveData slots 0 to 12, 0x2000 filterListener, 0x4000 viewModel,
	 * 0x8000 dayListener and 0x10000 a full rebind. The constructor's invalidateAll call replaces
	 * the -1 start value with 0x10000, and every later read or write of the mask happens under
	 * synchronized(this).
	 */
	public long mDirtyFlags = -1L;
    /**
     * These are the listeners for ids 1, 2 and 3 in onClick; executeBindings attaches them to
     * closeIcon, nextIcon and dateText, and only when bit 0x10000 is set.
     */
    public final View.OnClickListener clickCallback1;
    public final View.OnClickListener clickCallback2;
    public final View.OnClickListener clickCallback3;


    /**
     * Builds the 23-entry bindings array from root, using sViewsWithIds for indices 16 to 22, and
     * hands it to the array constructor.
     */
    public CalendarSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
        		bindingComponent, root, 23, CalendarSectionBinding.bindingComponent, sViewsWithIds));
    }
    public CalendarSectionBinding(DataBindingComponent bindingComponent1,
            View root,
            Object[] bindings) {
        // The 13 matches the local field ids 0 to 12 that onFieldChange dispatches and
        // executeBindings registers. Each cast must match the view type at its index, or
        // construction fails with ClassCastException.
        super(bindingComponent1, root, 13
          , (ImageView) bindings[5], (ImageView) bindings[6]
          , (CalendarView) bindings[20]
          , (ConstraintLayout) bindings[22]
          , (LinearLayout) bindings[11]
          , (LinearLayout) bindings[9]
          , (RecyclerView) bindings[10]
          , (TextView) bindings[8]
          , (LinearLayout) bindings[12]
          , (RecyclerView) bindings[13]
          , (NestedScrollView) bindings[16]
          , (TextView) bindings[4]
          , (TextView) bindings[15]
          , (TextView) bindings[2]
          , (TextView) bindings[18]
          , (TextView) bindings[1]
          , (TextView) bindings[17]
          , (TextView) bindings[3]
          , (TextView) bindings[19]
          , (TextView) bindings[7]
          , (TextView) bindings[14]
          , (View) bindings[21]
        );
        this.closeIcon.setTag(null);
        this.nextIcon.setTag(null);
        this.headerLayout.setTag(null);
        this.bodyLayout.setTag(null);
        this.dayList.setTag(null);
        this.monthTitle.setTag(null);
        // Index 0 holds the root RelativeLayout, which the superclass constructor does not
        // receive.
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.itemList.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.totalText.setTag(null);
        this.priceText.setTag(null);
        this.infoText.setTag(null);
        this.hintText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Each ClickHandler carries the id that onClick switches on. They are created before
        // invalidateAll sets the 0x10000 bit under which executeBindings attaches them.
        clickCallback1 = new ClickHandler(this, 1);
        clickCallback2 = new ClickHandler(this, 2);
        clickCallback3 = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. It loses no pending bit, because every mask tested
                // in executeBindings includes 0x10000, so all LiveData are re-read and the click
                // listeners are re-attached.
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask counts as pending, including bits left by a setter or a LiveData
            // callback since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter and returns false, changing nothing, for any id
        // other than 51, 84 and 28. A value of the wrong type fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (51 == variableId) {
            setFilterListener((ViewBindings.ScheduleTimeListener) variable);
        }
        else if (84 == variableId) {
            setViewModel((ReservationViewModel) variable);
        }
        else if (28 == variableId) {
            setDayListener((ViewBindings.ReservationTimeLineListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterListener(@Nullable ViewBindings.ScheduleTimeListener FilterListener) {
        // Bit 0x2000 belongs only to the minute-list mask 0x16020, so a new filter listener
        // re-runs bindScheduleList with the current minute list and updates no other view.
        this.filterListener = FilterListener;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ReservationViewModel ViewModel) {
        // Bit 0x4000 is in every LiveData mask. A new view model therefore makes executeBindings
        // fetch all 13 LiveData from its data source and pass each to updateLiveDataRegistration.
        // A null view model registers null in every slot.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setDayListener(@Nullable ViewBindings.ReservationTimeLineListener DayListener) {
        // Bit 0x8000 is in the hour-model mask 0x1d000 but not in 0x15000. A new day listener
        // re-runs bindResultList on dayList and leaves bodyLayout's visibility alone.
        this.dayListener = DayListener;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }


  @Override
  public final void onClick(int v, View view) {
      // The view model and its selection listener are read at click time, so a view model set
      // later is used without re-attaching the listeners. A click does nothing when either is
      // null.
      switch (v) {
          case 1: {
              ReservationViewModel viewModel = this.viewModel;


              if (viewModel != null) {

                  ReservationViewModel.ScheduleSelectionListener scheduleSelectionListener = viewModel.getSelectionListener();

                  if (scheduleSelectionListener != null) {
                      scheduleSelectionListener.onPreviousMonth();
                  }
              }
              break;
          }
          case 2: {
              ReservationViewModel viewModel2 = this.viewModel;


              if (viewModel2 != null) {

                  ReservationViewModel.ScheduleSelectionListener scheduleSelectionListener = viewModel2.getSelectionListener();

                  if (scheduleSelectionListener != null) {
                      scheduleSelectionListener.onNextMonth();
                  }
              }
              break;
          }
          case 3: {
              // Id 3 is dateText's listener, so tapping the date text reports a reserve click.
              ReservationViewModel viewModel3 = this.viewModel;

              if (viewModel3 != null) {

                  ReservationViewModel.ScheduleSelectionListener scheduleSelectionListener = viewModel3.getSelectionListener();

                  if (scheduleSelectionListener != null) {
                      scheduleSelectionListener.onReserveClick();
                  }
              }
              break;
          }
      }
  }

	@Override
	public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId)  {
		// The localFieldId is the slot number that executeBindings passed to
		// updateLiveDataRegistration. Each case casts to LiveData and marks that slot's dirty bit,
		// and the boolean reports whether the change was taken. Unknown slots return false.
		switch (localFieldId) {
			case 0 :
				return onChangeHeaderFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 1 :
				return onChangeCountFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 2 :
				return onChangeViewStateFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 3 :
				return onChangeTitleFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 4 :
				return onChangeDescriptionFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 5 :
				return onChangeLoadingFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 6 :
				return onChangeFooterFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 7 :
				return onChangeEnabledFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 8 :
				return onChangeDateFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 9 :
				return onChangeSelectedFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 10 :
				return onChangeSelectionFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 11 :
				return onChangeErrorFlag((androidx.lifecycle.LiveData) object, fieldId);
			case 12 :
				return onChangeListFlag((androidx.lifecycle.LiveData) object, fieldId);
		}
		return false;
	}

	/**
	 * Only field id 0 counts as a change, and it sets bit 0x4, slot 2, which executeBindings uses
	 * for the treatmentInfo text of totalText. Every onChange method below follows this pattern
	 * with its own bit.
	 */
	private boolean onChangeViewStateFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			// This is the lock that executeBindings holds while it swaps the mask out, so a bit
			// set during a binding pass is kept for the next pass.
			synchronized(this) {
				mDirtyFlags |= 0x4L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 5, bit 0x20: the minute list bound into itemList.
	 */
	public final boolean onChangeLoadingFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x20L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 3, bit 0x8: symptomName, shown in infoText.
	 */
	private boolean onChangeTitleFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 1, bit 0x2: reserveEnabled, which sets footerText's visibility.
	 */
	public final boolean onChangeCountFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 10, bit 0x400: hasScheduleTime, which sets hintText's visibility.
	 */
	public final boolean onChangeSelectionFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x400L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 12, bit 0x1000: the hour ResultModel that fills dayList and decides bodyLayout's
	 * visibility.
	 */
	public final boolean onChangeListFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1000L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 8, bit 0x100: monthTitleValue, written to titleText.
	 */
	public final boolean onChangeDateFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x100L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 6, bit 0x40: summaryData, written to footerText.
	 */
	public final boolean onChangeFooterFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x40L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 0, bit 0x1: hourAvailable, which drives headerLayout, dayList and monthTitle.
	 */
	public final boolean onChangeHeaderFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 4, bit 0x10: hasHourItems, which sets emptyLayout's visibility.
	 */
	public final boolean onChangeDescriptionFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x10L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 11, bit 0x800: scheduleDescription, written to hintText.
	 */
	public final boolean onChangeErrorFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x800L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 7, bit 0x80: minuteSelected, the selected state of dateText.
	 */
	public final boolean onChangeEnabledFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x80L;
				return true;
			}
		}
		return false;
	}
	/**
	 * Slot 9, bit 0x200: patientName, written to priceText.
	 */
	private boolean onChangeSelectedFlag(androidx.lifecycle.LiveData liveData, int i) {
		if (i == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x200L;
				return true;
			}
		}
		return false;
	}

	@Override
	public void executeBindings() {
        // The mask is taken and zeroed in one locked step. Bits set by callbacks during the rest
        // of this method stay in mDirtyFlags, so hasPendingBindings keeps reporting them.
        long s;
        synchronized(this) {
            s = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each field is read once into a local, so the whole pass uses one set of listeners and
        // one view model.
        ViewBindings.ScheduleTimeListener scheduleListener = filterListener;
        ReservationViewModel viewModel = this.viewModel;
        ViewBindings.ReservationTimeLineListener timeLineListener = dayListener;
        // 0x16020 joins the slot-5 bit 0x20 with the filterListener bit 0x2000, so either a
        // minute-list change or a new filter listener rebinds itemList.
        long minuteListFlags = 0x16020L & s;
        Boolean hasHourItems;
        List minuteList;
        Boolean minuteSelected;
        ResultModel hourModel;
        boolean hasHourModel;
        String scheduleDescription;
        Boolean reserveEnabled;
        boolean hourUnavailable;
        String summaryData;
        String monthTitleValue;
        Boolean hasScheduleTime;
        Boolean hourAvailable;
        String treatmentInfo;
        String symptomName;
        String patientName;

        // Each value is read only when its own mask hits. Values whose mask misses stay null or
        // false but are never written, because the apply steps below test the same masks. Example:
        // with s = 0x100 only slot 8 is re-read, and only titleText's text is set.
        if ((0x1ffffL & s) != 0L) {
            // read viewModel == null ? null : viewModel.dataSource
            ReservationViewModel.ReservationDataSource viewModelDataSource;
            // With no view model, every slot below gets null LiveData, which is registered as null
            // and yields null values.
            if (viewModel != null) {
                viewModelDataSource = viewModel.getDataSource();
            }
            else {
                viewModelDataSource = null;
            }

            if ((s & 0x14001L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getHourAvailableData();
                }
                else {
                    liveData = null;
                }
                // The slot number here must match the onFieldChange case that sets this value's
                // bit: 0 and 0x1. The same pairing holds for slots 1 to 12 below.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    hourAvailable = (Boolean) liveData.getValue();
                }
                else {
                    hourAvailable = null;
                }
                // headerLayout later receives this negated flag, while dayList receives the raw
                // Boolean.
                hourUnavailable = !ViewDataBinding.safeUnbox(hourAvailable);
            }
            else {
                // These values are not read on this pass; they are never applied either, because
                // the 0x14001 apply test also misses.
                hourUnavailable = false;
                hourAvailable = null;
            }

            if ((s & 0x14002L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getReserveEnabledData();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    reserveEnabled = (Boolean) liveData.getValue();
                }
                else {
                    reserveEnabled = null;
                }
            }
            else {
                reserveEnabled = null;
            }

            if ((s & 0x14004L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getTreatmentInfo();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    treatmentInfo = (String) liveData.getValue();
                }
                else {
                    treatmentInfo = null;
                }
            }
            else {
                treatmentInfo = null;
            }

            if ((s & 0x14008L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getSymptomName();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(3, liveData);
                if (liveData != null) {
                    symptomName = (String) liveData.getValue();
                }
                else {
                    symptomName = null;
                }
            }
            else {
                symptomName = null;
            }

            if ((s & 0x14010L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getHasHourItemsData();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                if (liveData != null) {
                    hasHourItems = (Boolean) liveData.getValue();
                }
                else {
                    hasHourItems = null;
                }
            }
            else {
                hasHourItems = null;
            }

            // This test uses minuteListFlags, so the read matches the itemList apply step exactly.
            if (minuteListFlags != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getMinuteListData();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(5, liveData);
                if (liveData != null) {
                    minuteList = (List) liveData.getValue();
                }
                else {
                    minuteList = null;
                }
            }
            else {
                minuteList = null;
            }

            if ((s & 0x14040L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getSummaryData();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(6, liveData);
                if (liveData != null) {
                    summaryData = (String) liveData.getValue();
                }
                else {
                    summaryData = null;
                }
            }
            else {
                summaryData = null;
            }

            if ((s & 0x14080L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getMinuteSelectedData();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(7, liveData);
                if (liveData != null) {
                    minuteSelected = (Boolean) liveData.getValue();
                }
                else {
                    minuteSelected = null;
                }
            }
            else {
                minuteSelected = null;
            }

            if ((s & 0x14100L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getMonthTitle();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(8, liveData);
                if (liveData != null) {
                    monthTitleValue = (String) liveData.getValue();
                }
                else {
                    monthTitleValue = null;
                }
            }
            else {
                monthTitleValue = null;
            }

            if ((s & 0x14200L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getPatientName();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(9, liveData);
                if (liveData != null) {
                    patientName = (String) liveData.getValue();
                }
                else {
                    patientName = null;
                }
            }
            else {
                patientName = null;
            }

            if ((s & 0x14400L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getHasScheduleTime();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(10, liveData);
                if (liveData != null) {
                    hasScheduleTime = (Boolean) liveData.getValue();
                }
                else {
                    hasScheduleTime = null;
                }
            }
            else {
                hasScheduleTime = null;
            }

            if ((s & 0x14800L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getScheduleDescription();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(11, liveData);
                if (liveData != null) {
                    scheduleDescription = (String) liveData.getValue();
                }
                else {
                    scheduleDescription = null;
                }
            }
            else {
                scheduleDescription = null;
            }

            // 0x1d000 adds the dayListener bit 0x8000 to the slot-12 mask because bindResultList
            // needs both the model and the listener. The model is re-read even when only the
            // listener changed.
            if ((s & 0x1d000L) != 0L) {
                androidx.lifecycle.LiveData liveData;
                if (viewModelDataSource != null) {
                    liveData = viewModelDataSource.getHourModelData();
                }
                else {
                    liveData = null;
                }
                updateLiveDataRegistration(12, liveData);
                if (liveData != null) {
                    hourModel = (ResultModel) liveData.getValue();
                }
                else {
                    hourModel = null;
                }
                // hasHourModel is computed only for 0x15000, the mask of the bodyLayout step. With
                // s = 0x8000 it stays false, but that step is skipped, so the false never reaches
                // the view.
                if ((s & 0x15000L) != 0L) {
                    hasHourModel = hourModel != null;
                }
                else {
                    hasHourModel = false;
                }
            }
            else {
                hourModel = null;
                hasHourModel = false;
            }
        }
        else {
            // The mask is empty, so no apply step below runs; these defaults only satisfy Java's
            // definite-assignment rule.
            monthTitleValue = null;
            minuteSelected = null;
            hourModel = null;
            treatmentInfo = null;
            hourUnavailable = false;
            hourAvailable = null;
            patientName = null;
            hasHourItems = null;
            minuteList = null;
            symptomName = null;
            hasHourModel = false;
            scheduleDescription = null;
            hasScheduleTime = null;
            reserveEnabled = null;
            summaryData = null;
        }

        long hourModelFlags = s & 0x1d000L;
        // Click listeners are attached only on a full invalidation. They do not need rebinding
        // later because onClick looks up the view model itself.
        if ((s & 0x10000L) != 0L) {
            this.closeIcon.setOnClickListener(this.clickCallback1);
            this.nextIcon.setOnClickListener(this.clickCallback2);
            this.dateText.setOnClickListener(this.clickCallback3);
        }

        // hourAvailable drives three views: headerLayout gets the negated flag, dayList gets the
        // raw Boolean, and monthTitle gets its selected state.
        if ((s & 0x14001L) != 0L) {
            app.fragment2.ViewBindings.setVisible(this.headerLayout, hourUnavailable);
            app.fragment2.ViewBindings.setVisible(this.dayList, hourAvailable);
            FamilyBindingAdapters.setSelectedState(this.monthTitle, hourAvailable);
        }

        if ((0x15000L & s) != 0L) {
            app.fragment2.ViewBindings.setVisible(this.bodyLayout, hasHourModel);
        }

        if (hourModelFlags != 0L) {
            ViewBindings.bindResultList(this.dayList, hourModel, timeLineListener);
        }

        if ((s & 0x14010L) != 0L) {
            ViewBindings.setVisibleIf(this.emptyLayout, hasHourItems);
        }

        if (minuteListFlags != 0L) {
            ViewBindings.bindScheduleList(this.itemList, minuteList, scheduleListener);
        }

        if ((s & 0x14100L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, monthTitleValue);
        }

        if ((s & 0x14080L) != 0L) {
            FamilyBindingAdapters.setSelectedState(this.dateText, minuteSelected);
        }

        if ((s & 0x14004L) != 0L) {
            TextViewBindingAdapter.setText(this.totalText, treatmentInfo);
        }

        if ((s & 0x14200L) != 0L) {
            TextViewBindingAdapter.setText(this.priceText, patientName);
        }

        if ((s & 0x14008L) != 0L) {
            TextViewBindingAdapter.setText(this.infoText, symptomName);
        }

        // hintText takes its text from slot 11 and its visibility from slot 10. The two steps run
        // on separate masks, so either change touches only its own property.
        if ((0x14800L & s) != 0L) {
            TextViewBindingAdapter.setText(this.hintText, scheduleDescription);
        }

        if ((s & 0x14400L) != 0L) {
            app.fragment2.ViewBindings.setVisible(this.hintText, hasScheduleTime);
        }

        // footerText likewise takes its visibility from slot 1 and, in the next step, its text
        // from slot 6.
        if ((s & 0x14002L) != 0L) {
            app.fragment2.ViewBindings.setVisible(this.footerText, reserveEnabled);
        }

        if ((s & 0x14040L) != 0L) {
            TextViewBindingAdapter.setText(this.footerText, summaryData);
        }
	}
}
