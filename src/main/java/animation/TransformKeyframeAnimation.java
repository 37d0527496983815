/*
 * Builds a layer's transform from up to nine optional animations: anchor, position, scale,
 * rotation, skew, skew angle and three opacities. They come from a transform description in the
 * constructor, or are created later by applyValueCallback. setProgress pushes one progress value
 * to each present animation, and getMatrix then reads their current values into one shared Matrix.
 * addAnimationsToLayer and addUpdateListener hand over the fields as they are at the moment of the
 * call. getMatrixAtProgress reuses the same Matrix for a fractional form of position, scale and
 * rotation.
 */
package animation;

import P3.T_2;

import S3.a_2;
import S3.d_2;
import S3.n_2;

import android.graphics.Matrix;
import android.graphics.PointF;

import e4.c_2;

import java.util.Collections;

public class TransformKeyframeAnimation {
   public a_2 anchor;
   /**
    * Reused by getMatrix and getMatrixAtProgress. Each call resets it and returns this same
    * instance, so a caller that keeps a result across calls needs its own copy.
    */
   public final Matrix matrix = new Matrix();
   public a_2 opacity;
   public a_2 position;
   public d_2 skewAngle;
   public d_2 skew;
   /**
    * Scratch buffer for Matrix.setValues in row-major 3x3 order. Entries 0, 1, 3 and 4 form the
    * 2x2 linear part, and entry 8 is the homogeneous 1.
    */
   public final float[] matrixValues;
   public final Matrix rotationMatrix;
   public final Matrix skewMatrix;
   /**
    * When true, getMatrix ignores the rotation animation and instead turns the layer along the
    * direction in which position is moving.
    */
   public final boolean separatePosition;
   public a_2 rotation;
   public a_2 scale;
   public final Matrix skewRotationMatrix;
   public a_2 startOpacity;
   public a_2 endOpacity;

   public TransformKeyframeAnimation(X3.n_2 transform) {
      // Each transform getter may return null, and a missing part leaves its field null. The
      // methods below skip null fields, except addAnimationsToLayer, which passes them on as they
      // are.
      this.anchor = transform.c() == null ? null : transform.c().a();
      this.position = transform.f() == null ? null : transform.f().a();
      this.scale = transform.h() == null ? null : transform.h().a();
      this.rotation = transform.g() == null ? null : transform.g().a();
      this.skew = transform.i() == null ? null : transform.i().a();
      this.separatePosition = transform.l();
      // The skew scratch matrices and the 9-value buffer are always allocated, because a skew
      // value callback can add a skew animation after construction. getMatrix uses them only
      // when skew is present.
      if (this.skew != null) {
         this.rotationMatrix = new Matrix();
         this.skewMatrix = new Matrix();
         this.skewRotationMatrix = new Matrix();
         this.matrixValues = new float[9];
      } else {
         this.rotationMatrix = new Matrix();
         this.skewMatrix = new Matrix();
         this.skewRotationMatrix = new Matrix();
         this.matrixValues = new float[9];
      }

      this.skewAngle = transform.j() == null ? null : transform.j().a();
      // Unlike the other fields, opacity has no else branch; it keeps its default null when e() is
      // null.
      if (transform.e() != null) {
         this.opacity = transform.e().a();
      }

      if (transform.k() != null) {
         this.startOpacity = transform.k().a();
      } else {
         this.startOpacity = null;
      }

      if (transform.d() != null) {
         this.endOpacity = transform.d().a();
      } else {
         this.endOpacity = null;
      }

   }

   /**
    * Passes all nine fields to baseLayer.i, null ones included: the three opacities first, then
    * anchor, position, scale, rotation, skew and skew angle.
    */
   public void addAnimationsToLayer(Z3.b_2 baseLayer) {
      baseLayer.i(this.opacity);
      baseLayer.i(this.startOpacity);
      baseLayer.i(this.endOpacity);
      baseLayer.i(this.anchor);
      baseLayer.i(this.position);
      baseLayer.i(this.scale);
      baseLayer.i(this.rotation);
      baseLayer.i(this.skew);
      baseLayer.i(this.skewAngle);
   }

   /**
    * Hands the same listener to a() of each non-null animation, in the same order as
    * addAnimationsToLayer.
    */
   public void addUpdateListener(a_2.b_2 listener) {
      if (this.opacity != null) {
         this.opacity.a(listener);
      }

      if (this.startOpacity != null) {
         this.startOpacity.a(listener);
      }

      if (this.endOpacity != null) {
         this.endOpacity.a(listener);
      }

      if (this.anchor != null) {
         this.anchor.a(listener);
      }

      if (this.position != null) {
         this.position.a(listener);
      }

      if (this.scale != null) {
         this.scale.a(listener);
      }

      if (this.rotation != null) {
         this.rotation.a(listener);
      }

      if (this.skew != null) {
         this.skew.a(listener);
      }

      if (this.skewAngle != null) {
         this.skewAngle.a(listener);
      }

   }

