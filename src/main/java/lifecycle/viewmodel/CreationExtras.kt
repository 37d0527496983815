package lifecycle.viewmodel

/**
 * 추가적으로 전달하고 싶은 값이 있다면 이 Extra를 통해 전달할 수 있습니다.
 *
 * @see ViewModelProviderImpl.getViewModel
 */
abstract class CreationExtras internal constructor() {

    /**
     * Shared entry map. MutableCreationExtras copies it from another instance to inherit its
     * entries.
     */
    internal val extras: MutableMap<Key, Any?> = mutableMapOf()

    interface Key

    abstract operator fun <T> get(key: Key): T?

    object EmptyExtras : CreationExtras() {
        // Always null. Nothing writes into its map, so copying it adds no entries.
        override fun <T> get(key: Key): T? {
            return null
        }
    }

}
