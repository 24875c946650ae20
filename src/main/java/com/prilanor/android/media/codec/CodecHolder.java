/*
 * Holds only an empty non-static inner class and carries no behaviour.
 */
package com.prilanor.android.media.codec;

public final class CodecHolder {
   public final class Placeholder {

   }
}
