/*
 * Describes the subtitle settings layout: it holds typed references to its switches, option views,
 * preview views and scroll container, plus a SubtitlesViewModel variable. Two inflate helpers
 * build it into a caller-chosen parent.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.view.SubtitleOptionsView;
import com.dorbebex.videoplayer.viewmodels.SubtitlesViewModel;

public abstract class FragmentSubtitlesSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backSubtitlesFragment;

  @NonNull
  public final AppCompatCheckBox boldSwitchSetting;

  @NonNull
  public final SubtitleOptionsView colorSubtitlesSwitch;

  @NonNull
  public final SubtitleOptionsView languageSubtitlesSwitch;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SubtitleOptionsView sizeSubtitlesSwitch;

  @NonNull
  public final ImageView subtitleCaseBackground;

  @NonNull
  public final TextView subtitleCaseText;

  @NonNull
  public final AppCompatCheckBox subtitleSwitchSetting;

  @NonNull
  public final TextView text001;

  @NonNull
  public final LinearLayout viewParentSubtitles;

  /**
   * The view-model variable for this layout. It is declared here for the concrete binding to
   * store.
   */
  public SubtitlesViewModel mViewModel;

  public FragmentSubtitlesSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backSubtitlesFragment, AppCompatCheckBox boldSwitchSetting,
      SubtitleOptionsView colorSubtitlesSwitch, SubtitleOptionsView languageSubtitlesSwitch,
      NestedScrollView nestedScrollView, SubtitleOptionsView sizeSubtitlesSwitch,
      ImageView subtitleCaseBackground, TextView subtitleCaseText,
      AppCompatCheckBox subtitleSwitchSetting, TextView text001, LinearLayout viewParentSubtitles) {
    // _localFieldCount sizes the base class's table of observed objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.backSubtitlesFragment = backSubtitlesFragment;
    this.boldSwitchSetting = boldSwitchSetting;
    this.colorSubtitlesSwitch = colorSubtitlesSwitch;
    this.languageSubtitlesSwitch = languageSubtitlesSwitch;
    this.nestedScrollView = nestedScrollView;
    this.sizeSubtitlesSwitch = sizeSubtitlesSwitch;
    this.subtitleCaseBackground = subtitleCaseBackground;
    this.subtitleCaseText = subtitleCaseText;
    this.subtitleSwitchSetting = subtitleSwitchSetting;
    this.text001 = text001;
    this.viewParentSubtitles = viewParentSubtitles;
  }

  @NonNull
  public static FragmentSubtitlesSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubtitlesSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the new tree is added to root. Otherwise root only supplies layout
    // parameters, and root may be null.
    return (FragmentSubtitlesSettingBinding)ViewDataBinding.<FragmentSubtitlesSettingBinding>inflateInternal(inflater, R.layout.fragment_subtitles_setting, root, attachToRoot, component);
  }
}
