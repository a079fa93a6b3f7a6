/*
 * Launches the app the way a device's launcher would and leaves a picture of its first screen. The
 * launch intent for the package names the activity class, which Robolectric builds and runs to its
 * resumed state; its window is then drawn into a bitmap and saved as PNG.
 */
package fenromex.game

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start: the manifest's MAIN/LAUNCHER activity, run in Robolectric, with a picture of
 * its window saved under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        // Returns null when no activity is declared as the launcher; !! turns that into a test
        // failure.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        val view = activity.window.decorView
        // Sized to the decor view as laid out by setup(); drawing needs native graphics mode to
        // give real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is resolved against the working directory, and made absolute so the printed
        // location is complete.
        val file = File("target/launch.png").absoluteFile
        // use closes the stream even if compress throws; PNG is lossless, so the quality argument
        // of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${launcher.simpleName} started; its window: $file")
    }
}
