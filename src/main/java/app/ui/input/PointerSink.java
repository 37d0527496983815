/*
 * Receives pointer moves with x and y coordinates. DefaultImpls lets callers omit the coordinates:
 * it fills in zero for each one flagged in a bit mask, then forwards to onPointerMove.
 */
package app.ui.input;

import app.ui.unit.Dimensions;

public interface PointerSink {
   void onPointerMove(ReceptionIntent.PointerEvent event, float x, float y);

   // Fills in the default values for the arguments flagged in the mask.
   abstract class DefaultImpls {
      /**
       * Bit 2 replaces x and bit 4 replaces y, each with Dimensions.fromInt(0). Bit 1 is never
       * checked, so event always passes through. For example, mask 6 swaps in both zeros, while
       * mask 0 keeps the caller's values.
       */
      public static void onPointerMove$default(PointerSink sink, ReceptionIntent.PointerEvent event, float x, float y, int mask, Object marker) {
         // A non-null marker always throws, so only null reaches the forwarding call.
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: linkTo-VpY3zN4");
         } else {
            if ((mask & 2) != 0) {
               x = Dimensions.fromInt(0);
            }

            if ((mask & 4) != 0) {
               y = Dimensions.fromInt(0);
            }

            sink.onPointerMove(event, x, y);
         }
      }
   }
}
