/*
 * Drives MainActivity under Robolectric to check the sound list, playback, saving a clip to the
 * media store, and the ads around the success dialog. Each test launches the activity anew. It
 * scrolls a row into view, clicks one of its buttons, then idles the main looper so that posted
 * work such as ad loads and dialog handling runs before the asserts. SoundAdapter keeps its player
 * and row positions as shared static state, so every test starts from the values reset in @Before.
 */
package nigeria.comedy.sound.effect

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentUris
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Build
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import nigeria.comedy.sound.effect.Adapters.SoundAdapter

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

/** Each job started from MainActivity, as a user would. */
@RunWith(RobolectricTestRunner::class)
class SoundboardTest {
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun resetSharedPlayer() {
        // Reset before every test because the player and both positions live on SoundAdapter
        // itself and would otherwise carry one test's playback into the next.
        SoundAdapter.player = MediaPlayer()
        SoundAdapter.previousPosition = -1
        SoundAdapter.currentPosition = -1
        // The device's part: it can play every clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
    }

    private fun launch() {
        // setup() runs create, start, post-create, resume and visible, so FirstFragment is
        // attached and the list is laid out before any test reads it.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        list = activity.findViewById(R.id.recyclerView)
    }

    /**
     * Runs every task now due on the main looper, such as posted ad loads and layout passes.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun row(position: Int): View {
        // RecyclerView binds only rows near the screen, so the row is scrolled to and laid out
        // first. The !! fails the test if its holder is still not bound.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Returns the clicked button so that a test can check the animation started on it.
     */
    private fun click(position: Int, button: Int) = row(position).findViewById<Button>(button).apply { performClick() }

    private fun dismissDialog() {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles first so that the dialog shown after a download exists. The positive click posts
        // its handling, and runOneTask runs just that first task, leaving later work such as the
        // next ad load for the test to idle.
        shadowOf(Looper.getMainLooper()).runOneTask()
    }

    private fun icon(position: Int) = row(position).findViewById<TextView>(R.id.tvImage)

    /**
     * Lists every row of the external audio collection as id, display name and relative path. An
     * empty list means nothing was saved.
     */
    private fun savedMp3s() = activity.contentResolver.query(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH),
        null, null, null
    )!!.use { c -> List(c.count) { c.moveToNext(); Triple(c.getLong(0), c.getString(1), c.getString(2)) } }

    @Test
    fun launchListsAllSoundsInOrderAndLoadsTheBanner() {
        launch()
        val sounds = (activity.supportFragmentManager.fragments.single() as FirstFragment).sounds
        // (101..108) + (0..64) gives 8 + 65 = 73 ids, which is why the adapter must count 73 rows.
        // The eight ids from 101 come first, then 0 to 64.
        assertEquals((101..108) + (0..64), sounds.map { it.id })
        assertEquals(73, list.adapter!!.itemCount)
        sounds.forEachIndexed { i, sound ->
            assertEquals(sound.title, row(i).findViewById<TextView>(R.id.list_title).text.toString())
        }
        val first = row(0)
        assertEquals("Wetin be This", first.findViewById<TextView>(R.id.list_title).text.toString())
        assertNotNull(first.findViewById<TextView>(R.id.tvImage).background)
        assertEquals("Play", first.findViewById<Button>(R.id.btnPlay).text.toString())
        assertEquals("Download", first.findViewById<Button>(R.id.btnDownload).text.toString())
        // The banner stub logs one line under "Ads" per loadAd, so exactly one entry means the
        // banner was requested once.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size)
    }

    @Test
    fun playPlaysTheRowsClipStopsTheLastAndMovesTheBlink() {
        launch()
        click(0, R.id.btnPlay)
        // Kept so the test can see this player ended after another row plays, since
        // SoundAdapter.player then holds a new instance.
        val first = SoundAdapter.player
        assertEquals(R.raw.a101, shadowOf(first).sourceResId)
        assertTrue(first.isPlaying)
        idle()
        assertNotNull(icon(0).animation)

        val play = click(1, R.id.btnPlay)
        // END is the state a released player reaches, so the first clip is not merely paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        assertEquals(R.raw.a102, shadowOf(SoundAdapter.player).sourceResId)
        assertTrue(SoundAdapter.player.isPlaying)
        assertNotNull(play.animation)
        // The icon animations are read only after idling, as this test expects them to change once
        // pending main-looper work has run.
        idle()
        assertNull(icon(0).animation)
        assertNotNull(icon(1).animation)
    }

    @Test
    fun downloadBeforeQWithoutPermissionOnlyAsksForIt() {
        launch()
        // Set after launch, so only the click runs as on level 28 (P). Without
        // WRITE_EXTERNAL_STORAGE granted, the click must only request it: no saved file and no
        // dialog.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        click(0, R.id.btnDownload)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(103, request.requestCode)
        assertArrayEquals(arrayOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        assertEquals(emptyList<Any>(), savedMp3s())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun downloadFromQOnSavesTheClipWithoutThePermissionAndShowsTheDialog() {
        launch()
        // Row 15 is the eighth of the 0..64 ids after the eight from 101, so it is id 7. The saved
        // bytes must therefore equal R.raw.a7.
        val download = click(15, R.id.btnDownload)
        val (id, name, path) = savedMp3s().single()
        // A device keeps "Rewind.mp3"; Robolectric's media provider adds the extension of
        // audio/mpeg, as it doesn't take audio/mp3 for a name of that extension.
        assertTrue(name, name in listOf("Rewind.mp3", "Rewind.mp3.mp3"))
        assertEquals("Music/Sound_Effects/", path)
        val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
        val saved = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(activity.resources.openRawResource(R.raw.a7).use { it.readBytes() }, saved)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Download Successful!!", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertNotNull(download.animation)
    }

    @Test
    fun dismissShowsTheLoadedInterstitialOnceThenLoadsANewOne() {
        launch()
        val adapter = list.adapter as SoundAdapter
        // The stub delivers the fragment's first interstitial load as a posted task, so it arrives
        // only after this idle.
        idle()
        val loaded = adapter.mInterstitialAd
        assertNotNull(loaded)

        click(0, R.id.btnDownload)
        dismissDialog()
        // The stub's show() reports shown and dismissed at once, so a single log line means the ad
        // was shown exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("TAG").count { it.msg == "The ad was shown." })
        // Null right after showing means the used ad was dropped. The replacement load is posted,
        // so it is checked only after the next idle.
        assertNull(adapter.mInterstitialAd)
        idle()
        assertNotNull(adapter.mInterstitialAd)
        assertNotSame(loaded, adapter.mInterstitialAd)

        // Clearing it imitates an ad not yet loaded. The next dismissal must log the not-ready
        // message and show nothing, so the shown count stays 1.
        adapter.mInterstitialAd = null
        click(0, R.id.btnDownload)
        dismissDialog()
        assertEquals(1, ShadowLog.getLogsForTag("TAG").count { it.msg == "The interstitial ad wasn't ready yet." })
        assertEquals(1, ShadowLog.getLogsForTag("TAG").count { it.msg == "The ad was shown." })
    }
}
