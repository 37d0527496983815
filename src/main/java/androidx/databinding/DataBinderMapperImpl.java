package androidx.databinding;

/**
 * The app's merged binder mapper, which DataBindingUtil creates on first use. The data-binding
 * compiler normally writes it for each app; it hands on to the app's own mapper,
 * to the mapper of the generated bindings in app.ui.binding3 and to the prescription screens' one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.valdevio.dallalia.presentation.DataBinderMapperImpl());
        addMapper(new app.ui.binding3.DataBinderMapperImpl());
        addMapper(new com.valdevio.dallalia.feature.prescription.DataBinderMapperImpl());
    }
}
