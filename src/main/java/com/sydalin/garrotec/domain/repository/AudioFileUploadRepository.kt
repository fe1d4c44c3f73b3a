package com.sydalin.garrotec.domain.repository

import android.net.Uri
import com.sydalin.garrotec.data.network.GenericResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for managing audio file uploads.
 */
interface AudioFileUploadRepository {
    /**
     * Uploads the audio file at [localUri] to [storagePath].
     */
    fun uploadAudioFile(
        localUri: Uri,
        storagePath: String
    ): Flow<DataState<GenericResponse>>
}
