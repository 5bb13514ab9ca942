package androidx.databinding;

/**
 * Test-side stand-in for the app-level mapper (src/main/java/androidx/databinding/DataBinderMapperImpl.java)
 * while the app's mapper stays out of the build (it also names the player's binding classes). It
 * registers the app's own mapper once that class is built, and until then the mapper of the list
 * screens' layouts ({@link ListScreensBinderMapper}).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        DataBinderMapper app;
        try {
            app = (DataBinderMapper) Class.forName("com.dorbebex.videoplayer.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            app = new ListScreensBinderMapper();
        }
        addMapper(app);
    }
}
