package app.player.setup;

import android.graphics.PathMeasure;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.Utils;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

/**
 * Failure listener for composition loads: network failures are logged,
 * anything else is rethrown.
 */
public final class CompositionErrorLogger implements LottieListener {

    @Override
    public void onResult(Object throwable) {
        Throwable cause = (Throwable) throwable;
        CompositionErrorLogger defaultListener = LottieAnimationView.s;
        ThreadLocal<PathMeasure> pathMeasure = Utils.a;
        // Network / IO failures are expected and only logged; everything else
        // is treated as a parse error and rethrown.
        if (
                cause instanceof SocketException
                        || cause instanceof ClosedChannelException
                        || cause instanceof InterruptedIOException
                        || cause instanceof ProtocolException
                        || cause instanceof SSLException
                        || cause instanceof UnknownHostException
                        || cause instanceof UnknownServiceException
        ) {
            // Returning here lets the caller continue without a composition.
            Logger.c("Unable to load composition.", (Throwable) cause);
            return;
        }
        // Thrown on whichever thread delivers the failure, with the original exception as cause.
        throw new IllegalStateException("Unable to parse composition", cause);
    }
}
