/*
 * Builds a help screen: a header row whose back icon pops the navigation stack, above a lazy list
 * of collapsible help entries taken from HelpViewModel after setHelpContent(context) fills it.
 * Help reads the list's visible-item snapshot once and hands it to every entry. Each entry keeps
 * its own measured height and expanded flag. A tap toggles the entry and scrolls it to the top if
 * isTopOverstep flags it, and expanding an entry whose bottom passes the viewport end scrolls the
 * list by that overrun.
 */
package com.dorbebex.videoplayer.compose

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.navigation.NavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.viewmodels.HelpContent
import com.dorbebex.videoplayer.viewmodels.HelpViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 *  帮助
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun Help(context: Context, navController: NavController, lifecycleScope: LifecycleCoroutineScope) {
    // Built directly rather than through remember, so each recomposition of Help creates a new
    // instance; setHelpContent must run on it before the LazyColumn reads helpContents.
    val helpViewModel = HelpViewModel()
    // Colors are resolved through the current theme, so they follow the theme's color resources;
    // Color(Int) takes the resulting ARGB value.
    val windowBackgroundColor = LocalContext.current.resources.getColor(R.color.window_background, LocalContext.current.theme)
    val primaryTextColor = LocalContext.current.resources.getColor(R.color.primary_text, LocalContext.current.theme)
    helpViewModel.setHelpContent(context)
    Column(
        modifier = Modifier.background(Color(windowBackgroundColor)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //返回区域
        Row(
            modifier = Modifier.height(56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //返回按钮
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = stringResource(id = R.string.back),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The click has no indication, so there is no ripple; the tap just returns
                        // to the previous destination.
                        navController.popBackStack()
                    }
                    .padding(start = 24.dp, end = 12.dp)
                    .size(24.dp),
                tint = Color(primaryTextColor)
            )
            //标题
            Text(
                text = stringResource(id = R.string.fragment_help_page_title),
                modifier = Modifier
                    .alpha(0.9f)
                    .padding(start = 4.dp),
                fontSize = 20.sp,
                style = MaterialTheme.typography.h6.copy(
                    color = Color(primaryTextColor),
                    fontWeight = FontWeight.W500
                )
            )
        }
        // The outer column adds 16 dp of padding around a 12 dp rounded background, and the inner
        // column adds another 16 dp on each horizontal side for the list.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .background(color = Color(windowBackgroundColor), shape = RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val lazyColumnState = rememberLazyListState()
                // layoutInfo is backed by snapshot state, so reading it here makes Help recompose
                // as scrolling changes which items are visible, and each entry receives that fresh
                // snapshot.
                val lazyRowListItems = lazyColumnState.layoutInfo.visibleItemsInfo
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clipToBounds(),
                    state = lazyColumnState
                ) {
                    // The index is used both to decide whether to scroll to this entry and to
                    // leave out the divider after the last entry.
                    itemsIndexed(helpViewModel.helpContents) { index, it ->
                        ShowHelpContent(
                            viewModel = helpViewModel,
                            helpContent = it,
                            listState = lazyColumnState,
                            lifecycleScope = lifecycleScope,
                            itemIndex = index,
                            visibleItems = lazyRowListItems
                        )
                    }
                }

            }
        }

    }
}

