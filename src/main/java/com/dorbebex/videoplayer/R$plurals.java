/*
 * Maps plural resource names to int IDs for Android's quantity-string lookup, which picks a text
 * form from a count using the current locale's plural rules. The fields are non-final public
 * static ints read at run time.
 */
package com.dorbebex.videoplayer;

public abstract class R$plurals {
    /**
     * duration_hours, duration_minutes and duration_seconds are three consecutive IDs (2131689472
     * to 2131689474). Each is looked up with its own count, so counts of 1 and 5 can select
     * different forms of the same entry.
     */
    public static int duration_hours = 2131689472;
    public static int duration_minutes = 2131689473;
    public static int duration_seconds = 2131689474;
    public static int fragment_add_to_playlist_text_selected_video_count = 2131689475;
    public static int fragment_edit_playlist_text_selected_count = 2131689476;
    public static int fragment_playback_history_text_selected_count = 2131689479;
    public static int fragment_player_auto_close_prompt = 2131689480;
    public static int fragment_player_toast_timed_shutdown_text_after_time = 2131689481;
    public static int fragment_scanner_advanced_folder_select_title_text_result = 2131689482;
    /**
     * The three fragment_scanner_* entries (2131689482 to 2131689484) and the two
     * long_touch_progress_prompt entries (2131689486, 2131689487) are separate IDs, so each
     * message's form is chosen per name.
     */
    public static int fragment_scanner_advanced_text_scan_result = 2131689483;
    public static int fragment_scanner_text_scan_result = 2131689484;
    public static int fragment_search_text_result_notice = 2131689485;
    public static int fragment_settings_long_touch_progress_prompt_forward = 2131689486;
    public static int fragment_settings_long_touch_progress_prompt_rewind = 2131689487;
    public static int video_count = 2131689489;
}
