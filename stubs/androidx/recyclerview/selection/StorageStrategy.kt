// Stand-in for androidx.recyclerview:recyclerview-selection's StorageStrategy (the library is not
// served here). The stand-in keeps the selection in memory only, so the strategy just names the key
// type.
package androidx.recyclerview.selection

class StorageStrategy<K> private constructor(val type: Class<K>) {
    companion object {
        @JvmStatic
        fun createStringStorage(): StorageStrategy<String> = StorageStrategy(String::class.java)
    }
}
