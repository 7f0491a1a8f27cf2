package io.zenlanix.moecoapp

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.viewpager2.widget.ViewPager2
import io.zenlanix.moecoapp.presentation.uikt.HomeAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command of the README (not one of the tests): Robolectric plays the device. It
 * launches the app through the manifest's launcher intent, lets it settle, and saves a PNG of
 * each tab's screen under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {

    @Test
    fun start() {
        val activity = TestApp.launch().get()
        val pager: ViewPager2 = activity.findViewById(R.id.view_pager)
        val tabs = (pager.adapter as HomeAdapter).tabs
        val folder = File("target/screens").apply { mkdirs() }
        tabs.forEachIndexed { position, tab ->
            pager.setCurrentItem(position, false)
            settle()
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(folder, "${position + 1}-${tab.name.lowercase()}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.absolutePath}")
        }
    }

    private fun settle() = repeat(10) {
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
    }
}
