/*
 * Pairs a display title with an integer id, and compares instances by both values.
 */
package nigeria.comedy.sound.effect

data class Sound(
    val title: String,
    val id: Int
)
