package app.player.listener;

import text.CueGroup;

import trackselection.TrackSelectionParameters;

import video.VideoSize;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import audio.AudioAttributes;

import java.util.List;

/**
 * Every override below has an empty body, so a subclass overrides only the callbacks it needs and
 * the rest stay no-ops. The class is abstract, so it only serves as a base.
 */
public abstract class PlayerListenerAdapter implements Player.Listener {
    @Override
    public void onMetadata(Metadata metadata) {}

    @Override
    public void D(boolean b) {}

    @Override
    public void onDeviceVolumeChanged(int i, boolean b) {}

    @Override
    public void G(boolean b, int i) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void J() {}

    /**
     * Cues arrive through two overloads, this one with a CueGroup and one with a plain List.
     * Neither forwards to the other, so handling cues may mean overriding both.
     */
    @Override
    public void onCues(CueGroup cueGroup) {}

    @Override
    public void M(boolean b, int i) {}

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {}

    @Override
    public void onSurfaceSizeChanged(int width, int height) {}

    @Override
    public void R(boolean b) {}

    @Override
    public void onTracksChanged(Tracks tracks) {}

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

    @Override
    public void X(PlaybackException error) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {}

    @Override
    public void a(boolean b) {}

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    @Override
    public void d0(MediaMetadata mediaMetadata) {}

    @Override
    public void onEvents(Player player, Player.Events events) {}

    @Override
    public void i(int i) {}

    @Override
    public void onCues(List cues) {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {}

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    /**
     * Like X, this takes a PlaybackException. The two are separate no-ops, so overriding one
     * leaves the other ignored.
     */
    @Override
    public void p0(PlaybackException playbackException) {}

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {}

    @Override
    public void t(int i) {}

    @Override
    public void t0(MediaMetadata mediaMetadata) {}

    @Override
    public void v(int i) {}

    @Override
    public void x(boolean b) {}

    @Override
    public void onVolumeChanged(float volume) {}

    @Override
    public void z(int i) {}
}
