/*
 * Animation with an empty keyframe list whose value always comes from the value callback. h()
 * passes the stored value as both endpoints to the callback's b, along with f() three times. c()
 * is fixed at 1.0.
 */
package animation;

import S3.a_2;

import e4.c_2;

import java.util.Collections;

public class ConstantKeyframeAnimation extends a_2 {
   public final Object value;

   public ConstantKeyframeAnimation(c_2 valueCallback) {
      this(valueCallback, (Object)null);
   }

   public ConstantKeyframeAnimation(c_2 valueCallback, Object value) {
      super(Collections.emptyList());
      this.o(valueCallback);
      this.value = value;
   }

   @Override
   public float c() {
      return 1.0F;
   }

   @Override
   public void n(float progress) {
      // Only records the progress in d. With no keyframes, nothing else depends on it.
      this.d = progress;
   }

   @Override
   public Object h() {
      c_2 valueCallback = this.e;
      Object value = this.value;
      return valueCallback.b(0.0F, 0.0F, value, value, this.f(), this.f(), this.f());
   }

   @Override
   public Object i(e4.a_2 keyframe, float keyframeProgress) {
      return this.h();
   }

   @Override
   public void l() {
      // The superclass l() runs only once a callback has been set in e.
      if (this.e != null) {
         super.l();
      }

   }
}
