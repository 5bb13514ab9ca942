/*
 * FileProvider subclass whose shareable paths default to the file_paths XML resource.
 */
package com.hihonor.hnvideoplayer

import androidx.annotation.XmlRes
import androidx.core.content.FileProvider
import com.dorbebex.videoplayer.R

class ShareFileProvider(@XmlRes xmlResId: Int = R.xml.file_paths) : FileProvider(xmlResId)
