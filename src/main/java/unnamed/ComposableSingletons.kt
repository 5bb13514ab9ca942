/*
 * Holds four fixed composable slot lambdas, each run in a RowScope and emitting one Text from a
 * string resource. Two show the reset-to-default label on one centered line, cut with an ellipsis
 * when too long. The other two show the playback speed dialog's cancel and confirm labels in a
 * fixed blue at 16 sp.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.dorbebex.videoplayer.R

/**
 * Each val is built once, when the object is first accessed, so every caller shares the same
 * lambda instance.
 */
object `ComposableSingletons$SettingsComposeKt` {
    // <editor-fold desc="Composable">
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.fragment_settings_item_button_reset_to_default),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    /**
     * Same content and style as lambda-1, but a separate instance, so editing one leaves the other
     * unchanged.
     */
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.fragment_settings_item_button_reset_to_default),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    /**
     * The color is a fixed opaque ARGB value rather than a theme color, so it does not follow
     * theme changes.
     */
    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.fragment_settings_dialog_playback_speed_cancel),
            color = Color(0xFF3D7FFF),
            fontSize = 16.sp
        )
    }

    /**
     * Shares lambda-3's fixed color and size, so both dialog labels match.
     */
    internal val `lambda-4`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.fragment_settings_dialog_playback_speed_confirm),
            color = Color(0xFF3D7FFF),
            fontSize = 16.sp
        )
    }
    // </editor-fold>
}
