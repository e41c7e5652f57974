/*
 * Gives short aliases for the audio-recording, coarse-location and fine-location permission
 * strings.
 */
package com.lanrania.permission.data

import android.Manifest

object PermissionCase {

    const val PER_RECORD = Manifest.permission.RECORD_AUDIO
    const val PER_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
    const val PER_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
}
