/*
 * Bundles several small ExoPlayer and widget callbacks in one class, with six shared instances
 * KIND_0 to KIND_5. Only evaluate reads kind. The extractor factory, the listener invocation and
 * the format filter act the same way for every instance, so the constants differ only as frame
 * predicates.
 */
package com.prilanor.android.module.graphic.ui.dialog;

import com.prilanor.android.view.core.checked.CheckTextView;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.trackselection.BufferSizeAdaptationBuilder;

public final class ExtractorFilterFactory implements CheckTextView.OnCheckedChangeListener, BasePlayer.ListenerInvocation, Id3Decoder.FramePredicate, ExtractorsFactory, BufferSizeAdaptationBuilder.DynamicFormatFilter {
  public static final ExtractorFilterFactory KIND_0 = new ExtractorFilterFactory(0);
  public static final ExtractorFilterFactory KIND_1 = new ExtractorFilterFactory(1);
  public static final ExtractorFilterFactory KIND_2 = new ExtractorFilterFactory(2);
  public static final ExtractorFilterFactory KIND_3 = new ExtractorFilterFactory(3);
  public static final ExtractorFilterFactory KIND_4 = new ExtractorFilterFactory(4);
  public static final ExtractorFilterFactory KIND_5 = new ExtractorFilterFactory(5);

  public final int kind;

  public ExtractorFilterFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public Extractor[] createExtractors() {
    // Every kind returns the extractor array from AdtsExtractor.a(), and kind is not consulted.
    return AdtsExtractor.a();
  }

  @Override
  public boolean evaluate(int i2, int i3, int i4, int i5, int i6) {
    // Kind 2 uses Mp3Extractor.b as the frame predicate. Kind 0 and every other kind, 1 and 3 to 5
    // included, use Id3Decoder.a. The five ints are passed on unchanged either way.
    switch (this.kind) {
      case 0:
        return Id3Decoder.a(i2, i3, i4, i5, i6);
      case 2:
        return Mp3Extractor.b(i2, i3, i4, i5, i6);
      default:
        return Id3Decoder.a(i2, i3, i4, i5, i6);
    }
  }

  @Override // com.google.android.exoplayer2.BasePlayer.ListenerInvocation
  public void invokeListener(Player.EventListener eventListener) {
      // Tells the listener that the player hands in that a seek was processed, whatever the kind.
      eventListener.onSeekProcessed();
  }

  @Override
  public boolean isFormatAllowed(Format format, int i2, boolean z) {
    // Accepts every format whatever the other two arguments are, so this filter never drops a
    // format.
    return true;
  }
}
