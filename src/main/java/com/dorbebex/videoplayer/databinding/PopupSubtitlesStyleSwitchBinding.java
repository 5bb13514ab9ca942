/*
 * Data binding holder for the popup_subtitles_style_switch layout: it keeps btnCancelSubtitleSet,
 * recSubtitlesStyle and titleSubtitlesPopup and inflates the layout. The three-argument inflate
 * fills in the default data binding component, then both overloads go through inflateInternal.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.videoplayer.R;

public abstract class PopupSubtitlesStyleSwitchBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancelSubtitleSet;

  @NonNull
  public final RecyclerView recSubtitlesStyle;

  @NonNull
  public final TextView titleSubtitlesPopup;

  public PopupSubtitlesStyleSwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancelSubtitleSet, RecyclerView recSubtitlesStyle,
      TextView titleSubtitlesPopup) {
    // The base class is set up before the three views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelSubtitleSet = btnCancelSubtitleSet;
    this.recSubtitlesStyle = recSubtitlesStyle;
    this.titleSubtitlesPopup = titleSubtitlesPopup;
  }

  @NonNull
  public static PopupSubtitlesStyleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default data binding component when the caller has none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupSubtitlesStyleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The root and attachToRoot are passed through unchanged. With attachToRoot false, the root
    // only supplies layout parameters and the caller attaches the view.
    return ViewDataBinding.<PopupSubtitlesStyleSwitchBinding>inflateInternal(inflater, R.layout.popup_subtitles_style_switch, root, attachToRoot, component);
  }
}
