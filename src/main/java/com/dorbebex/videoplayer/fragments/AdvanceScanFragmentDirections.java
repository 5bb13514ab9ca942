/*
 * Builds navigation directions for leaving the advance scan screen, toward folder selection or
 * scanning, each one wrapping a single action ID and carrying no arguments.
 */
package com.dorbebex.videoplayer.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dorbebex.videoplayer.R;

public class AdvanceScanFragmentDirections {
  /**
   * The constructor is private so the class stays a holder of static factory methods.
   */
  private AdvanceScanFragmentDirections() {
  }

  /**
   * Each call returns a new object that can be passed to a NavController's navigate method.
   */
  @NonNull
  public static NavDirections actionAdvanceScanFragmentToScannerSelectFolderFragment() {
    return new ActionOnlyNavDirections(R.id.action_advanceScanFragment_to_scannerSelectFolderFragment);
  }

  @NonNull
  public static NavDirections actionAdvanceScanFragmentToScanningFragment() {
    return new ActionOnlyNavDirections(R.id.action_advanceScanFragment_to_scanningFragment);
  }
}
