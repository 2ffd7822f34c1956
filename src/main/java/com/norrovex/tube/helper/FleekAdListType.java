/*
 * Gson type token carrying the generic list-of-ad-items type, so the stored ad JSON decodes into a
 * typed list.
 */
package com.norrovex.tube.helper;

import java.util.List;

import unnamed.AdsResponse;
import com.google.gson.reflect.TypeToken;

public final class FleekAdListType extends TypeToken<List<? extends AdsResponse.AdItem>> {
    FleekAdListType() {
    }
}