@SuppressLint("MutableCollectionMutableState", "UnrememberedMutableState")
@Composable
fun ShowHelpContent(
    viewModel: HelpViewModel,
    helpContent: HelpContent,
    listState: LazyListState,
    lifecycleScope: LifecycleCoroutineScope,
    itemIndex: Int,
    visibleItems: List<LazyListItemInfo>
) {
    // Holds the entry's full height in pixels from the latest layout pass; it stays 0 until the
    // first onGloballyPositioned callback.
    val contentSize = remember {
        mutableStateOf(0)
    }
    // Computed during composition from the snapshot passed in, so the click handler below works
    // with the items that were flagged when the entry was last composed.
    val topOverStepItems = visibleItems.filter {
        viewModel.isTopOverstep(it, listState)
    }
    val primaryTextColor = LocalContext.current.resources.getColor(R.color.primary_text, LocalContext.current.theme)
    val secondaryTextColor = LocalContext.current.resources.getColor(R.color.secondary_text, LocalContext.current.theme)
    val tertiaryTextColor = LocalContext.current.resources.getColor(R.color.tertiary_text, LocalContext.current.theme)
    Column(
        modifier = Modifier.onGloballyPositioned {
            // onGloballyPositioned fires after every relayout, including scrolling, so this
            // follows the item's current height.
            contentSize.value = it.size.height
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // rememberSaveable keeps the expanded flag across configuration changes, which plain
        // remember would reset to collapsed.
        val expendState = rememberSaveable { mutableStateOf(false) }
        // The 11 dp spacers above and below frame each entry, and the divider sits under the lower
        // one.
        Spacer(modifier = Modifier.height(11.dp))
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Toggles first, so the arrow icon, the content text and the bottom-overrun
                    // effect all react to the new value.
                    expendState.value = !expendState.value

                    // scrollToItem puts the entry's top at the start of the viewport, and it is
                    // called only when this entry's own index is among the items flagged as cut
                    // off at the top.
                    val job = lifecycleScope.launch {
                        if (topOverStepItems.map { it.index }.contains(itemIndex)) {
                            listState.scrollToItem(itemIndex)
                        }
                    }
                    if (job.isCompleted && job.isActive) {
                        lifecycleScope.cancel()
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Gives screen readers the title plus the action a tap will perform, for example the
            // title, a comma and the close string while expanded.
            val titleContentDescription: String = if (expendState.value) {
                helpContent.title + "," + stringResource(id = R.string.close_help_details)
            } else {
                helpContent.title + "," + stringResource(id = R.string.expand_help_details)
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The semantics modifier replaces the spoken text with titleContentDescription, so
                // the state-dependent action is announced with the title.
                Text(
                    text = helpContent.title,
                    modifier = Modifier.semantics { this.contentDescription = titleContentDescription },
                    color = Color(primaryTextColor),
                    fontSize = 16.sp
                )
            }
            Column(
                modifier = Modifier.wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The arrow points up while expanded and down while collapsed; its description is
                // null because the title already announces the action.
                Icon(
                    painter = if (expendState.value) {
                        painterResource(id = R.drawable.ic_expend_up)
                    } else {
                        painterResource(id = R.drawable.ic_expend_down)
                    },
                    contentDescription = null,
                    tint = Color(secondaryTextColor)
                )
            }
        }
        // The content text and the scroll effect are composed only while expanded, so collapsing
        // removes them and cancels any running effect.
        if (expendState.value) {
            // The key is the state object, not its value, and that object does not change. The
            // effect therefore runs each time this branch enters composition, which is each
            // expansion.
            LaunchedEffect(expendState) {
                // visibleItems and contentSize were captured before the expanded text's own
                // layout, so the check can use measurements from before the entry grew.
                val bottomOverStepItems = visibleItems.filter {
                    // Reads the height stored by onGloballyPositioned above, so it comes from the
                    // most recent layout pass, not from this composition.
                    viewModel.isBottomOverstep(it, contentSize.value, listState)
                }
                // Only the tapped entry's own index matters here; other items that run past the
                // viewport end are ignored.
                if (bottomOverStepItems.map { it.index }.contains(itemIndex)) {
                    // Scroll distance is how far the item's bottom, relative to the list, lies past
                    // the list's viewport end. For example, an offset of 700 px, a height of 200 px
                    // and a viewport end at 800 px give scrollBy(100f), which moves the content
                    // 100 px toward the end.
                    val itemInfo = bottomOverStepItems.first { it.index == itemIndex }
                    val scrollValue = (itemInfo.offset + contentSize.value - listState.layoutInfo.viewportEndOffset).toFloat()
                    // scrollBy suspends inside the effect's scope, so collapsing the entry before
                    // it finishes cancels the scroll.
                    listState.scrollBy(scrollValue)
                }
            }
            // The 16 dp top padding separates the body text from the title row; it uses the
            // tertiary color at 14 sp.
            Text(
                text = helpContent.content,
                modifier = Modifier.padding(top = 16.dp),
                color = Color(tertiaryTextColor),
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(11.dp))
        // For example, with 5 help contents the entry at index 4 gets no divider, so the list does
        // not end with a separator line.
        if (itemIndex != viewModel.helpContents.size - 1) {
            Divider(
                modifier = Modifier.alpha(alpha = 0.2F),
                color = Color(primaryTextColor),
                thickness = 0.25.dp
            )
        }
    }
}
