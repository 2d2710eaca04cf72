/*
 * Gives typed access to the fragment_first layout. inflate builds the view tree once, looks up the
 * banner and the list by id, and keeps both next to the root, so callers need no findViewById of
 * their own.
 */
package nigeria.comedy.sound.effect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import nigeria.comedy.sound.effect.R;

/** View binding for res/layout/fragment_first.xml, as the view binding tool writes it. */
public final class FragmentFirstBinding {
    private final LinearLayout rootView;

    public final AdView adView;

    public final RecyclerView recyclerView;

    private FragmentFirstBinding(LinearLayout rootView, AdView adView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.adView = adView;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentFirstBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false, so the root still gets layout params from parent,
        // and does any attaching with the explicit addView below. When attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.fragment_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a LinearLayout. An id missing from the layout
        // leaves that field null rather than failing here.
        return new FragmentFirstBinding((LinearLayout) root, root.findViewById(R.id.adView),
                root.findViewById(R.id.recyclerView));
    }
}
