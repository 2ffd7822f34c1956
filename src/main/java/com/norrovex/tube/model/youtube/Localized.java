package com.norrovex.tube.model.youtube;

/**
 * The "localized" object of a YoutubeSnippet. The app shows the snippet's own title and
 * description, so nothing here is read.
 */
public final class Localized {
}
