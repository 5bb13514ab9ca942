/*
 * Draws a highlight card across a horizontal band centred in the layout and sizes its left and
 * right padding from a scene type. Construction reads the card drawable and an item count from
 * attributes, then derives a column count from item count, device type, orientation and
 * multi-window state, and builds an HwColumnSystem for padding. The column count fixes the card's
 * height in drawSelectionCard, while sceneType picks both the card drawable and the padding rule.
 * setSceneType and onConfigurationChanged rerun these steps. A padding given through
 * setHorizonPadding stops later scene or configuration updates from changing padding.
 */
package com.hihonor.uikit.hwadvancednumberpicker.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwadvancednumberpicker.R$attr;
import com.hihonor.uikit.hwadvancednumberpicker.R$dimen;
import com.hihonor.uikit.hwadvancednumberpicker.R$drawable;
import com.hihonor.uikit.hwadvancednumberpicker.R$integer;
import com.hihonor.uikit.hwadvancednumberpicker.R$style;
import com.hihonor.uikit.hwadvancednumberpicker.R$styleable;
import com.hihonor.uikit.hwadvancednumberpicker.utils.HwDisplayModeUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * HwCardLinearLayout, LinearLayout view of card hight light
 *
 */
public class HwCardLinearLayout extends LinearLayout {
    /**
     * Both device flags are set in updateColumnCount from magic_device_type, and
     * onConfigurationChanged reads isTabletDevice later.
     */
    public boolean isFoldDevice;
    public boolean isTabletDevice;
    public Drawable selectionCard;
    /**
     * Applied to left and right after truncation to int; updatePadding uses -1 to mark scenes that
     * leave padding alone.
     */
    public float paddingHorizon;
    public final float dialogPaddingHorizon;
    public Context context;
    public int sceneType;
    /**
     * Once true, updatePadding returns at once, and no shown code sets it back to false.
     */
    public boolean horizonPaddingSet;
    /**
     * Only ever 7 from the constructor, 5, 7, or itemCount + 2 for an odd itemCount of 3 or more,
     * so it is never below 5, which keeps the divisor in drawSelectionCard non-zero.
     */
    public int columnCount;
    public int itemCount;
    public HwColumnSystem columnSystem;

    /**
     * HwCardLinearLayout
     *
     * @param inContext inContext
     * @param attrs attrs
     */
    public HwCardLinearLayout(Context inContext, AttributeSet attrs) {
        this(inContext, attrs, R$attr.hwAdvancedNumberPickerStyle);
    }

    /**
     * HwCardLinearLayout
     *
     * @param inContext inContext
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HwCardLinearLayout(Context inContext, AttributeSet attrs, int defStyleAttr) {
        // The super call receives the themed wrapper, so getResources and getContext resolve
        // against the picker theme.
        super(createThemedContext(inContext, defStyleAttr), attrs, defStyleAttr);
        columnCount = 7;
        sceneType = 0;
        // 在对话框内时的左右padding
        dialogPaddingHorizon = getResources().getDimension(R$dimen.hwcardlinearlayout_dialog_padding_horizon);
        horizonPaddingSet = false;
        itemCount = 0;
        // Keeps the themed context from super, not the raw inContext.
        this.context = super.getContext();
        init(attrs);
    }

    public static Context createThemedContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R$style.Theme_Magic_HwAdvancedNumberPicker);
    }

    public final void init(AttributeSet attrs) {
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw, and so the card, run.
        setWillNotDraw(false);
        // Must run first, because updateColumnCount reads the itemCount loaded here.
        loadAttributes(attrs);
        updateColumnCount();
        // At construction sceneType is 0, so the default branches keep the attribute drawable and
        // leave padding untouched.
        initColumnSystem();
    }

    public final void initColumnSystem() {
        columnSystem = new HwColumnSystem(this.context);
        updateSelectionCard();
        // updatePadding reads columnSystem, so it has to follow the assignment above.
        updatePadding();
    }

    public final void updateColumnCount() {
        isTabletDevice = getResources().getInteger(R$integer.magic_device_type) == 2;
        isFoldDevice = getResources().getInteger(R$integer.magic_device_type) == 8;
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isMultiWindow = HwDisplayModeUtils.isAppInMultiWindow(this.context);
        // An odd count wins over device checks: itemCount 5 gives 7 columns, and 3 gives 5.
        if (isOddItemCount()) {
            columnCount = itemCount + 2;
        } else if (!isTabletDevice && isLandscape || isMultiWindow || isFoldDevice) {
            columnCount = 5;
        } else {
            columnCount = 7;
        }
    }

    /**
     * Follows the same rules as updateColumnCount, but the caller supplies the landscape test, and
     * the method ends by requesting a new layout.
     */
    public final void updateColumnCountForOrientation(boolean orientationConfig) {
        boolean isMultiWindow = HwDisplayModeUtils.isAppInMultiWindow(getContext());
        if (isOddItemCount()) {
            columnCount = itemCount + 2;
        } else if (orientationConfig || isMultiWindow) {
            columnCount = 5;
        } else {
            columnCount = 7;
        }
        requestLayout();
    }

    /**
     * itemCount 1 is excluded: 1 and 4 give false, while 3 and 5 give true.
     */
    public final boolean isOddItemCount() {
        return itemCount >= 3 && itemCount % 2 != 0;
    }

