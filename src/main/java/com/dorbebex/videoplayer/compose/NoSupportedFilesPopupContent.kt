/*
 * Renders a formatted string resource as white 14sp text that scrolls vertically, with the scroll
 * position held by the caller's ScrollState.
 */
package com.dorbebex.videoplayer.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorbebex.videoplayer.R

@Composable
fun NoSupportedFilesPopupContent(scrollState: ScrollState) {

    // Padding comes before verticalScroll, so it stays fixed around the scrolling area instead of
    // scrolling with the text.
    val modifier = Modifier
        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 28.dp)
        .verticalScroll(scrollState)
    // The six arguments fill the string's format placeholders in order; fewer arguments than
    // placeholders throws at runtime.
    val text = stringResource(
        id = R.string.fragment_scanner_text_unsupported_details,
        1, 2, 3, 4, 1, 2
    )
    Text(
        text = text,
        modifier = modifier,
        color = Color(0xffffffff),
        fontSize = 14.sp
    )
}
