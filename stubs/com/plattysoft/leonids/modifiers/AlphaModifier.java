// Stand-in for Leonids' AlphaModifier: fades a particle's alpha between two values over a time span.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public class AlphaModifier implements ParticleModifier {

	private final int initialValue;
	private final int finalValue;
	private final long startTime;
	private final long endTime;

	public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis) {
		this.initialValue = initialValue;
		this.finalValue = finalValue;
		this.startTime = startMillis;
		this.endTime = endMillis;
	}

	@Override
	public void apply(Particle particle, long milliseconds) {
		if (milliseconds < startTime) {
			particle.alpha = initialValue;
		} else if (milliseconds > endTime) {
			particle.alpha = finalValue;
		} else {
			// Always linear; Leonids may apply an Interpolator here.
			float fraction = (milliseconds - startTime) * 1f / (endTime - startTime);
			particle.alpha = (int) (initialValue + (finalValue - initialValue) * fraction);
		}
	}
}
