/*
 * Maps dimension resource names to int IDs, which Android calls such as getDimensionPixelSize turn
 * into pixel sizes for the current screen. The fields are non-final statics read at run time.
 * Every value lies between 2131165350 and 2131166488, a range no other class in this set uses, so
 * a dimension ID cannot collide with a color, string or view ID.
 */
package com.dorbebex.videoplayer;

public abstract class R$dimen {
    public static int dialog_fragment_marginStart_or_marginEnd = 2131165350;
    /**
     * The digits in names such as dp_12 are only part of the name. The ID 2131165366 says nothing
     * about a size; the size is whatever the resource itself holds.
     */
    public static int dp_12 = 2131165366;
    public static int dp_16 = 2131165371;
    public static int dp_204 = 2131165378;
    public static int dp_24 = 2131165379;
    public static int dp_30 = 2131165381;
    public static int dp_40 = 2131165386;
    public static int dp_48 = 2131165387;
    public static int dp_8 = 2131165395;
    /**
     * The grid_layout_recyclerview_item_* entries and the time_layout_recyclerview_item_* entries
     * are separate sets with their own IDs. Spacing for one list layout can therefore change
     * without touching the other, and each set sits together because its names share a prefix.
     */
    public static int grid_layout_recyclerview_item_bottom_space = 2131165456;
    public static int grid_layout_recyclerview_item_checkbox_width_height = 2131165458;
    public static int grid_layout_recyclerview_item_in_both_sides_space = 2131165463;
    public static int grid_layout_recyclerview_item_middle_space = 2131165464;
    public static int grid_layout_recyclerview_item_out_both_sides_space = 2131165466;
    public static int main_fragment_title_height = 2131165971;
    public static int main_more_popup_height = 2131165975;
    public static int main_more_popup_shadow_height = 2131165977;
    public static int main_more_popup_width = 2131165980;
    public static int main_more_popup_x_offset = 2131165982;
    public static int menu_padding_size = 2131166041;
    public static int play_list_fragment_margin_default = 2131166286;
    public static int pop_margin_size = 2131166324;
    public static int pop_more_margin_size = 2131166326;
    public static int pop_more_margin_size_v = 2131166327;
    public static int pop_video_recycler_height = 2131166330;
    public static int refresh_layout_head_height = 2131166341;
    public static int refresh_layout_recyclerView_marginTop = 2131166343;
    public static int textSizeCaption = 2131166361;
    public static int time_layout_recyclerview_head_item_top_space = 2131166367;
    public static int time_layout_recyclerview_item_bottom_space = 2131166368;
    public static int time_layout_recyclerview_item_in_in_both_sides_space = 2131166372;
    public static int time_layout_recyclerview_item_in_out_both_sides_space = 2131166373;
    public static int time_layout_recyclerview_item_out_in_both_sides_space = 2131166374;
    public static int toast_view_marginBottom = 2131166378;
    public static int video_player_audio_cover_size = 2131166403;
    public static int video_player_audio_static_text_size = 2131166406;
    public static int video_player_menu_margin_32 = 2131166414;
    public static int video_player_popup_item_height = 2131166447;
    /**
     * The five video_player_subtitle_height_size_* entries and the five
     * video_player_subtitle_size_* entries use the same suffixes (big, max, norm, oversize,
     * small), so one suffix picks one ID from each set; for example, big gives 2131166460 and
     * 2131166467. Both sets are in alphabetical order, so ID order says nothing about size.
     */
    public static int video_player_subtitle_height_size_big = 2131166460;
    public static int video_player_subtitle_height_size_max = 2131166461;
    public static int video_player_subtitle_height_size_norm = 2131166462;
    public static int video_player_subtitle_height_size_oversize = 2131166463;
    public static int video_player_subtitle_height_size_small = 2131166464;
    public static int video_player_subtitle_list_max_height = 2131166465;
    public static int video_player_subtitle_margin_button = 2131166466;
    public static int video_player_subtitle_size_big = 2131166467;
    public static int video_player_subtitle_size_max = 2131166468;
    public static int video_player_subtitle_size_norm = 2131166469;
    public static int video_player_subtitle_size_oversize = 2131166470;
    public static int video_player_subtitle_size_small = 2131166471;
    public static int video_player_subtitle_style_view_height = 2131166473;
    public static int video_player_title_bar_height_80 = 2131166478;
    public static int video_player_view_margin_12 = 2131166487;
    public static int video_player_view_margin_16 = 2131166488;
}
