package com.norrovex.tube.model.youtube;

/**
 * The "maxres" entry of YoutubeThumbnails. YoutubeItem.getImage never picks this size, so nothing
 * here is read.
 */
public final class Maxres {
}
