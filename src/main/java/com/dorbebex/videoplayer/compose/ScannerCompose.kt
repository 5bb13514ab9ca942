/*
 * Builds the Compose screens of the scanner flow: a start screen with quick and advanced scan
 * buttons, a progress and result screen, a folder picker, and a popup with a pointer that appears
 * above the unsupported-files label. The screens share one ScannerViewModel. ScannerHome sets
 * scanState, scanModel and DataManager.scanningState before it navigates to the scanning screen.
 * Scanning reads those values to choose its texts and to show either a Cancel or a Confirm button.
 * ScannerSelectFolder keeps each folder's selectState in step with selectedFoldersList.
 * ScannerHome and Scanning each open ShowNoSupportedFilesPopup through a remembered showPopup
 * flag, and the popup's dismiss callback clears that flag.
 */
package com.dorbebex.videoplayer.compose

import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databases.DataManager
import com.dorbebex.videoplayer.fragments.ScannerFragmentDirections
import com.dorbebex.videoplayer.viewmodels.ScannerViewModel

/**
 * Start screen of the scanner. A header with a back arrow sits above a ConstraintLayout that
 * centres the logo and the description in the space left over above the bottom block of buttons.
 * Quick scan marks a scan as running and navigates to the scanning screen. Advanced scan only
 * navigates. Tapping the unsupported-files row opens the popup, which is composed after the
 * layout.
 */
