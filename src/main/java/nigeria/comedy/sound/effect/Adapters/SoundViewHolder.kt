/*
 * Holds one row inflated from row_item without attaching it to the parent; SoundAdapter finds the
 * row's views by id on each bind.
 */
package nigeria.comedy.sound.effect.Adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import nigeria.comedy.sound.effect.R

class SoundViewHolder(inflater: LayoutInflater, parent: ViewGroup, activity: Activity) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.row_item, parent, false))
