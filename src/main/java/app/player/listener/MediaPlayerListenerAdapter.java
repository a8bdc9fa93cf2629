/*
 * Gives media3 Player.Listener implementers a base in which every callback shown is overridden
 * with an empty body, so a subclass overrides only the events it handles and gets no action for
 * the rest. No method reads or writes state, none calls another, and this class needs no
 * particular call order. The class is abstract but declares no abstract method, so it can only be
 * used through a subclass.
 */
package app.player.listener;

import androidx.media3.common.Metadata;
import androidx.media3.common.MediaMetadata;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.AudioAttributes;

import androidx.media3.common.text.CueGroup;

import java.util.List;

public abstract class MediaPlayerListenerAdapter implements Player.Listener {
    @Override
    public void onIsLoadingChanged(boolean b) {}

    @Override
    public void onDeviceVolumeChanged(int i, boolean b) {}

    /**
     * This overload takes a CueGroup and the other onCues takes a List. They are distinct methods,
     * so overriding one leaves the other empty.
     */
    @Override
    public void onCues(CueGroup cueGroup) {}

    @Override
    public void onMetadata(Metadata metadata) {}

    @Override
    public void onRenderedFirstFrame() {}

    /**
     * The boolean and int parameters are ignored here. A subclass that needs the play-when-ready
     * flag or its reason code must override this method.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean b, int i) {}

    @Override
    public void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public void onIsPlayingChanged(boolean b) {}

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    /**
     * onPlayerError and onPlayerErrorChanged both take a PlaybackException and do nothing here.
     * Neither calls the other, so a subclass must override each one it relies on.
     */
    @Override
    public void onPlayerError(PlaybackException playbackException) {}

    /**
     * Both the old and the new position are passed, but nothing here compares them, so any
     * handling of a jump in position belongs in an override.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {}

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {}

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {}

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    /**
     * onMediaMetadataChanged and onPlaylistMetadataChanged share the MediaMetadata parameter type but are separate empty methods.
     */
    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

    @Override
    public void onPlaybackStateChanged(int i) {}

    /**
     * Receives the player itself along with the event set, so an override can query the player
     * here instead of tracking state across the separate callbacks.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {}

    @Override
    public void onCues(List cues) {}

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

    @Override
    public void onTracksChanged(Tracks tracks) {}

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {}

    @Override
    public void onRepeatModeChanged(int i) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void onSkipSilenceEnabledChanged(boolean b) {}

    @Override
    public void onVolumeChanged(float volume) {}

    /**
     * The int reason is dropped, and an override decides what each reason value means.
     */
    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {}
}
