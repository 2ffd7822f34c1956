package com.norrovex.tube.model.youtube;

/**
 * The "default" entry of YoutubeThumbnails. YoutubeItem.getImage never picks this size, so nothing
 * here is read.
 */
public final class Default {
}
