/*
 * Two color spaces: standard sRGB and the wider Display P3 gamut.
 */
package app.image;

public enum ColorSpace {
    SRGB,
    DISPLAY_P3;
}
