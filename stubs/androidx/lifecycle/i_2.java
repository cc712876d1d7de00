// Stand-in for AndroidX Lifecycle's HasDefaultViewModelProviderFactory.
package androidx.lifecycle;

import viewmodel.Extras;

public interface i_2 {
    Extras e();
}
