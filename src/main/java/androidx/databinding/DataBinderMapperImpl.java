package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil instantiates. The data binding compiler generates it into
 * the app: it merges this module's mapper (and, through collectDependencies, the library mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.norrovex.tube.DataBinderMapperImpl());
  }
}
