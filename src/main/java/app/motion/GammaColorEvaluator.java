/*
 * Interpolates two packed ARGB colors in linear light. Each RGB channel is decoded with a 2.2
 * power, blended linearly by fraction, then encoded again with the inverse power, while alpha is
 * blended directly. The class is abstract and provides only this static helper.
 */
package app.motion;

import android.animation.TypeEvaluator;

public abstract class GammaColorEvaluator implements TypeEvaluator {

	public static Integer argbEvaluate(float fraction, Integer startValue, Integer endValue) {
		float startAlpha = (startValue >> 24 & 255) / 255.0F;
		// E.g. a red byte of 128 becomes (128/255)^2.2 ≈ 0.22 in linear light.
		float startRed = (float)Math.pow((float)(startValue >> 16 & 255) / 255.0F, 2.2D);
		float startGreen = (float)Math.pow((float)(startValue >> 8 & 255) / 255.0F, 2.2D);
		float startBlue = (float)Math.pow((float)(startValue & 255) / 255.0F, 2.2D);
		float endAlpha = (endValue >> 24 & 255) / 255.0F;
		float endRed = (float)Math.pow((float)(endValue >> 16 & 255) / 255.0F, 2.2D);
		float endGreen = (float)Math.pow((float)(endValue >> 8 & 255) / 255.0F, 2.2D);
		float endBlue = (float)Math.pow((float)(endValue & 255) / 255.0F, 2.2D);
		// Fraction 0 gives the start color and 1 the end color; halfway between black and white
		// gives 0.5 linear, which re-encodes to 0.5^(1/2.2) ≈ 0.73, i.e. 186 rather than 128.
		startRed += (endRed - startRed) * fraction;
		startGreen += (endGreen - startGreen) * fraction;
		startBlue += (endBlue - startBlue) * fraction;
		startAlpha += (endAlpha - startAlpha) * fraction;
		// 0.4545… is 1/2.2, undoing the decoding exponent.
		startRed = (float)Math.pow(startRed, 0.45454545454545453D);
		startGreen = (float)Math.pow(startGreen, 0.45454545454545453D);
		startBlue = (float)Math.pow(startBlue, 0.45454545454545453D);
		// For an opaque result, alpha 255 shifted by 24 sets the sign bit, so the packed int is
		// negative, as Android color ints are.
		return Math.round(startAlpha * 255.0F) << 24 | Math.round(startRed * 255.0F) << 16 | Math.round(startGreen * 255.0F) << 8 | Math.round(startBlue * 255.0F);
	}
}
