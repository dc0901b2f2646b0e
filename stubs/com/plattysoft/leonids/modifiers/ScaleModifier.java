// Stand-in for Leonids' ScaleModifier: scales a particle between two values over a time span.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

public class ScaleModifier implements ParticleModifier {

	private final float initialValue;
	private final float finalValue;
	private final long startTime;
	private final long endTime;

	public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
		this.initialValue = initialValue;
		this.finalValue = finalValue;
		this.startTime = startMillis;
		this.endTime = endMillis;
	}

	@Override
	public void apply(Particle particle, long milliseconds) {
		if (milliseconds < startTime) {
			particle.scale = initialValue;
		} else if (milliseconds > endTime) {
			particle.scale = finalValue;
		} else {
			// Always linear; Leonids may apply an Interpolator here.
			float fraction = (milliseconds - startTime) * 1f / (endTime - startTime);
			particle.scale = initialValue + (finalValue - initialValue) * fraction;
		}
	}
}
