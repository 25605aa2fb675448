/*
 * Draws changeVectorColor's result into a 24×24 bitmap and samples single pixels to see which
 * paths took the colour.
 */
package com.brirelor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes Robolectric rasterise real pixels, so getPixel reflects what was
 * drawn.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeVectorColorTest {

    @Test
    fun namedPathsTakeTheColourAndOthersKeepTheirOwn() {
        val imageView = ImageView(RuntimeEnvironment.getApplication())
        changeVectorColor(imageView, Color.RED, R.drawable.ic_information_white, arrayOf("path4", "path5"))
        val bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
        // Layout gives the view its bounds before drawing.
        imageView.layout(0, 0, 24, 24)
        imageView.draw(Canvas(bitmap))

        // The sampled points depend on the geometry of ic_information_white. Points in path4 and
        // path5 turn red, a point in another path keeps its white fill, and an uncovered point
        // stays transparent.
        assertEquals(Color.RED, bitmap.getPixel(12, 5))
        assertEquals(Color.RED, bitmap.getPixel(12, 13))
        assertEquals(Color.WHITE, bitmap.getPixel(12, 19))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(3, 12))
    }
}
