/*
 * Shows a fixed list of sound titles in a vertical RecyclerView, with a banner ad above or beside
 * it. onCreateView inflates FragmentFirstBinding, then runs ad setup, the listener hook and list
 * setup, in that order, before it returns the binding root. The binding property is shared state:
 * it is set once per onCreateView, and both init methods read it. The hard-coded sounds list goes,
 * together with the hosting activity, into a SoundAdapter that the list uses.
 */
package nigeria.comedy.sound.effect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

import nigeria.comedy.sound.effect.Adapters.SoundAdapter
import nigeria.comedy.sound.effect.databinding.FragmentFirstBinding

class FirstFragment : Fragment() {
    /**
     * Fixed catalog, handed to the adapter in this order. The first eight entries use ids 101 to
     * 108 and the rest use 0 to 64, so no id repeats.
     */
    val sounds = listOf(
        Sound("Wetin be This", 101),
        Sound("Just Dey Play", 102),
        Sound("Murife Dont Run", 103),
        Sound("I dont want Peace, I want Problem", 104),
        Sound("What Type Of playing is This", 105),
        Sound("Help Me, He Dey Carry Me Dey Go", 106),
        Sound("Is it For Eba", 107),
        Sound("You dont Know What Is going On", 108),

        Sound("Nollywood Laugh", 0),
        Sound("Broda Shaggi - E Shock You", 1),
        Sound("i no dey hear word", 2),
        Sound("Investigations", 3),
        Sound("You Are A Mumu Man", 4),
        Sound("Why Are You Running", 5),
        Sound("There Is God O", 6),
        Sound("Rewind", 7),
        Sound("You Are A Failure", 8),
        Sound("Sudden Suspense", 9),
        Sound("Dancing Funeral Coffin Song", 10),
        Sound("Something About To Happen", 11),
        Sound("Our Mumu No Too Much", 12),
        Sound("Movie Sound Effect", 13),
        Sound("Nope", 14),
        Sound("It Is What It Is", 15),
        Sound("Slap", 16),
        Sound("Apostle Will Hear Of This", 17),
        Sound("Dun Dun Dunnn", 18),
        Sound("Fast Rewind", 19),
        Sound("How Many Times Will They Tell You", 20),
        Sound("Punch 1", 21),
        Sound("Punch 2", 22),
        Sound("Suspense 1", 23),
        Sound("Suspense 2", 24),
        Sound("Suspense 3", 25),
        Sound("Alert", 26),
        Sound("Camera Shutter", 27),
        Sound("Car Horn", 28),
        Sound("Car Horn 2", 29),
        Sound("Funny Effect 1", 30),
        Sound("Funny Effect 2", 31),
        Sound("Funny Effect 3", 32),
        Sound("Funny Effect 4", 33),
        Sound("Funny Effect 5", 34),
        Sound("You Know You Can Be Prosecuted For That", 35),
        Sound("You Will End Up In Mcdonald", 36),
        Sound("Most Used Effects 1", 37),
        Sound("Most Used Effects 2", 38),
        Sound("Most Used Effects 4", 39),
        Sound("Funny Laugh", 40),
        Sound("Anime Wow Sound Effect", 41),
        Sound("Door Knocking Effect", 42),
        Sound("Drop", 43),
        Sound("Falling", 44),
        Sound("Are You Serious", 45),
        Sound("Bass Boosted Sound Effect", 46),
        Sound("Fart", 47),
        Sound("Funny Sound Effect", 48),
        Sound("Laughing", 49),
        Sound("Drum Roll", 50),
        Sound("Fail 1", 51),
        Sound("Fail 2", 52),
        Sound("Man Screaming Sound Effect 1", 53),
        Sound("Metal Gear Alert! Sound Effect", 54),
        Sound("The Earlier We Realise This", 55),
        Sound("Rocket Effect", 56),
        Sound("Record Scratch 1", 57),
        Sound("Record Scratch 2", 58),
        Sound("Shoot", 59),
        Sound("Slap ", 60),
        Sound("Speechless", 61),
        Sound("Swoosh", 62),
        Sound("Toy Duck", 63),
        Sound("Wrong Answer", 64),
    )


    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, so
     * initAds and initRecyclerView may only run after inflation.
     */
    lateinit var binding: FragmentFirstBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = FragmentFirstBinding.inflate(inflater, container, false)
        val view = binding.root

        // All three calls come after binding is assigned, because they dereference it.
        initAds()
        initListeners()
        initRecyclerView()
        return view
    }

    private fun initRecyclerView(){
        binding.recyclerView.apply {
            // The default LinearLayoutManager orientation gives a vertical, single-column list.
            layoutManager = LinearLayoutManager(activity)
            // If the fragment has no activity, the let block is skipped and the adapter is set to
            // null, so the list shows nothing. Otherwise the adapter gets the whole sounds list.
            adapter = activity?.let { SoundAdapter(sounds, it) }
        }
    }

    private fun initAds(){
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        MobileAds.initialize(requireActivity())
        val newAdRequest = AdRequest.Builder().build()
        // Requests an ad for the AdView declared in the inflated layout, using a default request
        // with no extra targeting.
        binding.adView.loadAd(newAdRequest)
    }

    /**
     * Adds no behaviour beyond the base class. All view setup happens in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initListeners() {
    }
}
