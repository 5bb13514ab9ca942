/*
 * Binds the more_popupwindow layout: a ConstraintLayout root containing six TextView entries, a
 * SortModeView and six plain View dividers. inflate builds the tree and passes it to bind, which
 * resolves the thirteen children by id in alphabetical id order, with dividers and entries
 * interleaved. bind returns a binding only when every child is found and otherwise throws, naming
 * the first absent id. Callers reach each entry through its final field, including the
 * SortModeView from the app's widget package.
 */
package com.dorbebex.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbebex.videoplayer.R;
import com.dorbebex.videoplayer.widget.SortModeView;

public final class MorePopupwindowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The six divider fields are plain Views, so their lookups only need the id to exist, not a
     * specific widget class.
     */
    @NonNull
    public final View changeLayoutModeDivider;

    @NonNull
    public final View helpDivider;

    @NonNull
    public final TextView moreChangeLayoutMode;

    @NonNull
    public final TextView moreHelp;

    @NonNull
    public final TextView morePlayHistory;

    @NonNull
    public final TextView morePlaylist;

    @NonNull
    public final TextView moreScanFiles;

    @NonNull
    public final TextView moreSetting;

    @NonNull
    public final SortModeView moreSortView;

    @NonNull
    public final View playHistoryDivider;

    @NonNull
    public final View playlistDivider;

    @NonNull
    public final View scanFilesDivider;

    @NonNull
    public final View settingDivider;

    /**
     * Stores the root and the thirteen child views unchanged. The parameter order matches the
     * lookup order in bind, so adding a view means changing the fields, this signature and bind's
     * return statement together.
     */
    public MorePopupwindowBinding(@NonNull ConstraintLayout rootView,
            @NonNull View changeLayoutModeDivider, @NonNull View helpDivider,
            @NonNull TextView moreChangeLayoutMode, @NonNull TextView moreHelp,
            @NonNull TextView morePlayHistory, @NonNull TextView morePlaylist,
            @NonNull TextView moreScanFiles, @NonNull TextView moreSetting,
            @NonNull SortModeView moreSortView, @NonNull View playHistoryDivider,
            @NonNull View playlistDivider, @NonNull View scanFilesDivider,
            @NonNull View settingDivider) {
        this.rootView = rootView;
        this.changeLayoutModeDivider = changeLayoutModeDivider;
        this.helpDivider = helpDivider;
        this.moreChangeLayoutMode = moreChangeLayoutMode;
        this.moreHelp = moreHelp;
        this.morePlayHistory = morePlayHistory;
        this.morePlaylist = morePlaylist;
        this.moreScanFiles = moreScanFiles;
        this.moreSetting = moreSetting;
        this.moreSortView = moreSortView;
        this.playHistoryDivider = playHistoryDivider;
        this.playlistDivider = playlistDivider;
        this.scanFilesDivider = scanFilesDivider;
        this.settingDivider = settingDivider;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MorePopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params come from a container and the root is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MorePopupwindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. The root is added to it below when
        // attachToParent is true, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.more_popupwindow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MorePopupwindowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The order of these lookups fixes which id is reported. With both help_divider and
            // more_setting missing, the exception names help_divider, since its break comes first
            // and skips the rest.
            id = R.id.change_layout_mode_divider;
            View changeLayoutModeDivider = ViewBindings.findChildViewById(rootView, id);
            if (changeLayoutModeDivider == null) {
                break missingId;
            }

            id = R.id.help_divider;
            View helpDivider = ViewBindings.findChildViewById(rootView, id);
            if (helpDivider == null) {
                break missingId;
            }

            id = R.id.more_change_layout_mode;
            TextView moreChangeLayoutMode = ViewBindings.findChildViewById(rootView, id);
            if (moreChangeLayoutMode == null) {
                break missingId;
            }

            id = R.id.more_help;
            TextView moreHelp = ViewBindings.findChildViewById(rootView, id);
            if (moreHelp == null) {
                break missingId;
            }

            id = R.id.more_play_history;
            TextView morePlayHistory = ViewBindings.findChildViewById(rootView, id);
            if (morePlayHistory == null) {
                break missingId;
            }

            id = R.id.more_playlist;
            TextView morePlaylist = ViewBindings.findChildViewById(rootView, id);
            if (morePlaylist == null) {
                break missingId;
            }

            id = R.id.more_scan_files;
            TextView moreScanFiles = ViewBindings.findChildViewById(rootView, id);
            if (moreScanFiles == null) {
                break missingId;
            }

            id = R.id.more_setting;
            TextView moreSetting = ViewBindings.findChildViewById(rootView, id);
            if (moreSetting == null) {
                break missingId;
            }

            id = R.id.more_sort_view;
            // The generic lookup result is cast to SortModeView at this assignment, so a view with
            // this id of another class throws ClassCastException rather than being reported as
            // missing.
            SortModeView moreSortView = ViewBindings.findChildViewById(rootView, id);
            if (moreSortView == null) {
                break missingId;
            }

            id = R.id.play_history_divider;
            View playHistoryDivider = ViewBindings.findChildViewById(rootView, id);
            if (playHistoryDivider == null) {
                break missingId;
            }

            id = R.id.playlist_divider;
            View playlistDivider = ViewBindings.findChildViewById(rootView, id);
            if (playlistDivider == null) {
                break missingId;
            }

            id = R.id.scan_files_divider;
            View scanFilesDivider = ViewBindings.findChildViewById(rootView, id);
            if (scanFilesDivider == null) {
                break missingId;
            }

            id = R.id.setting_divider;
            View settingDivider = ViewBindings.findChildViewById(rootView, id);
            if (settingDivider == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null; the root cast requires the
            // layout's top element to be a ConstraintLayout.
            return new MorePopupwindowBinding((ConstraintLayout) rootView, changeLayoutModeDivider,
                    helpDivider, moreChangeLayoutMode, moreHelp, morePlayHistory, morePlaylist,
                    moreScanFiles, moreSetting, moreSortView, playHistoryDivider, playlistDivider,
                    scanFilesDivider, settingDivider);
        }
        // Only a break lands here, with id holding the lookup that failed; getResourceName turns
        // it into the full resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
