package com.norrovex.tube;

/**
 * Ids of the data binding variables, in the shape the data binding compiler generates. Rows bind
 * their model under episode (1); the thumbnail rows take youtubeItem (3), the history card
 * history (4), the comment row comment (5) and layout_anime_item anime (6).
 */
public class BR {
  public static final int _all = 0;

  public static final int episode = 1;

  public static final int youtubeItem = 3;

  public static final int history = 4;

  public static final int comment = 5;

  public static final int anime = 6;
}
