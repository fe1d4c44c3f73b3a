/*
 * Declares the course metadata mapper class, which has no members.
 */
package com.sydalin.garrotec.data.network.metadata.course

class CourseMetadataNetworkMapper {
}
