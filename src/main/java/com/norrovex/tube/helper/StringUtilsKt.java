/*
 * Compares two strings while ignoring case, by delegating to Kotlin's StringsKt.equals.
 */
package com.norrovex.tube.helper;

import kotlin.text.StringsKt;

public final class StringUtilsKt {
    public static final boolean equalsIgnoreCase(String $this$equalsIgnoreCase, String other) {
        return StringsKt.equals($this$equalsIgnoreCase, other, true);
    }
}
