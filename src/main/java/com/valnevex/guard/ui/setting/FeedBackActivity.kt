/*
 * Runs a two-page feedback screen: a type chooser, then an input page with a text box, a live
 * length counter and up to three attached images. Tapping a type swaps pages through switchToPage,
 * and back returns to the chooser before leaving the screen. Picked image URIs collect in
 * selectedPics through onActivityResult, and refreshImagePreviews redraws the three fixed slots
 * from that list after every add or delete. Submitting checks only that the trimmed text is 10 to
 * 200 characters long and reports the outcome in a toast.
 */
package com.valnevex.guard.ui.setting

import core.common.ui.base.BaseActivity
import core.common.util.display.ColorUtil
import core.common.util.display.StatusBarUtil

import support.toast.util.ToastUtil

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.master.house.keeper.R
import com.valnevex.guard.app.App

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 意见反馈页面
 */
class FeedBackActivity : BaseActivity(), View.OnClickListener {

  /**
   * Ordered list of attached images: index i is drawn in slot i+1, and the slot views' tags hold
   * that index.
   */
  private val selectedPics = ArrayList<Uri>()

  /**
   * Only pickImage uses this. It blocks a second picker launch for one second.
   */
  private var canPickImage = true

  /**
   * Request code for the image picker; onActivityResult ignores results that come back under any
   * other code.
   */
  private val requestCodeImage = 100

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_feed_back)

    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"), true)

    initViews()
  }

  private fun initViews() {
    findViewById<LinearLayout>(R.id.item_function).setOnClickListener(this)
    findViewById<LinearLayout>(R.id.item_advice).setOnClickListener(this)
    findViewById<LinearLayout>(R.id.item_other).setOnClickListener(this)
    findViewById<ConstraintLayout>(R.id.view_big_img).setOnClickListener(this)

    findViewById<LinearLayout>(R.id.btn_back).setOnClickListener(this)

    findViewById<ImageView>(R.id.img_content_1).setOnClickListener(this)
    findViewById<ImageView>(R.id.btn_delete_pic_1).setOnClickListener(this)
    // Tags 0, 1 and 2 let onClick turn a tapped thumbnail or delete button into a selectedPics
    // index with one shared branch per action.
    findViewById<ImageView>(R.id.img_content_1).tag = 0
    findViewById<ImageView>(R.id.btn_delete_pic_1).tag = 0

    findViewById<ImageView>(R.id.img_content_2).setOnClickListener(this)
    findViewById<ImageView>(R.id.btn_delete_pic_2).setOnClickListener(this)
    findViewById<ImageView>(R.id.img_content_2).tag = 1
    findViewById<ImageView>(R.id.btn_delete_pic_2).tag = 1

    findViewById<ImageView>(R.id.img_content_3).setOnClickListener(this)
    findViewById<ImageView>(R.id.btn_delete_pic_3).setOnClickListener(this)
    findViewById<ImageView>(R.id.img_content_3).tag = 2
    findViewById<ImageView>(R.id.btn_delete_pic_3).tag = 2

    findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
    findViewById<ImageView>(R.id.btn_select_pic).setOnClickListener(this)

    // 输入框监听
    findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      // The counter and colors use the trimmed text, so "  abc  " counts as 3. Submit text is gray
      // below 10 or above 200 and white from 10 to 200, and only the counter turns red above 200.
      // These colors are just a hint, since submitFeedback repeats the same checks.
      override fun afterTextChanged(s: Editable?) {
        val content = s.toString().trim()
        findViewById<TextView>(R.id.tv_input_length).text = "${content.length}/200"
        if (content.length > 200) {
          findViewById<TextView>(R.id.btn_submit).setTextColor(ColorUtil.getColor(this@FeedBackActivity, R.color.color_999999))
          findViewById<TextView>(R.id.tv_input_length).setTextColor(ColorUtil.getColor(this@FeedBackActivity, R.color.color_cf4a2f))
        } else {
          if (content.length < 10) {
            findViewById<TextView>(R.id.btn_submit).setTextColor(ColorUtil.getColor(this@FeedBackActivity, R.color.color_999999))
            findViewById<TextView>(R.id.tv_input_length).setTextColor(ColorUtil.getColor(this@FeedBackActivity, R.color.color_999999))
          } else {
            findViewById<TextView>(R.id.btn_submit).setTextColor(ColorUtil.getColor(this@FeedBackActivity, R.color.white))
            findViewById<TextView>(R.id.tv_input_length).setTextColor(ColorUtil.getColor(this@FeedBackActivity, R.color.color_999999))
          }
        }
      }
    })
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.item_function -> {
        // All three types run the same page switch, and only the title differs; the chosen type is
        // not stored anywhere else.
        switchToPage(getString(R.string.function_feedback), true)
      }

      R.id.item_advice -> {
        switchToPage(getString(R.string.advice_feedback), true)
      }

      R.id.item_other -> {
        switchToPage(getString(R.string.other), true)
      }

      R.id.btn_back -> {
        onBackPressed()
      }

      R.id.btn_select_pic -> {
        pickImage()
      }

      R.id.img_content_2, R.id.img_content_1, R.id.img_content_3 -> {
        // A slot is visible only while the list holds an item at its index, because
        // refreshImagePreviews hides slots past the list size.
        val index = v.tag.toString().toInt()
        val uri = selectedPics[index]
        showImagePreview(uri)
      }

      R.id.btn_delete_pic_1, R.id.btn_delete_pic_2, R.id.btn_delete_pic_3 -> {
        val index = v.tag.toString().toInt()
        // removeAt shifts later images down, so the refresh must rebind every slot: deleting index
        // 0 of three leaves the former second and third in slots 1 and 2, hides slot 3 and shows
        // the add button again.
        selectedPics.removeAt(index)
        refreshImagePreviews()
      }

      R.id.btn_submit -> {
        submitFeedback()
      }

      R.id.view_big_img -> {
        findViewById<ConstraintLayout>(R.id.view_big_img).visibility = View.GONE
      }
    }
  }

  /**
   * isChooseType true shows the input page and false shows the chooser; either way the full-size
   * preview overlay is closed first.
   */
  private fun switchToPage(newTitle: String, isChooseType: Boolean) {
    findViewById<TextView>(R.id.tv_title).text = newTitle

    findViewById<ConstraintLayout>(R.id.view_big_img).visibility = View.GONE
    if (isChooseType) {
      findViewById<LinearLayout>(R.id.page_choose_type).visibility = View.GONE
      findViewById<NestedScrollView>(R.id.page_input).visibility = View.VISIBLE
    } else {
      findViewById<LinearLayout>(R.id.page_choose_type).visibility = View.VISIBLE
      findViewById<NestedScrollView>(R.id.page_input).visibility = View.GONE
    }
  }

  private fun showImagePreview(imageUri: Uri) {
    findViewById<ConstraintLayout>(R.id.view_big_img).visibility = View.VISIBLE
    findViewById<ImageView>(R.id.iv_preview_pic).setImageURI(imageUri)
  }

  private fun pickImage() {
    if (!canPickImage) {
      return
    }
    // The flag drops at once, and a coroutine on the main thread restores it one second later
    // whether or not the picker has returned, so taps within that second do nothing.
    canPickImage = false

    GlobalScope.launch(Dispatchers.Main) {
      delay(1000)
      canPickImage = true
    }

    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.type = "image/*"
    startActivityForResult(intent, requestCodeImage)
  }

  private fun refreshImagePreviews() {
    // Each case sets all four views so that no slot keeps a stale state. At three images the add
    // button is hidden, which keeps the list within the sizes handled here.
    when (selectedPics.size) {
      0 -> {
        findViewById<ConstraintLayout>(R.id.layout_pic_1).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layout_pic_2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layout_pic_3).visibility = View.GONE
        findViewById<ImageView>(R.id.btn_select_pic).visibility = View.VISIBLE
      }
      1 -> {
        findViewById<ConstraintLayout>(R.id.layout_pic_1).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layout_pic_2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layout_pic_3).visibility = View.GONE
        findViewById<ImageView>(R.id.btn_select_pic).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.img_content_1).setImageURI(selectedPics[0])
      }
      2 -> {
        findViewById<ConstraintLayout>(R.id.layout_pic_1).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layout_pic_2).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layout_pic_3).visibility = View.GONE
        findViewById<ImageView>(R.id.btn_select_pic).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.img_content_1).setImageURI(selectedPics[0])
        findViewById<ImageView>(R.id.img_content_2).setImageURI(selectedPics[1])
      }
      3 -> {
        findViewById<ConstraintLayout>(R.id.layout_pic_1).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layout_pic_2).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layout_pic_3).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btn_select_pic).visibility = View.GONE

        findViewById<ImageView>(R.id.img_content_1).setImageURI(selectedPics[0])
        findViewById<ImageView>(R.id.img_content_2).setImageURI(selectedPics[1])
        findViewById<ImageView>(R.id.img_content_3).setImageURI(selectedPics[2])
      }
    }
  }

  private fun submitFeedback() {
    val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
    val contentLength = content.length
    // Checks run in order (empty, too long, too short), and each shows its own toast and stops: ""
    // hits the first, 250 characters the second and 5 the third. Only 10 to 200 trimmed characters
    // reach the success toast.
    if (content.isEmpty()) {
      ToastUtil.makeText(App.getContext(), getString(R.string.empty_feedback_hint)).show()
      return
    }

    if (contentLength > 200) {
      ToastUtil.makeText(App.getContext(), getString(R.string.input_content_too_long)).show()
      return
    }

    if (contentLength < 10) {
      ToastUtil.makeText(App.getContext(), getString(R.string.input_content_too_short)).show()
      return
    }

    ToastUtil.makeText(App.getContext(), getString(R.string.feedback_success_hint)).show()

  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful pick with a non-null data URI is added; a cancel or empty result leaves
    // the list and slots unchanged.
    if (requestCode == requestCodeImage && resultCode == RESULT_OK) {
      // 取出选中的图片
      val uri = data?.data
      if (uri != null) {
        selectedPics.add(uri)
        refreshImagePreviews()
      }
    }
  }

  override fun onBackPressed() {
    // A hidden chooser means the input page is showing, so back returns to the chooser with the
    // default title instead of finishing, while the typed text and images stay in place.
    if (findViewById<LinearLayout>(R.id.page_choose_type).visibility == View.GONE) {
      switchToPage(getString(R.string.opinion_feedback), false)
      return
    }

    super.onBackPressed()
  }
}
