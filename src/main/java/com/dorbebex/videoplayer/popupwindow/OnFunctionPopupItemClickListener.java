package com.dorbebex.videoplayer.popupwindow;

/**
 * OnFunctionPopupItemClickListener.
 * on function popup item click listener
 */
public interface OnFunctionPopupItemClickListener {
    /**
     * Called with the position of the popup item that was clicked.
     */
    void onItemClick(int position);
}
