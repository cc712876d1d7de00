// Stand-in for Media3's HorizontalTextInVerticalContextSpan (a marker span).
package v0;

public final class e_2 {
}
