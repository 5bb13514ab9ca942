/*
 * Builds a settings screen with four on/off options and a long-press playback speed choice.
 * Starting values come from a SettingsManager, and every change is written straight back to it.
 * Settings keeps one saveable Compose state per option. Each HwSwitch, hosted in an AndroidView,
 * writes both the manager and its state when toggled, and the view's update lambda copies the
 * state back into the switch, so the reset button only needs to change manager and state for the
 * switches to follow. The speed row opens ShowLongPressSpeedDialog, which holds the pick in a
 * local state and saves it to the manager and to the shared speed state only on confirm. Cancel,
 * back or an outside tap close the dialog without saving.
 */
package com.dorbebex.videoplayer.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.draw.alpha
import androidx.navigation.NavController
import com.hihonor.uikit.hwswitch.widget.HwSwitch
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.settings.SettingsManager
import java.text.DecimalFormat

/**
 * 设置页面
 */
@Composable
fun Settings(
    context: Context,
    navController: NavController,
    settingsManager: SettingsManager
) {
    // Each option state is seeded from the manager only on first composition and then kept by
    // rememberSaveable, so it survives recreation such as a rotation. A manager value changed
    // elsewhere while this screen stays in composition is not read again.
    val displayAllVideosCheckState = rememberSaveable { mutableStateOf(settingsManager.displayAllVideosState) }
    // Bound to settingsManager.isIgnoreNoMediaFiles and driven by the second switch in the display
    // card.
    val ignoreNoMediaFiles = rememberSaveable { mutableStateOf(settingsManager.isIgnoreNoMediaFiles) }
    val backgroundPlayCheckState = rememberSaveable { mutableStateOf(settingsManager.backgroundPlayState) }
    // The reset button sets this state to true, unlike the other three switch states, which it
    // sets to false.
    val autoSequencePlayState = rememberSaveable { mutableStateOf(settingsManager.autoSequencePlayState) }

    // The long-press speed as a Float. The dialog can set it to 2F or 1.5F and reset sets 2F. It
    // is formatted into the speed row's value text on every recomposition.
    val longPressSpeedState = rememberSaveable { mutableStateOf(settingsManager.longPressMultipleSpeed) }

    // The wrapper holds the longPressSpeedState object itself, not its number, so
    // longPressStateTag.value is that same MutableState. Confirming the dialog assigns through it,
    // which changes longPressSpeedState and refreshes the speed row. Both are created in the same
    // first composition, so the wrapped object is the one rememberSaveable returns.
    val longPressStateTag = remember { mutableStateOf(longPressSpeedState) }

    // 默认不显示
    val showLongPressDialog = remember { mutableStateOf(false) }

    // Only the lower column scrolls with this state. The title bar row sits outside it and stays
    // fixed at the top.
    val scrollState = rememberScrollState()

    // 适配暗夜模式
    val windowBackground =
        Color(LocalContext.current.resources.getColor(R.color.window_background, LocalContext.current.theme))
    // Each colour is looked up through Resources.getColor with the current theme on every
    // composition, so the value comes from whichever resource qualifiers the current configuration
    // selects. cardBackground fills the rounded cards.
    val cardBackground =
        Color(LocalContext.current.resources.getColor(R.color.card_background, LocalContext.current.theme))
    // cardButton and buttonText are the background and content colours of the reset button.
    val cardButton =
        Color(LocalContext.current.resources.getColor(R.color.button_background, LocalContext.current.theme))
    val primaryText =
        Color(LocalContext.current.resources.getColor(R.color.primary_text, LocalContext.current.theme))
    val secondaryText =
        Color(LocalContext.current.resources.getColor(R.color.secondary_text, LocalContext.current.theme))
    val tertiaryText =
        Color(LocalContext.current.resources.getColor(R.color.tertiary_text, LocalContext.current.theme))
    val buttonText =
        Color(LocalContext.current.resources.getColor(R.color.button_text, LocalContext.current.theme))
    // divider colours the 0.25 dp lines between items in each card.
    val divider =
        Color(LocalContext.current.resources.getColor(R.color.divider, LocalContext.current.theme))

    // The outer column stacks the fixed title bar over the scrolling settings. The speed dialog is
    // composed after this column, at the end of the function.
    Column (
        modifier = Modifier
            .background(windowBackground)
    ) {
        // 顶部固定的标题栏
        Row (
            modifier = Modifier
                .focusable()
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Remembering the interaction source keeps one instance across recompositions. With
            // indication set to null, the back icon shows no press ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Icon (
                modifier = Modifier
                    .focusable()
                    .clickable(
                        interactionSource = interactionSource, indication = null
                    ) {
                        // Leaves this screen by popping the navigation back stack. The Boolean
                        // result, which reports whether anything was popped, is ignored.
                        navController.popBackStack()
                    }
                    .padding(
                        start = 24.dp, top = 0.dp, end = 12.dp, bottom = 0.dp
                    )
                    .size(24.dp),
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = stringResource(id = R.string.back),
                tint = primaryText
            )
            // The screen title is drawn at 0.9 alpha in the primary text colour, 4 dp to the right
            // of the back icon's 12 dp end padding.
            Text (
                modifier = Modifier
                    .focusable()
                    .alpha(0.9f)
                    .padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                text = stringResource(id = R.string.main_more_menu_settings),
                fontSize = 20.sp,
                style = MaterialTheme.typography.h6.copy(
                    color = primaryText, fontWeight = FontWeight.W500
                )
            )
        }

        // 下层可滑动区域
        Column (
            modifier = Modifier
                .focusable()
                .background(windowBackground)
                .verticalScroll(scrollState)
        ) {
            // 分组
            Column (
                modifier = Modifier
                    .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
            ) {
                // 分组标题
                Column (
                    modifier = Modifier
                        .height(48.dp),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // The label sits in a 48 dp band with Arrangement.Bottom and 8 dp bottom
                    // padding, which places it at the bottom of the band, just above the card that
                    // follows.
                    Text (
                        modifier = Modifier
                            .focusable()
                            .padding(start = 12.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
                        color = tertiaryText,
                        text = stringResource(id = R.string.fragment_settings_group_label_display),
                        fontSize = 14.sp,
                    )
                }
                // 显示全部视频 item
                Column (
                    modifier = Modifier
                        .focusable()
                        .fillMaxWidth()
                        .background(cardBackground, RoundedCornerShape(12.dp))
                        .padding(12.dp),
                ) {
                    // The title column is sized from the whole screen width, not from the card. On
                    // a 360 dp screen it gets 360 − 136 = 224 dp. The card's inner width there is
                    // 360 − 2×12 − 2×12 = 312 dp, so the switch column fills the remaining 88 dp
                    // and right-aligns the switch.
                    Row (
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp)
                        ,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // 标题和主体内容
                        Column (
                            modifier = Modifier
                                .focusable()
                                .width((LocalConfiguration.current.screenWidthDp - 136).dp)
                                // 使用 semantics 将内容作为一个整体
                                .semantics(mergeDescendants = true) {},
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 标题
                            Text (
                                color = secondaryText,
                                text = stringResource(id = R.string.fragment_settings_item_title_display_all_videos),
                                fontSize = 16.sp,
                                style = MaterialTheme.typography.h6.copy(
                                    color = Color.Black, fontWeight = FontWeight.W500
                                )
                            )
                            // 主体内容
                            Text (
                                color = tertiaryText,
                                text = stringResource(id = R.string.fragment_settings_item_description_display_all_videos),
                                fontSize = 14.sp
                            )
                        }
                        // 开关
                        Column (
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.End
                        ) {
                            // The factory runs once when the HwSwitch is created. The update
                            // lambda runs after it and again whenever displayAllVideosCheckState
                            // changes, because it reads that state. This is how the reset button
                            // moves the switch without touching the view directly.
                            AndroidView(
                                factory = { context ->
                                    HwSwitch(context).apply {
                                        // Lets the switch itself take focus, separately from the
                                        // merged title column beside it.
                                        isFocusable = true
                                        // The starting position comes from the saveable state, not
                                        // from the manager, so after recreation the restored value
                                        // is what the switch shows.
                                        isChecked = displayAllVideosCheckState.value

                                        // A user toggle writes the manager first and then the
                                        // state. The state write triggers update, which finds the
                                        // view already in that position. If setting isChecked in
                                        // update reaches this listener, it only writes the same
                                        // value again.
                                        setOnCheckedChangeListener { _, isChecked ->
                                            settingsManager.displayAllVideosState = isChecked
                                            displayAllVideosCheckState.value = isChecked
                                        }
                                    }
                                },
                                update = { view ->
                                    // 更新开关状态
                                    view.isChecked = displayAllVideosCheckState.value
                                }
                            )
                        }
                    }
                    // Separates the two display items with a 0.25 dp line and leaves 16 dp below
                    // it before the second item.
                    Divider(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp),
                        color = divider,
                        thickness = 0.25.dp
                    )

                    // 标题和主体内容
                    Row (
                        modifier = Modifier
                            .focusable()
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Same 136 dp width rule as the first item. This Row has no bottom padding
                        // because it is the last item in the card, and the card's own 12 dp
                        // padding gives the spacing.
                        Column (
                            modifier = Modifier
                                .focusable()
                                .width((LocalConfiguration.current.screenWidthDp - 136).dp)
                                // 使用 semantics 将内容作为一个整体
                                .semantics(mergeDescendants = true) {},
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 标题
                            Text (
                                color = secondaryText,
                                text = stringResource(id = R.string.fragment_settings_item_title_scan_cache_videos),
                                fontSize = 16.sp,
                                style = MaterialTheme.typography.h6.copy(
                                    color = Color.Black, fontWeight = FontWeight.W500
                                )
                            )
                            // 主体内容
                            Text (
                                color = tertiaryText,
                                text = stringResource(id = R.string.fragment_settings_item_description_scan_cache_videos),
                                fontSize = 14.sp
                            )
                        }
                        // 开关
                        Column (
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.End
                        ) {
                            // Same factory and update pattern as the first switch, bound to
                            // ignoreNoMediaFiles and settingsManager.isIgnoreNoMediaFiles.
                            AndroidView(
                                factory = { context ->
                                    HwSwitch(context).apply {
                                        isFocusable = true
                                        // Seeded from the saved state so a restored value
                                        // overrides the manager's current value after recreation.
                                        isChecked = ignoreNoMediaFiles.value

                                        setOnCheckedChangeListener { _, isChecked ->
                                            settingsManager.isIgnoreNoMediaFiles = isChecked
                                            // Written after the manager so the update lambda sees
                                            // a value equal to the view's own position.
                                            ignoreNoMediaFiles.value = isChecked
                                        }
                                    }
                                },
                                update = { view ->
                                    // 更新开关状态
                                    view.isChecked = ignoreNoMediaFiles.value
                                }
                            )
                        }
                    }
                }
            }
            // 分组
            Column (
                modifier = Modifier
                    .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
            ) {
                // 分组标题
                Column (
                    modifier = Modifier
                        .height(48.dp),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // Label for the second group, laid out in the same 48 dp bottom-aligned band
                    // as the first group label.
                    Text (
                        modifier = Modifier
                            .focusable()
                            .padding(start = 12.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
                        color = tertiaryText,
                        text = stringResource(id = R.string.fragment_settings_group_label_others),
                        fontSize = 14.sp,
                    )
                }
                // Card for the second group. Unlike the display card, this column has no focusable
                // modifier, so focus goes to the rows inside it.
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(cardBackground, RoundedCornerShape(12.dp))
                        .padding(12.dp),
                ) {
                    // 后台播放 item
                    Row (
                        modifier = Modifier
                            .focusable()
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // 标题和主体内容
                        Column (
                            modifier = Modifier
                                .focusable()
                                .width((LocalConfiguration.current.screenWidthDp - 136).dp)
                                // 使用 semantics 将内容作为一个整体
                                .semantics(mergeDescendants = true) {},
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 标题
                            Text (
                                color = secondaryText,
                                text = stringResource(id = R.string.fragment_settings_item_title_background_play),
                                fontSize = 16.sp,
                                style = MaterialTheme.typography.h6.copy(
                                    color = Color.Black, fontWeight = FontWeight.W500
                                )
                            )
                            // 主体内容
                            Text (
                                modifier = Modifier
                                    .wrapContentHeight(),
                                color = tertiaryText,
                                text = stringResource(id = R.string.fragment_settings_item_description_background_play),
                                fontSize = 14.sp
                            )
                        }
                        // 开关
                        Column (
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.End
                        ) {
                            // Binds the background play switch to backgroundPlayCheckState and
                            // settingsManager.backgroundPlayState, using the same factory and
                            // update pattern.
                            AndroidView(
                                factory = { context ->
                                    HwSwitch(context).apply {
                                        isFocusable = true
                                        // Starts from the saved state, not from the manager.
                                        isChecked = backgroundPlayCheckState.value

                                        setOnCheckedChangeListener { _, isChecked ->
                                            settingsManager.backgroundPlayState = isChecked
                                            // The state write lets the reset button and this
                                            // switch stay in step through the update lambda below.
                                            backgroundPlayCheckState.value = isChecked
                                        }
                                    }
                                },
                                update = { view ->
                                    // 更新开关状态
                                    view.isChecked = backgroundPlayCheckState.value
                                }
                            )
                        }
                    }
                    // Divider between the background play and sequential play items, with 12 dp
                    // below it.
                    Divider(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
                        color = divider,
                        thickness = 0.25.dp
                    )
                    // 连续播放 item
                    Row (
                        modifier = Modifier
                            .focusable()
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Title column for sequential play, sized screenWidthDp − 136 like the
                        // other switch rows.
                        Column (
                            modifier = Modifier
                                .focusable()
                                .width((LocalConfiguration.current.screenWidthDp - 136).dp)
                                // 使用 semantics 将内容作为一个整体
                                .semantics(mergeDescendants = true) {},
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 标题
                            Text (
                                color = secondaryText,
                                text = stringResource(id = R.string.fragment_settings_item_title_auto_play_in_sequential),
                                fontSize = 16.sp,
                                style = MaterialTheme.typography.h6.copy(
                                    color = Color.Black, fontWeight = FontWeight.W500
                                )
                            )
                            // 主体内容
                            Text (
                                modifier = Modifier
                                    .wrapContentHeight(),
                                color = tertiaryText,
                                text = stringResource(id = R.string.fragment_settings_item_description_auto_play_in_sequential),
                                fontSize = 14.sp
                            )
                        }
                        // 开关
                        Column (
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.End
                        ) {
                            // Binds the sequential play switch to autoSequencePlayState and
                            // settingsManager.autoSequencePlayState. Reset turns this one on, not
                            // off.
                            AndroidView(
                                factory = { context ->
                                    HwSwitch(context).apply {
                                        isFocusable = true
                                        isChecked = autoSequencePlayState.value

                                        setOnCheckedChangeListener { _, isChecked ->
                                            settingsManager.autoSequencePlayState = isChecked
                                            // State is written after the manager, matching the
                                            // other three switches.
                                            autoSequencePlayState.value = isChecked
                                        }
                                    }
                                },
                                update = { view ->
                                    // 更新开关状态
                                    view.isChecked = autoSequencePlayState.value
                                }
                            )
                        }
                    }
                    // Divider before the speed row. Unlike the switch rows, the speed row below
                    // uses weight instead of the screen-width formula.
                    Divider(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
                        color = divider,
                        thickness = 0.25.dp
                    )
                    // 长按倍速 item，点击后弹出选择弹窗
                    Row (
                        modifier = Modifier
                            .wrapContentHeight()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Any tap on the row, not just the arrow, opens the dialog. The
                                // flag is held by plain remember, so an open dialog does not
                                // reopen after recreation such as a rotation.
                                showLongPressDialog.value = true
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 标题和主体内容
                        Column (
                            modifier = Modifier
                                .focusable()
                                .weight(1F)
                                .padding(start = 0.dp, top = 0.dp, end = 24.dp, bottom = 0.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 标题
                            Text (
                                color = secondaryText,
                                text = stringResource(id = R.string.fragment_settings_item_title_playback_speed),
                                fontSize = 16.sp,
                                style = MaterialTheme.typography.h6.copy(
                                    color = Color.Black, fontWeight = FontWeight.W500
                                )
                            )
                            // 主体内容
                            Text (
                                modifier = Modifier
                                    .wrapContentHeight(),
                                color = tertiaryText,
                                text = stringResource(id = R.string.fragment_settings_item_description_playback_speed),
                                fontSize = 14.sp
                            )
                        }

                        // Sized to its content. The title column beside it takes weight 1F, so the
                        // value text and arrow keep their natural width and the title fills the
                        // rest, minus 24 dp end padding.
                        Column (
                            modifier = Modifier
                                .wrapContentWidth(),
                            horizontalAlignment = Alignment.End,
                            verticalArrangement = Arrangement.Center,
                        ) {
                            // Puts the current speed text and the right-pointing arrow on one
                            // line, vertically centred.
                            Row (
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                val df = DecimalFormat("#.#")

                                // Formats the live speed value into a string resource through the
                                // screen's Context. Because it reads longPressSpeedState, a
                                // confirm in the dialog or a reset changes this text on the next
                                // recomposition.
                                Text (
                                    modifier = Modifier
                                        .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                                    text = context.getString(R.string.fragment_player_speed_value_1_5x, longPressSpeedState.value),
                                    color = tertiaryText,
                                    fontSize = 14.sp
                                )
                                // The arrow has a null contentDescription, so accessibility
                                // services treat it as decoration.
                                Icon (
                                    painter = painterResource(
                                        id = R.drawable.ic_settings_expend_right,
                                    ),
                                    contentDescription = null,
                                    tint = tertiaryText
                                )
                            }
                        }
                    }
                }
            }

            // 底部按钮，根据可用宽度选择布局
            BoxWithConstraints {

                // 这里可以根据屏幕宽度应用不同的修饰符
                if (this.maxWidth > 400.dp) {
                    // 根据屏幕宽度为true应用一套修饰符
                    Column (
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(
                                start = 24.dp, top = 24.dp, end = 24.dp, bottom = 10.dp
                            )
                    ) {
                        // Used when the available width is over 400 dp, for example 600 dp: the
                        // button is a fixed 300 dp wide and centred. At exactly 400 dp the other
                        // branch applies. Reset writes each default to the manager and to the
                        // matching state: false, false, false, true, and speed 2F. The narrow
                        // branch repeats these writes, so any change to the defaults has to be
                        // made in both onClick blocks.
                        Button (
                            onClick = {
                                // 恢复默认设置
                                settingsManager.displayAllVideosState = false
                                displayAllVideosCheckState.value = false
                                settingsManager.isIgnoreNoMediaFiles = false
                                ignoreNoMediaFiles.value = false
                                settingsManager.backgroundPlayState = false
                                backgroundPlayCheckState.value = false
                                settingsManager.autoSequencePlayState = true
                                autoSequencePlayState.value = true
                                settingsManager.longPressMultipleSpeed = 2F
                                longPressSpeedState.value = 2F
                            },
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = cardButton,
                                contentColor = buttonText
                            ),
                            shape = RoundedCornerShape(20.dp),
                            elevation = null,
                            content = {
                                Text (
                                    text = stringResource(id = R.string.fragment_settings_item_button_reset_to_default)
                                )
                            },
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .wrapContentHeight()
                                .width(300.dp)
                        )
                    }
                } else {
                    // 根据屏幕宽度为false应用另一套修饰符
                    Column (
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(
                                start = 24.dp, top = 24.dp, end = 24.dp, bottom = 10.dp
                            )
                    ) {
                        // Narrow layout at 400 dp or less. The button fills the column inside its
                        // 24 dp side paddings, so a 360 dp width gives a 312 dp button. The
                        // onClick is identical to the wide branch.
                        Button (
                            onClick = {
                                // 恢复默认设置
                                settingsManager.displayAllVideosState = false
                                displayAllVideosCheckState.value = false
                                settingsManager.isIgnoreNoMediaFiles = false
                                ignoreNoMediaFiles.value = false
                                settingsManager.backgroundPlayState = false
                                backgroundPlayCheckState.value = false
                                settingsManager.autoSequencePlayState = true
                                autoSequencePlayState.value = true
                                settingsManager.longPressMultipleSpeed = 2F
                                longPressSpeedState.value = 2F
                            },
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = cardButton,
                                contentColor = buttonText
                            ),
                            shape = RoundedCornerShape(20.dp),
                            elevation = null,
                            content = {
                                Text (
                                    text = stringResource(id = R.string.fragment_settings_item_button_reset_to_default)
                                )
                            },
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .wrapContentHeight()
                                .fillMaxWidth(),
                        )
                    }
                }
            }
        }
    }

    // 长按倍速选择弹窗
    if (showLongPressDialog.value) {
        // Composed only while showLongPressDialog is true, so its remembered temporary selection
        // is created fresh each time the dialog opens. The unwrapped longPressStateTag.value
        // passed here is the longPressSpeedState object.
        ShowLongPressSpeedDialog(
            dialogState = showLongPressDialog,
            longPressSpeedState = longPressSpeedState,
            longPressStateTag = longPressStateTag.value,
            settingsManager = settingsManager
        )
    }
}

