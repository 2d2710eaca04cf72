/*
 * Builds MainActivity through its full start and uses the resulting views as a preview. It prints
 * the activity title, then one line per row the RecyclerView has laid out, then the adapter's full
 * count, then writes a lossless PNG of the decor view.
 */
package nigeria.comedy.sound.effect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start, not a test (surefire runs it only when named, see README.md): launches MainActivity
 * in Robolectric as the launcher would, prints the rows that it shows and saves the screen to
 * target/main-activity.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartMainActivity {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        println(activity.title)
        // childCount covers only the rows bound to fit the screen, not every sound, hence the
        // separate total from the adapter below.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            println("(icon) " + row.findViewById<TextView>(R.id.list_title).text + "  [" +
                row.findViewById<Button>(R.id.btnPlay).text + "] [" + row.findViewById<Button>(R.id.btnDownload).text + "]")
        }
        println("... " + list.adapter!!.itemCount + " sounds in all")
        val screen = activity.window.decorView
        // NATIVE graphics mode makes draw produce real pixels, at the window size laid out by
        // setup().
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream fails if target does not
        // exist.
        File("target/main-activity.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
