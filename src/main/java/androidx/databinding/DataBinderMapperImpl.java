package androidx.databinding;

/**
 * The application's merged mapper, which DataBindingUtil loads by this name: it adds the mapper
 * of the app module (gomotion holds the app's data-binding layouts).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.elrafen.gomotion.DataBinderMapperImpl());
  }
}
