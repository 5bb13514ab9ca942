/*
 * Maps id names to the int IDs Android uses to find views and to match id references, with one
 * non-final public static int per name. All entries come from one numbered sequence from
 * 2131296310 to 2131297206, rising in ASCII name order, so no two names here share a value. An id
 * checked in a click handler or a switch therefore matches only its own name. The sequence has
 * gaps, so the numbers carry nothing beyond identity and must never be computed from one another.
 */
package com.dorbebex.videoplayer;

public abstract class R$id {
    /**
     * The action_* entries are ordered by their full names. The advanceScanFragment ones come
     * first (2131296310, 2131296311) and the scanFilesFragment ones last (2131296347, 2131296348).
     * The values only tell the names apart.
     */
    public static int action_advanceScanFragment_to_scannerSelectFolderFragment = 2131296310;
    public static int action_advanceScanFragment_to_scanningFragment = 2131296311;
    public static int action_localAlbumsDetailFragment_to_playerFragment = 2131296323;
    public static int action_mainFragment_to_PlayerFragment = 2131296324;
    public static int action_mainFragment_to_helpsFragment = 2131296325;
    public static int action_mainFragment_to_localAlbumsDetailFragment = 2131296326;
    public static int action_mainFragment_to_mainSearchFragment2 = 2131296327;
    public static int action_mainFragment_to_playHistoryFragment = 2131296328;
    public static int action_mainFragment_to_playListFragment = 2131296329;
    public static int action_mainFragment_to_scanFilesFragment = 2131296330;
    public static int action_mainFragment_to_settingsFragment = 2131296331;
    public static int action_mainSearchFragment2_to_playerFragment = 2131296332;
    public static int action_playHistoryFragment_to_playerFragment = 2131296339;
    public static int action_playListFragment_to_addVideoToPlayListFragment = 2131296340;
    public static int action_playListFragment_to_playListVideoFragment = 2131296341;
    public static int action_playListVideoFragment_to_addVideoToPlayListFragment = 2131296342;
    public static int action_playListVideoFragment_to_playerFragment = 2131296344;
    public static int action_playerFragment_to_settingsFragment = 2131296345;
    public static int action_playerFragment_to_subtitlesSettingsFragment = 2131296346;
    public static int action_scanFilesFragment_to_advanceScanFragment = 2131296347;
    public static int action_scanFilesFragment_to_scanningFragment = 2131296348;
    /**
     * addVideoToPlayListRecycler (2131296355) sorts before add_play_list (2131296357) because
     * uppercase letters come before '_' in ASCII. As a result, camelCase and snake_case names
     * interleave through this table.
     */
    public static int addVideoToPlayListRecycler = 2131296355;
    public static int addVideoTopBarLay = 2131296356;
    public static int add_play_list = 2131296357;
    public static int add_play_list_title = 2131296358;
    public static int advance_scan_back_image = 2131296361;
    public static int advance_scan_title = 2131296362;
    public static int advance_scan_title_text = 2131296363;
    public static int album_back = 2131296364;
    public static int album_count = 2131296365;
    public static int album_img = 2131296366;
    public static int album_img_parent_view = 2131296367;
    public static int album_item_view = 2131296368;
    public static int album_name = 2131296369;
    public static int album_refresh = 2131296370;
    public static int album_tool_view = 2131296371;
    public static int albums_recycler = 2131296373;
    /**
     * audio_track_player_item and audio_track_rec_popup are consecutive (2131296388, 2131296389)
     * only because of name order. A handler checking view ids must compare against each field.
     */
    public static int audio_track_player_item = 2131296388;
    public static int audio_track_rec_popup = 2131296389;
    public static int auto_close_cancel = 2131296394;
    public static int auto_close_timed = 2131296395;
    public static int auto_close_timed_layout = 2131296396;
    public static int back_subtitles_fragment = 2131296398;
    public static int back_video_page = 2131296399;
    public static int blur_bg = 2131296407;
    public static int bold_switch_setting = 2131296408;
    /**
     * brightness_add_image, brightness_minus_image and brightness_seekbar are consecutive
     * (2131296414 to 2131296416). The sound_* images sit far later (2131297022, 2131297023), and
     * volume_seekbar later still (2131297193). These controls cannot be handled as one id range.
     */
    public static int brightness_add_image = 2131296414;
    public static int brightness_minus_image = 2131296415;
    public static int brightness_seekbar = 2131296416;
    /**
     * The btn_* entries run from 2131296417 to 2131296442 with gaps; for example, btn_layout is
     * 2131296424 and btn_loop_switch is 2131296426. Comparing ids therefore needs one case per
     * field, not a range test.
     */
    public static int btn_audio_switch = 2131296417;
    public static int btn_auto_close = 2131296418;
    public static int btn_cancel_subtitle_set = 2131296419;
    public static int btn_captions = 2131296420;
    public static int btn_delete = 2131296421;
    public static int btn_edit_video = 2131296422;
    public static int btn_fullscreen = 2131296423;
    public static int btn_layout = 2131296424;
    public static int btn_loop_switch = 2131296426;
    public static int btn_play = 2131296432;
    public static int btn_play_or_pause = 2131296434;
    public static int btn_player_list = 2131296436;
    public static int btn_projection_screen = 2131296437;
    public static int btn_setting_video_button = 2131296440;
    public static int btn_track_switch = 2131296442;
    public static int center_view = 2131296454;
    public static int change_layout_mode_divider = 2131296459;
    public static int choose_folders_layout = 2131296467;
    public static int cl_root = 2131296470;
    public static int clip_btn = 2131296472;
    public static int clip_img = 2131296474;
    public static int clip_text = 2131296475;
    public static int color_subtitles_switch = 2131296482;
    public static int content = 2131296489;
    public static int control_ui = 2131296493;
    public static int custom = 2131296499;
    public static int custom_progress_layout = 2131296501;
    public static int custom_progress_title = 2131296502;
    public static int custom_progress_view = 2131296503;
    /**
     * date_picker_cancel through date_picker_sure are four consecutive ids (2131296507 to
     * 2131296510). The two _cancel and _sure names fall first and last, and the popupwindow ids
     * come between them.
     */
    public static int date_picker_cancel = 2131296507;
    public static int date_picker_popupwindow = 2131296508;
    public static int date_picker_popupwindow_view = 2131296509;
    public static int date_picker_sure = 2131296510;
    public static int delete_btn = 2131296515;
    public static int delete_btn_item = 2131296516;
    public static int delete_img = 2131296517;
    public static int delete_text = 2131296518;
    public static int detail_dialog_title = 2131296526;
    /**
     * The dialog_* ids span 2131296527 to 2131296537 with one gap, from 2131296528 to 2131296530.
     * dialog_name_et and dialog_name_et_length are distinct ids even though one name is a prefix
     * of the other.
     */
    public static int dialog_btn_negative = 2131296527;
    public static int dialog_btn_positive = 2131296528;
    public static int dialog_center_title = 2131296530;
    public static int dialog_check_btn = 2131296531;
    public static int dialog_et_view = 2131296532;
    public static int dialog_message = 2131296533;
    public static int dialog_message_layout = 2131296534;
    public static int dialog_name_et = 2131296535;
    public static int dialog_name_et_length = 2131296536;
    public static int dialog_top_title = 2131296537;
    public static int duration = 2131296556;
    public static int edit_search_img = 2131296564;
    /**
     * The six empty_* ids are consecutive (2131296569 to 2131296574).
     * empty_no_permission_text_click and empty_no_videos_click each have their own id (2131296571,
     * 2131296573), so each is found directly and not through a neighbor.
     */
    public static int empty_constrain_layout = 2131296569;
    public static int empty_no_permission = 2131296570;
    public static int empty_no_permission_text_click = 2131296571;
    public static int empty_no_videos = 2131296572;
    public static int empty_no_videos_click = 2131296573;
    public static int empty_text_describe = 2131296574;
    /**
     * file_end_date (2131296586) comes before file_start_date (2131296587) only because 'e' sorts
     * before 's'. Code reading a date range must take start and end from the named fields, not
     * from id order.
     */
    public static int file_end_date = 2131296586;
    public static int file_start_date = 2131296587;
    public static int filter_date_picker_divider = 2131296592;
    public static int filter_duration_range_slider = 2131296593;
    public static int filter_duration_title = 2131296594;
    public static int filter_file_date_title = 2131296595;
    public static int filter_local_videos_title = 2131296596;
    public static int filter_reset = 2131296597;
    /**
     * filter_resolution_1080, filter_resolution_720 and filter_resolution_high follow
     * filter_resolution (2131296599 to 2131296601). Digits sort before letters and '1' before '7',
     * so 1080 gets the lower id; the order is by name, not by resolution.
     */
    public static int filter_resolution = 2131296598;
    public static int filter_resolution_1080 = 2131296599;
    public static int filter_resolution_720 = 2131296600;
    public static int filter_resolution_high = 2131296601;
    public static int filter_resolution_view = 2131296602;
    public static int filter_size_range_slider = 2131296603;
    public static int filter_size_title = 2131296604;
    public static int filter_sure = 2131296605;
    public static int function_fragment = 2131296618;
    public static int guideline2 = 2131296629;
    public static int help_divider = 2131296631;
    public static int hide_video = 2131296635;
    public static int hide_view = 2131296636;
    public static int imageView = 2131296670;
    public static int img_audio_cover = 2131296672;
    public static int img_empty = 2131296673;
    public static int img_video_cover_audio = 2131296674;
    /**
     * The item_* ids run from 2131296685 to 2131296702 with gaps at 2131296696, 2131296698 and
     * 2131296700. item_video_date, item_video_name and item_video_size are therefore two apart
     * each, not one.
     */
    public static int item_checkbox = 2131296685;
    public static int item_hide = 2131296686;
    public static int item_hide_img = 2131296687;
    public static int item_info_view = 2131296688;
    public static int item_layout = 2131296689;
    public static int item_play_list_choose = 2131296690;
    public static int item_play_list_img = 2131296691;
    public static int item_play_list_number = 2131296692;
    public static int item_play_list_time = 2131296693;
    public static int item_play_list_title = 2131296694;
    public static int item_playlist = 2131296695;
    public static int item_video_date = 2131296697;
    public static int item_video_name = 2131296699;
    public static int item_video_size = 2131296701;
    public static int item_video_space = 2131296702;
    public static int language_subtitles_switch = 2131296707;
    /**
     * localAlbumsDetailFragment (2131296718) comes before local_videos_title (2131296719) because
     * 'A' sorts before '_'. The same rule puts mainFragment and mainSearchFragment2 (2131296724,
     * 2131296725) ahead of main_cancel (2131296726).
     */
    public static int localAlbumsDetailFragment = 2131296718;
    public static int local_videos_title = 2131296719;
    public static int long_speed_layout = 2131296721;
    public static int long_speed_text = 2131296722;
    public static int mainFragment = 2131296724;
    public static int mainSearchFragment2 = 2131296725;
    public static int main_cancel = 2131296726;
    public static int main_filter = 2131296727;
    public static int main_more = 2131296728;
    public static int main_search = 2131296729;
    public static int main_title_view = 2131296730;
    public static int menu_lay = 2131296757;
    /**
     * The more_* entries run without gaps from 2131296767 to 2131296781. The four more_order_by_*
     * ids (2131296772 to 2131296775) sort as duration, modifiedTime, name, size, so mapping them
     * to a sort order must be done case by case.
     */
    public static int more_btn = 2131296767;
    public static int more_change_layout_mode = 2131296768;
    public static int more_help = 2131296769;
    public static int more_img = 2131296770;
    public static int more_item_play_list_pop = 2131296771;
    public static int more_order_by_duration = 2131296772;
    public static int more_order_by_modifiedTime = 2131296773;
    public static int more_order_by_name = 2131296774;
    public static int more_order_by_size = 2131296775;
    public static int more_play_history = 2131296776;
    public static int more_playlist = 2131296777;
    public static int more_scan_files = 2131296778;
    public static int more_setting = 2131296779;
    public static int more_sort_view = 2131296780;
    public static int more_text = 2131296781;
    public static int name_pop_item = 2131296807;
    public static int nav_fragment = 2131296809;
    public static int nested_scroll_view = 2131296819;
    public static int no_open_radioButton = 2131296825;
    public static int not_support = 2131296830;
    /**
     * The *_speed_radioButton ids are spread over the table by name: oneFive_speed_radioButton
     * 2131296839, oneTwoFive_speed_radioButton 2131296840, one_speed_radioButton 2131296841,
     * three_speed_radioButton 2131297114, two_speed_radioButton 2131297145, then
     * zeroFive_speed_radioButton, zeroSevenFive_speed_radioButton and
     * zeroTwoFive_speed_radioButton at 2131297204 to 2131297206. Id order is alphabetical, so
     * turning a checked id into a speed needs one explicit case per field.
     */
    public static int oneFive_speed_radioButton = 2131296839;
    public static int oneTwoFive_speed_radioButton = 2131296840;
    public static int one_speed_radioButton = 2131296841;
    public static int order_by_duration_divider = 2131296842;
    public static int order_by_modifiedTime_divider = 2131296843;
    public static int order_by_size_divider = 2131296844;
    public static int parent_root_player = 2131296855;
    public static int pic_video_item = 2131296861;
    /**
     * playHistoryFragment, playListAddText, playListSelectNumber and playListVideoFragment
     * (2131296863 to 2131296869) sort before every play_* id because their letter after play is
     * uppercase. playerFragment (2131296893) comes after the play_* ids because 'e' sorts after
     * '_'.
     */
    public static int playHistoryFragment = 2131296863;
    public static int playListAddText = 2131296864;
    public static int playListSelectNumber = 2131296866;
    public static int playListVideoFragment = 2131296869;
    public static int play_history_back_button = 2131296881;
    public static int play_history_divider = 2131296882;
    public static int play_history_recycler = 2131296883;
    public static int play_history_text = 2131296884;
    public static int play_liat_pop_item = 2131296886;
    public static int play_list_add_button = 2131296888;
    public static int play_list_cancel = 2131296889;
    public static int play_list_recycler = 2131296890;
    public static int play_list_text = 2131296891;
    public static int play_progress = 2131296892;
    public static int playerFragment = 2131296893;
    /**
     * player_audio_ui_layout through player_screenshot_image (2131296894 to 2131296898) skip
     * 2131296896. Even within one prefix, consecutive values are not guaranteed.
     */
    public static int player_audio_ui_layout = 2131296894;
    public static int player_cover_frame = 2131296895;
    public static int player_screenshot = 2131296897;
    public static int player_screenshot_image = 2131296898;
    /**
     * The seven playlist_* ids are consecutive (2131296900 to 2131296906). They are distinct from
     * item_playlist (2131296695) and more_playlist (2131296777), which carry the same word
     * elsewhere in their names.
     */
    public static int playlist_count = 2131296900;
    public static int playlist_date = 2131296901;
    public static int playlist_divider = 2131296902;
    public static int playlist_img = 2131296903;
    public static int playlist_name = 2131296904;
    public static int playlist_new = 2131296905;
    public static int playlist_view = 2131296906;
    public static int pop_video_seekbar = 2131296908;
    public static int popup_menu_view = 2131296909;
    /**
     * radio_group_auto (2131296918) and radio_group_speed (2131296919) are separate ids. A
     * checked-change listener shared by both groups can tell which one fired by comparing the
     * group's id with these fields.
     */
    public static int radio_group_auto = 2131296918;
    public static int radio_group_speed = 2131296919;
    public static int rec_subtitles_style = 2131296921;
    public static int recycler = 2131296923;
    public static int refresh_anim = 2131296925;
    /**
     * The five rename_* ids are consecutive (2131296927 to 2131296931), as are the three share_*
     * ids (2131296994 to 2131296996). The clip_* ids skip 2131296473 between clip_btn and
     * clip_img, so btn/img/text groups with a shared prefix do not all have the same spacing.
     */
    public static int rename_btn = 2131296927;
    public static int rename_img = 2131296928;
    public static int rename_text = 2131296929;
    public static int rename_video = 2131296930;
    public static int rename_view = 2131296931;
    public static int scan_button = 2131296947;
    public static int scan_files_divider = 2131296948;
    public static int scan_files_param = 2131296949;
    public static int scan_ignore_image_button = 2131296950;
    /**
     * scan_video_duration and scan_video_size each have their own _range_slider id (2131296954,
     * 2131296956), separate from filter_duration_range_slider and filter_size_range_slider
     * (2131296593, 2131296603). That makes four distinct slider ids.
     */
    public static int scan_video_duration = 2131296953;
    public static int scan_video_duration_range_slider = 2131296954;
    public static int scan_video_size = 2131296955;
    public static int scan_video_size_range_slider = 2131296956;
    /**
     * The search_* ids are spread with gaps (2131296965, 2131296970, 2131296973, 2131296977). Only
     * the named constant identifies a view, never a neighbor's value plus one.
     */
    public static int search_back = 2131296965;
    public static int search_edit = 2131296970;
    public static int search_hint = 2131296973;
    public static int search_result = 2131296977;
    public static int segmentation_line = 2131296982;
    public static int select = 2131296983;
    public static int select_btn = 2131296984;
    public static int select_folder_btn = 2131296986;
    public static int select_img = 2131296987;
    public static int select_text = 2131296988;
    public static int setting_divider = 2131296991;
    public static int settingsFragment = 2131296993;
    public static int share_btn = 2131296994;
    public static int share_img = 2131296995;
    public static int share_text = 2131296996;
    /**
     * The minute radio buttons sort by name, not by minutes: sixty_minutes_radioButton 2131297005,
     * ten_minutes_radiobutton 2131297086, thirty_minutes_radioButton 2131297112,
     * twenty_minutes_radioButton 2131297144. Mapping a checked id to a duration needs one case per
     * field, spelled exactly as declared.
     */
    public static int sixty_minutes_radioButton = 2131297005;
    public static int size_subtitles_switch = 2131297006;
    /**
     * The four small_window_* ids are consecutive (2131297013 to 2131297016) because their names
     * share a prefix.
     */
    public static int small_window_back = 2131297013;
    public static int small_window_max_time = 2131297014;
    public static int small_window_playing_time = 2131297015;
    public static int small_window_video_name = 2131297016;
    public static int sound_add_image = 2131297022;
    public static int sound_minus_image = 2131297023;
    /**
     * subtitle_case_background through subtitle_text_player are consecutive (2131297050 to
     * 2131297054). color_subtitles_switch, language_subtitles_switch and size_subtitles_switch sit
     * at 2131296482, 2131296707 and 2131297006 because they sort by their first word.
     */
    public static int subtitle_case_background = 2131297050;
    public static int subtitle_case_text = 2131297051;
    public static int subtitle_switch_player_item = 2131297052;
    public static int subtitle_switch_setting = 2131297053;
    public static int subtitle_text_player = 2131297054;
    public static int surface_container = 2131297057;
    /**
     * tab_album, tab_album_indicator and tab_album_text (2131297066 to 2131297068) mirror
     * tab_video and its two companions (2131297070 to 2131297072), with tab_layout at 2131297069
     * between them. The offset of 4 between the groups comes only from name order, so use the
     * matching field by name.
     */
    public static int tab_album = 2131297066;
    public static int tab_album_indicator = 2131297067;
    public static int tab_album_text = 2131297068;
    public static int tab_layout = 2131297069;
    public static int tab_video = 2131297070;
    public static int tab_video_indicator = 2131297071;
    public static int tab_video_text = 2131297072;
    public static int ten_minutes_radiobutton = 2131297086;
    public static int text = 2131297091;
    public static int text_001 = 2131297099;
    public static int text_describe_audio = 2131297100;
    public static int thirty_minutes_radioButton = 2131297112;
    public static int this_ok_radioButton = 2131297113;
    public static int three_speed_radioButton = 2131297114;
    public static int thumbnail = 2131297115;
    public static int thumbnail_image = 2131297116;
    public static int thumbnail_view = 2131297117;
    public static int time_video_item = 2131297119;
    public static int timeline_date = 2131297120;
    public static int title_popup_playlist = 2131297124;
    public static int title_subtitles_popup = 2131297125;
    public static int toolPopup = 2131297128;
    public static int top_bar_lay = 2131297131;
    public static int touch_horizontal_layout = 2131297132;
    public static int touch_horizontal_text = 2131297133;
    public static int twenty_minutes_radioButton = 2131297144;
    public static int two_speed_radioButton = 2131297145;
    public static int update_text_view = 2131297151;
    /**
     * Detail rows use name groups such as video_duration, video_duration_layout and
     * video_duration_title (2131297156 to 2131297158). video_resolution and
     * video_resolution_layout (2131297177, 2131297178) form a pair, so group sizes differ and each
     * id is named on its own.
     */
    public static int video_detail = 2131297154;
    public static int video_detail_close = 2131297155;
    public static int video_duration = 2131297156;
    public static int video_duration_layout = 2131297157;
    public static int video_duration_title = 2131297158;
    public static int video_encode_format = 2131297159;
    public static int video_encode_format_layout = 2131297160;
    public static int video_encode_format_title = 2131297161;
    public static int video_fps_title = 2131297162;
    public static int video_modified_time = 2131297164;
    public static int video_modified_time_layout = 2131297165;
    public static int video_modified_time_title = 2131297166;
    public static int video_name = 2131297167;
    public static int video_name_layout = 2131297168;
    public static int video_name_title = 2131297169;
    public static int video_path = 2131297170;
    public static int video_path_layout = 2131297171;
    public static int video_path_title = 2131297172;
    public static int video_resolution = 2131297177;
    public static int video_resolution_layout = 2131297178;
    public static int video_size = 2131297179;
    public static int video_size_layout = 2131297180;
    public static int video_size_title = 2131297181;
    public static int viewPager = 2131297182;
    public static int view_line_subtitles = 2131297183;
    public static int view_parent_subtitles = 2131297185;
    public static int volume_seekbar = 2131297193;
    public static int zeroFive_speed_radioButton = 2131297204;
    public static int zeroSevenFive_speed_radioButton = 2131297205;
    public static int zeroTwoFive_speed_radioButton = 2131297206;
}
