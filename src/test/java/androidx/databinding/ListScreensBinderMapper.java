package androidx.databinding;

import android.view.View;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.databinding.ActivityMainBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentAddVideoToPlaylistBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentLocalAlbumsBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentLocalAlbumsDetailBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentLocalVideosBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentMainBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentMainSearchBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentPlayHistoryBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentPlayListBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentPlayListVideoBindingImpl;
import com.dorbebex.videoplayer.databinding.PopupItemMoreBindingImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Test-side mapper for the data-binding layouts of the main and list screens, by the tag on each
 * layout's root (the same tags com.dorbebex.videoplayer.DataBinderMapperImpl checks).
 */
class ListScreensBinderMapper extends DataBinderMapper {
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();
    private static final Map<String, BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDINGS = new HashMap<>();

    private static void put(String tag, int layout, BiFunction<DataBindingComponent, View, ViewDataBinding> binding) {
        LAYOUTS.put(tag, layout);
        BINDINGS.put(tag, binding);
    }

    static {
        put("layout/activity_main_0", R.layout.activity_main, ActivityMainBindingImpl::new);
        put("layout/fragment_add_video_to_playlist_0", R.layout.fragment_add_video_to_playlist, FragmentAddVideoToPlaylistBindingImpl::new);
        put("layout/fragment_local_albums_0", R.layout.fragment_local_albums, FragmentLocalAlbumsBindingImpl::new);
        put("layout/fragment_local_albums_detail_0", R.layout.fragment_local_albums_detail, FragmentLocalAlbumsDetailBindingImpl::new);
        put("layout/fragment_local_videos_0", R.layout.fragment_local_videos, FragmentLocalVideosBindingImpl::new);
        put("layout/fragment_main_0", R.layout.fragment_main, FragmentMainBindingImpl::new);
        put("layout/fragment_main_search_0", R.layout.fragment_main_search, FragmentMainSearchBindingImpl::new);
        put("layout/fragment_play_history_0", R.layout.fragment_play_history, FragmentPlayHistoryBindingImpl::new);
        put("layout/fragment_play_list_0", R.layout.fragment_play_list, FragmentPlayListBindingImpl::new);
        put("layout/fragment_play_list_video_0", R.layout.fragment_play_list_video, FragmentPlayListVideoBindingImpl::new);
        put("layout/popup_item_more_0", R.layout.popup_item_more, PopupItemMoreBindingImpl::new);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null || !LAYOUTS.containsValue(layoutId)) {
            return null;
        }
        BiFunction<DataBindingComponent, View, ViewDataBinding> binding = BINDINGS.get(tag.toString());
        if (binding == null || LAYOUTS.get(tag.toString()) != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return binding.apply(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layout = tag == null ? null : LAYOUTS.get(tag);
        return layout == null ? 0 : layout;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
