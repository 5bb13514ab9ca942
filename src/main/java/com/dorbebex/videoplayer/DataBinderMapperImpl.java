/*
 * Maps R.layout values and root-view tags to the data binding classes for this app's layouts. A
 * static table turns each R.layout value into a local code from 1 to 22. getDataBinder switches on
 * that code, checks the root view's tag and builds the matching binding, choosing a landscape
 * class when the tag names the layout-land folder. getLayoutId goes the other way, from tag string
 * back to R.layout value, and convertBrIdToString names the numeric ids 0 to 5. Each table is
 * filled in a static initializer, which runs before its first use.
 */
package com.dorbebex.videoplayer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.databinding.ActivityMainBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentAddVideoToPlaylistBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentAdvanceScanBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentLocalAlbumsBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentLocalAlbumsDetailBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentLocalVideosBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentMainBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentMainSearchBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentPlayHistoryBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentPlayListBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentPlayListVideoBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentPlayerBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentPlayerOnlyAudioBindingImpl;
import com.dorbebex.videoplayer.databinding.FragmentPlayerOnlyAudioBindingLandImpl;
import com.dorbebex.videoplayer.databinding.FragmentSubtitlesSettingBindingImpl;
import com.dorbebex.videoplayer.databinding.PlayerMenuMoreUiBindingImpl;
import com.dorbebex.videoplayer.databinding.PlayerMenuMoreUiBindingLandImpl;
import com.dorbebex.videoplayer.databinding.PlayerMenuUiBindingImpl;
import com.dorbebex.videoplayer.databinding.PlayerTitleBarUiBindingImpl;
import com.dorbebex.videoplayer.databinding.PopupItemMoreBindingImpl;
import com.dorbebex.videoplayer.databinding.PopupListPlayerBindingImpl;
import com.dorbebex.videoplayer.databinding.PopupListPlayerBindingLandImpl;
import com.dorbebex.videoplayer.databinding.PopupSpeedPlayerBindingImpl;
import com.dorbebex.videoplayer.databinding.PopupSpeedPlayerBindingLandImpl;
import com.dorbebex.videoplayer.databinding.PopupSubtitlesStyleSwitchBindingImpl;
import com.dorbebex.videoplayer.databinding.PopupTimerShutdownPlayerBindingImpl;
import com.dorbebex.videoplayer.databinding.PopupTimerShutdownPlayerBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lookup tables and the switch in getDataBinder must be kept in step when a layout or a
 * layout-land variant is added, or getDataBinder or getLayoutId will not recognise it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is
   * reserved to mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTADDVIDEOTOPLAYLIST = 2;

  private static final int LAYOUT_FRAGMENTADVANCESCAN = 3;

  private static final int LAYOUT_FRAGMENTLOCALALBUMS = 4;

  private static final int LAYOUT_FRAGMENTLOCALALBUMSDETAIL = 5;

  private static final int LAYOUT_FRAGMENTLOCALVIDEOS = 6;

  private static final int LAYOUT_FRAGMENTMAIN = 7;

  private static final int LAYOUT_FRAGMENTMAINSEARCH = 8;

  private static final int LAYOUT_FRAGMENTPLAYHISTORY = 9;

  private static final int LAYOUT_FRAGMENTPLAYLIST = 10;

  private static final int LAYOUT_FRAGMENTPLAYLISTVIDEO = 11;

  private static final int LAYOUT_FRAGMENTPLAYER = 12;

  private static final int LAYOUT_FRAGMENTPLAYERONLYAUDIO = 13;

  private static final int LAYOUT_FRAGMENTSUBTITLESSETTING = 14;

  private static final int LAYOUT_PLAYERMENUMOREUI = 15;

  private static final int LAYOUT_PLAYERMENUUI = 16;

  private static final int LAYOUT_PLAYERTITLEBARUI = 17;

  private static final int LAYOUT_POPUPITEMMORE = 18;

  private static final int LAYOUT_POPUPLISTPLAYER = 19;

  private static final int LAYOUT_POPUPSPEEDPLAYER = 20;

  private static final int LAYOUT_POPUPSUBTITLESSTYLESWITCH = 21;

  private static final int LAYOUT_POPUPTIMERSHUTDOWNPLAYER = 22;

  /**
   * Keyed by R.layout value and holding the local codes above; the initial capacity of 22 matches
   * the 22 entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // There is one entry per layout: the portrait and layout-land variants share an R.layout value
    // and are told apart later by their tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_video_to_playlist, LAYOUT_FRAGMENTADDVIDEOTOPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advance_scan, LAYOUT_FRAGMENTADVANCESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_albums, LAYOUT_FRAGMENTLOCALALBUMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_albums_detail, LAYOUT_FRAGMENTLOCALALBUMSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_videos, LAYOUT_FRAGMENTLOCALVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_search, LAYOUT_FRAGMENTMAINSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_history, LAYOUT_FRAGMENTPLAYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_list, LAYOUT_FRAGMENTPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_list_video, LAYOUT_FRAGMENTPLAYLISTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_only_audio, LAYOUT_FRAGMENTPLAYERONLYAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subtitles_setting, LAYOUT_FRAGMENTSUBTITLESSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_menu_more_ui, LAYOUT_PLAYERMENUMOREUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_menu_ui, LAYOUT_PLAYERMENUUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_title_bar_ui, LAYOUT_PLAYERTITLEBARUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_item_more, LAYOUT_POPUPITEMMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_list_player, LAYOUT_POPUPLISTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_speed_player, LAYOUT_POPUPSPEEDPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_subtitles_style_switch, LAYOUT_POPUPSUBTITLESSTYLESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_timer_shutdown_player, LAYOUT_POPUPTIMERSHUTDOWNPLAYER);
  }

  /**
   * Builds the binding for a single root view: it looks up the local code, requires a non-null
   * tag, then compares the tag with the exact strings that layout accepts. Example: layoutId
   * R.layout.popup_speed_player gives code 20, and a tag of "layout-land/popup_speed_player_0"
   * fails the first check and returns a PopupSpeedPlayerBindingLandImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips the whole block so the method returns null
    // rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root view counts as an error rather than a miss, so the
      // caller gets an exception instead of null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case constructs a new binding object on every call; nothing is cached.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // A tag that is present but has the wrong text, such as another layout's tag, ends in
          // this exception.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDVIDEOTOPLAYLIST: {
          if("layout/fragment_add_video_to_playlist_0".equals(tag)) {
            return new FragmentAddVideoToPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_video_to_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVANCESCAN: {
          if("layout/fragment_advance_scan_0".equals(tag)) {
            return new FragmentAdvanceScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advance_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALALBUMS: {
          if("layout/fragment_local_albums_0".equals(tag)) {
            return new FragmentLocalAlbumsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_albums is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALALBUMSDETAIL: {
          if("layout/fragment_local_albums_detail_0".equals(tag)) {
            return new FragmentLocalAlbumsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_albums_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALVIDEOS: {
          if("layout/fragment_local_videos_0".equals(tag)) {
            return new FragmentLocalVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINSEARCH: {
          if("layout/fragment_main_search_0".equals(tag)) {
            return new FragmentMainSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYHISTORY: {
          if("layout/fragment_play_history_0".equals(tag)) {
            return new FragmentPlayHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLIST: {
          if("layout/fragment_play_list_0".equals(tag)) {
            return new FragmentPlayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLISTVIDEO: {
          if("layout/fragment_play_list_video_0".equals(tag)) {
            return new FragmentPlayListVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_list_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        // Layouts with two variants accept either tag and pick the class by folder; the order of
        // the two checks does not change the result because equals needs an exact match and the
        // strings differ.
        case  LAYOUT_FRAGMENTPLAYERONLYAUDIO: {
          if("layout-land/fragment_player_only_audio_0".equals(tag)) {
            return new FragmentPlayerOnlyAudioBindingLandImpl(component, view);
          }
          if("layout/fragment_player_only_audio_0".equals(tag)) {
            return new FragmentPlayerOnlyAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_only_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBTITLESSETTING: {
          if("layout/fragment_subtitles_setting_0".equals(tag)) {
            return new FragmentSubtitlesSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subtitles_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERMENUMOREUI: {
          if("layout-land/player_menu_more_ui_0".equals(tag)) {
            return new PlayerMenuMoreUiBindingLandImpl(component, view);
          }
          if("layout/player_menu_more_ui_0".equals(tag)) {
            return new PlayerMenuMoreUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_menu_more_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERMENUUI: {
          if("layout/player_menu_ui_0".equals(tag)) {
            return new PlayerMenuUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_menu_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERTITLEBARUI: {
          if("layout/player_title_bar_ui_0".equals(tag)) {
            return new PlayerTitleBarUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_title_bar_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPITEMMORE: {
          if("layout/popup_item_more_0".equals(tag)) {
            return new PopupItemMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_item_more is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPLISTPLAYER: {
          if("layout-land/popup_list_player_0".equals(tag)) {
            return new PopupListPlayerBindingLandImpl(component, view);
          }
          if("layout/popup_list_player_0".equals(tag)) {
            return new PopupListPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_list_player is invalid. Received: " + tag);
        }
        // Here the portrait tag is checked first, unlike the other two-variant cases, and the
        // result is the same for either order.
        case  LAYOUT_POPUPSPEEDPLAYER: {
          if("layout/popup_speed_player_0".equals(tag)) {
            return new PopupSpeedPlayerBindingImpl(component, view);
          }
          if("layout-land/popup_speed_player_0".equals(tag)) {
            return new PopupSpeedPlayerBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_speed_player is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPSUBTITLESSTYLESWITCH: {
          if("layout/popup_subtitles_style_switch_0".equals(tag)) {
            return new PopupSubtitlesStyleSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_subtitles_style_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPTIMERSHUTDOWNPLAYER: {
          if("layout-land/popup_timer_shutdown_player_0".equals(tag)) {
            return new PopupTimerShutdownPlayerBindingLandImpl(component, view);
          }
          if("layout/popup_timer_shutdown_player_0".equals(tag)) {
            return new PopupTimerShutdownPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_timer_shutdown_player is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the lookup table; every known code either returns a
    // binding or throws above.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. It returns null for a null or empty array;
   * otherwise, for a known layout, it checks only the first view's tag. No binding is built on any
   * path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, including known layouts whose first view
    // is tagged.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout value; the "layout/" and "layout-land/"
   * tags of one layout give the same value.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value used for "not found" in the
    // local-code table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map returns null for a missing key; turning that into 0 here avoids a
    // NullPointerException when the value is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for the id in InnerBrLookup, or null for any id outside 0 to 5, as
   * SparseArray.get does for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult; each call creates a new list holding a new base-adapters
   * mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString; the class is abstract and only carries
   * this static table.
   */
  public abstract static class InnerBrLookup {
    /**
     * The capacity of 6 matches the six ids 0 to 5 put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Ids must stay unique, because SparseArray.put replaces any earlier name stored under the
      // same id.
      sKeys.put(0, "_all");
      sKeys.put(1, "isDisplayPleaseSelect");
      sKeys.put(2, "isDisplaySelectNum");
      sKeys.put(3, "mViewModel");
      sKeys.put(4, "viewModel");
      sKeys.put(5, "vm");
    }
  }

  /**
   * Tag-to-layout table behind getLayoutId; it holds 27 tags for 22 layouts because five layouts
   * register both a "layout/" and a "layout-land/" tag.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 27 equals the number of tags put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/fragment_add_video_to_playlist_0", R.layout.fragment_add_video_to_playlist);
      sKeys.put("layout/fragment_advance_scan_0", R.layout.fragment_advance_scan);
      sKeys.put("layout/fragment_local_albums_0", R.layout.fragment_local_albums);
      sKeys.put("layout/fragment_local_albums_detail_0", R.layout.fragment_local_albums_detail);
      sKeys.put("layout/fragment_local_videos_0", R.layout.fragment_local_videos);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_main_search_0", R.layout.fragment_main_search);
      sKeys.put("layout/fragment_play_history_0", R.layout.fragment_play_history);
      sKeys.put("layout/fragment_play_list_0", R.layout.fragment_play_list);
      sKeys.put("layout/fragment_play_list_video_0", R.layout.fragment_play_list_video);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      // Both tags of a two-variant layout map to the same value, so getLayoutId cannot tell the
      // variants apart; only getDataBinder does, by the tag string.
      sKeys.put("layout-land/fragment_player_only_audio_0", R.layout.fragment_player_only_audio);
      sKeys.put("layout/fragment_player_only_audio_0", R.layout.fragment_player_only_audio);
      sKeys.put("layout/fragment_subtitles_setting_0", R.layout.fragment_subtitles_setting);
      sKeys.put("layout-land/player_menu_more_ui_0", R.layout.player_menu_more_ui);
      sKeys.put("layout/player_menu_more_ui_0", R.layout.player_menu_more_ui);
      sKeys.put("layout/player_menu_ui_0", R.layout.player_menu_ui);
      sKeys.put("layout/player_title_bar_ui_0", R.layout.player_title_bar_ui);
      sKeys.put("layout/popup_item_more_0", R.layout.popup_item_more);
      sKeys.put("layout-land/popup_list_player_0", R.layout.popup_list_player);
      sKeys.put("layout/popup_list_player_0", R.layout.popup_list_player);
      sKeys.put("layout/popup_speed_player_0", R.layout.popup_speed_player);
      sKeys.put("layout-land/popup_speed_player_0", R.layout.popup_speed_player);
      sKeys.put("layout/popup_subtitles_style_switch_0", R.layout.popup_subtitles_style_switch);
      sKeys.put("layout-land/popup_timer_shutdown_player_0", R.layout.popup_timer_shutdown_player);
      sKeys.put("layout/popup_timer_shutdown_player_0", R.layout.popup_timer_shutdown_player);
    }
  }
}
