/*
 * Checks the width and height that both callbacks write into an ImageHolder, by the rules the
 * assertions fix. A size in the source's trailing brackets wins over the loaded image's size,
 * either size is scaled by density 3, and a result wider than the content width is cut to it with
 * the ratio kept. Each helper builds a fresh holder, makes one callback call and returns the
 * result as "WxH".
 */
package com.eldatia.zybt.app.units.do_exercises.widget

import com.zzhoujay.richtext.ImageHolder
import com.zzhoujay.richtext.callback.ImageFixCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A 1080px-wide screen at density 3: questions get 1080 - 2 * 48 = 984px, options 1080 - 210 = 870px.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ImageFixCallbackTest {

    private val question = CusImageFixCallback.create(RuntimeEnvironment.getApplication())
    private val option = OptionImageFixCallback.create(RuntimeEnvironment.getApplication())

    private fun sizeReady(callback: ImageFixCallback, source: String?, width: Int, height: Int): String {
        val holder = ImageHolder(source)
        // The SizeHolder stays empty, and the result is read back from the holder alone.
        callback.onSizeReady(holder, width, height, ImageHolder.SizeHolder())
        return "${holder.width}x${holder.height}"
    }

    private fun imageReady(callback: ImageFixCallback, source: String?, width: Int, height: Int): String {
        val holder = ImageHolder(source)
        callback.onImageReady(holder, width, height)
        return "${holder.width}x${holder.height}"
    }

    @Test
    fun questionImageIsCappedToContentWidth() {
        // 400x200 scales to 1200x600, which is over 984, so it becomes 984 wide and 984 * 200 /
        // 400 = 492 high.
        assertEquals("984x492", sizeReady(question, "x.png(400,200)", 10, 10))
    }

    @Test
    fun optionImageIsCappedToContentWidth() {
        assertEquals("870x435", sizeReady(option, "x.png(400,200)", 10, 10))
    }

    @Test
    fun sizeInSourceWinsOverImageSize() {
        // 100x50 scales to 300x150, under both caps, and the 10x10 image size is ignored.
        assertEquals("300x150", sizeReady(question, "x.png(100,50)", 10, 10))
        assertEquals("300x150", sizeReady(option, "x.png(100,50)", 10, 10))
    }

    @Test
    fun sourceWithoutSizeTakesImageSizeCappedByItsRatio() {
        assertEquals("300x120", sizeReady(question, "x.png", 100, 40))
        // 400x300 scales to 1200x900, and capped at 984 the height is 984 * 300 / 400 = 738.
        assertEquals("984x738", sizeReady(question, "x.png", 400, 300))
        assertEquals("300x120", sizeReady(option, "x.png", 100, 40))
        // 300x100 scales to 900x300, and capped at 870 the height is 290.
        assertEquals("870x290", sizeReady(option, "x.png", 300, 100))
    }

    @Test
    fun emptyOrNullSourceFallsBackToImageSize() {
        for (callback in listOf(question, option)) {
            assertEquals("300x120", sizeReady(callback, "", 100, 40))
            assertEquals("300x120", sizeReady(callback, null, 100, 40))
        }
    }

    @Test
    fun sourceWithBracketsButNoSizeFallsBackToImageSize() {
        for (callback in listOf(question, option)) {
            // Each source has brackets that are unclosed, out of order, hold one value or letters,
            // or sit before the extension, so none yields a size and 100x40 scales to 300x120.
            for (source in listOf("photo(1).png", "photo(.png", "a)b(1,2.png", "photo(a,b).png")) {
                // The source is the assertion message, so a failure names its case.
                assertEquals(source, "300x120", sizeReady(callback, source, 100, 40))
                assertEquals(source, "300x120", imageReady(callback, source, 100, 40))
            }
        }
    }

    @Test
    fun onImageReadyKeepsTheSameRules() {
        assertEquals("984x492", imageReady(question, "x.png(400,200)", 10, 10))
        assertEquals("300x150", imageReady(question, "x.png(100,50)", 10, 10))
        assertEquals("984x738", imageReady(question, null, 400, 300))
        assertEquals("870x435", imageReady(option, "x.png(400,200)", 10, 10))
        assertEquals("300x150", imageReady(option, "x.png(100,50)", 10, 10))
        assertEquals("870x290", imageReady(option, null, 300, 100))
    }
}
