/*
 * Maps layout resource names to int IDs that Android inflation calls take to build view trees. The
 * fields are non-final public static ints read at run time, with values from 2131492892 to
 * 2131493069 in ASCII name order.
 */
package com.dorbebex.videoplayer;

public abstract class R$layout {
    public static int activity_main = 2131492892;
    /**
     * Inflating with one of these IDs builds what the same-named layout declares, and views inside
     * are then found through R$id. A layout and an id may share words (fragment_player here,
     * playerFragment there), but their values never coincide, because the two classes use disjoint
     * ranges.
     */
    public static int dialog_confirmation_popup = 2131492909;
    public static int dialog_fragment_add_playlist = 2131492910;
    public static int dialog_fragment_date_picker = 2131492911;
    public static int dialog_fragment_detail = 2131492912;
    public static int dialog_fragment_filter = 2131492913;
    public static int floating_player_ui = 2131492916;
    public static int fragment_add_video_to_playlist = 2131492917;
    public static int fragment_advance_scan = 2131492918;
    public static int fragment_function = 2131492919;
    public static int fragment_local_albums = 2131492920;
    public static int fragment_local_albums_detail = 2131492921;
    public static int fragment_local_videos = 2131492922;
    public static int fragment_main = 2131492923;
    public static int fragment_main_search = 2131492924;
    public static int fragment_play_history = 2131492925;
    public static int fragment_play_list = 2131492926;
    public static int fragment_play_list_video = 2131492927;
    public static int fragment_player = 2131492928;
    public static int fragment_player_only_audio = 2131492929;
    public static int fragment_subtitles_setting = 2131492930;
    public static int function_more_popupwindow = 2131492931;
    /**
     * item_local_album_holder (2131492939) is followed by the four item_local_video_*_holder
     * layouts (grid, linear, time, timeline at 2131492940 to 2131492943). Code choosing among them
     * must name the field it wants.
     */
    public static int item_audio_track_player = 2131492938;
    public static int item_local_album_holder = 2131492939;
    public static int item_local_video_grid_holder = 2131492940;
    public static int item_local_video_linear_holder = 2131492941;
    public static int item_local_video_time_holder = 2131492942;
    public static int item_local_video_timeline_holder = 2131492943;
    public static int item_play_list_liner = 2131492945;
    public static int item_playlist_head_holder = 2131492947;
    public static int item_playlist_holder = 2131492948;
    public static int item_pop_video_list = 2131492949;
    public static int item_subtitles_style = 2131492950;
    public static int layout_empty = 2131492951;
    public static int layout_sort = 2131492952;
    public static int layout_toast = 2131492953;
    /**
     * Numbering jumps from layout_toast at 2131492953 to more_popupwindow at 2131492972, and from
     * there to player_menu_more_ui at 2131493019. These IDs are not indices into any list.
     */
    public static int more_popupwindow = 2131492972;
    public static int player_menu_more_ui = 2131493019;
    public static int player_menu_ui = 2131493020;
    public static int player_menus = 2131493021;
    public static int player_title_bar_ui = 2131493023;
    public static int popup_audio_track_player = 2131493025;
    public static int popup_item_more = 2131493026;
    public static int popup_list_player = 2131493027;
    public static int popup_setting_switch_player = 2131493028;
    public static int popup_speed_player = 2131493029;
    public static int popup_subtitles_style_switch = 2131493030;
    public static int popup_timer_shutdown_player = 2131493031;
    public static int view_scale_header = 2131493069;
}
