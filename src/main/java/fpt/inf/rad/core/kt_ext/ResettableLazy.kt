package fpt.inf.rad.core.kt_ext

import kotlin.reflect.KProperty

/**
 * A lazy value that a [ResettableLazyManager] can drop, so that it is built again on its next use.
 */
class ResettableLazyManager {
    private val managed = mutableListOf<ResettableLazy<*>>()

    fun register(lazy: ResettableLazy<*>) {
        synchronized(managed) { managed.add(lazy) }
    }

    fun reset() {
        synchronized(managed) { managed.forEach { it.reset() } }
    }
}

class ResettableLazy<T>(manager: ResettableLazyManager, private val init: () -> T) {
    @Volatile
    private var value: Lazy<T> = lazy(init)

    init {
        manager.register(this)
    }

    fun reset() {
        value = lazy(init)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value.value
}

fun resettableManager(): ResettableLazyManager = ResettableLazyManager()

fun <T> resettableLazy(manager: ResettableLazyManager, init: () -> T): ResettableLazy<T> = ResettableLazy(manager, init)
