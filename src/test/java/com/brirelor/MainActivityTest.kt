/*
 * Seeds main.db with three responses and one legend, launches the activity named by the manifest's
 * launch intent, and then inspects the RecyclerView's rows. It checks their titles, info-icon
 * visibility and the first row's background colour, the toasts from taps, and the rebinding after
 * new data.
 */
package com.brirelor

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brirelor.adapters.main.howto.response.HowToResponseAdapter
import com.brirelor.controls.db.main.HowToTableAdapter
import com.brirelor.objects.howto.HowToResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app's start, as the launcher opens it, on responses stored in main.db; it prints the rows it shows. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startListsStoredResponsesAndAnswersTaps() {
        val app = RuntimeEnvironment.getApplication()
        // use closes this helper after seeding, so the activity opens the same database file
        // through its own helper. Only the pair (1,2) gets a legend.
        HowToTableAdapter(app).use { table ->
            for ((question, response, text) in listOf(Triple(1, 1, "Yes"), Triple(1, 2, "No"), Triple(2, 1, "Sometimes")))
                table.writableDatabase.execSQL("INSERT INTO HowToResponse VALUES (?, ?, ?)", arrayOf(question, response, text))
            table.writableDatabase.execSQL("INSERT INTO HowToResponseLegend VALUES (?, ?, ?)", arrayOf(1, 2, "No means never"))
        }
        // Resolving the launch intent tests whatever activity the manifest marks as launcher, not
        // a class named in the test.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        // setup runs create, start, resume and visible, so the list has laid out its rows before
        // they are read.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // rows() reads the children again on each call, because the list rebinds them after its
        // data changes.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        fun title(row: View) = row.findViewById<TextView>(R.id.mTvTitle).text.toString()
        fun icon(row: View) = row.findViewById<View>(R.id.mImgInformation)
        val rows = rows()
        rows.forEach { println("shown: " + title(it) + if (icon(it).visibility == View.VISIBLE) " (i)" else "") }

        assertEquals(listOf("Yes", "No", "Sometimes"), rows.map(::title))
        // Only the second row, the one whose pair has a legend, is expected to show its icon.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { icon(it).visibility })
        assertEquals(Color.parseColor("#1E3A5F"), (rows[0].background as GradientDrawable).color!!.defaultColor)
        rows[0].performClick()
        assertEquals("Yes", ShadowToast.getTextOfLatestToast())
        // A tap on the icon should toast the legend text. With a single legend there is no
        // newline.
        icon(rows[1]).performClick()
        assertEquals("No means never", ShadowToast.getTextOfLatestToast())

        (list.adapter as HowToResponseAdapter).setData(listOf(HowToResponse(3, 1, "Later")))
        rows[0].performClick() // a tap before the next layout has no row to report
        assertEquals("No means never", ShadowToast.getTextOfLatestToast())
        // Idling the main looper runs the pending layout, so the new data is bound into the rows.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Later"), rows().map(::title))
    }
}
