/*
 * Robolectric tests that put the adapter into a RecyclerView inside a real Activity and check the
 * rows it lays out. Each test feeds items through addData or the hasLoading flag. It then calls
 * rows(), which lets pending layout run and collects the attached view holders. titles() reduces
 * those holders to a list of strings, one per row. The tests check text binding, icons and
 * backgrounds chosen by type, seen status and priority, click forwarding, the loading footer's
 * position, and clearing.
 */
package com.valvirix.sactin.Notification.Notifications

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvirix.sactin.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyNotificationsAdapterTest {
    /**
     * Records every item the listener receives, in order, so a test can compare it with the
     * expected items.
     */
    private val clicked = ArrayList<MyNotificationModel>()
    private val adapter = MyNotificationsAdapter(object : MyNotificationsAdapter.OnListClickListener {
        override fun onlistclicked(item: MyNotificationModel) {
            clicked.add(item)
        }
    })
    /**
     * setup() moves the activity to the resumed state, so its content view can be laid out.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The list is set as the activity's content so that layout passes create child rows.
     */
    private val list = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
        activity.setContentView(it)
    }

    /**
     * Content is derived from the title, so "Exam" gives "Exam content". Type, seen and priority
     * default to 0.
     */
    private fun item(title: String, type: Int = 0, seen: Int = 0, priority: Int = 0) =
        MyNotificationModel(title, "$title content", type, seen, priority)

    private fun page(vararg titles: String) = ArrayList(titles.map { item(it) })

    private fun rows(): List<MyNotificationsAdapter.ViewHolder> {
        // Runs the layout work queued after adapter changes before the children are read.
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as MyNotificationsAdapter.ViewHolder }
    }

    /**
     * A holder without a title view is the loading footer and is labelled "footer".
     */
    private fun titles() = rows().map { it.textViewNotificationTitle?.text?.toString() ?: "footer" }

    /**
     * Lets tests compare drawables by the resource id they were created from.
     */
    private fun resIdOf(drawable: Drawable?) = shadowOf(drawable).createdFromResId

    @Test
    fun showsEachItemsTitleAndContentInOrder() {
        adapter.addData(page("Exam", "Fees"))

        assertEquals(listOf("Exam", "Fees"), titles())
        assertEquals(listOf("Exam content", "Fees content"), rows().map { it.textViewContent!!.text.toString() })
    }

    @Test
    fun marksRowByTypeSeenStatusAndPriority() {
        // The expected results are as follows. Type 1 gives the bell on violet, seen 1 greys the
        // row, and priority 1 shows the priority icon. Type 8 gives the fees icon on green. Type 6
        // gives the bell on a plain colour, with priority 2 hidden.
        adapter.addData(arrayListOf(item("Bell", 1, seen = 1, priority = 1), item("Fees", 8), item("Other", 6, priority = 2)))

        val rows = rows()
        assertEquals(listOf(R.drawable.ic_notification_bell, R.drawable.ic_fees, R.drawable.ic_notification_bell),
            rows.map { resIdOf(it.imageViewNotification!!.drawable) })
        assertEquals(listOf(R.drawable.bg_rect_violet_rounded, R.drawable.bg_rect_green_rounded),
            rows.take(2).map { resIdOf(it.ll_image!!.background) })
        assertTrue(rows[2].ll_image!!.background is ColorDrawable)
        assertEquals(listOf(ContextCompat.getColor(activity, R.color.grey), null, null),
            rows.map { (it.itemView.background as? ColorDrawable)?.color })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.imageViewPriority!!.visibility })

        // Rebinding row 0 to the unseen item must clear the grey background, so recycled rows do
        // not keep it.
        adapter.onBindViewHolder(rows[0], 1)
        assertEquals(null, rows[0].itemView.background)
    }

    @Test
    fun clickOnRowHandsItsItemToListener() {
        val items = page("Exam", "Fees", "Chat")
        adapter.addData(items)

        rows()[1].itemView.performClick()

        assertEquals(listOf(items[1]), clicked)
    }

    @Test
    fun loadingFooterFollowsLastRowOnlyWhileLoading() {
        adapter.addData(page("Exam", "Fees"))
        assertEquals(listOf("Exam", "Fees"), titles())

        // The footer is announced at index 2, one past the last item, so it becomes the third row.
        adapter.hasLoading = true
        adapter.notifyItemInserted(2)

        assertEquals(listOf("Exam", "Fees", "footer"), titles())
        assertTrue(rows().last().itemView is ProgressBar)
    }

    @Test
    fun nextPageFollowsFirstPageBeforeFooter() {
        // With loading already on, a second page is expected to land before the footer. The same
        // footer holder must be reused.
        adapter.hasLoading = true
        adapter.addData(page("Exam", "Fees"))
        val footer = rows().last()

        adapter.addData(page("Chat", "Homework"))

        assertEquals(listOf("Exam", "Fees", "Chat", "Homework", "footer"), titles())
        assertSame(footer, rows().last())
    }

    @Test
    fun clearDataLeavesNoNotificationRows() {
        adapter.addData(page("Exam", "Fees"))
        // Forces layout so rows exist before they are cleared.
        rows()

        adapter.clearData()

        // An empty list means no rows at all, not even a footer.
        assertEquals(emptyList<String>(), titles())
    }
}
