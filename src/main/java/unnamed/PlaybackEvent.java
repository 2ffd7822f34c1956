package unnamed;

/**
 * Posted on the EventBus when YouTube playback stops: the video ended, another one was picked or
 * the player screen closed.
 */
public final class PlaybackEvent {
}
