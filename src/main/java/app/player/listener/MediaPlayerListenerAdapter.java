package app.player.listener;

import androidx.media3.common.Metadata;
import androidx.media3.common.MediaMetadata;

import media.PlaybackParameters;
import media.Player;
import media.Timeline;
import media.TrackSelectionParameters;
import media.Tracks;
import media.VideoSize;
import media.DeviceInfo;
import media.MediaItem;
import media.PlaybackException;
import media.AudioAttributes;

import subtitle.CueGroup;

import java.util.List;

/**
 * Like PlayerListenerAdapter, but it implements the media Player.Listener and uses androidx.media3
 * metadata types. Every override is an empty no-op for subclasses to pick from.
 */
public abstract class MediaPlayerListenerAdapter implements Player.Listener {
    @Override
    public void D(boolean b) {}

    @Override
    public void onDeviceVolumeChanged(int i, boolean b) {}

    @Override
    public void onCues(CueGroup cueGroup) {}

    @Override
    public void onMetadata(Metadata metadata) {}

    @Override
    public void J() {}

    @Override
    public void M(boolean b, int i) {}

    @Override
    public void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public void R(boolean b) {}

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    /**
     * T and W both take a PlaybackException and do nothing here. Neither calls the other, so a
     * subclass must override each one it relies on.
     */
    @Override
    public void T(PlaybackException playbackException) {}

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {}

    @Override
    public void W(PlaybackException error) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {}

    @Override
    public void a(boolean b) {}

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {}

    @Override
    public void f0(MediaMetadata mediaMetadata) {}

    /**
     * f0 and g0 share the MediaMetadata parameter type but are separate empty methods.
     */
    @Override
    public void g0(MediaMetadata mediaMetadata) {}

    @Override
    public void i(int i) {}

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
    public void t(int i) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void x(boolean b) {}

    @Override
    public void onVolumeChanged(float volume) {}

    @Override
    public void z(int i) {}
}
