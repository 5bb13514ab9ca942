/*
 * Bitmap helpers that each return a new bitmap or value: a fixed-radius RenderScript blur, a
 * centered crop to a target aspect ratio, a color tint blended with DARKEN, alpha packing into an
 * ARGB int, and recycling that tolerates null. Only maskBitmap calls another member, withAlpha, to
 * build its tint color.
 */
package com.dorbebex.videoplayer.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

object BitmapUtils {
    /**
     * Blur radius in pixels handed to ScriptIntrinsicBlur, which accepts values up to 25.
     */
    private const val MAX_BLUR_RADIUS = 20f

    fun blurBitmap(context: Context, bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val rs = RenderScript.create(context)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val alloc = Allocation.createFromBitmap(rs, bitmap)
        val outAlloc = Allocation.createFromBitmap(rs, output)
        script.setRadius(MAX_BLUR_RADIUS)
        script.setInput(alloc)
        script.forEach(outAlloc)
        outAlloc.copyTo(output)
        rs.destroy()
        return output
    }

    fun cropBitmap(bitmap: Bitmap, wantWidth: Int, wantHeight: Int) : Bitmap {
        val x: Int
        val y: Int
        val pw: Int
        val ph: Int
        // Crops the largest centered region with the requested ratio and does not scale it.
        // Example: a 1920x1080 source cropped to 1:1 has origRate 1.78 > 1, so the full height
        // 1080 is kept, pw is 1080 and x = (1920 - 1080) / 2 = 420.
        val rate = wantWidth.toFloat() / wantHeight
        val origRate = bitmap.width.toFloat() / bitmap.height
        if (origRate > rate) {
            y = 0
            ph = bitmap.height
            pw = (ph * rate).toInt()
            x = (bitmap.width - pw) / 2
        } else {
            x = 0
            pw = bitmap.width
            ph = (pw / rate).toInt()
            y = (bitmap.height - ph) / 2
        }
        return Bitmap.createBitmap(bitmap, x, y, pw, ph, null, false)
    }

    fun maskBitmap(bitmap: Bitmap, color: Int, alpha: Float) : Bitmap {
        // The mask is a full-size layer of the color at the given alpha. It is drawn with DARKEN
        // over a copy of the bitmap and recycled straight after that draw.
        val mask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(mask).apply {
            drawRect(
                RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    this.color = withAlpha(color, alpha)
                }
            )
        }
        val paint = Paint().apply {
            isFilterBitmap = false
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN)
        }
        return Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawBitmap(bitmap, 0f, 0f, null)
                drawBitmap(mask, 0f, 0f, paint)
                mask.recycle()
            }
        }
    }

    fun withAlpha(color: Int, alpha: Float): Int {
        // alpha is a 0..1 fraction, scaled to 0..255, clamped and placed in the top byte while the
        // RGB bits are kept. For example, alpha 0.5 turns 0xFF336699 into 0x7F336699.
        val a = (alpha * 255).toInt().coerceIn(0, 255) shl 24
        val rgb = 0x00ffffff and color
        return a + rgb
    }

    fun recycleBitmap(bitmap: Bitmap?) {
        // Null and already recycled bitmaps are skipped, so calling this twice on the same bitmap
        // does nothing the second time.
        if (bitmap == null) return
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
}
