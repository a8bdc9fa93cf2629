/*
 * Provides the same kind of do-nothing base as the media3 adapter, but for the
 * com.google.android.exoplayer2 Player.Listener, taking every parameter type from that package
 * tree. Each listed callback has an empty body, so a subclass overrides only the events it cares
 * about, and no method holds state or calls another. It also declares onPlayerStateChanged and
 * onAudioSessionIdChanged, which the media3 adapter lacks, so code moved between the two bases
 * must drop or remap overrides of those two.
 */
package app.player.listener;

import com.google.android.exoplayer2.text.CueGroup;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import com.google.android.exoplayer2.audio.AudioAttributes;

import java.util.List;

public abstract class PlayerListenerAdapter implements Player.Listener {
    @Override
    public void onMetadata(Metadata metadata) {}

    @Override
    public void onIsLoadingChanged(boolean b) {}

    @Override
    public void onDeviceVolumeChanged(int i, boolean b) {}

    /**
     * Takes a boolean and an int like onPlayWhenReadyChanged, yet the two are separate empty
     * methods. A subclass that handles only one of them gets nothing from calls made to the other.
     */
    @Override
    public void onPlayerStateChanged(boolean b, int i) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void onRenderedFirstFrame() {}

    /**
     * The CueGroup overload here and the List overload of onCues are different methods, and each
     * must be overridden on its own.
     */
    @Override
    public void onCues(CueGroup cueGroup) {}

    @Override
    public void onPlayWhenReadyChanged(boolean b, int i) {}

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {}

    @Override
    public void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public void onIsPlayingChanged(boolean b) {}

    @Override
    public void onTracksChanged(Tracks tracks) {}

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

    @Override
    public void onPlayerError(PlaybackException error) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {}

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    /**
     * Gets the player together with the set of events. Overriding this method alone leaves every
     * per-event method here empty.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {}

    @Override
    public void onPlaybackStateChanged(int i) {}

    @Override
    public void onCues(List cues) {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {}

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    /**
     * Like onPlayerError, this takes a PlaybackException. The two are separate no-ops, so overriding one
     * leaves the other ignored.
     */
    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {}

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {}

    @Override
    public void onRepeatModeChanged(int i) {}

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

    /**
     * The int session id is discarded here. Only this base declares the callback, so it has no
     * counterpart in the media3 adapter.
     */
    @Override
    public void onAudioSessionIdChanged(int i) {}

    @Override
    public void onSkipSilenceEnabledChanged(boolean b) {}

    @Override
    public void onVolumeChanged(float volume) {}

    /**
     * The suppression reason int is ignored, so any mapping of its values belongs in an override.
     */
    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {}
}
