/*
 * Builds ExoPlayer data-source factories through the application, and turns a URI into an
 * extractor media source that reads through such a factory.
 */
package com.dorronex.xblerge.util;

import android.net.Uri;
import android.os.Handler;

import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.view.EventLogger;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class ExoPlayerUtil {
    /**
     * One meter is shared by every factory that asks for measurement, so all of them feed the same
     * estimate.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * The application's data source factory, measuring bandwidth when asked to.
     */
    public static DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // With false, null is passed, so no meter is attached to the factory.
        return BaseApplication.instance.createDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * An extractor source for the URI (an http URL or a local file).
     */
    public static MediaSource buildMediaSource(Uri uri, String overrideExtension, DataSource.Factory dataSourceFactory,
                                               Handler handler, EventLogger eventLogger) {
        // DefaultExtractorsFactory lets ExoPlayer detect the container format from the stream's
        // contents.
        return new ExtractorMediaSource.Factory(dataSourceFactory)
                .setExtractorsFactory(new DefaultExtractorsFactory())
                .createMediaSource(uri);
    }
}