   /**
    * Matches property by reference against T_2 constants and returns false only when none matches.
    * For an absent anchor, position, scale, rotation or opacity, it creates a
    * ConstantKeyframeAnimation with a default: a PointF at the origin, a new e4.d_2, rotation 0,
    * opacity 100 as an Integer, or start and end opacity 100f. An existing animation receives the
    * callback through o() instead.
    */
   public boolean applyValueCallback(Object property, c_2 callback) {
      if (property == T_2.f) {
         if (this.anchor == null) {
            this.anchor = new ConstantKeyframeAnimation(callback, new PointF());
         } else {
            this.anchor.o(callback);
         }
      } else if (property == T_2.g) {
         if (this.position == null) {
            this.position = new ConstantKeyframeAnimation(callback, new PointF());
         } else {
            this.position.o(callback);
         }
      } else if (property == T_2.h && this.position instanceof n_2) {
         ((n_2) this.position).s(callback);
      } else if (property == T_2.i && this.position instanceof n_2) {
         ((n_2) this.position).t(callback);
      } else if (property == T_2.o) {
         if (this.scale == null) {
            this.scale = new ConstantKeyframeAnimation(callback, new e4.d_2());
         } else {
            this.scale.o(callback);
         }
      } else if (property == T_2.p) {
         if (this.rotation == null) {
            this.rotation = new ConstantKeyframeAnimation(callback, 0.0F);
         } else {
            this.rotation.o(callback);
         }
      } else if (property == T_2.c) {
         if (this.opacity == null) {
            this.opacity = new ConstantKeyframeAnimation(callback, 100);
         } else {
            this.opacity.o(callback);
         }
      } else if (property == T_2.C) {
         if (this.startOpacity == null) {
            this.startOpacity = new ConstantKeyframeAnimation(callback, 100.0F);
         } else {
            this.startOpacity.o(callback);
         }
      } else if (property == T_2.D) {
         if (this.endOpacity == null) {
            this.endOpacity = new ConstantKeyframeAnimation(callback, 100.0F);
         } else {
            this.endOpacity.o(callback);
         }
      } else if (property == T_2.q) {
         // Skew and skew angle are created as d_2 with one keyframe at 0, because the fields are
         // typed d_2 and getMatrix reads them with q(). The callback is then set after either
         // branch, so new and existing animations get it the same way.
         if (this.skew == null) {
            this.skew = new d_2(Collections.singletonList(new e4.a_2(0.0F)));
         }

         this.skew.o(callback);
      } else {
         if (property != T_2.r) {
            return false;
         }

         if (this.skewAngle == null) {
            this.skewAngle = new d_2(Collections.singletonList(new e4.a_2(0.0F)));
         }

         this.skewAngle.o(callback);
      }

      return true;
   }

   /**
    * Clears the 9-value buffer, which is allocated at construction.
    */
   public final void clearMatrixValues() {
      for(int i = 0; i < 9; ++i) {
         this.matrixValues[i] = 0.0F;
      }

   }

   public a_2 getEndOpacity() {
      return this.endOpacity;
   }

