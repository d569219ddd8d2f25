/*
 * Lays out, draws and handles touches as a horizontal SeekBar turned a quarter turn, swapping
 * width and height on the way in and on the way out.
 */
package com.valnevex.guard.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

/**
 * A SeekBar drawn and dragged vertically: its minimum is at the bottom.
 */
class VerticalSeekBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(h, w, oldh, oldw)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent measures with the specs swapped and the result is swapped back, so a tall
        // view gets a long track.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.rotate(-90f)
        canvas.translate(-height.toFloat(), 0f)
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Example: with max 100 and height 400, a touch at y 100 gives 100 − 25 = 75.
                // Touches outside the view clamp to max or 0.
                progress = max - (max * event.y / height).toInt().coerceIn(0, max)
            }
        }
        return true
    }
}
