package w2;

/** androidx.databinding.DataBinderMapper under the name the generated mappers use. */
public abstract class DataBinderMapper extends androidx.databinding.DataBinderMapper {
}
