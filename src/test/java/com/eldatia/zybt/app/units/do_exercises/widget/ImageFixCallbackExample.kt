/*
 * Prints the sizes that each of the two callbacks gives three image sources on the Robolectric
 * xxhdpi screen. It calls onSizeReady and then onImageReady on one holder per source, so the
 * output shows both steps side by side.
 */
package com.eldatia.zybt.app.units.do_exercises.widget

import com.zzhoujay.richtext.ImageHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Plays RichText's part: sizes a few images with both callbacks on a 1080px screen at density 3.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ImageFixCallbackExample {

    @Test
    fun printSizes() {
        val context = RuntimeEnvironment.getApplication()
        // The keys only label the printed lines.
        val callbacks = mapOf("question" to CusImageFixCallback.create(context), "option" to OptionImageFixCallback.create(context))
        for ((name, callback) in callbacks) {
            for (source in listOf("wide.png(400,200)", "narrow.png(100,50)", "plain.png")) {
                val holder = ImageHolder(source)
                callback.onSizeReady(holder, 120, 80, ImageHolder.SizeHolder())
                // This is read before onImageReady, which writes width and height into the same
                // holder.
                val sizeReady = "${holder.width}x${holder.height}"
                callback.onImageReady(holder, 120, 80)
                println("$name $source, image 120x80: onSizeReady $sizeReady, onImageReady ${holder.width}x${holder.height}")
            }
        }
    }
}
