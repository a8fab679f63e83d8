/*
 * Maps animation progress through a decaying cosine, ringing around 1 before settling.
 */
package com.talvabex.jerrycartoon;

import android.view.animation.Interpolator;

public final class DampedOscillationInterpolator
  implements Interpolator
{
  double decay = 1.0D;
  double frequency = 10.0D;
  
  DampedOscillationInterpolator()
  {
    this.decay = 0.2D;
    this.frequency = 20.0D;
  }
  
  // 1 - e^(-t / decay) * cos(frequency * t): overshoots and settles at 1
  public final float getInterpolation(float input)
  {
    // Input 0 gives 0; input 1 gives about 0.997, since e^-5 is near 0.0067.
    double envelope = Math.pow(Math.E, -input / this.decay);
    return (float)(-1.0D * envelope * Math.cos(this.frequency * input) + 1.0D);
  }
}
