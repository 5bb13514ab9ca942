/*
 * Draws a circular progress ring with a centered volume or brightness icon. Callers set progress
 * directly and use setMaxProgress and setProgressType; each of these calls invalidate, and onDraw
 * rebuilds the ring and icon from the current fields.
 */
package com.dorbebex.videoplayer.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.dorbebex.videoplayer.R

/**
 * 自定義進度視圖，用於顯示旋轉的圓形進度條和相應的 icon。
 *
 * @param context Context 上下文
 * */
class CustomProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 畫筆對象
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 默認背景顏色
    private val defaultColor: Int = ContextCompat.getColor(context, R.color.video_player_white_38)
    // 有效進度顏色
    private val progressColor: Int = ContextCompat.getColor(context, R.color.video_player_blue_progress)
    // padding
    private val padding: Float = dpToPx(1f)
    // 第1圈進度的最大值
    private var maxProgress: Int = 100
    // 當前第1圈進度
    var progress: Float = 0f
        set(value) {
            field = value
            // Requesting a redraw here lets callers update progress without calling invalidate
            // themselves.
            invalidate()
        }
    // 進度條的類型（音量、亮度）
    private var progressType: ProgressType = ProgressType.VOLUME

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        // Stroke width and padding are converted from dp, so the ring keeps the same physical
        // thickness at any screen density.
        paint.strokeWidth = dpToPx(1.5f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 根據進度類型獲取相應的 icon 資源
        var icon: Drawable? = when(progressType) {
            // The drawable is looked up on every draw, so the icon always follows the current
            // progressType.
            ProgressType.VOLUME -> AppCompatResources.getDrawable(context, R.drawable.ic_player_volume_up)
            ProgressType.BRIGHTNESS -> AppCompatResources.getDrawable(context, R.drawable.ic_player_brightness_up)
        }

        val width: Float = width.toFloat()
        val height: Float = height.toFloat()
        val centerX: Float = width / 2f
        val centerY: Float = height / 2f

        // The radius comes from the width only. A 100px-wide view with 2px padding gives (100 - 4)
        // / 2 = 48px, centered at half the height, so a view shorter than it is wide clips the
        // ring at the top and bottom.
        val radius: Float = (width - padding * 2) / 2

        // 繪製1圈進度的背景圓
        paint.color = defaultColor // 1圈進度顏色
        canvas.drawCircle(centerX, centerY, radius, paint)

        // 繪製1圈
        paint.color = progressColor // 1圈進度顏色
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise in proportion to
        // progress. Progress 25 with maxProgress 100 gives 25 * 360 / 100 = 90 degrees, a quarter
        // ring drawn over the background circle.
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            -90f, // 起始角度
            progress * 360 / maxProgress, // 繪製的角度
            false,
            paint
        )

        // 設置 icon 的大小和位置
        val iconWidth = dpToPx(24f)
        val iconHeight = dpToPx(24f)
        // The icon is a fixed 24dp square centered in the view, independent of the ring radius,
        // and its bounds are truncated to whole pixels.
        val iconRect = RectF(
            centerX - iconWidth / 2f,
            centerY - iconHeight / 2f,
            centerX + iconWidth / 2f,
            centerY + iconHeight / 2f
        )
        // 繪製 icon
        icon?.setBounds(
            iconRect.left.toInt(),
            iconRect.top.toInt(),
            iconRect.right.toInt(),
            iconRect.bottom.toInt()
        )
        icon?.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Under EXACTLY the spec size is used. Under AT_MOST (wrap_content) the suggested minimum
        // is used, which is zero without a background or minWidth, so the view then measures 0 and
        // nothing shows.
        val width = resolveSizeAndState(suggestedMinimumWidth, widthMeasureSpec, 0)
        val height = resolveSizeAndState(suggestedMinimumHeight, heightMeasureSpec, 0)
        setMeasuredDimension(width, height)
    }

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    // 設置進度最大值並重繪
    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        invalidate()
    }

    // 設置進度類型並重繪
    fun setProgressType(progressType: ProgressType) {
        this.progressType = progressType
        invalidate()
    }

    // 進度類型
    enum class ProgressType {
        VOLUME,
        BRIGHTNESS
    }
}
