/*
 * Gives the main screen code typed access to its views: the title bar with its title and four icon
 * buttons, two tabs each with a text and an indicator view, the horizontally scrolling tab strip
 * and the ViewPager2 that holds the pages. Every field is final and marked non-null, and all are
 * set once by the constructor from views a subclass finds in the inflated layout.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of the main screen layout (title bar, tab strip, pager). The layout declares no
 * variables.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView localVideosTitle;

  @NonNull
  public final ImageView mainCancel;

  @NonNull
  public final ImageView mainFilter;

  @NonNull
  public final ImageView mainMore;

  @NonNull
  public final ImageView mainSearch;

  @NonNull
  public final LinearLayout mainTitleView;

  @NonNull
  public final LinearLayout tabAlbum;

  @NonNull
  public final View tabAlbumIndicator;

  @NonNull
  public final TextView tabAlbumText;

  @NonNull
  public final HorizontalScrollView tabLayout;

  @NonNull
  public final LinearLayout tabVideo;

  @NonNull
  public final View tabVideoIndicator;

  @NonNull
  public final TextView tabVideoText;

  /**
   * Page container for the screen; its pages are not set up in this class.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The views are taken in alphabetical field order, as FragmentMainBindingImpl passes them.
   */
  public FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView localVideosTitle, ImageView mainCancel, ImageView mainFilter, ImageView mainMore,
      ImageView mainSearch, LinearLayout mainTitleView, LinearLayout tabAlbum,
      View tabAlbumIndicator, TextView tabAlbumText, HorizontalScrollView tabLayout,
      LinearLayout tabVideo, View tabVideoIndicator, TextView tabVideoText, ViewPager2 viewPager) {
    // The base class gets the binding component, the root view and how many observed local fields
    // the layout has, which sizes its observer slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.localVideosTitle = localVideosTitle;
    this.mainCancel = mainCancel;
    this.mainFilter = mainFilter;
    this.mainMore = mainMore;
    this.mainSearch = mainSearch;
    this.mainTitleView = mainTitleView;
    this.tabAlbum = tabAlbum;
    this.tabAlbumIndicator = tabAlbumIndicator;
    this.tabAlbumText = tabAlbumText;
    this.tabLayout = tabLayout;
    this.tabVideo = tabVideo;
    this.tabVideoIndicator = tabVideoIndicator;
    this.tabVideoText = tabVideoText;
    this.viewPager = viewPager;
  }
}
