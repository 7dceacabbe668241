// Stand-in for ExoPlayer 2.6.1's DefaultBandwidthMeter (2.6 API not served): nothing is measured.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements TransferListener {
}
