package com.brirelor

import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.support.v4.graphics.PathParser
import android.widget.ImageView
import org.xmlpull.v1.XmlPullParser

private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

/**
 * Shows the vector drawable [drawableId] on [imageView] with the paths named in [pathNames] filled
 * with [color]; the other paths keep their own fillColor. The drawable's XML is read path by path,
 * as the framework's VectorDrawable gives no access to a path by its name.
 */
fun changeVectorColor(imageView: ImageView, color: Int, drawableId: Int, pathNames: Array<String>) {
    val vector = imageView.resources.getDrawable(drawableId, null)
    val parser = imageView.resources.getXml(drawableId)
    val layers = ArrayList<ShapeDrawable>()
    var viewportWidth = 0f
    var viewportHeight = 0f
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
        if (parser.eventType != XmlPullParser.START_TAG) continue
        if (parser.name == "vector") {
            viewportWidth = parser.getAttributeFloatValue(ANDROID_NS, "viewportWidth", 0f)
            viewportHeight = parser.getAttributeFloatValue(ANDROID_NS, "viewportHeight", 0f)
        } else if (parser.name == "path") {
            val path = PathParser.createPathFromPathData(parser.getAttributeValue(ANDROID_NS, "pathData"))
            val layer = ShapeDrawable(PathShape(path, viewportWidth, viewportHeight))
            layer.intrinsicWidth = vector.intrinsicWidth
            layer.intrinsicHeight = vector.intrinsicHeight
            layer.paint.color = if (parser.getAttributeValue(ANDROID_NS, "name") in pathNames) color
                else parser.getAttributeIntValue(ANDROID_NS, "fillColor", 0)
            layers.add(layer)
        }
    }
    parser.close()
    imageView.setImageDrawable(LayerDrawable(layers.toTypedArray()))
}
