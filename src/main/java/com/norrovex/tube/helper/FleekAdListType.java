package com.norrovex.tube.helper;

import java.util.List;

import unnamed.AdsResponse;
import unnamed.GenericType;

/**
 * This subclass keeps the List<AdItem> type at runtime so Gson can build typed lists despite type
 * erasure.
 */
public final class FleekAdListType extends GenericType<List<? extends AdsResponse.AdItem>> {
    FleekAdListType() {
    }
}
