package androidx.databinding;

/** The app's binder mapper, which DataBindingUtil looks up by this name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.briroria.garbageplus.DataBinderMapperImpl());
    }
}
