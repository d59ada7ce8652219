/*
 * Keeps the page number as LiveData inside a ViewModel, which outlives configuration changes.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WallpaperViewModel : ViewModel() {
    /** The page MainActivity shows. */
    val pages = MutableLiveData<Int>()
}
