/*
 * Holds two composable lambdas that run in a RowScope. Each draws centered, single-line text that
 * ends in an ellipsis when it does not fit. The first shows the scanner's cancel label and the
 * second its completed label. Both labels are read from string resources during composition.
 */
package com.dorbebex.videoplayer.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.dorbebex.videoplayer.R

object `ComposableSingletons$ScannerComposeKt` {
    // 扫描页“取消”按钮文字
    internal var `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.fragment_scanner_button_scan_cancel),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    // 扫描页“完成”按钮文字
    internal var `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.fragment_scanner_button_scan_completed),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
