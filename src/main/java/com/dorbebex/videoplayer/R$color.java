/*
 * Maps color resource names to int IDs for Android color lookups. Each field is a mutable public
 * static int, so its value is read at run time and has to keep matching the same-named color in
 * the packaged resources.
 */
package com.dorbebex.videoplayer;

public abstract class R$color {
    public static int black = 2131099681;
    public static int button_background = 2131099688;
    public static int button_background_pressed_result = 2131099690;
    public static int button_text = 2131099693;
    public static int card_background = 2131099696;
    public static int divider = 2131099749;
    public static int divider_for_play = 2131099751;
    public static int highlight_button_background = 2131099767;
    public static int highlight_button_background_pressed_result = 2131099768;
    /**
     * Numbering jumps from 2131099768 on the line above to 2131101506 here, so color IDs are not a
     * dense index. Use the named field rather than an offset or an array position.
     */
    public static int message_text_for_play = 2131101506;
    public static int percent_90_transparent_white = 2131101573;
    public static int play_history_background = 2131101574;
    public static int play_list_dialog_btn_delete = 2131101578;
    public static int primary_text = 2131101594;
    public static int scan_icon_bottom = 2131101608;
    public static int secondary_text = 2131101622;
    public static int tab_selected = 2131101643;
    public static int tertiary_text = 2131101647;
    public static int title_text_for_play = 2131101654;
    public static int video_player_blue_progress = 2131101662;
    public static int video_player_pop_list_text_color = 2131101668;
    public static int video_player_subtitles_style_green = 2131101672;
    public static int video_player_subtitles_style_red = 2131101673;
    public static int video_player_subtitles_style_yellow = 2131101674;
    public static int video_player_white_38 = 2131101680;
    public static int white = 2131101682;
    public static int window_background = 2131101683;
}
