/*
 * Builds navigation directions from the scanner screen to the advance scan screen or the scanning
 * screen, each wrapping one action ID and no arguments.
 */
package com.dorbebex.videoplayer.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dorbebex.videoplayer.R;

public class ScannerFragmentDirections {
  private ScannerFragmentDirections() {
  }

  /**
   * The action ID used here refers to scanFilesFragment, not scannerFragment.
   */
  @NonNull
  public static NavDirections actionScanFilesFragmentToAdvanceScanFragment() {
    return new ActionOnlyNavDirections(R.id.action_scanFilesFragment_to_advanceScanFragment);
  }

  @NonNull
  public static NavDirections actionScanFilesFragmentToScanningFragment() {
    return new ActionOnlyNavDirections(R.id.action_scanFilesFragment_to_scanningFragment);
  }
}
