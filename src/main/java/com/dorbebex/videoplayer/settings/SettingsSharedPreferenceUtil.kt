/*
 * Stores one setting as a property delegate in the private "settings" preferences file. getValue
 * picks the getter from the type of the default, setValue picks the putter from the type of the
 * new value, and all and remove work on the same shared file.
 */
package com.dorbebex.videoplayer.settings

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A setting stored under [key] in the app's settings preferences, read back as [default]'s type
 * (Boolean, Float, Int, Long or String) and [default] while nothing is stored.
 */
class SettingsSharedPreferenceUtil<T>(
    context: Context,
    private val key: String,
    private val default: T
) : ReadWriteProperty<Any?, T> {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The type test runs on default, so a key stored under another type makes the platform getter
     * throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(preferences) {
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is String -> getString(key, default)
            else -> throw IllegalArgumentException("unsupported setting type of $key")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(preferences.edit()) {
            // A null value, or a type outside the five, throws before apply, so nothing is
            // written.
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                else -> throw IllegalArgumentException("unsupported setting type of $key")
            }
            // apply writes to disk in the background, but a getValue right after already sees the
            // new value.
            apply()
        }
    }

    /**
     * Every stored setting by key.
     */
    fun all(): Map<String, *> = preferences.all

    /**
     * This removes the key given here, not the delegate's own key, so any setting in the file can
     * be removed.
     */
    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "settings"
    }
}
