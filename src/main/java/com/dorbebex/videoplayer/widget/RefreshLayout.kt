/*
 * Touch events reach onInterceptTouchEvent first and then, once a drag is claimed, onTouchEvent.
 * Both check canPull and share the pointer and drag fields, and startDragging decides when
 * downward movement becomes a pull. Each pull step goes through moveTo, which stores offset and
 * hands it to applyOffset, so a pull moves views by translation and never relays them out. On
 * release, finishPull either opens the layout to the header height and calls the listener, or
 * closes it. animateOffsetTo drives both cases through one ValueAnimator, and setHeaderState
 * passes the pull, refreshing and reset states to the header.
 */
package com.dorbebex.videoplayer.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.dorbebex.videoplayer.R

/**
 * Pull-to-refresh container: one content child (from the layout, usually a RecyclerView) and a
 * header added with addHeaderView. Pulling the content down while it is scrolled to the top moves
 * both down; released past the header's height it stays open at that height and the listener is
 * told to refresh, until refreshComplete moves it back over reset_duration milliseconds.
 */
class RefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    interface OnRefreshListener {
        fun onRefresh(target: RefreshLayout)
    }

    private var headerView: View? = null
    private var listener: OnRefreshListener? = null
    private var refreshEnable = true
    private var refreshing = false
    private var resetDuration = DEFAULT_RESET_DURATION
    /**
     * Finger travel in px that a downward move must exceed before it counts as a pull; upward
     * moves never start one.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /** Distance in px the content is pulled down, 0 when closed. */
    private var offset = 0
    /**
     * The running open or close animation. Each new one cancels the old, and while one runs
     * canPull refuses new pulls.
     */
    private var animator: ValueAnimator? = null

    /**
     * Pointer state shared by both touch handlers: initialDownY is where the finger went down, and
     * initialMotionY is the y at which the pull counts as zero.
     */
    private var activePointerId = INVALID_POINTER
    private var initialDownY = 0f
    private var initialMotionY = 0f
    private var isBeingDragged = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout, defStyleAttr, 0)
        // reset_duration falls back to DEFAULT_RESET_DURATION when the layout does not set it;
        // recycle must follow the last read from the TypedArray.
        resetDuration = a.getInt(R.styleable.RefreshLayout_reset_duration, DEFAULT_RESET_DURATION)
        a.recycle()
    }

    /**
     * Hosts header above the content, at the height its own layout params give (HeaderView sets
     * refresh_layout_head_height), else its content's; a header added before is replaced.
     */
    fun addHeaderView(header: View) {
        // Removing the old header first keeps a single header among the children, which getTarget
        // relies on when it takes the first other child as the content.
        headerView?.let { removeView(it) }
        headerView = header
        addView(header, header.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        this.listener = listener
    }

    /**
     * While disabled, pulls are ignored; an open header that is not refreshing closes.
     */
    fun setRefreshEnable(enable: Boolean) {
        refreshEnable = enable
        if (!enable && !refreshing && offset != 0) {
            animateOffsetTo(0, STATE_RESET)
        }
    }

    /**
     * Ends a refresh: the header closes over reset_duration. Does nothing when nothing is open.
     */
    fun refreshComplete() {
        if (!refreshing && offset == 0) return
        refreshing = false
        animateOffsetTo(0, STATE_RESET)
    }

    /**
     * The content is the first child that is not the header, so when there are several other
     * children only the first one moves; returns null when there is none.
     */
    private fun getTarget(): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != headerView) return child
        }
        return null
    }

    private fun headerHeight(): Int = headerView?.measuredHeight ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
        // Padding is subtracted and clamped at 0. Both children get exactly the padded width, the
        // content gets the padded height, and the header gets the height its layout params ask for
        // within the parent's spec.
        val contentWidth = (width - paddingLeft - paddingRight).coerceAtLeast(0)
        val contentHeight = (height - paddingTop - paddingBottom).coerceAtLeast(0)
        getTarget()?.measure(
            MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
        )
        headerView?.let {
            it.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, it.layoutParams.height)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = paddingLeft
        val top = paddingTop
        getTarget()?.let {
            it.layout(left, top, left + it.measuredWidth, top + it.measuredHeight)
        }
        // The header sits just above the content and comes into view as both move down.
        headerView?.let {
            it.layout(left, top - it.measuredHeight, left + it.measuredWidth, top)
        }
        // Reapplying the translation after layout puts a child added since the last move, such as
        // a new header, at the current offset too.
        applyOffset()
    }

    private fun canPull(): Boolean {
        // A pull may start only when the content is at its top (canScrollVertically(-1) is false);
        // with no content view the call yields null, which also refuses.
        return isEnabled && refreshEnable && !refreshing && headerView != null &&
                animator?.isRunning != true && getTarget()?.canScrollVertically(-1) == false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!canPull()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                initialDownY = ev.y
                isBeingDragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val index = ev.findPointerIndex(activePointerId)
                if (index < 0) return false
                startDragging(ev.getY(index))
            }
            MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(ev)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isBeingDragged = false
                activePointerId = INVALID_POINTER
            }
        }
        // Returning true once the slop is passed takes the rest of the gesture from the content,
        // which receives ACTION_CANCEL, and later events go to onTouchEvent.
        return isBeingDragged
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A drag already under way keeps its events even when canPull would now refuse, so the
        // release still reaches finishPull.
        if (!isBeingDragged && !canPull()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                initialDownY = ev.y
                isBeingDragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val index = ev.findPointerIndex(activePointerId)
                if (index < 0) return false
                val y = ev.getY(index)
                startDragging(y)
                if (isBeingDragged) {
                    // The content moves half the finger's travel, clamped to 0..2 × header height.
                    // With a 120 px header, 300 px past initialMotionY gives a pull of 150, and
                    // 600 px gives 300, which is held at 240.
                    val pull = ((y - initialMotionY) * DRAG_RATE).toInt()
                    moveTo(pull.coerceIn(0, headerHeight() * MAX_PULL_FACTOR))
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                if (index < 0) return false
                // The new finger takes over from where the content now is.
                activePointerId = ev.getPointerId(index)
                // Moving the origin to y − offset/DRAG_RATE makes the next pull equal the current
                // offset: with offset 80 and the new finger at 500, initialMotionY is 340 and (500
                // − 340) × 0.5 = 80, so the content does not jump.
                initialMotionY = ev.getY(index) - offset / DRAG_RATE
            }
            MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(ev)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isBeingDragged) {
                    isBeingDragged = false
                    finishPull()
                }
                activePointerId = INVALID_POINTER
                return false
            }
        }
        return true
    }

    private fun startDragging(y: Float) {
        // The origin is shifted by the slop so the pull starts at 0 instead of jumping: with a
        // slop of 16 and a down at 100, a move to 120 starts the drag with initialMotionY 116 and
        // a pull of 2.
        if (!isBeingDragged && y - initialDownY > touchSlop) {
            isBeingDragged = true
            initialMotionY = initialDownY + touchSlop
            setHeaderState(STATE_PULL)
        }
    }

    private fun onSecondaryPointerUp(ev: MotionEvent) {
        val pointerIndex = ev.actionIndex
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            val newIndex = if (pointerIndex == 0) 1 else 0
            activePointerId = ev.getPointerId(newIndex)
            initialMotionY = ev.getY(newIndex) - offset / DRAG_RATE
        }
    }

    private fun finishPull() {
        val threshold = headerHeight()
        // A header of height 0 never triggers a refresh. With a 120 px header, a release at 150
        // animates back to 120 and calls onRefresh, while a release at 100 closes to 0.
        if (threshold > 0 && offset >= threshold) {
            refreshing = true
            animateOffsetTo(threshold, STATE_REFRESHING)
            listener?.onRefresh(this)
        } else {
            animateOffsetTo(0, STATE_RESET)
        }
    }

    private fun animateOffsetTo(to: Int, endState: Int) {
        // Cancelling first leaves only one animator moving the views. The refreshing state is sent
        // at the start, and the reset state only when the offset reaches 0, or at once if it is
        // already there.
        animator?.cancel()
        if (endState == STATE_REFRESHING) setHeaderState(STATE_REFRESHING)
        if (offset == to) {
            if (endState == STATE_RESET) setHeaderState(STATE_RESET)
            return
        }
        animator = ValueAnimator.ofInt(offset, to).apply {
            duration = resetDuration.toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener { moveTo(it.animatedValue as Int) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (endState == STATE_RESET) setHeaderState(STATE_RESET)
                }
            })
            start()
        }
    }

    private fun moveTo(newOffset: Int) {
        offset = newOffset
        applyOffset()
    }

    private fun applyOffset() {
        // Both children move together; the header, laid out at top minus its height, is fully
        // visible once offset equals that height.
        getTarget()?.translationY = offset.toFloat()
        headerView?.translationY = offset.toFloat()
    }

    private fun setHeaderState(state: Int) {
        (headerView as? HeaderView)?.setRefreshState(state)
    }

    override fun onDetachedFromWindow() {
        // Stops the animator so its update listener no longer moves the views of a detached
        // layout.
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        /** HeaderView states: pulling shows the icon, refreshing spins it, reset hides both. */
        private const val STATE_PULL = 0
        private const val STATE_RESET = 2
        private const val STATE_REFRESHING = 5
        private const val DEFAULT_RESET_DURATION = 300
        private const val DRAG_RATE = 0.5f
        private const val MAX_PULL_FACTOR = 2
        private const val INVALID_POINTER = -1
    }
}
