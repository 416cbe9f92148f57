// Stands for kotlin.reflect.KClass.
package app.types

typealias TypeRef<T> = kotlin.reflect.KClass<T>
