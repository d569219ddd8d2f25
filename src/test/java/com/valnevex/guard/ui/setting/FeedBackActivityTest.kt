/*
 * Exercises the feedback screen: choosing a type swaps the type list for the input page, the
 * counter and submit button react to input length, and picked images fill up to three slots. Each
 * test gets a fresh activity from open and its own temporary folder. Picking runs through the
 * activity-result path: the test captures the content request, writes a square PNG whose side
 * length marks it, and returns its file URI, so slots can be told apart by drawable width.
 */
package com.valnevex.guard.ui.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.master.house.keeper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedBackActivityTest {
  @get:Rule
  val folder = TemporaryFolder()
  private lateinit var screen: FeedBackActivity

  @Before
  fun open() {
    screen = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
  }

  private fun view(id: Int) = screen.findViewById<View>(id)

  private fun text(id: Int) = screen.findViewById<TextView>(id)

  private fun color(res: Int) = screen.getColor(res)

  @Test
  fun typeOpensTheInputPageAndBackReturnsToTheList() {
    // Picking a type shows the input page; the first back returns to the list with the list title,
    // and only the second finishes the screen.
    view(R.id.item_advice).performClick()
    assertEquals("产品建议", text(R.id.tv_title).text)
    assertEquals(View.VISIBLE, view(R.id.page_input).visibility)
    assertEquals(View.GONE, view(R.id.page_choose_type).visibility)

    view(R.id.btn_back).performClick()
    assertFalse(screen.isFinishing)
    assertEquals("意见反馈", text(R.id.tv_title).text)
    assertEquals(View.VISIBLE, view(R.id.page_choose_type).visibility)
    view(R.id.btn_back).performClick()
    assertTrue(screen.isFinishing)
  }

  @Test
  fun counterAndSubmitFollowTheLength() {
    view(R.id.item_function).performClick()
    val input = screen.findViewById<EditText>(R.id.et_content)
    // Each row holds input text, the toast expected after submit, and the expected submit and
    // counter colours.
    for ((content, toast, submitColor, counterColor) in listOf(
      listOf("   ", R.string.empty_feedback_hint, R.color.color_999999, R.color.color_999999),
      listOf(" 太短了 ", R.string.input_content_too_short, R.color.color_999999, R.color.color_999999),
      listOf("a".repeat(201), R.string.input_content_too_long, R.color.color_999999, R.color.color_cf4a2f),
      listOf("这个功能很好用，谢谢你们", R.string.feedback_success_hint, R.color.white, R.color.color_999999)
    )) {
      input.setText(content as String)
      // The counter shows trimmed length over 200: "   " gives 0/200, and 201 letters give 201/200
      // with the counter in color_cf4a2f.
      assertEquals("${content.trim().length}/200", text(R.id.tv_input_length).text)
      // Submit turns white only for valid content, yet clicking it on invalid content still shows
      // the matching toast.
      assertEquals(color(submitColor as Int), text(R.id.btn_submit).currentTextColor)
      assertEquals(color(counterColor as Int), text(R.id.tv_input_length).currentTextColor)
      view(R.id.btn_submit).performClick()
      assertEquals(screen.getString(toast as Int), ShadowToast.getTextOfLatestToast())
    }
  }

  /**
   * Asserts the select button asks for GET_CONTENT, writes a size-by-size PNG, returns its URI as
   * an OK result, then idles the looper a second so work posted by the result handling finishes.
   */
  private fun pick(size: Int) {
    view(R.id.btn_select_pic).performClick()
    val request = shadowOf(screen).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
    val file = File(folder.root, "$size.png")
    val png = ByteArrayOutputStream()
    Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
    file.writeBytes(png.toByteArray())
    shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
  }

  /**
   * The test expects this to equal the side length of the picture in the slot, which identifies
   * it.
   */
  private fun slotWidth(id: Int) = screen.findViewById<ImageView>(id).drawable.intrinsicWidth

  @Test
  fun pickedImagesFillSlotsAndDeleteShiftsThem() {
    view(R.id.item_other).performClick()
    pick(1)
    assertEquals(View.VISIBLE, view(R.id.layout_pic_1).visibility)
    assertEquals(View.GONE, view(R.id.layout_pic_2).visibility)
    pick(2)
    pick(3)
    assertEquals(View.VISIBLE, view(R.id.layout_pic_3).visibility)
    // With three pictures the select button hides.
    assertEquals(View.GONE, view(R.id.btn_select_pic).visibility)
    assertEquals(listOf(1, 2, 3), listOf(R.id.img_content_1, R.id.img_content_2, R.id.img_content_3).map(::slotWidth))

    // Tapping the second slot opens the large preview showing the 2-pixel picture; tapping the
    // preview closes it.
    view(R.id.img_content_2).performClick()
    assertEquals(View.VISIBLE, view(R.id.view_big_img).visibility)
    assertEquals(2, slotWidth(R.id.iv_preview_pic))
    view(R.id.view_big_img).performClick()
    assertEquals(View.GONE, view(R.id.view_big_img).visibility)

    // Deleting slot 1 shifts pictures 2 and 3 up, hides slot 3 and brings the select button back.
    view(R.id.btn_delete_pic_1).performClick()
    assertEquals(listOf(2, 3), listOf(R.id.img_content_1, R.id.img_content_2).map(::slotWidth))
    assertEquals(View.GONE, view(R.id.layout_pic_3).visibility)
    assertEquals(View.VISIBLE, view(R.id.btn_select_pic).visibility)
  }
}
