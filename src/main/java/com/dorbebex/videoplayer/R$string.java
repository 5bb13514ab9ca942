/*
 * Maps string resource names to the int IDs that Android text lookups take, so visible text
 * follows the device locale instead of being written in code. The fields are non-final public
 * static ints read at run time. Values run from 2131820574 to 2131821140 in ASCII name order with
 * gaps, so neighboring names need not be consecutive numbers and no ID should be computed from
 * another.
 */
package com.dorbebex.videoplayer;

public abstract class R$string {
    public static int app_name_video_player = 2131820574;
    public static int back = 2131820577;
    public static int brightness = 2131820581;
    public static int close_help_details = 2131820608;
    /**
     * The common_string_* entries (2131820611 to 2131820617) skip 2131820612 and 2131820614, so
     * each no-permission and no-videos string is found by name only.
     */
    public static int common_string_first_launch_app_permission_disagree = 2131820611;
    public static int common_string_no_permission_guide_to_settings = 2131820613;
    public static int common_string_no_permission_to_open_permission = 2131820615;
    public static int common_string_no_videos_text = 2131820616;
    public static int common_string_no_videos_to_scan_files = 2131820617;
    /**
     * The common_toast_string_* entries are consecutive (2131820618 to 2131820622).
     * video_rename_fail and video_rename_repetition are separate IDs, so the two names give
     * separate text.
     */
    public static int common_toast_string_playlist_create_fail = 2131820618;
    public static int common_toast_string_share_videos_max_limit_notice = 2131820619;
    public static int common_toast_string_video_not_exists = 2131820620;
    public static int common_toast_string_video_rename_fail = 2131820621;
    public static int common_toast_string_video_rename_repetition = 2131820622;
    public static int common_video_operations_dialog_add_to_playlist_create_new = 2131820624;
    /**
     * add_to_playlist has three result strings, existed, success and success_with_existed
     * (2131820627 to 2131820629). Code reporting a result picks one of them by name.
     */
    public static int common_video_operations_dialog_add_to_playlist_result_existed = 2131820627;
    public static int common_video_operations_dialog_add_to_playlist_result_success = 2131820628;
    public static int common_video_operations_dialog_add_to_playlist_result_success_with_existed = 2131820629;
    /**
     * The delete dialog's cancel, confirm, ext_message and title IDs are consecutive (2131820630
     * to 2131820633); their order follows the names only.
     */
    public static int common_video_operations_dialog_delete_cancel = 2131820630;
    public static int common_video_operations_dialog_delete_confirm = 2131820631;
    public static int common_video_operations_dialog_delete_ext_message = 2131820632;
    public static int common_video_operations_dialog_delete_title = 2131820633;
    /**
     * The hide dialog repeats the delete dialog's shape (cancel, confirm, description, title at
     * 2131820642 to 2131820645). The rename dialog has three entries right after it, ending with
     * input_name_hint at 2131820648.
     */
    public static int common_video_operations_dialog_hide_cancel = 2131820642;
    public static int common_video_operations_dialog_hide_confirm = 2131820643;
    public static int common_video_operations_dialog_hide_description = 2131820644;
    public static int common_video_operations_dialog_hide_title = 2131820645;
    public static int common_video_operations_dialog_rename_cancel = 2131820646;
    public static int common_video_operations_dialog_rename_confirm = 2131820647;
    public static int common_video_operations_dialog_rename_input_name_hint = 2131820648;
    /**
     * item_hide and item_unhide (2131820652, 2131820658), and item_select_all and
     * item_unselect_all (2131820655, 2131820659), are separate IDs. Switching a label means
     * switching fields, not adding an offset.
     */
    public static int common_video_operations_item_hide = 2131820652;
    public static int common_video_operations_item_rename = 2131820654;
    public static int common_video_operations_item_select_all = 2131820655;
    public static int common_video_operations_item_unhide = 2131820658;
    public static int common_video_operations_item_unselect_all = 2131820659;
    /**
     * Each filter range has a plain _range_value string and a _range_value_max string: 2131820668
     * and 2131820670 for file size, 2131820683 and 2131820685 for duration. Each case must name
     * its own field.
     */
    public static int dialog_fragment_filter_file_size_range_value = 2131820668;
    public static int dialog_fragment_filter_file_size_range_value_max = 2131820670;
    public static int dialog_fragment_filter_hint_pick_date = 2131820672;
    /**
     * 1080p_larger, 720p_less and 720p_to_1080p sort in that order (2131820679 to 2131820681)
     * because '1' comes before '7' and 'l' before 't'. resolution_720p_to_1080p (2131821092) is a
     * separate entry with its own ID.
     */
    public static int dialog_fragment_filter_resolution_item_1080p_larger = 2131820679;
    public static int dialog_fragment_filter_resolution_item_720p_less = 2131820680;
    public static int dialog_fragment_filter_resolution_item_720p_to_1080p = 2131820681;
    public static int dialog_fragment_filter_video_duration_range_value = 2131820683;
    public static int dialog_fragment_filter_video_duration_range_value_max = 2131820685;
    public static int double_click_to_play = 2131820695;
    public static int expand_help_details = 2131820703;
    public static int fragment_edit_playlist_text_selected_empty = 2131820711;
    /**
     * Each help content entry sits 9 below its title entry; for example, hide_videos is 2131820712
     * and 2131820721. That spacing comes only from name order. One pair's suffixes differ
     * (personal_playlist versus personal_playlists), so building both names from one shared suffix
     * finds only one of them.
     */
    public static int fragment_help_item_content_hide_videos = 2131820712;
    public static int fragment_help_item_content_personal_playlist = 2131820713;
    public static int fragment_help_item_content_pic_in_pic = 2131820714;
    public static int fragment_help_item_content_play_in_background = 2131820715;
    public static int fragment_help_item_content_playback_history = 2131820716;
    public static int fragment_help_item_content_scan_for_videos = 2131820717;
    public static int fragment_help_item_content_screenshots = 2131820718;
    public static int fragment_help_item_content_search_filter_sort = 2131820719;
    public static int fragment_help_item_content_timed_shutdown = 2131820720;
    public static int fragment_help_item_title_hide_videos = 2131820721;
    public static int fragment_help_item_title_personal_playlists = 2131820722;
    public static int fragment_help_item_title_pic_in_pic = 2131820723;
    public static int fragment_help_item_title_play_in_background = 2131820724;
    public static int fragment_help_item_title_playback_history = 2131820725;
    public static int fragment_help_item_title_scan_for_videos = 2131820726;
    public static int fragment_help_item_title_screenshots = 2131820727;
    public static int fragment_help_item_title_search_filter_sort = 2131820728;
    public static int fragment_help_item_title_timed_shutdown = 2131820729;
    public static int fragment_help_page_title = 2131820730;
    /**
     * The three timeline label entries (day, full_date, year at 2131820731 to 2131820733) are
     * separate IDs, so each label form is chosen by name.
     */
    public static int fragment_local_videos_mode_timeline_item_label_day = 2131820731;
    public static int fragment_local_videos_mode_timeline_item_label_full_date = 2131820732;
    public static int fragment_local_videos_mode_timeline_item_label_year = 2131820733;
    public static int fragment_main_refresh_scan_finish = 2131820734;
    public static int fragment_playback_history_text_empty = 2131820737;
    public static int fragment_playback_history_text_selected_empty = 2131820738;
    public static int fragment_player_dialog_button_cancel = 2131820741;
    public static int fragment_player_dialog_button_confirm = 2131820742;
    public static int fragment_player_error_message_cannot_open_video = 2131820743;
    public static int fragment_player_ext_menu_audio_track_value_text = 2131820745;
    /**
     * The four loop mode strings are consecutive in alphabetical order: all, default, random,
     * single (2131820748 to 2131820751). Mapping a mode to its text must name each field.
     */
    public static int fragment_player_ext_menu_loop_mode_all = 2131820748;
    public static int fragment_player_ext_menu_loop_mode_default = 2131820749;
    public static int fragment_player_ext_menu_loop_mode_random = 2131820750;
    public static int fragment_player_ext_menu_loop_mode_single = 2131820751;
    public static int fragment_player_locking_back_toast = 2131820755;
    public static int fragment_player_message_request_permission = 2131820759;
    public static int fragment_player_message_video_format_not_supported = 2131820760;
    public static int fragment_player_not_support_subtitles_toast = 2131820761;
    public static int fragment_player_prompt_brightness = 2131820762;
    public static int fragment_player_prompt_volume = 2131820763;
    public static int fragment_player_screen_shot_toast = 2131820764;
    /**
     * These eight entries (2131820765 to 2131820772) sort in ascending order of their numeric
     * suffixes only because the suffixes compare digit by digit; for example, 0_25x comes before
     * 0_5x since '2' < '5'. The *_speed_radioButton ids in R$id do not follow this order.
     */
    public static int fragment_player_speed_value_0_25x = 2131820765;
    public static int fragment_player_speed_value_0_5x = 2131820766;
    public static int fragment_player_speed_value_0_75x = 2131820767;
    public static int fragment_player_speed_value_1_0x = 2131820768;
    public static int fragment_player_speed_value_1_25x = 2131820769;
    public static int fragment_player_speed_value_1_5x = 2131820770;
    public static int fragment_player_speed_value_2_0x = 2131820771;
    public static int fragment_player_speed_value_3_0x = 2131820772;
    public static int fragment_player_subtitle_value = 2131820775;
    /**
     * The five subtitle color strings are consecutive (2131820778 to 2131820782) in alphabetical
     * order: black, green, red, white, yellow.
     */
    public static int fragment_player_subtitles_style_color_black = 2131820778;
    public static int fragment_player_subtitles_style_color_green = 2131820779;
    public static int fragment_player_subtitles_style_color_red = 2131820780;
    public static int fragment_player_subtitles_style_color_white = 2131820781;
    public static int fragment_player_subtitles_style_color_yellow = 2131820782;
    /**
     * The five subtitle size strings (2131820783 to 2131820787) use the same suffixes as the
     * subtitle size entries in R$dimen (big, max, norm, oversize, small), so one suffix selects a
     * label and sizes from both classes.
     */
    public static int fragment_player_subtitles_style_size_big = 2131820783;
    public static int fragment_player_subtitles_style_size_max = 2131820784;
    public static int fragment_player_subtitles_style_size_norm = 2131820785;
    public static int fragment_player_subtitles_style_size_oversize = 2131820786;
    public static int fragment_player_subtitles_style_size_small = 2131820787;
    public static int fragment_player_subtitles_title_color = 2131820789;
    public static int fragment_player_subtitles_title_language = 2131820790;
    public static int fragment_player_subtitles_title_size = 2131820791;
    /**
     * The four timed shutdown strings are consecutive (2131820794 to 2131820797), and here name
     * order matches the digits: 10min, 20min, 30min, 60min, since '1' < '2' < '3' < '6'.
     */
    public static int fragment_player_timed_shutdown_mode_10min = 2131820794;
    public static int fragment_player_timed_shutdown_mode_20min = 2131820795;
    public static int fragment_player_timed_shutdown_mode_30min = 2131820796;
    public static int fragment_player_timed_shutdown_mode_60min = 2131820797;
    public static int fragment_player_toast_text_loop_mode_changed = 2131820801;
    public static int fragment_player_toast_timed_shutdown_text_after_playing = 2131820802;
    public static int fragment_playlist_button_create = 2131820804;
    /**
     * The playlist create dialog's input_hint, name_default, name_duplication and
     * name_length_limit strings are consecutive (2131820806 to 2131820809). Each validation
     * outcome has its own ID.
     */
    public static int fragment_playlist_dialog_create_input_hint = 2131820806;
    public static int fragment_playlist_dialog_create_name_default = 2131820807;
    public static int fragment_playlist_dialog_create_name_duplication = 2131820808;
    public static int fragment_playlist_dialog_create_name_length_limit = 2131820809;
    public static int fragment_playlist_dialog_delete_button_cancel = 2131820811;
    public static int fragment_playlist_dialog_delete_title = 2131820812;
    public static int fragment_playlist_text_empty_list = 2131820814;
    public static int fragment_scanner_advanced_file_size_value_no_limit = 2131820817;
    public static int fragment_scanner_advanced_folder_select_all = 2131820818;
    public static int fragment_scanner_advanced_folder_select_title_text_no_select = 2131820819;
    public static int fragment_scanner_advanced_label_video_duration = 2131820822;
    public static int fragment_scanner_advanced_label_video_size = 2131820823;
    /**
     * The two _no_limit strings, file_size_value_no_limit (2131820817) and
     * video_duration_value_no_limit (2131820827), are separate IDs even though they share an
     * ending.
     */
    public static int fragment_scanner_advanced_video_duration_value_no_limit = 2131820827;
    public static int fragment_scanner_button_advanced_scan = 2131820828;
    public static int fragment_scanner_button_quick_scan = 2131820829;
    public static int fragment_scanner_button_scan_cancel = 2131820830;
    public static int fragment_scanner_button_scan_completed = 2131820831;
    public static int fragment_scanner_page_label_description = 2131820832;
    public static int fragment_scanner_page_title = 2131820833;
    public static int fragment_scanner_scan_result = 2131820834;
    public static int fragment_scanner_text_label_unsupported_files = 2131820835;
    public static int fragment_scanner_text_scan_completed = 2131820836;
    public static int fragment_scanner_text_scan_in_progress = 2131820837;
    public static int fragment_scanner_text_unsupported_details = 2131820838;
    public static int fragment_search_no_videos_text = 2131820839;
    public static int fragment_search_toast_string_empty_keyword_input = 2131820841;
    public static int fragment_settings_dialog_playback_speed_cancel = 2131820842;
    public static int fragment_settings_dialog_playback_speed_confirm = 2131820843;
    /**
     * fragment_settings_dialog_playback_speed_item_value_2x (2131820844) is followed by a gap
     * before the dialog title (2131820847), so the dialog's strings are not one contiguous block.
     */
    public static int fragment_settings_dialog_playback_speed_item_value_2x = 2131820844;
    public static int fragment_settings_dialog_playback_speed_title = 2131820847;
    public static int fragment_settings_group_label_display = 2131820848;
    public static int fragment_settings_group_label_others = 2131820849;
    public static int fragment_settings_item_button_reset_to_default = 2131820850;
    /**
     * Each settings item description sits 9 below its title, from auto_play_in_sequential
     * (2131820851 and 2131820860) to scan_cache_videos (2131820855 and 2131820864). That spacing
     * is only a product of name order, so take both fields by name.
     */
    public static int fragment_settings_item_description_auto_play_in_sequential = 2131820851;
    public static int fragment_settings_item_description_background_play = 2131820852;
    public static int fragment_settings_item_description_display_all_videos = 2131820853;
    public static int fragment_settings_item_description_playback_speed = 2131820854;
    public static int fragment_settings_item_description_scan_cache_videos = 2131820855;
    public static int fragment_settings_item_title_auto_play_in_sequential = 2131820860;
    public static int fragment_settings_item_title_background_play = 2131820861;
    public static int fragment_settings_item_title_display_all_videos = 2131820862;
    public static int fragment_settings_item_title_playback_speed = 2131820863;
    public static int fragment_settings_item_title_scan_cache_videos = 2131820864;
    public static int fragment_settings_long_touch_speed_prompt = 2131820866;
    public static int lock_screen = 2131820941;
    /**
     * change_layout_mode_grid and change_layout_mode_timeline (2131820964, 2131820965) are
     * followed by a gap at 2131820966. In each order_by pair, _ascend is one below _desc; for
     * example, duration is 2131820967 and 2131820968.
     */
    public static int main_more_menu_change_layout_mode_grid = 2131820964;
    public static int main_more_menu_change_layout_mode_timeline = 2131820965;
    public static int main_more_menu_order_by_duration_ascend = 2131820967;
    public static int main_more_menu_order_by_duration_desc = 2131820968;
    public static int main_more_menu_order_by_file_name_ascend = 2131820969;
    public static int main_more_menu_order_by_file_name_desc = 2131820970;
    public static int main_more_menu_order_by_file_size_ascend = 2131820971;
    public static int main_more_menu_order_by_file_size_desc = 2131820972;
    public static int main_more_menu_order_by_modified_time_ascend = 2131820973;
    public static int main_more_menu_order_by_modified_time_desc = 2131820974;
    public static int main_more_menu_play_history = 2131820975;
    public static int main_more_menu_playlist = 2131820976;
    public static int main_more_menu_settings = 2131820978;
    public static int open_control_bar = 2131821061;
    public static int pause = 2131821067;
    public static int play = 2131821070;
    /**
     * The eight play_speed_times_* entries (2131821072 to 2131821079) form a set separate from the
     * fragment_player_speed_value_* strings, each with its own IDs.
     */
    public static int play_speed_times_0_2_5 = 2131821072;
    public static int play_speed_times_0_5 = 2131821073;
    public static int play_speed_times_0_7_5 = 2131821074;
    public static int play_speed_times_1 = 2131821075;
    public static int play_speed_times_1_2_5 = 2131821076;
    public static int play_speed_times_1_5 = 2131821077;
    public static int play_speed_times_2 = 2131821078;
    public static int play_speed_times_3 = 2131821079;
    /**
     * playback_progress, playback_progress_percent and the two time variants
     * (hours_minutes_seconds 2131821082, minutes_seconds 2131821083) are separate IDs. A caller
     * picks the one that fits its case.
     */
    public static int playback_progress = 2131821080;
    public static int playback_progress_percent = 2131821081;
    public static int playback_progress_time_hours_minutes_seconds = 2131821082;
    public static int playback_progress_time_minutes_seconds = 2131821083;
    public static int playlist_info = 2131821086;
    public static int resolution_720p_to_1080p = 2131821092;
    public static int resolution_width_x_height = 2131821093;
    public static int selected = 2131821103;
    public static int unlock_screen = 2131821128;
    public static int unselected = 2131821129;
    /**
     * video_duration_min_to_max (2131821133) and video_size_min_to_max (2131821138) bracket the
     * four video_info_* strings (2131821134 to 2131821137) only because of name order.
     */
    public static int video_duration_min_to_max = 2131821133;
    public static int video_info_date = 2131821134;
    public static int video_info_duration = 2131821135;
    public static int video_info_file_name = 2131821136;
    public static int video_info_size = 2131821137;
    public static int video_size_min_to_max = 2131821138;
    public static int volume = 2131821140;
}
