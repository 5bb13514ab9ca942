/*
 * Declares another empty abstract class, likewise with no members.
 */
package com.dorbebex.videoplayer.fragments

public abstract class ExternalSyntheticApiModelOutline1
