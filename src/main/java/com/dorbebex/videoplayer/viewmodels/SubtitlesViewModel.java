package com.dorbebex.videoplayer.viewmodels;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

/**
 * SubtitlesViewModel
 */
@StabilityInferred(parameters = 1)
public final class SubtitlesViewModel extends ViewModel {
}