@Composable
fun ScannerHome(
    navController: NavController, viewModel: ScannerViewModel
) {
    // Runs on every recomposition, not only once, so fileList points at folders again each time
    // this screen recomposes. ScannerSelectFolder builds its list from fileList.
    viewModel.fileList = viewModel.folders
    viewModel.initAllFoldersList()
    // Pixel height of the unsupported-files row. onGloballyPositioned updates it after every
    // layout pass, and the value is handed to the popup.
    val textHeight = remember { mutableStateOf(0) }
    // While this is true the popup is composed at the end of this function. The popup's
    // onDismissRequest sets it back to false.
    val showPopup = remember { mutableStateOf(false) }
    // Stays 1 in this function, so the description's explicit fontSize equals descStyle's size.
    val fontScale = remember { mutableStateOf(1) }
    val context= LocalContext.current
    val windowBackgroundColor = context.resources.getColor(R.color.window_background,context.theme)
    val buttonBackgroundColor= context.resources.getColor(R.color.button_background , context.theme)
    val buttonPressColor= context.resources.getColor(R.color.button_background_pressed_result,context.theme)
    val highlightButtonBackgroundColor = context.resources.getColor(R.color.highlight_button_background,context.theme)
    val highlightButtonBackgroundPressedResultColor= context.resources.getColor(R.color.highlight_button_background_pressed_result,context.theme)
    val PrimaryTextColor = context.resources.getColor(R.color.primary_text,context.theme)
    val tertiaryTextColor = context.resources.getColor(R.color.tertiary_text,context.theme)
    val buttonTextColor = context.resources.getColor(R.color.button_text,context.theme)
    val scanIconBottomColor= context.resources.getColor(R.color.scan_icon_bottom,context.theme)
    // indication = null removes the ripple, so the pressed state collected here is the only press
    // feedback. It swaps the quick-scan background between its normal and pressed colours.
    val quickScanInteractionSource = remember { MutableInteractionSource() }
    val quickScanIsPressed by quickScanInteractionSource.collectIsPressedAsState()
    val advancedScanInteractionSource = remember { MutableInteractionSource() }
    val advancedScanIsPressed by advancedScanInteractionSource.collectIsPressedAsState()
    // This source is never collected for a pressed state. It exists only so the back icon can pass
    // indication = null to clickable.
    val backClickInteractionSource = remember { MutableInteractionSource() }
    // Starts at 14.sp and only shrinks. It is held in state so the smaller size survives
    // recomposition, and each change triggers a new text layout.
    val descStyle = remember { mutableStateOf(TextStyle(
        fontSize = 14.sp ,)) }
    // Gates drawing of the description until a layout fits. Nothing in this function sets it back
    // to false, so after the text fits once it keeps drawing even if a later layout overflows.
    val readyToDraw = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .background(Color(windowBackgroundColor)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //头部
        Row(
            modifier = Modifier
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Pops one back-stack entry. Scanning, by contrast, pops straight to mainFragment.
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier
                    .clickable(interactionSource = backClickInteractionSource, indication = null) {
                        navController.popBackStack()
                    }
                    .padding(start = 24.dp, end = 12.dp)
                    .size(24.dp),
                tint = Color(PrimaryTextColor),
            )
            // The title stays on one line and ends with an ellipsis. The explicit 20.sp overrides
            // the h6 size, while the copied style supplies the colour and the W500 weight.
            // focusable lets keyboard and accessibility focus land on it.
            Text(
                text = stringResource(id = R.string.fragment_scanner_page_title),
                modifier = Modifier.alpha(0.9f)
                    .focusable(enabled = true)
                    .padding(start = 4.dp, end = 24.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                fontSize = 20.sp,
                style = MaterialTheme.typography.h6.copy(color = Color(PrimaryTextColor), fontWeight = FontWeight.W500),
                letterSpacing = 0.01.em,
            )
        }
        // Whatever height the header leaves is shared between two references. scanButtons is
        // pinned to the bottom, and scanContent is stretched between the top and the top of the
        // buttons.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (scanContent, scanButtons) = createRefs()
            Column(
                modifier = Modifier
                    .constrainAs(scanContent) {
                        // With both vertical links the content block is centred between the
                        // parent's top and the buttons' top. If it is taller than that gap, it is
                        // centred on the gap rather than clipped to it.
                        top.linkTo(parent.top)
                        bottom.linkTo(scanButtons.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(start = 24.dp, end = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The top padding is applied after the 72x72 size, so it comes out of the image's
                // own box. The drawing gets a 72 by 48 dp area, with 24 dp of space above it.
                Image(
                    painter = painterResource(id = R.drawable.ic_scanning_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .width(72.dp)
                        .height(72.dp)
                        .padding(top = 24.dp)
                )
                // Shown at up to 14.sp. It shrinks step by step until it fits the width, and draws
                // only once it fits.
                Text(
                    text = stringResource(R.string.fragment_scanner_page_label_description),
                    modifier = Modifier
                        .focusable(true)
                        .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 24.dp)
                        .drawWithContent {
                            // Layout and measuring still run while drawing is skipped, so the
                            // overflow check in onTextLayout can work without the too-large sizes
                            // ever appearing on screen.
                            if (readyToDraw.value) drawContent()
                        },
                    color = Color(tertiaryTextColor),
                    fontSize = descStyle.value.fontSize * fontScale.value,
                    textAlign = TextAlign.Center,
                    // Shrinks the description until it fits, then lets it draw
                    onTextLayout = { textLayoutResult ->
                        if (textLayoutResult.didOverflowWidth) {
                            // Each overflowing layout scales the size by 0.9 and writes new state,
                            // which recomposes and lays the text out again: 14.sp becomes 12.6.sp,
                            // then 11.34.sp, and so on. The loop stops at the first layout that
                            // fits. The code sets no lower bound.
                            descStyle.value = descStyle.value.copy(fontSize = descStyle.value.fontSize * 0.9)
                        } else {
                            // The first layout that does not overflow the width turns drawing on.
                            readyToDraw.value = true
                        }
                    },
                    style = descStyle.value,
                )
            }
            // Bottom block: the two scan buttons, then the unsupported-files row, centred
            // horizontally and pinned to the parent's bottom edge.
            Column(
                modifier = Modifier.constrainAs(scanButtons) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // IntrinsicSize.Max sizes this column to its widest child's max intrinsic width.
                // Both Boxes then fill that width, so the two buttons always match and are never
                // narrower than 192 dp. For example, if one label needs 230 dp including padding,
                // both buttons become 230 dp wide.
                Column(
                    modifier = Modifier
                        .width(IntrinsicSize.Max)
                        .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Quick-scan button. The rounded background is drawn before the padding, so
                    // its colour covers the full 36 dp height and the whole width. The colour
                    // switches while quickScanIsPressed is true.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .height(36.dp)
                            .widthIn(min = 192.dp)
                            .fillMaxWidth(1f)
                            .background(
                                if (quickScanIsPressed) Color(highlightButtonBackgroundPressedResultColor) else Color(highlightButtonBackgroundColor),
                                RoundedCornerShape(20.dp)
                            )
                            .padding(horizontal = 16.dp, vertical = 0.dp)
                            .clickable(interactionSource = quickScanInteractionSource, indication = null) {
                                // Scanning reads scanModel. 0 selects the quick-scan texts (plain
                                // file count), 1 selects the advanced texts (current folder and
                                // new-file count), and any other value shows no status text.
                                // Advanced scan does not set it here. The scan is flagged as
                                // running in the view model and DataManager before navigating.
                                viewModel.scanState.value = true
                                viewModel.scanModel = 0
                                DataManager.scanningState = true
                                navController.navigate(ScannerFragmentDirections.actionScanFilesFragmentToScanningFragment())
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The label is a single line and ends with an ellipsis if it is wider than
                        // the button.
                        Text(
                            text = stringResource(R.string.fragment_scanner_button_quick_scan),
                            color = Color(0xFFFFFFFF),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // Advanced-scan button. The layout matches quick scan, but it uses the normal
                    // button colours and its own interaction source for the pressed colour.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .height(36.dp)
                            .widthIn(min = 192.dp)
                            .fillMaxWidth(1f)
                            .background(
                                if (advancedScanIsPressed) Color(buttonPressColor) else Color(buttonBackgroundColor),
                                RoundedCornerShape(20.dp)
                            )
                            .padding(horizontal = 16.dp, vertical = 0.dp)
                            .clickable(interactionSource = advancedScanInteractionSource, indication = null) {
                                // Unlike quick scan, this leaves scanState, scanModel and
                                // DataManager.scanningState unchanged and only opens the
                                // advanced-scan screen.
                                navController.navigate(ScannerFragmentDirections.actionScanFilesFragmentToAdvanceScanFragment())
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.fragment_scanner_button_advanced_scan),
                            color = Color(buttonTextColor),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                // Remembered inside the ConstraintLayout content. It keeps the same instance
                // across recompositions as long as this call site stays in the composition.
                val unsupportedFilesInteractionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 24.dp)
                        .onGloballyPositioned {
                            // This modifier comes after the padding, so the reported height is
                            // that of the row's content inside its 24 dp bottom padding, measured
                            // in pixels.
                            textHeight.value = it.size.height
                        }
                        .clickable(interactionSource = unsupportedFilesInteractionSource, indication = null) {
                            // Only sets the flag. The popup is composed at the end of ScannerHome,
                            // outside this Column.
                            showPopup.value = true
                        }
                ) {
                    // The icon is 32 by 32 dp with 8 dp of padding on every side, so the glyph
                    // draws in the inner 16 by 16 dp.
                    Icon(
                        painter = painterResource(R.drawable.ic_scanner_not_support),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .height(32.dp)
                            .width(32.dp)
                            .padding(8.dp),
                        tint = Color(scanIconBottomColor)
                    )
                    Text(
                        text = stringResource(R.string.fragment_scanner_text_label_unsupported_files),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color(tertiaryTextColor),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
    // Popup opens its own window, so composing it here, after the Column, does not affect the
    // screen's layout. The popup positions itself against the screen's bottom centre.
    if (showPopup.value) {
        ShowNoSupportedFilesPopup(showPopup, textHeight)
    }
}
/**
 * Progress and result screen. It redraws from viewModel.scanState and viewModel.scanModel.
 * scanState chooses the logo, the "in progress" or "completed" texts, and the Cancel or Confirm
 * button. scanModel chooses which texts appear: a plain count for 0, the current folder plus a
 * combined result for 1, and nothing for any other value. Plural texts come from the context
 * parameter, while colours come from LocalContext.
 */
@Composable
fun Scanning(
    navController: NavController,
    viewModel: ScannerViewModel,
    scanningFolderText: MutableState<String>,
    context: Context
) {
    // Same popup pair as in ScannerHome: a flag that opens the popup and the measured height of
    // the row that is passed to it.
    val showPopup = remember { mutableStateOf(false) }
    val textHeight = remember { mutableStateOf(0) }
    val localContext = LocalContext.current
    val windowBackgroundColor = localContext.resources.getColor(R.color.window_background,localContext.theme)
    val buttonBackgroundColor = localContext.resources.getColor(R.color.button_background,localContext.theme)
    val PrimaryTextColor = localContext.resources.getColor(R.color.primary_text,localContext.theme)
    val tertiaryTextColor = localContext.resources.getColor(R.color.tertiary_text,localContext.theme)
    val buttonTextColor = localContext.resources.getColor(R.color.button_text,localContext.theme)
    val scanIconBottomColor = localContext.resources.getColor(R.color.scan_icon_bottom,localContext.theme)
    Column(
        modifier = Modifier
            .background(Color(windowBackgroundColor)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //头部
        Row(
            modifier = Modifier
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val backClickInteractionSource = remember { MutableInteractionSource() }
            Icon(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier
                    .clickable(interactionSource = backClickInteractionSource, indication = null) {
                        // Pops every entry above mainFragment and keeps mainFragment itself,
                        // because inclusive is false. Back therefore skips the scanner start
                        // screen instead of returning to it.
                        navController.popBackStack(R.id.mainFragment, false)
                    }
                    .padding(start = 24.dp, end = 12.dp)
                    .size(24.dp),
                tint = Color(PrimaryTextColor),
            )
            Text(
                text = stringResource(id = R.string.fragment_scanner_page_title),
                modifier = Modifier.alpha(0.9f)
                    .focusable(enabled = true)
                    .padding(start = 4.dp, end = 24.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                fontSize = 20.sp,
                style = MaterialTheme.typography.h6.copy(color = Color(PrimaryTextColor), fontWeight = FontWeight.W500),
                letterSpacing = 0.01.em,
            )
        }
        // Same split as ScannerHome: the buttons are pinned to the bottom, and the status content
        // is centred in the space above them.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (scanContent, scanButtons) = createRefs()
            Column(
                modifier = Modifier
                    .constrainAs(scanContent) {
                        top.linkTo(parent.top)
                        bottom.linkTo(scanButtons.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(start = 24.dp, end = 24.dp)
                    .semantics(mergeDescendants = true) {},
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Switches to the completion drawable as soon as scanState becomes false, whether
                // the scan finished or Cancel was pressed.
                Image(
                    painter = painterResource(
                        id = if (viewModel.scanState.value) R.drawable.ic_scanning_logo else R.drawable.ic_scan_complete
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .width(72.dp)
                        .height(72.dp)
                )
                // scanModel is a plain property read here. A change to it alone does not recompose
                // the screen; scanState and scanningFolderText are the state values read in this
                // block.
                when (viewModel.scanModel) {
                    0 -> {
                        if (viewModel.scanState.value) {
                            Text(
                                text = stringResource(R.string.fragment_scanner_text_scan_in_progress),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 8.dp),
                                color = Color(tertiaryTextColor),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                            // The count is passed twice. The first value picks the plural form and
                            // the second fills the format argument. For example, 1 uses the "one"
                            // form with 1 substituted.
                            Text(
                                text = context.resources.getQuantityString(R.plurals.fragment_scanner_text_scan_result, viewModel.scannedFilesNum, viewModel.scannedFilesNum),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 8.dp),
                                color = Color(tertiaryTextColor),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                        } else {
                            // The completed texts are focusable so keyboard and accessibility
                            // focus can land on the result. The in-progress texts are not
                            // focusable.
                            Text(
                                text = stringResource(R.string.fragment_scanner_text_scan_completed),
                                modifier = Modifier
                                    .focusable(true)
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 8.dp),
                                color = Color(tertiaryTextColor),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = context.resources.getQuantityString(R.plurals.fragment_scanner_text_scan_result, viewModel.scannedFilesNum, viewModel.scannedFilesNum),
                                modifier = Modifier
                                    .focusable(true)
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 8.dp),
                                color = Color(tertiaryTextColor),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    1 -> {
                        if (viewModel.scanState.value) {
                            // The folder text is shown through getPathPrefix rather than as it is
                            // stored. Each new value of scanningFolderText recomposes this line.
                            Text(
                                text = viewModel.getPathPrefix(scanningFolderText.value),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 8.dp),
                                color = Color(tertiaryTextColor),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = context.resources.getQuantityString(R.plurals.fragment_scanner_text_scan_result, viewModel.scannedFilesNum, viewModel.scannedFilesNum),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 8.dp),
                                color = Color(tertiaryTextColor),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.fragment_scanner_text_scan_completed),
                                modifier = Modifier
                                    .focusable(true)
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 8.dp),
                                color = Color(tertiaryTextColor),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                            // Two plural strings are built first, one for the total scanned count
                            // and one for newScannedFilesNum. Both are then inserted into the
                            // fragment_scanner_scan_result template. Each count picks its own
                            // plural form independently: 5 scanned with 1 new uses the plural form
                            // and the singular form.
                            Text(
                                text = context.getString(
                                    R.string.fragment_scanner_scan_result,
                                    context.resources.getQuantityString(R.plurals.fragment_scanner_text_scan_result, viewModel.scannedFilesNum, viewModel.scannedFilesNum),
                                    context.resources.getQuantityString(R.plurals.fragment_scanner_advanced_text_scan_result, viewModel.newScannedFilesNum, viewModel.newScannedFilesNum)
                                ),
                                modifier = Modifier
                                    .focusable(true)
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 8.dp),
                                color = Color(tertiaryTextColor),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    else -> {}
                }
            }
            // Bottom block: the Cancel or Confirm button, then the unsupported-files row. Its 24
            // dp side padding also limits how wide the Confirm button can grow.
            Column(
                modifier = Modifier
                    .constrainAs(scanButtons) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 34.dp)
                ) {
                    // scanState is state read during composition, so setting it false in the
                    // Cancel handler swaps this button for Confirm on the next frame.
                    if (viewModel.scanState.value) {
                        // Cancel stops the scan (DataManager's flag, scanState and the job). The
                        // false scanState recomposes the screen into the completed layout with the
                        // Confirm button.
                        Button(
                            onClick = {
                                DataManager.scanningState = false
                                viewModel.scanState.value = false
                                viewModel.scanJob?.cancel()
                            },
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .height(36.dp)
                                .width(192.dp),
                            elevation = null,
                            shape = RoundedCornerShape(20.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color(0xFF000000).copy(alpha = 0.05f),
                                contentColor = Color(0xFF256FFF)
                            ),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp)
                        ) {
                            // Reuses the player dialog's cancel string as the label.
                            Text(text = stringResource(R.string.fragment_player_dialog_button_cancel))
                        }
                    } else {
                        // Width of the current configuration in dp, read again after any
                        // configuration change such as rotation.
                        val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
                        // Logs on every composition while the completed layout is shown.
                        Log.i("ScanningFragment", "screenWidthDp:$screenWidthDp")
                        // Wider than 400 dp: a fixed 300 dp button. Otherwise it fills the width
                        // available inside the 24 dp side padding. A 411 dp screen gets 300 dp,
                        // and a 360 dp screen gets the filled width. Both branches return to
                        // mainFragment.
                        Button(
                            onClick = {
                                navController.popBackStack(R.id.mainFragment, false)
                            },
                            modifier = if (screenWidthDp > 400.dp)
                                Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .height(36.dp)
                                    .width(300.dp)
                            else
                                Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .height(36.dp)
                                    .fillMaxWidth(),
                            elevation = null,
                            shape = RoundedCornerShape(20.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color(buttonBackgroundColor),
                                contentColor = Color(buttonTextColor)
                            ),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp)
                        ) {
                            Text(text = stringResource(R.string.fragment_player_dialog_button_confirm))
                        }
                    }
                }
                // Same unsupported-files row as in ScannerHome, except that the parent column
                // already supplies the 24 dp side padding, so the row adds only bottom padding.
                val unsupportedFilesInteractionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 24.dp)
                        .onGloballyPositioned {
                            textHeight.value = it.size.height
                        }
                        .clickable(interactionSource = unsupportedFilesInteractionSource, indication = null) {
                            showPopup.value = true
                        }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_scanner_not_support),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .height(32.dp)
                            .width(32.dp)
                            .padding(8.dp),
                        tint = Color(scanIconBottomColor)
                    )
                    Text(
                        text = stringResource(R.string.fragment_scanner_text_label_unsupported_files),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color(tertiaryTextColor),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
    // Shown only while showPopup is true. The popup's dismiss clears it.
    if (showPopup.value) {
        ShowNoSupportedFilesPopup(showPopup, textHeight)
    }
}
/**
 * Folder picker. It lists viewModel.fileList with one toggle per folder, shows a header with the
 * selected count, and has a select-all control at the bottom. Each folder's selectState and
 * viewModel.selectedFoldersList are kept in step by the toggles, the select-all handler and the
 * close button. The header text and allCheckedState are recomputed from selectedFoldersList while
 * the rows compose. Confirm keeps the selection and leaves; close clears it and leaves.
 */
@Composable
fun ScannerSelectFolder(navController: NavController,  viewModel: ScannerViewModel , context: Context){
    // True when every folder is selected. It drives the select-all icon and whether a select-all
    // tap clears or fills the selection.
    val allCheckedState = remember { mutableStateOf(false) }
    // Header text. It starts as the "nothing selected" string and is replaced with the count each
    // time a row composes.
    val checkedCount= remember{ mutableStateOf(context.getString(R.string.fragment_scanner_advanced_folder_select_title_text_no_select)) }
    val localContext = LocalContext.current
    val windowBackgroundColor = localContext.resources.getColor(R.color.window_background,localContext.theme)
    val primaryTextColor = localContext.resources.getColor(R.color.primary_text,localContext.theme)
    val dividerColor = localContext.resources.getColor(R.color.divider,localContext.theme)
    val playHistoryBackgroundColor= localContext.resources.getColor(R.color.play_history_background,localContext.theme)
    // 全选按钮相关代码
    val selectAllInteractionSource = remember { MutableInteractionSource() }
    // Pressed state of the select-all control, shown as a rounded background because indication is
    // null.
    val selectAllIsPressed by selectAllInteractionSource.collectIsPressedAsState()
    Column(
        modifier = Modifier
            .background(Color(windowBackgroundColor)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        //选择文件夹的头部
        Row(
            modifier = Modifier
                .height(56.dp)
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
            verticalAlignment =  Alignment.CenterVertically
        ) {
            val backButtonInteractionSource = remember { MutableInteractionSource() }
            Icon(
                painter = painterResource(id = R.drawable.ic_player_playlist_close),
                contentDescription =  stringResource(R.string.fragment_player_dialog_button_cancel),
                modifier = Modifier
                    .clickable(
                        interactionSource = backButtonInteractionSource,
                        indication = null
                    ) {
                        // Close discards the selection. After popping, the handler empties
                        // selectedFoldersList, sets every folder's selectState to false and clears
                        // allCheckedState, so reopening the picker starts with nothing selected.
                        navController.popBackStack()
                        viewModel.selectedFoldersList.clear()
                        viewModel.fileList.forEach {
                            it.selectState.value = false
                        }
                        allCheckedState.value = false
                    },
                tint = Color(primaryTextColor),
            )
            // weight(1f) gives the title all the width left between the close and confirm icons.
            // Long counts end with an ellipsis on one line.
            Text(
                text = checkedCount.value,
                modifier = Modifier
                    .padding(
                        horizontal = 24.dp,
                        vertical = 0.dp
                    )
                    .alpha(0.9f)
                    .weight(1f)
                    .fillMaxWidth(),
                color = Color(primaryTextColor),
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                val confirmButtonInteractionSource = remember { MutableInteractionSource() }
                // Dimmed to 0.38 and not clickable while nothing is selected. With one or more
                // paths in selectedFoldersList it shows at 0.9 and accepts taps.
                Icon(
                    painter = painterResource(id = R.drawable.ic_scanner_confirm_select_folder),
                    contentDescription =  stringResource(R.string.fragment_player_dialog_button_confirm),
                    modifier = Modifier
                        .alpha(if (viewModel.selectedFoldersList.size > 0) 0.9f else 0.38f)
                        .clickable(
                            interactionSource = confirmButtonInteractionSource,
                            indication = null,
                            enabled = viewModel.selectedFoldersList.size > 0
                        ) {
                            // Confirm
                            viewModel.isDisplaySelectFoldersNum = true
                            // Leaves with selectedFoldersList and each selectState untouched,
                            // after setting isDisplaySelectFoldersNum so the selection is marked
                            // for display.
                            navController.popBackStack()
                        },
                    tint = Color(primaryTextColor),
                )
            }
        }
        //选择文件夹的列表
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // One row plus a divider for each folder, inside a scrolling column that takes the
                // weight between the header and the select-all control.
                viewModel.fileList.forEach {
                    // remember inside forEach is keyed by position in the loop. These values are
                    // rewritten from selectState on every composition, so selectState, not this
                    // remembered state, decides what is shown.
                    val itemSelectedOrNot = remember { mutableStateOf(R.drawable.icon_scanner_select_folder_state_false) }
                    val itemSeleteOrNotsString = remember { mutableStateOf(R.string.unselected) }
                    Row(
                        modifier = Modifier
                            .semantics(mergeDescendants = true) {}
                            .wrapContentHeight()
                            .padding(0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_scanner_folder_item),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                        Column(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth()
                                        .padding(
                                            start = 0.dp,
                                            top = 11.dp,
                                            end = 16.dp,
                                            bottom = 11.dp
                                        ),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Recomputed on every composition of the row, so a selectState
                                    // changed elsewhere (select-all, close) updates this row's
                                    // icon and description.
                                    if (it.selectState.value) {
                                        itemSelectedOrNot.value = R.drawable.ic_scan_select_folder_state_true
                                        itemSeleteOrNotsString.value =R.string.selected
                                    } else {
                                        // Removing an unselected folder's path here keeps
                                        // selectedFoldersList from holding a path whose
                                        // selectState is false. Paths are added only by the toggle
                                        // and by select-all.
                                        viewModel.selectedFoldersList.remove(it.path)
                                        itemSelectedOrNot.value = R.drawable.icon_scanner_select_folder_state_false
                                        itemSeleteOrNotsString.value =R.string.unselected
                                    }
                                    Text(
                                        text = it.name,
                                        modifier = Modifier.alpha(0.9f),
                                        color = Color(primaryTextColor),
                                        fontSize = 16.sp
                                    )
                                    // createTime is shown as stored, small and dimmed to 0.38
                                    // alpha.
                                    Text(
                                        text = it.createTime,
                                        modifier = Modifier.alpha(0.38f),
                                        color = Color(primaryTextColor),
                                        fontSize = 10.sp
                                    )
                                }
                                Row(
                                    modifier = Modifier.wrapContentWidth(),
                                    horizontalArrangement = Arrangement.End,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Runs once per row on every composition, so it is recomputed
                                    // for each folder, and every run gives the same result. With
                                    // an empty fileList it never runs, and the header keeps its
                                    // initial text.
                                    if (viewModel.selectedFoldersList.size == 0){
                                        checkedCount.value  = context.getString(R.string.fragment_scanner_advanced_folder_select_title_text_no_select)
                                    } else {
                                        checkedCount.value  = context.resources.getQuantityString(R.plurals.fragment_scanner_advanced_folder_select_title_text_result, viewModel.selectedFoldersList.size, viewModel.selectedFoldersList.size)
                                    }
                                    // Compares only sizes. For example, 3 folders with 3 selected
                                    // paths gives true and 2 gives false. With no folders this
                                    // line never runs, so allCheckedState changes only through the
                                    // select-all tap.
                                    allCheckedState.value = viewModel.selectedFoldersList.size==viewModel.fileList.size
                                    val selectFolderButtonInteractionSource =
                                        remember { MutableInteractionSource() }
                                    // The drawable and its content description come from the two
                                    // remembered values, so the icon and what accessibility
                                    // announces always change together.
                                    Icon(
                                        painter = painterResource(id = itemSelectedOrNot.value),
                                        contentDescription = stringResource(itemSeleteOrNotsString.value),
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clickable(
                                                interactionSource = selectFolderButtonInteractionSource,
                                                indication = null
                                            ) {
                                                // Confirm
                                                it.selectState.value = !it.selectState.value
                                                // The toggle updates the state and the list in one
                                                // place. Selecting adds the path and deselecting
                                                // removes it, and the remembered icon values are set
                                                // at once rather than waiting for the next
                                                // composition.
                                                if (it.selectState.value) {
                                                    viewModel.selectedFoldersList.add(it.path)
                                                    itemSelectedOrNot.value = R.drawable.ic_scan_select_folder_state_true
                                                    itemSeleteOrNotsString.value =R.string.selected
                                                } else {
                                                    viewModel.selectedFoldersList.remove(it.path)
                                                    itemSelectedOrNot.value = R.drawable.icon_scanner_select_folder_state_false
                                                    itemSeleteOrNotsString.value =R.string.unselected
                                                }
                                            },
                                        tint = Color.Unspecified,
                                    )
                                }
                            }
                        }
                    }
                    // Indented 64 dp from the start and 0.25 dp thick, drawn under every row
                    // including the last.
                    Divider(
                        modifier = Modifier.padding(
                            start = 64.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        ),
                        color = Color(dividerColor),
                        thickness = 0.25f.dp,)
                }
            }
        }
        // Select-all control at the bottom. A tap toggles between selecting every folder and
        // clearing the whole selection, depending on allCheckedState.
        Column(
            modifier = Modifier
                .height(56.dp)
                .wrapContentSize()
                .background(
                    if (selectAllIsPressed) Color(playHistoryBackgroundColor) else Color.Transparent,
                    RoundedCornerShape(8.dp)
                )
                .clickable(interactionSource = selectAllInteractionSource, indication = null) {
                    // Everything is selected, so the tap clears the list and every selectState.
                    if (allCheckedState.value){
                        viewModel.selectedFoldersList.clear()
                        viewModel.fileList.forEach {
                            it.selectState.value = false
                        }
                        allCheckedState.value = false
                    } else {
                        viewModel.fileList.forEach {
                            it.selectState.value = true
                        }
                        // The list is cleared before every path is added back, so paths that were
                        // already selected are not added a second time. Three folders give exactly
                        // three entries.
                        viewModel.selectedFoldersList.clear()
                        viewModel.fileList.forEach {
                            viewModel.selectedFoldersList.add(it.path)
                        }
                        allCheckedState.value = true
                    }
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon follows allCheckedState, which is also recomputed from the list sizes while
            // the rows compose.
            val selectAllIcon= if (allCheckedState.value){
                painterResource(R.drawable.icon_scanner_select_all_state_true)
            }else{
                painterResource(R.drawable.icon_scanner_select_all_state_false)
            }
            Icon(
                painter = selectAllIcon,
                contentDescription = null,
                tint = Color(primaryTextColor)
            )
            // Dividing by the user's font scale cancels it, so the label always renders at an
            // effective 12 sp. For example, at a font scale of 1.3 the value passed is about 9.23
            // sp, and 9.23 × 1.3 is 12.
            Text(
                text = stringResource(R.string.fragment_scanner_advanced_folder_select_all),
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 0.dp
                ),
                color = Color(primaryTextColor),
                fontSize = 12.sp / LocalConfiguration.current.fontScale)
        }
    }
}
/**
 * Non-focusable popup above the bottom centre of the screen. Its Surface is cut by a custom
 * outline: a rounded rectangle with a small triangle that points down from the middle of its lower
 * edge. The Surface is at most half the screen height tall, and the content is drawn by
 * NoSupportedFilesPopupContent with a remembered scroll state. Dismissal writes false to
 * popupState.
 */
@Composable
fun ShowNoSupportedFilesPopup(popupState: MutableState<Boolean>,noSupportHeight: MutableState<Int>){
    val density = LocalDensity.current
    // The corner radius is converted to pixels with the composition's density. createOutline uses
    // this value and not its own density argument.
    val cornerRadius = with(density) { 12.dp.toPx() }
    // The body of the shape ends r pixels above the bottom, with r equal to cornerRadius, so the
    // lowest r of the outline holds only the pointer. If 12.dp is 24 px and the size is 300 by 100
    // px, the body's lower edge is at y = 76, and the pointer spans x = 126 to 174 with its tip at
    // (150, 100).
    val customShape= object : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density
        ): Outline {
            // The path runs clockwise from just right of the top-left corner. It follows the top
            // edge, the right side, the bottom edge with the pointer, then the left side, with a
            // quarter arc of radius r at each corner.
            val path = Path().apply {
                // 左上角（带圆角起点）
                moveTo(cornerRadius, 0f)

                // 右上角圆角
                lineTo(size.width - cornerRadius, 0f)
                // A quarter arc inside the 2r box in the top-right corner, from -90° to 0°. It
                // ends at (width, r), where the right side starts.
                arcTo(
                    rect = Rect(
                        left = size.width - cornerRadius * 2,
                        top = 0f,
                        right = size.width,
                        bottom = cornerRadius * 2
                    ),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )

                // 右边到右下
                lineTo(size.width, cornerRadius)
                // The right side stops at height - 2r, not height - r, because the body's lower
                // edge sits at height - r and the corner arc needs another r above that.
                lineTo(size.width, size.height - cornerRadius * 2)
                // The lower corner boxes span height - 3r to height - r, shifted up by r from a
                // plain rounded rectangle, so the arcs end on the body's lower edge at height - r.
                arcTo(
                    rect = Rect(
                        left = size.width - cornerRadius * 2,
                        top = size.height - cornerRadius * 3,
                        right = size.width,
                        bottom = size.height - cornerRadius
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )

                // 底部中间小三角形
                lineTo(size.width - cornerRadius, size.height - cornerRadius)
                // The lower edge runs right to left to the pointer's left base at width/2 - r. The
                // next points drop to the tip at (width/2, height) and come back up to width/2 +
                // r. The edge then carries on to x = r, passing back over the pointer's base.
                lineTo(
                    size.width / 2 - cornerRadius,
                    size.height - cornerRadius
                )
                // The tip touches the bottom of the popup's box, r below the body. With r = 24 px
                // the pointer is 48 px wide and 24 px tall.
                lineTo(size.width / 2,size.height)
                lineTo(size.width / 2 + cornerRadius,
                    size.height - cornerRadius
                )

                // 底边直线部分
                lineTo(cornerRadius, size.height - cornerRadius)

                // 左下角圆角
                arcTo(
                    rect = Rect(
                        left = 0f,
                        top = size.height - cornerRadius * 3,
                        right = cornerRadius * 2,
                        bottom = size.height - cornerRadius
                    ),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )

                // 左边回到起点
                lineTo(0f, size.height - cornerRadius * 2)
                // After the lower-left arc, the left side climbs back to y = r. The last arc turns
                // toward the starting point (r, 0), and close() joins them.
                lineTo(0f, cornerRadius)
                arcTo(
                    rect = Rect(
                        left = 0f,
                        top = 0f,
                        right = cornerRadius * 2,
                        bottom = cornerRadius * 2
                    ),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false
                )
                // 闭合路径回到最后一点连线到起点
                close()
            }

            // A generic outline takes an arbitrary path, and the Surface both clips and draws its
            // background with this path.
            return Outline.Generic(path)
        }
    }

    // Although named xOffset, this pixel value is used as the vertical offset below. The popup is
    // anchored at the bottom centre and raised by 64.dp.
    val xOffset = with(density) { (64.dp).toPx() }
    val alignment = Alignment.BottomCenter
    // Not focusable, so key and touch focus stay with the screen. A back press or a touch outside
    // calls onDismissRequest, which clears popupState.
    val properties =  PopupProperties(
        focusable = false,
        dismissOnBackPress = true,
        dismissOnClickOutside = true
    )
    // A negative y moves the popup up from its bottom-centre anchor. At 3 px per dp, 64.dp gives
    // -192 px.
    val popupOffset = IntOffset(
        0,
        -xOffset.toInt()
    )
    // The popup's placement does not depend on where the unsupported-files row is laid out. It is
    // placed against its parent window's bottom centre plus the offset above.
    Popup(
        alignment = alignment,
        offset = popupOffset,
        onDismissRequest = {
            popupState.value=false
        },
        properties = properties

    ) {
        val scrollState = rememberScrollState()
        // The height is capped at half the screen height in dp, and the 16 dp side padding comes
        // after that cap. The Surface is drawn with no elevation and a fixed dark colour.
        Surface(
            modifier = Modifier
                .heightIn(
                    min = 0.dp,
                    max = LocalConfiguration.current.screenHeightDp.dp / 2
                )
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 0.dp,
                    bottom = 0.dp
                ),
            shape = customShape,
            color = Color(0xFF4D4D4D),
            elevation = 0.dp,
        ) {
            // The remembered scroll state is passed down, so the content can scroll when it is
            // taller than the capped Surface.
            NoSupportedFilesPopupContent(scrollState)
        }
    }
}
