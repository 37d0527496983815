/*
 * Sends an image request to one of two handler callbacks, picked by the request's runtime class. A
 * RouterFactory builds one ActionRouter per handler/request pair, and dispatch then forwards the
 * request's payload.
 */
package app.routing;

import app.request.DiskCacheRequest;
import app.request.ImageRequest;
import app.request.MemoryCacheRequest;

import kotlin.NoWhenBranchMatchedException;

public final class ActionRouter implements Transition {
   public final Target handler;
   public final ImageRequest event;


   public ActionRouter(Target handler, ImageRequest event) {
      this.handler = handler;
      this.event = event;
   }

   // Forwards the request payload to the handler method matching its kind.
   @Override
   public void dispatch() {
      // Only the type test reads the local. The casts read this.event again, which is the same
      // final field, so they cannot fail.
      ImageRequest current = this.event;
      if (current instanceof MemoryCacheRequest) {
         this.handler.onMemoryRequest(((MemoryCacheRequest)this.event).getPayload());
      } else {
         // Any ImageRequest other than the two handled subclasses ends here with
         // NoWhenBranchMatchedException, so a new request type needs its own branch.
         if (!(current instanceof DiskCacheRequest)) {
            throw new NoWhenBranchMatchedException();
         }

         this.handler.onDiskRequest(((DiskCacheRequest)this.event).getPayload());
      }
   }

   public static final class RouterFactory implements Transition.Factory {

      @Override
      public Transition create(Target handler, ImageRequest event) {
         return new ActionRouter(handler, event);
      }

      /**
       * The factory has no fields, so any two instances are equal, and hashCode is derived from
       * the class to stay consistent with that.
       */
      @Override
      public boolean equals(Object other) {
         return other instanceof RouterFactory;
      }

      @Override
      public int hashCode() {
         return RouterFactory.class.hashCode();
      }
   }
}
