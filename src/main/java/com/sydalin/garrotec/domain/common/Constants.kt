/*
 * Groups the error categories a repository call can report as an enum.
 */
package com.sydalin.garrotec.domain.common

class Constants {

    enum class RepositoryErrorCodes() {
        REST_CALL_FAILURE,
        HTTP_ERROR,
        MESSAGE_CODE_FAILURE,
        EXCEPTION
    }
}
