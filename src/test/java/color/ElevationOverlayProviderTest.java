/*
 * Checks ElevationOverlayProvider both on real Material themes and on values passed straight to
 * its constructor. On the dark theme only the surface colour lightens as elevation rises, the
 * light theme leaves the surface unchanged, and the formula test fixes the overlay alpha for a
 * given elevation and density.
 */
package color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.jalrarex.carfinder.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ElevationOverlayProviderTest extends AppTest {
    private static ContextThemeWrapper themed(int theme) {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
    }

    @Test
    public void aDarkThemesSurfaceGetsLighterWithElevationAndOtherColoursStay() {
        ContextThemeWrapper dark = themed(R.style.Theme_MaterialComponents);
        ElevationOverlayProvider provider = new ElevationOverlayProvider(dark);
        int surface = MaterialColors.getColor(dark, R.attr.colorSurface, 0);
        // Elevations are passed in pixels, so multiplying dp by density keeps the test valid at
        // any screen density.
        float density = dark.getResources().getDisplayMetrics().density;

        int low = provider.maybeOverlay(surface, 1 * density);
        int high = provider.maybeOverlay(surface, 8 * density);
        // Red alone shows the surface getting lighter: 1 dp is lighter than none and 8 dp is
        // lighter still, while alpha is unchanged.
        assertTrue(Color.red(surface) < Color.red(low) && Color.red(low) < Color.red(high));
        assertEquals(Color.alpha(surface), Color.alpha(high));
        assertEquals(surface, provider.maybeOverlay(surface, 0));
        // A colour other than the theme's surface, such as pure red, comes back unchanged.
        assertEquals(Color.RED, provider.maybeOverlay(Color.RED, 8 * density));
    }

    @Test
    public void aLightThemeHasTheOverlayDisabled() {
        ContextThemeWrapper light = themed(R.style.Theme_MaterialComponents_Light);
        int surface = MaterialColors.getColor(light, R.attr.colorSurface, 0);
        // Even 100 px of elevation leaves the light surface as it is.
        assertEquals(surface, new ElevationOverlayProvider(light).maybeOverlay(surface, 100));
    }

    @Test
    public void theOverlayAlphaGrowsWithElevationPerDensityAndTheAccentIsAdded() {
        // Density is 2 here, so 8 px is 4 dp and the alpha is (4.5 × ln(1 + 4) + 2) / 100, about
        // 0.092.
        ElevationOverlayProvider provider = new ElevationOverlayProvider(true, Color.WHITE, 0, Color.BLACK, 2f);
        assertEquals((4.5f * (float) Math.log1p(4) + 2) / 100, provider.calculateOverlayAlpha(8), 1e-6f);
        // With density 0 the alpha is exactly 0.
        assertEquals(0f, new ElevationOverlayProvider(true, Color.WHITE, 0, Color.BLACK, 0f).calculateOverlayAlpha(8), 0f);

        // A non-zero accent changes the blend at the same elevation, but at elevation 0 nothing is
        // blended and black stays black.
        int withAccent = new ElevationOverlayProvider(true, Color.WHITE, Color.RED, Color.BLACK, 2f).blendOverlay(Color.BLACK, 8);
        assertNotEquals(provider.blendOverlay(Color.BLACK, 8), withAccent);
        assertEquals(Color.BLACK, new ElevationOverlayProvider(true, Color.WHITE, Color.RED, Color.BLACK, 2f).blendOverlay(Color.BLACK, 0));
    }
}
