// Stands for kotlin-stdlib's PlatformImplementations.ReflectThrowable.addSuppressed: Throwable.addSuppressed looked up reflectively.
package app.reflect

import java.lang.reflect.Method

object SuppressedMethod {
    /**
     * Only addSuppressed is looked up here, whereas kotlin-stdlib's ReflectThrowable also finds
     * getSuppressed.
     */
    val method: Method? = runCatching { Throwable::class.java.getMethod("addSuppressed", Throwable::class.java) }.getOrNull()
}
