/*
 * Abstract data binding holder for a timer popup with a RadioGroup and six radio buttons. A
 * subclass maps the layout and passes each view to the constructor, which stores it in a final
 * field.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class PopupTimerShutdownPlayerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRadioButton noOpenRadioButton;

  @NonNull
  public final RadioGroup radioGroupAuto;

  @NonNull
  public final AppCompatRadioButton sixtyMinutesRadioButton;

  @NonNull
  public final AppCompatRadioButton tenMinutesRadiobutton;

  @NonNull
  public final AppCompatRadioButton thirtyMinutesRadioButton;

  @NonNull
  public final AppCompatRadioButton thisOkRadioButton;

  @NonNull
  public final AppCompatRadioButton twentyMinutesRadioButton;

  /**
   * Parameters come in field-name order, not layout order, so a subclass must match each argument
   * to the right view.
   */
  public PopupTimerShutdownPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatRadioButton noOpenRadioButton, RadioGroup radioGroupAuto,
      AppCompatRadioButton sixtyMinutesRadioButton, AppCompatRadioButton tenMinutesRadiobutton,
      AppCompatRadioButton thirtyMinutesRadioButton, AppCompatRadioButton thisOkRadioButton,
      AppCompatRadioButton twentyMinutesRadioButton) {
    // The base class is set up before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.noOpenRadioButton = noOpenRadioButton;
    this.radioGroupAuto = radioGroupAuto;
    this.sixtyMinutesRadioButton = sixtyMinutesRadioButton;
    this.tenMinutesRadiobutton = tenMinutesRadiobutton;
    this.thirtyMinutesRadioButton = thirtyMinutesRadioButton;
    this.thisOkRadioButton = thisOkRadioButton;
    this.twentyMinutesRadioButton = twentyMinutesRadioButton;
  }
}
