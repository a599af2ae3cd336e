// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler generates
// into the app (not produced here): it merges this app's own mapper, com.pribetro.school.DataBinderMapperImpl.
package androidx.databinding;

/**
 * The app's mapper is added by name, so that this runtime compiles even while a binding class
 * that the app's mapper names is still missing.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.pribetro.school.DataBinderMapperImpl");
    }
}
