package com.norrovex.tube.model.video;

/**
 * The data of the video API's start_session answer. No caller reads a field of it yet.
 */
public final class SessionModel {
}
