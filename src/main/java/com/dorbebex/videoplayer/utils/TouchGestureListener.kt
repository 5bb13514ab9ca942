/*
 * Turns raw touch events on the player view into gestures: single, double and long click, a
 * horizontal drag for seeking, and vertical drags on the left half for brightness and on the right
 * half for volume. onTouch runs a state machine held in clickStatus. DOWN stores the start
 * position, volume and brightness that later MOVE events offset, and UP or CANCEL ends the gesture
 * and clears the locked move mode. A single click is delayed through a Handler message, so a
 * second tap can cancel it and report a double click instead.
 */
package com.dorbebex.videoplayer.utils

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import com.dorbebex.videoplayer.settings.BrightnessManager
import com.dorbebex.videoplayer.settings.VolumeManager

class TouchGestureListener(
    private val context: Context,
    private val activity: Activity,
    private val onClick: () -> Unit,
    private val onDoubleClick: () -> Unit,
    private val onLongClickStart: () -> Unit,
    private val onLongClickEnd: () -> Unit,
    private val onMoveEnd: () -> Unit,
    private val onLeftVerticalMove: (pct: Float) -> Unit,
    private val onRightVerticalMove: (pct: Int) -> Unit,
    private val onHorizontalMove: (pct: Int) -> Unit,
) : View.OnTouchListener {

    /**
     * The first DOWN moves WAITING to WAITING_DOUBLE, and a second DOWN before the pending click
     * fires moves it to CHECK_DOUBLE. LONG_CLICK and MOVING are set only from MOVE events.
     */
    enum class ClickStatus { WAITING, WAITING_DOUBLE, CHECK_DOUBLE, LONG_CLICK, MOVING }
    enum class MoveMode { HORIZONTAL, LEFT_SIDE_VERTICAL, RIGHT_SIDE_VERTICAL, NONE }
    private var clickStatus = ClickStatus.WAITING
    private var lastDownTime = 0L
    private var lastUpTime = 0L
    private var startVolume = 0
    private var startBrightness = 0f
    // for calculate move
    private lateinit var initPos: PointF
    private var lastPos: PointF? = null
    /**
     * Status bar height in pixels. Vertical drags that start within this distance of the top are
     * ignored.
     */
    private var initPosMargin = 0
    /**
     * The move mode is chosen on the first qualifying MOVE and kept until UP or CANCEL, so a drag
     * cannot switch from seeking to volume partway through.
     */
    private var lastMoveMode = MoveMode.NONE
    private var touchDownTime = 0L

    private var onClickTime = 0L

    companion object {
        const val MSG_PENDING_SINGLE_CLICK = 100
        const val DOUBLE_CLICK_DELAY = 250L
        private const val LONG_CLICK_THRESHOLD = 500L
    }

    /**
     * Delivers the delayed single click on the main thread and resets the state, so the next DOWN
     * starts a new tap sequence.
     */
    private val handler: Handler = object :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_PENDING_SINGLE_CLICK -> {
                    clickStatus = ClickStatus.WAITING
                    onClick()
                }

                else -> {}
            }
        }
    }

    override fun onTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startVolume = VolumeManager.getMediaVolume(context)
                startBrightness = BrightnessManager.getWindowBrightness(activity)
                lastDownTime = event.eventTime
                initPos = PointF(event.x, event.y)
                lastPos = PointF(event.x, event.y)
                touchDownTime = event.eventTime

                // WAITING_DOUBLE is checked before WAITING. In the other order, a first DOWN would
                // go from WAITING to WAITING_DOUBLE and then straight on to CHECK_DOUBLE.
                if (clickStatus == ClickStatus.WAITING_DOUBLE) {
                    clickStatus = ClickStatus.CHECK_DOUBLE
                }

                if (clickStatus == ClickStatus.WAITING) {
                    clickStatus = ClickStatus.WAITING_DOUBLE
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // A touch counts as moved only once the finger is more than 32 px from the DOWN
                // point on either axis.
                val inTouchMode = checkMoved(event)
                val resourceId = view.resources.getIdentifier("status_bar_height", "dimen", "android")
                initPosMargin = view.resources.getDimensionPixelSize(resourceId)
                if (!inTouchMode) {
                    // A press that stays still becomes a long click on the first MOVE event at
                    // least 500 ms after DOWN, and onLongClickStart fires once per press.
                    val touchInLongPressMode = event.eventTime - lastDownTime >= LONG_CLICK_THRESHOLD
                    if (touchInLongPressMode && clickStatus != ClickStatus.LONG_CLICK && clickStatus != ClickStatus.MOVING) {
                        clickStatus = ClickStatus.LONG_CLICK
                        onLongClickStart()
                    }
                } else {
                    if (clickStatus != ClickStatus.LONG_CLICK) {
                        clickStatus = ClickStatus.MOVING
                    }
                    val touchMoveInterval = event.eventTime - touchDownTime

                    // Drags are reported only from 100 ms after DOWN, and never during a long
                    // click.
                    if (touchMoveInterval > 100 && clickStatus != ClickStatus.LONG_CLICK) {
                        val moveMode: MoveMode = if (lastMoveMode == MoveMode.NONE) {
                            calMoveMode(event)
                        } else {
                            lastMoveMode
                        }
                        when (moveMode) {
                            MoveMode.HORIZONTAL -> {
                                val curTime = System.currentTimeMillis()
                                // Seek updates are limited to one per 100 ms. The value passed is
                                // the horizontal pixel offset from the DOWN point.
                                if (curTime - onClickTime > 100) {
                                    onClickTime = curTime
                                    onHorizontalMove((event.x - initPos.x).toInt())
                                }
                            }
                            MoveMode.LEFT_SIDE_VERTICAL -> {
                                if (initPos.y > initPosMargin) {
                                    // Brightness is the start value, with a negative start treated
                                    // as 0, plus the upward drag divided by 2000. For example, a
                                    // start of 0.3 with a 400 px drag up gives 0.5.
                                    onLeftVerticalMove(
                                            ((if (startBrightness < 0) 0F else startBrightness) + (initPos.y - event.y) / 2000)
                                    )
                                }
                            }
                            MoveMode.RIGHT_SIDE_VERTICAL -> {
                                if (initPos.y > initPosMargin) {
                                    // Volume is the start volume plus the upward drag divided by
                                    // 100, truncated toward zero. For example, 250 px up adds 2
                                    // and 250 px down subtracts 2.
                                    onRightVerticalMove(
                                            startVolume +
                                                    (
                                                            (initPos.y - event.y) / 100
                                                    ).toInt()
                                    )
                                }
                            }
                            else -> {}
                        }

                        clickStatus = ClickStatus.MOVING
                        lastPos = PointF(event.x, event.y)
                        lastMoveMode = moveMode
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                lastUpTime = event.eventTime
                onClickTime = 0L
                LogUtil.info("TouchGestureListener", "ACTION_UP clickStatus is $clickStatus")
                // Both end callbacks fire whether the gesture was a drag or a long click.
                if (clickStatus == ClickStatus.MOVING || clickStatus == ClickStatus.LONG_CLICK) {
                    onLongClickEnd()
                    onMoveEnd()
                    clickStatus = ClickStatus.WAITING
                } else if (lastUpTime - lastDownTime <= LONG_CLICK_THRESHOLD) {
                    if (clickStatus == ClickStatus.WAITING_DOUBLE) {
                        handler.sendEmptyMessageDelayed(MSG_PENDING_SINGLE_CLICK, DOUBLE_CLICK_DELAY)
                    }
                    if (clickStatus == ClickStatus.CHECK_DOUBLE) {
                        clickStatus = ClickStatus.WAITING
                        handler.removeMessages(MSG_PENDING_SINGLE_CLICK)
                        onDoubleClick()
                    }
                }
                lastMoveMode = MoveMode.NONE
            }
            MotionEvent.ACTION_CANCEL -> {
                onClickTime = 0L
                if (clickStatus == ClickStatus.MOVING || clickStatus == ClickStatus.LONG_CLICK) {
                    onLongClickEnd()
                    onMoveEnd()
                    clickStatus = ClickStatus.WAITING
                }
                lastMoveMode = MoveMode.NONE
            }
            else -> {}
        }
        // Returning true consumes DOWN, which the view needs in order to keep receiving the rest
        // of the gesture.
        return true
    }

    private fun checkMoved(event: MotionEvent): Boolean {
        return (
                Math.abs(event.x - initPos.x) > 32.toFloat() ||
                        Math.abs(event.y - initPos.y) > 32.toFloat()
                )
    }

    private fun calMoveMode(currentEvent: MotionEvent): MoveMode {
        // The dominant axis decides the mode: more horizontal than vertical travel means seeking.
        // Otherwise the DOWN x is compared with half the display width, so x 300 on a 1080 px
        // screen picks the left side.
        return if (Math.abs(currentEvent.x - initPos.x) > Math.abs(currentEvent.y - initPos.y)
        ) {
            MoveMode.HORIZONTAL
        } else if (
        initPos.x < context.resources.displayMetrics.widthPixels / 2
        ) {
            MoveMode.LEFT_SIDE_VERTICAL
        } else {
            MoveMode.RIGHT_SIDE_VERTICAL
        }
    }

    /**
     * Forces the click state back to WAITING and leaves any pending single-click message in the
     * handler.
     */
    fun resetClickStatus() {
        clickStatus = ClickStatus.WAITING
    }
}
