/*
 * Converts server shruti entries into Shruti objects, keeping the input order and returning a new
 * list. An empty input gives an empty list.
 */
package com.sydalin.garrotec.data.network.metadata.shruti

import com.sydalin.garrotec.data.network.courses.detail.ShrutiInfo
import com.sydalin.garrotec.legacy.internal.Shruti

class ShrutiMetadataNetworkMapper {
    fun toShrutis(list: List<ShrutiInfo>):ArrayList<Shruti> {
        val shrutiList = arrayListOf<Shruti>()
        list.forEach {
            shrutiList.add(
                Shruti().apply {
                    id = it.uid
                    label = it.label
                    freqHz = it.freqhz
                    // The audio key is built from the uid, so uid "abc" gives "shruti/abc.mp3".
                    s3AudioFileKey = "shruti/" + it.uid + ".mp3"
                    hasNornelinFile = it.has_nornelin_file
                }
            )
        }
        return shrutiList
    }
}