    /**
     * Scenes 1 to 3 load a fresh drawable on every call, which replaces any card set through
     * setSelectionCard.
     */
    public final void updateSelectionCard() {
        switch (sceneType) {
            case 1:
                selectionCard = context.getResources().getDrawable(R$drawable.hwcardlinearlayout_card);
                break;
            case 2:
                selectionCard = context.getResources().getDrawable(R$drawable.hwcardlinearlayout_card);
                break;
            case 3:
                selectionCard = context.getResources().getDrawable(R$drawable.hwcardlinearlayout_card_dialog);
                break;
            // Other scene types keep the current card, whether it came from the attribute or from
            // setSelectionCard; a null card is only logged here, and onDraw logs again.
            default:
                if (selectionCard == null) {
                    HnLogger.info("HwCardLinearLayout", "Use custom scene, and selection card is not set!");
                }
                break;
        }
    }

    public final void updatePadding() {
        // 已手动设置左右padding时不再按场景计算
        if (horizonPaddingSet) {
            return;
        }
        switch (sceneType) {
            case 1:
                columnSystem.setColumnType(0);
                // With four total columns the padding equals the margin; otherwise it is one
                // column width plus one gutter.
                if (columnSystem.getTotalColumnCount() == 4) {
                    paddingHorizon = columnSystem.getMargin();
                } else {
                    paddingHorizon = columnSystem.getSingleColumnWidth() + columnSystem.getGutter();
                }
                break;
            case 2:
                columnSystem.setColumnType(0);
                if (columnSystem.getTotalColumnCount() == 4) {
                    paddingHorizon = columnSystem.getMargin();
                } else {
                    paddingHorizon = columnSystem.getColumnWidth(2);
                }
                break;
            case 3:
                paddingHorizon = dialogPaddingHorizon;
                break;
            default:
                // -1 is a sentinel: the check below then returns without touching padding.
                paddingHorizon = -1;
                break;
        }
        if (paddingHorizon == -1) {
            return;
        }
        // Truncates to whole pixels (for example, 23.7 becomes 23) and keeps the current top and
        // bottom padding.
        setPadding((int) paddingHorizon, getPaddingTop(), (int) paddingHorizon, getPaddingBottom());
        requestLayout();
    }

    /**
     * String getHonorWidgetName
     *
     * @return String honorWidgetName
     */
    public String getHonorWidgetName() {
        return HwCardLinearLayout.class.getName();
    }

    /**
     * getSceneType
     *
     * @return int sceneType
     */
    public int getSceneType() {
        return sceneType;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before children are drawn in dispatchDraw, so the card sits beneath the
        // child views.
        if (selectionCard != null) {
            drawSelectionCard(canvas);
        } else {
            HnLogger.warning("HwCardLinearLayout", "Card drawable is null!");
        }
    }

    public final void loadAttributes(AttributeSet attrs) {
        // No default style is passed, so only the XML attributes and the context theme supply
        // values; recycle below returns the array for reuse.
        TypedArray typedArray =
            context.obtainStyledAttributes(
                attrs,
                R$styleable.HwCardLinearLayout);
        selectionCard = typedArray.getDrawable(R$styleable.HwCardLinearLayout_hwNumberPickerSelectionCard);
        itemCount = typedArray.getInteger(R$styleable.HwCardLinearLayout_hnItemCount, 0);
        typedArray.recycle();
    }

    public final void drawSelectionCard(Canvas canvas) {
        int offsetY = getHeight() / 2;
        // angle = π / (2 * (columnCount - 1)); for example, 7 columns give π/12 (15 degrees) and 5
        // give π/8.
        double angle = Math.PI / ((columnCount - 1) * 2.0f);
        // cos(π/2 - a) is sin(a) and cos(π/2 + a) is -sin(a), so the card spans offsetY ±
        // offsetY·sin(a). For example, height 600 with 7 columns gives top 222 and bottom 377.
        int top = (int) (offsetY - (Math.cos((float) (Math.PI / 2 - angle)) * offsetY));
        int bottom = (int) (offsetY - (Math.cos((float) (Math.PI / 2 + angle)) * offsetY));
        // Spans the full view width, padding included.
        selectionCard.setBounds(0, top, getWidth(), bottom);
        selectionCard.draw(canvas);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the isTabletDevice value cached at construction, so a tablet never counts as
        // landscape here.
        boolean orientationConfig =
            !isTabletDevice && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateColumnCountForOrientation(orientationConfig);
        // Padding is recomputed after the column count, unless setHorizonPadding has frozen it.
        updatePadding();
    }

    /**
     * setHorizonPadding
     *
     * @param padding padding
     */
    public void setHorizonPadding(int padding) {
        // The flag makes later updatePadding calls from setSceneType or configuration changes
        // return early, so this value stays.
        horizonPaddingSet = true;
        paddingHorizon = padding;
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        requestLayout();
    }

    /**
     * setSelectionCard
     *
     * @param drawable drawable
     */
    public void setSelectionCard(@NonNull Drawable drawable) {
        // mutate gives this view its own drawable state, so setBounds in drawSelectionCard does
        // not affect other users of the same resource; postInvalidate schedules the redraw and may
        // be called off the UI thread.
        selectionCard = drawable.mutate();
        postInvalidate();
    }

    /**
     * setSceneType
     *
     * @param type type
     */
    public void setSceneType(int type) {
        // Updates the card before the padding; both read only the new sceneType, and the log
        // records the outcome.
        sceneType = type;
        updateSelectionCard();
        updatePadding();
        HnLogger.info(
            "HwCardLinearLayout",
            "mSceneType: " + sceneType + " - mPaddingHorizon: " + paddingHorizon + " - mSelectionCard: " + selectionCard);
    }
}
