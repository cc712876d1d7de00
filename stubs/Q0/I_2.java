// Stand-in for Media3's MediaPeriod (track groups).
package Q0;

public interface I_2 {
    y0_2 k();
}
