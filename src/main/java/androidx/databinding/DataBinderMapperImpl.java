package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name. It merges the app's own mapper,
 * com.synovik.inputmethod.DataBinderMapperImpl, named by its package (MergedDataBinderMapper loads
 * it on first use).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.synovik.inputmethod");
  }
}
