/*
 * Names the three states a file transfer can be in.
 */
package com.sydalin.garrotec.utils.awsfiledownload

enum class AWSFileTransferState {
    COMPLETED,
    FAILED,
    IN_PROGRESS
}
