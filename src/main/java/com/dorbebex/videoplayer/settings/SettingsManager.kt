/*
 * Holds the app's persistent settings as one shared instance. Each property reads and writes
 * through a SettingsSharedPreferenceUtil delegate built from a string key and a default value.
 * updateV1 is a one-time migration, guarded by the isV1Updated flag, that rewrites an old Int
 * value of the long-press speed as a Float. getInstance is the intended entry point, and updateV1
 * returns the instance so it can be chained after it.
 */
package com.dorbebex.videoplayer.settings

import android.content.Context

class SettingsManager(context: Context) {

    // DO NOT APPEND OR DELETE ANY KEY FROM SETTINGS
    companion object {
        @Volatile
        private var instance: SettingsManager? = null

        fun getInstance(context: Context): SettingsManager =
            instance ?: synchronized(this) {
                // Only the application context is kept, so the singleton never holds on to an
                // Activity.
                instance ?: SettingsManager(context.applicationContext).also { instance = it }
            }
    }


    // DO NOT INSERT ANY SETTING ITEM BETWEEN TWO OTHER SETTING ITEMS

    // ON VERSION UPDATE
    var isV1Updated: Boolean by SettingsSharedPreferenceUtil(context, "updated_v1.0", false)

    // PRIVACY, ADVANCED SETTINGS
    var displayAllVideosState: Boolean by SettingsSharedPreferenceUtil(
        context,
        "display_all_videos_state",
        false
    )

    // PLAYER SETTINGS
    var backgroundPlayState: Boolean by SettingsSharedPreferenceUtil(
        context,
        "background_play_state",
        false
    )
    var autoSequencePlayState: Boolean by SettingsSharedPreferenceUtil(
        context,
        "auto_sequence_play_state",
        true
    )
    var longPressMultipleSpeed: Float by SettingsSharedPreferenceUtil(
        context,
        "long_press_multiple_speed",
        2f
    )

    fun updateV1(context: Context): SettingsManager {
        if (!isV1Updated) {
            // The empty key and default are never read here; this instance is used only for all()
            // and remove().
            val settingsUtil = SettingsSharedPreferenceUtil(context, "", "")
            val lpmsKey = "long_press_multiple_speed"
            val storedValue = settingsUtil.all()[lpmsKey]
            // Only an Int entry is migrated; a Float entry or an absent key is left untouched.
            if (storedValue is Int) {
                // convert Int value to Float
                // Clears the Int entry before the Float property writes the same key.
                settingsUtil.remove(lpmsKey)
                // Values above 2 are capped, so a stored 3 becomes 2f while a stored 1 becomes 1f.
                longPressMultipleSpeed =
                    if (storedValue > 2) {
                        2f
                    } else {
                        storedValue.toFloat()
                    }
            }
            // The flag is set even when nothing was converted, so the check runs at most once per
            // install.
            isV1Updated = true
        }
        // Returning this lets a caller write getInstance(context).updateV1(context).
        return this
    }

    // VIDEO EDITOR
    var videoEditorVersion: String by SettingsSharedPreferenceUtil(
        context,
        "video_editor_version",
        ""
    )

    // STORAGE MANAGER
    var localVideosLayoutMode: Int by SettingsSharedPreferenceUtil(
        context,
        "local_videos_layout_mode",
        -1
    )
    var localVideosOrderMode: Int by SettingsSharedPreferenceUtil(
        context,
        "local_videos_order_mode",
        0
    )
    var localVideosSortOrder: Int by SettingsSharedPreferenceUtil(
        context,
        "local_videos_sort_order",
        -1
    )
    /**
     * When false, .nomedia files are not ignored.
     */
    var isIgnoreNoMediaFiles: Boolean by SettingsSharedPreferenceUtil(
        context,
        "ignore_nomedia_files",
        false
    )

    // SUBTITLES SETTING
    var subtitlesSwitch: Boolean by SettingsSharedPreferenceUtil(
        context,
        "subtitles_switch_state",
        true
    )
    var subtitlesBold: Boolean by SettingsSharedPreferenceUtil(
        context,
        "subtitles_bold_state",
        false
    )
    var subtitlesLanguage: Int by SettingsSharedPreferenceUtil(
        context,
        "subtitles_language_style",
        0
    )
    var subtitlesSize: Int by SettingsSharedPreferenceUtil(
        context,
        "subtitles_size_state",
        1
    )
    var subtitlesColor: Int by SettingsSharedPreferenceUtil(
        context,
        "subtitles_color_state",
        0
    )
}
