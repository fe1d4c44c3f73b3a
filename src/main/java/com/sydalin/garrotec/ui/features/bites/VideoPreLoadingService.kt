/*
 * Pre-downloads videos into the app's shared download cache so they can play without waiting on
 * the network. initCacheDataSource must run first, because precacheVideo reads the lateinit
 * cacheDataSourceFactory and would throw otherwise. Each media item's mediaId serves as both the
 * download id and the URI. A DownloadHelper prepares that URI through the cache-backed source.
 * When preparation finishes, it queues a download with BitesDownloadService.
 */
package com.sydalin.garrotec.ui.features.bites

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.sydalin.garrotec.GarrotecApplication

import java.io.IOException

import timber.log.Timber

class VideoPreLoadingService {

    /**
     * Built by initCacheDataSource, and used by precacheVideo to read through the download cache.
     */
    lateinit var cacheDataSourceFactory: CacheDataSource.Factory
    /**
     * A null list does nothing, and each item is handled by precacheVideo on its own.
     */
    fun precacheMediaItems(mediaItems: List<MediaItem>?) {
        mediaItems?.forEach { mediaItem ->
            precacheVideo(mediaItem.mediaId)
        }
    }

    fun precacheVideo(mediaId: String?) {
        // These keys go onto the media item built from the request. The request actually queued
        // later is the one the prepared helper builds.
        val adaptiveStreamKeys = arrayListOf(StreamKey(0, 1),StreamKey(1, 1),
        StreamKey(2, 1),StreamKey(3, 1),StreamKey(4, 1))

        // A null id does nothing.
        mediaId?.let {
            val mvtDownloadRequest = DownloadRequest.Builder(it,Uri.parse(it))
                .setStreamKeys(adaptiveStreamKeys)
                .build()
            val mvtMediaItem = mvtDownloadRequest.toMediaItem()

            val renderersFactory = DefaultRenderersFactory(GarrotecApplication.appContext)
            val downloadHelper = DownloadHelper.forMediaItem(
                GarrotecApplication.appContext,
                mvtMediaItem,
                renderersFactory,
                cacheDataSourceFactory
            )
            downloadHelper.prepare(object : DownloadHelper.Callback {
                override fun onPrepared(helper: DownloadHelper) {
                    // Passing null attaches no custom data to the request.
                    val downloadRequest = helper.getDownloadRequest(null)
                    // The final false queues the download without starting the service in the
                    // foreground.
                    DownloadService.sendAddDownload(
                        GarrotecApplication.appContext,
                        BitesDownloadService::class.java,
                        downloadRequest, false
                    )
                    Timber.d("BitesDownloadService onPrepared")
                    // The helper is released only after the request has been sent.
                    downloadHelper.release()
                }

                // On a prepare error, the failure is logged and nothing is queued.
                override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                    Timber.d("BitesDownloadService onPrepareError")
                }
            })
        }
    }

    fun initCacheDataSource(context: Context) {

        val cache = GarrotecApplication.downloadCache

        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)

        // FLAG_IGNORE_CACHE_ON_ERROR makes a read that hits a cache error go to the network for
        // the rest of that request.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}
