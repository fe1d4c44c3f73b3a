/*
 * Declares the lesson metadata mapper class, which has no members.
 */
package com.sydalin.garrotec.data.network.metadata.lesson

class LessonMetadataNetworkMapper {
}
