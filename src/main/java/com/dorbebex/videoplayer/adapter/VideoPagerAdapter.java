/*
 * Builds a two-page pager hosted by a fragment. Page 0 shows local videos and page 1 shows local
 * albums, and each page fragment is created new when the pager asks for it.
 */
package com.dorbebex.videoplayer.adapter;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorbebex.videoplayer.fragments.LocalAlbumsFragment;
import com.dorbebex.videoplayer.fragments.LocalVideosFragment;

@StabilityInferred(parameters = 1)
public final class VideoPagerAdapter extends FragmentStateAdapter {

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 gives the albums page; getItemCount limits positions to 0 and
        // 1.
        return position == 0 ? new LocalVideosFragment() : new LocalAlbumsFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    protected VideoPagerAdapter(Fragment fragment) {
        super(fragment);
    }

}
