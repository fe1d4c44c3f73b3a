package com.sydalin.garrotec.data.repository

/**
 * Handed to a ProgressRequestBody by the code that starts an upload.
 */
interface UploadProgressTracker
