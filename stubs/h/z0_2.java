package h;

import androidx.core.content.res.ResourcesCompat;

/** Stand-in for a renamed font callback: androidx.core's ResourcesCompat.FontCallback. */
public abstract class z0_2 extends ResourcesCompat.FontCallback {
}
