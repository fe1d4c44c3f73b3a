/*
 * Serves two roles for its caller. As a SQLite open-helper factory it rebuilds the incoming
 * configuration with fixed options and hands it to the framework factory. As a Supplier it returns
 * one of several ExoPlayer components, chosen by the kind passed at construction. The context is
 * shared by both paths, but only get() reads kind.
 */
package app.player.setup

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.common.base.Supplier

class PlayerComponentFactory(private val context: Context, private val kind: Int) :
    Supplier<Any>, SupportSQLiteOpenHelper.Factory {

    public override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // The builder starts fresh from the context, and only the name and callback are copied
        // from the incoming configuration. Any other setting it carried is not passed on; the two
        // options below are applied instead.
        val builder = SupportSQLiteOpenHelper.Configuration.builder(
            context
        )
        builder.name(configuration.name)
            .callback(configuration.callback)

        builder.noBackupDirectory(true)
        builder.allowDataLossOnRecovery(true)
        return FrameworkSQLiteOpenHelperFactory().create(
            builder.build()
        )

    }

    public override fun get(): Any {
        // Kinds 1, 2 and 3 build a new object on every call. Any other value, including 0 or a
        // negative number, returns the shared bandwidth meter singleton.
        return when (kind) {
            1 -> DefaultRenderersFactory(context)
            2 -> DefaultMediaSourceFactory(
                context,
                DefaultExtractorsFactory()
            )
            3 -> DefaultTrackSelector(context)
            else -> DefaultBandwidthMeter.getSingletonInstance(context)
        }
    }
}
