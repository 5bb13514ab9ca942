package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * The type Popup speed player binding.
 */
@SuppressWarnings("unchecked")
public abstract class PopupSpeedPlayerBinding extends ViewDataBinding {
    /**
     * The Nested scroll view
     */
    public final NestedScrollView nestedScrollView;

    /**
     * The One five speed radio button
     */
    public final AppCompatRadioButton oneFiveSpeedRadioButton;

    /**
     * The One speed radio button
     */
    public final AppCompatRadioButton oneSpeedRadioButton;

    /**
     * The One two five speed radio button
     */
    public final AppCompatRadioButton oneTwoFiveSpeedRadioButton;

    /**
     * The Radio group speed
     */
    public final RadioGroup radioGroupSpeed;

    /**
     * The Three speed radio button
     */
    public final AppCompatRadioButton threeSpeedRadioButton;

    /**
     * The Two speed radio button
     */
    public final AppCompatRadioButton twoSpeedRadioButton;

    /**
     * The Zero five speed radio button
     */
    public final AppCompatRadioButton zeroFiveSpeedRadioButton;

    /**
     * The Zero seven five speed radio button
     */
    public final AppCompatRadioButton zeroSevenFiveSpeedRadioButton;

    /**
     * The Zero two five speed radio button
     */
    public final AppCompatRadioButton zeroTwoFiveSpeedRadioButton;

    /**
     * Parameters follow the field names in alphabetical order, not the on-screen speed order.
     * Subclasses must pass their bindings slots to match, for example oneFiveSpeedRadioButton
     * comes from bindings[8] in both implementations.
     */
    public PopupSpeedPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      NestedScrollView nestedScrollView, AppCompatRadioButton oneFiveSpeedRadioButton,
                                      AppCompatRadioButton oneSpeedRadioButton, AppCompatRadioButton oneTwoFiveSpeedRadioButton,
                                      RadioGroup radioGroupSpeed, AppCompatRadioButton threeSpeedRadioButton,
                                      AppCompatRadioButton twoSpeedRadioButton, AppCompatRadioButton zeroFiveSpeedRadioButton,
                                      AppCompatRadioButton zeroSevenFiveSpeedRadioButton,
                                      AppCompatRadioButton zeroTwoFiveSpeedRadioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nestedScrollView = nestedScrollView;
        this.oneFiveSpeedRadioButton = oneFiveSpeedRadioButton;
        this.oneSpeedRadioButton = oneSpeedRadioButton;
        this.oneTwoFiveSpeedRadioButton = oneTwoFiveSpeedRadioButton;
        this.radioGroupSpeed = radioGroupSpeed;
        this.threeSpeedRadioButton = threeSpeedRadioButton;
        this.twoSpeedRadioButton = twoSpeedRadioButton;
        this.zeroFiveSpeedRadioButton = zeroFiveSpeedRadioButton;
        this.zeroSevenFiveSpeedRadioButton = zeroSevenFiveSpeedRadioButton;
        this.zeroTwoFiveSpeedRadioButton = zeroTwoFiveSpeedRadioButton;
    }

}
