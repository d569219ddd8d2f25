/*
 * Shows a bitmap, passed through a static companion field, in a ScaleView panel. Callers use
 * start, which stores the bitmap and then launches the activity. onCreate reads the field once,
 * and onDestroy recycles and clears it, so each launch needs a new bitmap.
 */
package com.valnevex.guard.ui.maginifier

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.master.house.keeper.R
import com.master.house.keeper.R.id
import com.valnevex.guard.app.App
import com.valnevex.guard.view.ScaleView
import core.common.ui.base.BaseActivity

class PictureActivity : BaseActivity(), View.OnClickListener {
    companion object {
        private var bitmap: Bitmap? = null

        fun setBitmap(bitmap: Bitmap?) {
            this.bitmap = bitmap
        }

        /**
         * The intent is built with the application context but started from context. When context
         * is null, the bitmap is still stored and nothing is launched.
         */
        fun start(bitmap: Bitmap, context: Context?) {
            setBitmap(bitmap)
            context?.startActivity(
                Intent(
                    App.getContext(),
                    PictureActivity::class.java
                )
            )
        }
    }

    fun showPhoto(bitmap: Bitmap) {
        val imgContentPic = findViewById<ScaleView>(R.id.img_content_pic)
        imgContentPic.setImageBitmap(bitmap)
        val clsShowPhotoPic = findViewById<View>(R.id.cls_show_photo_pic)
        clsShowPhotoPic.visibility = View.VISIBLE
        val imgPhotoBackPic = findViewById<View>(R.id.img_photo_back_pic)
        imgPhotoBackPic.setOnClickListener {
            clsShowPhotoPic.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_enlarge_pic)
        if (bitmap != null) {
            showPhoto(bitmap!!)
        }
        // This runs after showPhoto, so it replaces the listener showPhoto put on this view. A tap
        // here finishes the activity instead of hiding the panel.
        findViewById<ImageView>(id.img_photo_back_pic).setOnClickListener(this)
        findViewById<TextView>(id.txt_photo_share).setOnClickListener(this)
        findViewById<TextView>(id.txt_photo_delete).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A recycled bitmap cannot be drawn again, so the field is cleared too. An onCreate
        // without a new start call then shows no photo.
        bitmap?.recycle()
        bitmap = null
    }

    override fun onClick(v: View?) {
        when(v) {
            findViewById<ImageView>(id.img_photo_back_pic),
            findViewById<TextView>(id.txt_photo_share),
            findViewById<TextView>(id.txt_photo_delete) -> {
                // All three buttons only close the screen. Share and delete do nothing else here.
                finish()
            }
        }
    }
}
