// Stand-in for DataFixerUpper: turns a value into a tag value and back.
package com.mojang.serialization;

import java.util.Optional;

public interface Codec<A> {
    Object encode(A value);
    /** Empty when the tag value is missing or not one this codec writes. */
    Optional<A> decode(Object tagValue);
}
