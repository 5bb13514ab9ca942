/*
 * Maps animation resource names to the int IDs that Android animation lookups take, with one
 * public static field per name. The fields are not final, so code that uses them reads the current
 * value at run time instead of having it inlined as a compile-time constant.
 */
package com.dorbebex.videoplayer;

public abstract class R$anim {
    public static int local_videos_refresh = 2130772002;
    /**
     * IDs follow name order but are not contiguous: 2130772002 on the line above jumps to
     * 2130772010 here. Never derive one animation ID from another by arithmetic, even for
     * hide/show pairs that happen to sit one apart.
     */
    public static int video_audio_hide = 2130772010;
    public static int video_audio_show = 2130772011;
    public static int video_player_lock_hide = 2130772015;
    public static int video_player_lock_show = 2130772016;
    public static int video_player_menu_hide = 2130772017;
    public static int video_player_menu_show = 2130772018;
    public static int video_player_pop_hide_land = 2130772019;
    public static int video_player_pop_hide_v = 2130772020;
    public static int video_player_pop_show_land = 2130772021;
    public static int video_player_pop_show_v = 2130772022;
    public static int video_player_screenshot = 2130772023;
    public static int video_player_titlebar_hide = 2130772026;
    public static int video_player_titlebar_show = 2130772027;
}
