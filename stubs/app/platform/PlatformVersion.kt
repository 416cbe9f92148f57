// Stands for kotlin-stdlib's JDK7PlatformImplementations.ReflectSdkVersion: the Android SDK version read reflectively, null off Android.
package app.platform

object PlatformVersion {
    /**
     * kotlin-stdlib keeps SDK_INT only when it is positive, while this stub returns whatever value
     * it reads.
     */
    val value: Int? = runCatching { Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as Int }.getOrNull()
}
