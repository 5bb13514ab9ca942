/*
 * Reports whether text contains any character from a fixed set of punctuation and symbols.
 */
package com.dorbebex.videoplayer.utils

import kotlin.text.Regex

object RegexUtil {
    private val pattern = Regex(".*[\"./\\\\:*?<>|\\[\\]{}].*")

    fun isIrregularity(text: String): Boolean {
        return pattern.containsMatchIn(text)
    }
}
