/*
 * Refresh header that shows a still refresh image, a rotating one, or a finished-scan text,
 * depending on the state number passed in. The layout is inflated into this view at full width,
 * with a fixed height from refresh_layout_head_height. The rotate animation is loaded on first use
 * and then reused.
 */
package com.dorbebex.videoplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.dorbebex.videoplayer.R
import com.dorbebex.videoplayer.databinding.ViewScaleHeaderBinding

class HeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts at 0, so a first setRefreshState(0) is ignored and showAnim does not run.
     */
    private var mState = 0
    private lateinit var headView: com.dorbebex.videoplayer.databinding.ViewScaleHeaderBinding
    private var refreshRotateAnim: Animation? = null

    init {
        initialize()
    }
    private fun initialize() {
        setContentView()
    }

    fun setRefreshState(state: Int) {
        if (mState == state) return
        // Any state other than 0, 5 or 2 changes no views but is still recorded in mState.
        when (state) {
            0 -> showAnim()
            5 -> setAnim()
            2 -> {
                headView.refreshAnim.visibility = GONE
                headView.updateTextView.visibility = GONE
            }
        }
        mState = state
    }

    private fun setContentView() {
        headView = com.dorbebex.videoplayer.databinding.ViewScaleHeaderBinding.inflate(LayoutInflater.from(context),this)
        headView.root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.refresh_layout_head_height)
        )
    }

    private fun showAnim() {
        headView.refreshAnim.visibility = VISIBLE
        headView.updateTextView.visibility = GONE
    }

    private fun setAnim() {
        if (refreshRotateAnim == null) {
            refreshRotateAnim = AnimationUtils.loadAnimation(context, R.anim.local_videos_refresh)
        }
        // Cancelling before startAnimation restarts the rotation from the beginning each time this
        // runs.
        refreshRotateAnim!!.cancel()
        headView.refreshAnim.startAnimation(refreshRotateAnim)
        headView.updateTextView.visibility = GONE
    }

    /**
     * Does not change mState, so a following setRefreshState with the previous state is still
     * ignored.
     */
    fun stopRefresh() {
        if (refreshRotateAnim == null) {
            refreshRotateAnim = AnimationUtils.loadAnimation(context, R.anim.local_videos_refresh)
        }
        refreshRotateAnim!!.cancel()
        headView.refreshAnim.visibility = GONE
        headView.updateTextView.visibility = VISIBLE
        headView.updateTextView.text =
            resources.getString(R.string.fragment_main_refresh_scan_finish)
    }

}
