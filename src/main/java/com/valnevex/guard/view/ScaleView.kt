package com.valnevex.guard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * The image view of the photo viewer.
 */
class ScaleView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
