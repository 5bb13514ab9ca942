package com.dorbebex.videoplayer.viewmodels

/**
 * One topic of the help screen: its title and the text shown when it is expanded.
 */
data class HelpContent(val title: String, val content: String)
