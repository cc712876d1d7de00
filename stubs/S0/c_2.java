// Stand-in for Media3's cue replacement merger: orders cues by start time, then duration.
package S0;

import app.dispatch.CaseDispatcher;

public class c_2 {
    public static final F4.G_2 b = new F4.G_2() {
        @Override
        public int compare(Object left, Object right) {
            int byStart = ((Long) new CaseDispatcher(7).apply(left)).compareTo((Long) new CaseDispatcher(7).apply(right));
            return byStart != 0 ? byStart
                    : ((Long) new CaseDispatcher(8).apply(left)).compareTo((Long) new CaseDispatcher(8).apply(right));
        }
    };
}
