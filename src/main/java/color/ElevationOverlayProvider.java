package color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Computes background colors that carry an overlay depending on elevation.
 */
public class ElevationOverlayProvider {

    private static final int TRANSPARENT = 0;

    private static final int FULLY_OPAQUE = 255;

    /**
     * round(0.02 * 255) = round(5.1) = 5, a fixed accent alpha that does not depend on elevation.
     */
    private static final int DEFAULT_BLEND_LEVEL = (int) Math.round(0.02 * 255);

    private final boolean enabled;

    private final int overlayColor;

    private final int accentColor;

    private final int surfaceColor;

    private final float density;

    /**
     * Reads whether the overlay is enabled, the overlay color, the accent color and the surface
     * color from the theme of the given {@link Context}, together with the display density.
     */
    public ElevationOverlayProvider(Context context) {
        // If an attribute is missing from the theme, the overlay is disabled and that color falls
        // back to 0.
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, TRANSPARENT),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, TRANSPARENT),
                MaterialColors.getColor(context, R.attr.colorSurface, TRANSPARENT),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayProvider(
            boolean enabled,
            int overlayColor,
            int accentColor,
            int surfaceColor,
            float density) {
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    /**
     * If the overlay is enabled and {@code backgroundSurface} matches the surface color once made
     * opaque, returns the result of {@link #blendOverlay}. Otherwise {@code backgroundSurface} is
     * returned untouched.
     */
    public int maybeOverlay(int backgroundSurface, float elevation) {
        return enabled && matchesSurface(backgroundSurface)
                ? blendOverlay(backgroundSurface, elevation)
                : backgroundSurface;
    }

    /**
     * Composites the overlay color, and the accent color if it is set, onto the opaque
     * {@code backgroundSurface} using an alpha determined by {@code elevation}. The original alpha
     * of {@code backgroundSurface} is reapplied before returning.
     */
    public int blendOverlay(int backgroundSurface, float elevation) {
        // The compositing runs on an opaque copy of the surface, so a translucent background does
        // not change the blend. The original alpha is put back at the end.
        float overlayAlphaFraction = calculateOverlayAlpha(elevation);
        int originalAlpha = Color.alpha(backgroundSurface);
        int opaqueBackgroundSurface = ColorUtils.setAlphaComponent(backgroundSurface, FULLY_OPAQUE);
        int compositeSurface =
                MaterialColors.layer(opaqueBackgroundSurface, overlayColor, overlayAlphaFraction);

        // The accent is added only when the overlay alpha is above 0 (positive elevation and
        // density) and an accent color is set.
        if ((overlayAlphaFraction > 0) && (accentColor != TRANSPARENT)) {
            int accent = ColorUtils.setAlphaComponent(this.accentColor, DEFAULT_BLEND_LEVEL);
            compositeSurface = MaterialColors.layer(compositeSurface, accent);
        }

        return ColorUtils.setAlphaComponent(compositeSurface, originalAlpha);
    }

    /**
     * Calculates an overlay alpha in the range of 0-1 that grows logarithmically with the given
     * elevation relative to the display density. Returns 0 when either is not positive.
     */
    public float calculateOverlayAlpha(float elevation) {
        if ((density <= 0) || (elevation <= 0)) {
            return 0;
        }

        // Dividing by density turns a pixel elevation into a density-independent one.
        float elevationLevel = elevation / density;

        // For example, elevation 8 at density 2 gives level 4: (4.5 * ln 5 + 2) / 100 ≈ 0.092. A
        // tiny positive elevation starts near 0.02, and the cap at 1 is reached only at extreme
        // levels.
        return Math.min(((4.5f * ((float) Math.log1p(elevationLevel))) + 2) / 100, 1f);
    }

    /** Returns whether the overlay is enabled. */
    public boolean isEnabled() {
        return enabled;
    }

    private boolean matchesSurface(int color) {
        // Only the alpha of the argument is forced to 255. surfaceColor is compared as stored, so
        // it matches only when its own alpha is 255.
        return ColorUtils.setAlphaComponent(color, FULLY_OPAQUE) == surfaceColor;
    }
}
