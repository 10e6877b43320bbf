package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name. It merges the app's own mapper, added by
 * class name (MergedDataBinderMapper loads it on first use).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.synovik.inputmethod.DataBinderMapperImpl");
  }
}
