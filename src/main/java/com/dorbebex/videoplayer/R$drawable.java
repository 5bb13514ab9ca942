/*
 * Maps drawable resource names to int IDs for Android image and background lookups, with one
 * non-final public static int per name that is read at run time. Values rise with the names in
 * ASCII order and lie between 2131230880 and 2131231131.
 */
package com.dorbebex.videoplayer;

public abstract class R$drawable {
    public static int ic_back = 2131230880;
    public static int ic_bg = 2131230881;
    public static int ic_cancel = 2131230888;
    public static int ic_expend_down = 2131230901;
    public static int ic_expend_up = 2131230903;
    public static int ic_is_delete_file = 2131230906;
    public static int ic_main_order_by = 2131230916;
    public static int ic_main_order_by_descending = 2131230917;
    public static int ic_not_delete_file = 2131230926;
    public static int ic_notification_icon = 2131230927;
    public static int ic_player_background_play_continue = 2131230934;
    /**
     * Enabled and _disable icons sit next to each other only through name order; for example,
     * ic_player_background_play_last is 2131230935 and its _disable form is 2131230936. Code that
     * switches state must pick each field by name, because the next neighbors (play_next_disable
     * 2131230938, play_pause 2131230939) break any +1 pattern.
     */
    public static int ic_player_background_play_last = 2131230935;
    public static int ic_player_background_play_last_disable = 2131230936;
    public static int ic_player_background_play_next = 2131230937;
    public static int ic_player_background_play_next_disable = 2131230938;
    public static int ic_player_background_play_pause = 2131230939;
    public static int ic_player_brightness_up = 2131230941;
    public static int ic_player_default_loop = 2131230945;
    public static int ic_player_pause_white = 2131230963;
    /**
     * The three play_mode icons are consecutive (2131230965 to 2131230967) because their names
     * sort together as loop_list, loop_single, random. Any mode-to-icon mapping must name each
     * field rather than add an index to the first ID.
     */
    public static int ic_player_play_mode_loop_list = 2131230965;
    public static int ic_player_play_mode_loop_single = 2131230966;
    public static int ic_player_play_mode_random = 2131230967;
    public static int ic_player_play_white = 2131230969;
    public static int ic_player_playlist_close = 2131230971;
    public static int ic_player_volume_up = 2131230994;
    public static int ic_scan_complete = 2131230999;
    public static int ic_scan_ignore = 2131231000;
    public static int ic_scan_not_ignore = 2131231001;
    public static int ic_scan_select_folder_state_true = 2131231002;
    public static int ic_scanner_confirm_select_folder = 2131231004;
    public static int ic_scanner_folder_item = 2131231005;
    public static int ic_scanner_not_support = 2131231007;
    public static int ic_scanning_logo = 2131231009;
    public static int ic_select_all = 2131231011;
    public static int ic_settings_expend_right = 2131231012;
    public static int ic_settings_not_select = 2131231013;
    public static int ic_settings_select = 2131231014;
    /**
     * ic_thumbnail_load_error (2131231019) and ic_thumbnail_load_error_png (2131231020) are two
     * separate IDs, so each refers to its own resource even though one name is a prefix of the
     * other.
     */
    public static int ic_thumbnail_load_error = 2131231019;
    public static int ic_thumbnail_load_error_png = 2131231020;
    public static int ic_unselect_all = 2131231022;
    public static int icon_scanner_select_all_state_false = 2131231024;
    public static int icon_scanner_select_all_state_true = 2131231025;
    public static int icon_scanner_select_folder_state_false = 2131231026;
    public static int icsvg_play_lock_demibold = 2131231027;
    public static int icsvg_play_unlock_demibold = 2131231028;
    public static int play_list_dialog_bg_dark = 2131231090;
    public static int video_player_menu_more_background = 2131231130;
    public static int video_player_menu_more_land = 2131231131;
}