   public Matrix getMatrix() {
      // Pre-operations act on points in reverse order: anchor offset first, then scale, skew,
      // rotation and finally position. Example: anchor (10,10), scale 2 and position (100,0) send
      // (20,10) to (10,0), then (20,0), then (120,0).
      this.matrix.reset();
      PointF position = this.position == null ? null : (PointF)this.position.h();
      // A zero translation is skipped. A unit scale, a zero rotation and a zero anchor are skipped
      // the same way below.
      if (position != null && (position.x != 0.0F || position.y != 0.0F)) {
         this.matrix.preTranslate(position.x, position.y);
      }

      if (this.separatePosition) {
         if (this.position != null) {
            // Samples the position 0.0001 of progress ahead and restores the original progress
            // with n(), so the layer is not left ahead. The rotation is then atan2 of the step.
            // Example: (0,0) then (0.01,0.01) gives 45 degrees.
            float currentProgress = this.position.f();
            PointF tcenter = (PointF)this.position.h();
            float x = tcenter.x;
            float y = tcenter.y;
            this.position.n(0.0001F + currentProgress);
            PointF ncenter = (PointF)this.position.h();
            this.position.n(currentProgress);
            double rotation = Math.toDegrees(Math.atan2((double)(ncenter.y - y), (double)(ncenter.x - x)));
            this.matrix.preRotate((float)rotation);
         }
      } else {
         float rotationDegrees;
         if (this.rotation != null) {
            // A ConstantKeyframeAnimation, as made by applyValueCallback, is read as a boxed Float
            // through h(). Any other rotation is cast to d_2 and read with q().
            if (this.rotation instanceof ConstantKeyframeAnimation) {
               rotationDegrees = (Float)this.rotation.h();
            } else {
               rotationDegrees = ((d_2)this.rotation).q();
            }

            if (rotationDegrees != 0.0F) {
               this.matrix.preRotate(rotationDegrees);
            }
         }
      }

      float skewBy;
      float cosAngle;
      float sinAngle;
      float tanAngle;
      // Skew: rotate onto the skew axis, shear, then rotate back.
      if (this.skew != null) {
         if (this.skewAngle == null) {
            cosAngle = 0.0F;
         } else {
            skewBy = this.skewAngle.q();
            cosAngle = (float)Math.cos(Math.toRadians((double)(-skewBy + 90.0F)));
         }

         if (this.skewAngle == null) {
            sinAngle = 1.0F;
         } else {
            skewBy = this.skewAngle.q();
            sinAngle = (float)Math.sin(Math.toRadians((double)(-skewBy + 90.0F)));
         }

         skewBy = this.skew.q();
         tanAngle = (float)Math.tan(Math.toRadians((double)skewBy));
         // Each fill sets only some of the nine entries, so the buffer is cleared first. Otherwise
         // leftovers from the previous matrix would leak into the next one.
         this.clearMatrixValues();
         this.matrixValues[0] = cosAngle;
         this.matrixValues[1] = sinAngle;
         this.matrixValues[3] = -sinAngle;
         this.matrixValues[4] = cosAngle;
         this.matrixValues[8] = 1.0F;
         this.rotationMatrix.setValues(this.matrixValues);
         this.clearMatrixValues();
         this.matrixValues[0] = 1.0F;
         this.matrixValues[3] = tanAngle;
         this.matrixValues[4] = 1.0F;
         this.matrixValues[8] = 1.0F;
         this.skewMatrix.setValues(this.matrixValues);
         this.clearMatrixValues();
         this.matrixValues[0] = cosAngle;
         this.matrixValues[1] = -sinAngle;
         this.matrixValues[3] = sinAngle;
         this.matrixValues[4] = cosAngle;
         this.matrixValues[8] = 1.0F;
         this.skewRotationMatrix.setValues(this.matrixValues);
         this.skewMatrix.preConcat(this.rotationMatrix);
         this.skewRotationMatrix.preConcat(this.skewMatrix);
         this.matrix.preConcat(this.skewRotationMatrix);
      }

      if (this.scale != null) {
         // b() and c() are passed to preScale as the x and y factors.
         e4.d_2 scale = (e4.d_2)this.scale.h();
         if (scale != null && (scale.b() != 1.0F || scale.c() != 1.0F)) {
            this.matrix.preScale(scale.b(), scale.c());
         }
      }

      if (this.anchor != null) {
         PointF anchor = (PointF)this.anchor.h();
         if (anchor != null && (anchor.x != 0.0F || anchor.y != 0.0F)) {
            this.matrix.preTranslate(-anchor.x, -anchor.y);
         }
      }

      return this.matrix;
   }

   /**
    * Scales each part by a fraction: position linearly, scale geometrically through pow, and
    * rotation linearly around the anchor. Example: position (100,0), scale 4, rotation 90 and
    * fraction 0.5 give translate (50,0), scale 2 and 45 degrees. Fraction 0 yields the identity.
    * Skew and separatePosition are not applied here.
    */
   public Matrix getMatrixAtProgress(float percentProgress) {
      PointF position = this.position == null ? null : (PointF)this.position.h();
      e4.d_2 scale;
      if (this.scale == null) {
         scale = null;
      } else {
         scale = (e4.d_2)this.scale.h();
      }

      this.matrix.reset();
      if (position != null) {
         this.matrix.preTranslate(position.x * percentProgress, position.y * percentProgress);
      }

      if (scale != null) {
         this.matrix.preScale((float)Math.pow((double)scale.b(), (double)percentProgress), (float)Math.pow((double)scale.c(), (double)percentProgress));
      }

      if (this.rotation != null) {
         float currentRotation = ((Float)this.rotation.h()).floatValue();
         PointF tanchor = this.anchor == null ? null : (PointF)this.anchor.h();
         this.matrix.preRotate(currentRotation * percentProgress, tanchor == null ? 0.0F : tanchor.x, tanchor == null ? 0.0F : tanchor.y);
      }

      return this.matrix;
   }

   public a_2 getOpacity() {
      return this.opacity;
   }

   public a_2 getStartOpacity() {
      return this.startOpacity;
   }

   /**
    * Sends the same progress to each non-null animation through n(). Call it before getMatrix so
    * that the values getMatrix reads match this progress.
    */
   public void setProgress(float progress) {
      if (this.opacity != null) {
         this.opacity.n(progress);
      }

      if (this.startOpacity != null) {
         this.startOpacity.n(progress);
      }

      if (this.endOpacity != null) {
         this.endOpacity.n(progress);
      }

      if (this.anchor != null) {
         this.anchor.n(progress);
      }

      if (this.position != null) {
         this.position.n(progress);
      }

      if (this.scale != null) {
         this.scale.n(progress);
      }

      if (this.rotation != null) {
         this.rotation.n(progress);
      }

      if (this.skew != null) {
         this.skew.n(progress);
      }

      if (this.skewAngle != null) {
         this.skewAngle.n(progress);
      }

   }
}
