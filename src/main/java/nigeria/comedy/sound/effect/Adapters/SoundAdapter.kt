/*
 * Shows a RecyclerView list of sounds. Each row can play its clip through one shared MediaPlayer,
 * or copy the clip's raw resource into the public Music folder. A play tap stores the tapped
 * position in companion state and refreshes both the old row and the new row, so binding makes
 * only the current row's image blink. A save tap passes a permission check and then copies the
 * clip, using MediaStore on Android Q and later or a plain file before that. A success dialog
 * follows, and its dismiss button shows an interstitial ad that is loaded when the adapter is
 * built and loaded again after each dismissal.
 */
package nigeria.comedy.sound.effect.Adapters

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import nigeria.comedy.sound.effect.R
import nigeria.comedy.sound.effect.Sound

class SoundAdapter(private val list: List<Sound>, val activity: Activity) :
    RecyclerView.Adapter<SoundViewHolder>() {
    /**
     * Assigned on every bind; being lateinit, reading it before the first bind throws.
     */
    lateinit var globalActivity: Activity

    init {
        // Ad loading starts as soon as the adapter is constructed, so an ad can be ready by the
        // time the first download dialog is dismissed.
        initInterstitialAds(activity)
    }

    /**
     * Companion fields are shared by every SoundAdapter instance in the process, so one player and
     * one highlighted position serve all of them.
     */
    companion object{
        lateinit var animate: Animation
        var player: MediaPlayer = MediaPlayer()
        /**
         * -1 means no row; after the first play tap previousPosition is still -1 while
         * currentPosition holds the tapped row.
         */
        var previousPosition = -1
        var currentPosition = -1
    }

    /**
     * Null until a load succeeds, and set back to null once the ad is shown or a load fails, which
     * is why showInterstitialAds checks it first.
     */
    var mInterstitialAd: InterstitialAd? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        Log.e("TAG", "onCreateViewHolder: --c")
        return SoundViewHolder(inflater, parent, activity)
    }

    /**
     * Rows are recycled, so the image animation is cleared first and restarted only for
     * currentPosition; otherwise a reused view could keep blinking for a different sound.
     */
    override fun onBindViewHolder(holder: SoundViewHolder, position: Int) {
        val sound = list.get(position)
        globalActivity = activity
        holder.itemView.findViewById<TextView>(R.id.tvImage).clearAnimation()
        if (currentPosition==position){
            animate =
                AnimationUtils.loadAnimation(activity, R.anim.blink_anim)
            holder.itemView.findViewById<TextView>(R.id.tvImage).startAnimation(animate)
        }
        holder.itemView.findViewById<TextView>(R.id.list_title).text =
            sound.title

        holder.itemView.findViewById<TextView>(R.id.tvImage).setBackgroundResource(R.drawable.icon_funy)

        // The old player is released before a new one is created, so tapping any row stops
        // whatever was playing. The clip is the raw resource named "a" plus the sound id, so id 7
        // looks up "a7".
        holder.itemView.findViewById<Button>(R.id.btnPlay).setOnClickListener {
            if (player.isPlaying) {
                player.pause()
            }
            player.release()
            val soundResId = activity.getResources()?.getIdentifier(
                "a" + sound.id,
                "raw", activity.packageName
            );
            // MediaPlayer.create returns an already prepared player, so start can follow directly.
            player = soundResId?.let {
                MediaPlayer.create(
                    activity,
                    it
                )
            }!!
            player.start()

            animate =
                AnimationUtils.loadAnimation(activity, R.anim.bounce)
            holder.itemView.findViewById<Button>(R.id.btnPlay).clearAnimation()
            holder.itemView.findViewById<Button>(R.id.btnPlay).startAnimation(animate)
            // Example: play row 2 and then row 5, and previousPosition becomes 2 and
            // currentPosition 5; both rows rebind, so row 2 stops blinking and row 5 starts.
            previousPosition = currentPosition
            currentPosition = position
            notifyItemChanged(previousPosition)
            notifyItemChanged(currentPosition)
            Log.e("TAG", "bind: "+previousPosition +" - " +currentPosition )
        }
        holder.itemView.findViewById<Button>(R.id.btnDownload).setOnClickListener {
            // The fade animation below runs whether the save happens now or only a permission
            // request is made.
            requestPermissionAndSave(activity,sound)


            animate =
                AnimationUtils.loadAnimation(activity, R.anim.fadein)
            holder.itemView.findViewById<Button>(R.id.btnDownload)
                .startAnimation(animate)
        }

        Log.e("TAG", "onBindViewHolder: --m")
    }

    /**
     * Request code 103. Before Android Q the legacy write permission is needed, and this branch
     * only asks for it and doesn't save anything. From Q on, MediaStore saves without it.
     */
    private fun requestPermissionAndSave(activity: Activity,sound: Sound) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("TAG", "Permission to record denied")
            ActivityCompat.requestPermissions(
                activity, arrayOf<String>(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),103
            )
        } else {
            saveMp3ToStorage(activity,sound)
            Log.e("TAG", "Already granted")
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Opens an output stream for the storage model of the running Android version, then copies the
     * raw resource into it; the success dialog appears only if copying ends without an exception.
     */
    private fun saveMp3ToStorage(activity: Activity,sound: Sound) {
        var outStream: OutputStream? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues()
                // The file name is the sound title plus ".mp3". DATE_ADDED is stored in seconds,
                // hence the division of milliseconds by 1000.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, sound.title + ".mp3")
                contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_MUSIC + "/Sound_Effects/"
                )
                val uri = activity.getContentResolver()?.insert(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues
                )

                // The row inserted above gives the uri whose stream receives the bytes.
                outStream = activity.getContentResolver()?.openOutputStream(uri!!)

            } else {

                // Below Q the path is built directly under the public Music directory. Missing
                // folders are created, and the file is created only when absent; FileOutputStream
                // then truncates it, so saving the same title twice overwrites the earlier copy.
                val downloadsPath =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + "/Sound_Effects"

                val desFile = File(downloadsPath, sound.title + ".mp3")

                if (!File(downloadsPath).exists()) {
                    File(downloadsPath).mkdir()
                }

                if (!desFile.parentFile.exists()){
                    desFile.parentFile.mkdirs()
                }

                if (!desFile.exists())
                    desFile.createNewFile()

                outStream = FileOutputStream(desFile)
            }


            try {
                // The same resource lookup as playback, so the saved file holds the clip that the
                // play button plays.
                val soundResId = activity.getResources()?.getIdentifier(
                    "a" + sound.id,
                    "raw", activity.packageName
                );
                val inputStream: InputStream? = activity.getResources()?.openRawResource(soundResId!!)

                try {
                    val buffer = ByteArray(1024)
                    var length: Int
                    // read returns -1 at the end of the stream, and each pass writes only the
                    // bytes just read; a 2500-byte clip is written as 1024, 1024 and 452.
                    while (inputStream!!.read(buffer).also { length = it } > 0) {
                        outStream?.write(buffer, 0, length)
                    }
                } finally {
                    // Both streams are closed even when a write throws, before the catch blocks
                    // below run.
                    inputStream?.close()
                    outStream!!.close()
                }
                showDownloadCompleteDialog(activity)

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show()
            }


    }


    /**
     * The positive button cancels the dialog and then opens this app's system details page through
     * openSettings.
     */
    private fun showSettingsDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton(
            "GOTO SETTINGS"
        ) { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.cancel() }
        builder.show()
    }

    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package-scheme uri with this app's package name makes the intent open this app's own
        // settings page; the result arrives under request code 101.
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivityForResult(intent, 101)
    }

    private fun showDownloadCompleteDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Download Successful!!")
        builder.setMessage("Sound effect was successfully saved to your audio directory (Audio/Sound_Effect) \n Open My Files from home screen, Click on Audio, Click on Sound_Effect folder \n or you go to "+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + "/Sound_Effects"  )
        builder.setPositiveButton(
            "DISMISS"
        ) { dialog, which ->
            dialog.dismiss()
            // The ad is tied to dismissing this dialog, so it can appear only after a save has
            // completed.
            showInterstitialAds(activity)
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    fun initInterstitialAds(activity: Activity) {
        // initialize runs on every call, including each reload after an ad is dismissed; the empty
        // listener means loading does not wait for initialization to finish.
        MobileAds.initialize(activity, OnInitializationCompleteListener { })

        val adRequest: AdRequest = AdRequest.Builder().build()

        // The ad unit id is read from the interstitial string resource.
        InterstitialAd.load(activity,activity.getString(R.string.interstitial), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd
                    if (mInterstitialAd != null) {
                        // Callbacks are attached to each loaded ad: showing it clears the
                        // reference so the same ad is not shown twice, and dismissing it starts
                        // loading a new one.
                        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                Log.e("TAG", "The ad was dismissed.")
                                initInterstitialAds(activity)
                            }

                            // A failure to show leaves mInterstitialAd set, so the next dismissed
                            // download dialog tries the same ad again.
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                Log.e("TAG", "The ad failed to show.")
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                mInterstitialAd = null
                                Log.e("TAG", "The ad was shown.")
                            }
                        }
                    }

                }

                // No retry happens here, so no ad is available until initInterstitialAds runs
                // again.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("TAG", loadAdError.getMessage())
                    mInterstitialAd = null
                }
            })
    }

    /**
     * An ad is displayed only when one is loaded and not yet shown; otherwise only a log line is
     * written.
     */
    fun showInterstitialAds(activity: Activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(activity)
        } else {
            Log.e("TAG", "The interstitial ad wasn't ready yet.")
        }
    }


}
