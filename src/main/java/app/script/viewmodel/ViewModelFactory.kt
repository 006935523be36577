/*
 * Supplies ViewModelProvider with one of three view models, built from the repository this factory
 * holds. The public constructors pair each repository type with a kind, and create casts
 * repository back according to that kind.
 */
package app.script.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.gallery2.GalleryViewModel
import app.scripts.data.ScriptRepository
import app.scripts.data.VideoRepository
import app.zalvalix.scripts.ScriptsViewModel

// kind selects which view model this factory builds: 0 and 1 take a ScriptRepository, any other a VideoRepository.
class ViewModelFactory private constructor(
    val kind: Int,
    val repository: Any,
) : ViewModelProvider.Factory {

    /**
     * Any kind other than 0 or 1 sends create to the gallery branch, which casts repository to
     * VideoRepository.
     */
    constructor(repository: ScriptRepository, kind: Int) : this(kind, repository as Any)

    constructor(repository: VideoRepository) : this(kind = 2, repository = repository)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        0 -> {
            if (modelClass.isAssignableFrom(ScriptSaveViewModel::class.java)) ScriptSaveViewModel(repository as ScriptRepository) as T
            else throw IllegalArgumentException("Unknown ViewModel class")
        }
        1 -> {
            if (modelClass.isAssignableFrom(ScriptsViewModel::class.java)) ScriptsViewModel(repository as ScriptRepository) as T
            else throw IllegalArgumentException("Unknown ViewModel class")
        }
        else -> {
            if (modelClass.isAssignableFrom(GalleryViewModel::class.java)) GalleryViewModel(repository as VideoRepository) as T
            else throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
