/*
 * Abstract data-binding base for a section with a ReceptionSelectTitleView above a RecyclerView,
 * both passed in by the subclass constructor. The two public variable fields start null and are
 * written only by subclass setters. WaitCountSelectBinding is one such subclass, and its
 * executeBindings reads both fields to fill the list. inflate builds the receptionSelect layout
 * without a parent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.LayoutIds;
import telvolin.TelvoLinSectionViewModel;

import com.valdevio.dallalia.ui.view.reception.ReceptionSelectTitleView;

import kotlin.jvm.functions.Function2;

/**
 * Base for the reception select layout. A subclass stores the two variables and turns them into
 * rebinds. viewState holds a TelvoLinSectionViewModel and viewModel holds a Function2.
 */
public abstract class ReceptionSelectBinding2 extends ViewDataBinding {
    @NonNull
    public final ReceptionSelectTitleView titleView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * WaitCountSelectBinding reads uiState from this value on each rebind.
     */
    public TelvoLinSectionViewModel viewState;
    /**
     * Holds a two-argument function; WaitCountSelectBinding passes it to
     * ReceiptListBinder.bindList together with the list.
     */
    public Function2 viewModel;

    public ReceptionSelectBinding2(Object bindingComponent, View root, int localFieldCount, ReceptionSelectTitleView titleView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewState(@Nullable TelvoLinSectionViewModel viewState);

    public abstract void setViewModel(@Nullable Function2 viewModel);
    @NonNull
    public static ReceptionSelectBinding2 inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, null);
    }

    @NonNull
    public static ReceptionSelectBinding2 inflateInternal(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and false attach leave the root detached until a caller adds it.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.receptionSelect, null, false, bindingComponent);
    }
}
