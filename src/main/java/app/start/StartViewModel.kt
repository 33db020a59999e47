package app.start

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.databinding.StartFragmentBinding
import app.storage.PermissionStorage

/**
 * The start page's storage list, kept across view recreation; [loaded] tells whether it was built.
 */
class StartViewModel : ViewModel() {
    private val storages = MutableLiveData<MutableList<PermissionStorage>>(ArrayList())
    val fragmentBinding = MutableLiveData<StartFragmentBinding>()
    var loaded = false

    fun storages(): MutableLiveData<MutableList<PermissionStorage>> = storages
}
