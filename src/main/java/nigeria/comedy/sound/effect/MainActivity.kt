/*
 * Hosts the app's single screen. It has no layout of its own: on a first start it puts one new
 * FirstFragment straight into android.R.id.content with replace, so the fragment fills the window.
 */
package nigeria.comedy.sound.effect

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher activity: it shows FirstFragment, the list of sounds, as its whole content.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores FirstFragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FirstFragment())
                .commit()
        }
    }
}