/**
 * 长按多倍速选择弹窗
 */
@Composable
fun ShowLongPressSpeedDialog(
    dialogState: MutableState<Boolean>,
    longPressSpeedState: MutableState<Float>,
    longPressStateTag: MutableState<Float>,
    settingsManager: SettingsManager
) {
    // The dialog resolves its own colours from LocalContext with the current theme, because
    // Settings does not pass its colours in.
    val secondaryText = Color(LocalContext.current.resources.getColor(R.color.secondary_text, LocalContext.current.theme))
    val cardBackground = Color(LocalContext.current.resources.getColor(R.color.card_background, LocalContext.current.theme))

    val divider = Color(LocalContext.current.resources.getColor(R.color.divider, LocalContext.current.theme))

    // 创建 Dialog 实例
    Dialog(
        onDismissRequest = { dialogState.value = false },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = true
        )
    ) {

        // 临时保存选中的倍速，点击确认后才保存
        val tempPlayState = remember { mutableStateOf(longPressSpeedState.value) }

        // 通过调用 Dialog 创建的对话框内容
        Column (
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 信息栏
            Column (
                modifier = Modifier
                    .background(cardBackground, RoundedCornerShape(22.dp))
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // title
                Column (
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .height(56.dp)
                ) {
                    // Material Text gives an explicit color argument precedence over the style's
                    // Black, so secondaryText is what shows. Two lines with ellipsis keep a long
                    // title from overflowing.
                    Text (
                        modifier = Modifier
                            .focusable(),
                        text = stringResource(id = R.string.fragment_settings_dialog_playback_speed_title),
                        color = secondaryText,
                        fontSize = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.h6.copy(
                            color = Color.Black, fontWeight = FontWeight.W500
                        )
                    )
                }

                // main
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .semantics(mergeDescendants = true) {},
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The first option row. It merges descendant semantics, so the label and the
                    // selection icon are read as one element.
                    Column (
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The spoken description is built from the play_speed_times_2 resource
                        // with 2F and replaces the visible label text for accessibility.
                        val speedTimes2 = stringResource(id = R.string.play_speed_times_2, 2F)
                        // The visible label uses a different resource than the spoken description,
                        // formatted with the Int 2.
                        Text (
                            modifier = Modifier
                                .focusable()
                                .semantics { contentDescription = speedTimes2 },
                            color = secondaryText,
                            text = stringResource(id = R.string.fragment_settings_dialog_playback_speed_item_value_2x, 2),
                            fontSize = 16.sp,
                            style = MaterialTheme.typography.h6.copy(
                                color = Color.Black, fontWeight = FontWeight.W500
                            )
                        )
                    }
                    // fillMaxWidth takes the rest of the row after the label, and Alignment.End
                    // pushes the selection icon to the right edge.
                    Column (
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.End
                    ) {
                        // Only the icon is clickable, not the whole row, and it shows no ripple
                        // because indication is null.
                        Icon (
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Changes only the temporary selection. Nothing is saved until
                                    // the confirm button is pressed.
                                    tempPlayState.value = 2F
                                },
                            painter = if (tempPlayState.value == 2F) {
                                // Selected only when the temporary value equals 2F exactly. A
                                // stored speed that is neither 2F nor 1.5F leaves both icons
                                // unselected until one is tapped.
                                painterResource(id = R.drawable.ic_settings_select)
                            } else {
                                // tint is Color.Unspecified, so the drawables keep their own
                                // colours in both states.
                                painterResource(id = R.drawable.ic_settings_not_select)
                            },
                            contentDescription = stringResource(
                                id = if (tempPlayState.value == 2F) R.string.selected else R.string.unselected
                            ),
                            tint = Color.Unspecified   // 取消默认图标颜色
                        )
                    }
                }

                // A full-width 0.25 dp line between the two options, with no padding.
                Divider(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                    color = divider,
                    thickness = 0.25.dp
                )

                // main
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .semantics(mergeDescendants = true) {},
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column (
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Spoken description for the 1.5× option, built from its own resource with
                        // 1.5F.
                        val speedTimes15 = stringResource(id = R.string.play_speed_times_1_5, 1.5F)
                        // Uses the same format resource as the speed value in the settings row,
                        // here given the Double 1.5.
                        Text (
                            modifier = Modifier
                                .focusable()
                                .semantics { contentDescription = speedTimes15 },
                            color = secondaryText,
                            text = stringResource(
                                id = R.string.fragment_player_speed_value_1_5x,
                                1.5
                            ),
                            fontSize = 16.sp,
                            style = MaterialTheme.typography.h6.copy(
                                color = Color.Black, fontWeight = FontWeight.W500
                            )
                        )
                    }
                    // Same right-aligned icon column as the 2× option.
                    Column (
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.End
                    ) {
                        // Only the icon reacts to taps. Selecting 1.5× deselects 2× because both
                        // icons read the single tempPlayState.
                        Icon (
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Sets the temporary choice to 1.5F, which switches the icon
                                    // painters and descriptions on recomposition.
                                    tempPlayState.value = 1.5F
                                },
                            painter = if (tempPlayState.value == 1.5F) {
                                // Equality with 1.5F decides which drawable and which selected or
                                // unselected description the icon uses.
                                painterResource(id = R.drawable.ic_settings_select)
                            } else {
                                painterResource(id = R.drawable.ic_settings_not_select)
                            },
                            contentDescription = stringResource(
                                id = if (tempPlayState.value == 1.5F) R.string.selected else R.string.unselected
                            ),
                            tint = Color.Unspecified   // 取消默认图标颜色
                        )
                    }
                }
                // 按钮栏
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancel only closes the dialog. The temporary choice is dropped with the
                    // dialog's composition, the same outcome as a back press or an outside tap.
                    TextButton (
                        modifier = Modifier
                            .weight(1F),  //  因为多了个 Divider 所以这里需要加入 weight
                        shape = RoundedCornerShape(12.dp),
                        onClick = {
                            dialogState.value = false
                        },
                        content = {
                            Text (
                                text = stringResource(id = android.R.string.cancel)
                            )
                        },
                    )
                    // A 32 dp tall, 0.25 dp wide vertical line between the two buttons. Both
                    // buttons use weight 1F, so they split the remaining width equally.
                    Divider (
                        modifier = Modifier
                            .padding(horizontal = 4.dp, vertical = 0.dp)
                            .height(32.dp)
                            .width(0.25.dp),
                        color = divider
                    )
                    // Confirm first writes the choice into the shared speed state, which is the
                    // same object as Settings' longPressSpeedState, so the row text updates. It
                    // then stores the value in the manager and closes the dialog.
                    TextButton (
                        modifier = Modifier
                            .weight(1F),  //  因为多了个 Divider 所以这里需要加入 weight
                        shape = RoundedCornerShape(12.dp),
                        onClick = {
                            // 确认后保存选中的倍速并关闭弹窗
                            longPressStateTag.value = tempPlayState.value
                            settingsManager.longPressMultipleSpeed = tempPlayState.value
                            dialogState.value = false
                        },
                        content = {
                            Text (
                                text = stringResource(id = android.R.string.ok)
                            )
                        },
                    )
                }
            }
        }
    }
}
